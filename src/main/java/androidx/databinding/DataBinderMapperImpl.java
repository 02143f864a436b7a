/*
 * Adds the app package's generated mapper, so layouts of that package resolve to their binding
 * classes through the merged mapper.
 */
package androidx.databinding;

/**
 * DataBindingUtil (databinding-runtime) instantiates this class, which the data binding compiler generates in
 * every app: it merges the app's mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.solrenia.seach.DataBinderMapperImpl());
  }
}
