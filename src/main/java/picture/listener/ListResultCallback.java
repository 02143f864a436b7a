package picture.listener;

import java.util.List;

/**
 * Generic single-method callback that receives a List of results.
 */
public interface ListResultCallback<T>  {
    void onResult(List<T> list) ;
}
