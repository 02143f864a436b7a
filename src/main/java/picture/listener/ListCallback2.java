package picture.listener;

import java.util.List;

/**
 * Generic single-method callback that delivers a List of results.
 */
public interface ListCallback2<T>  {
    void onResult(List<T> list) ;
}
