package picture.listener;

import java.util.ArrayList;

/**
 * Generic callback that either delivers an ArrayList result or reports cancellation.
 */
public interface ListCallback<T>  {
    void onResult(ArrayList<T>  list) ;
    void onCancel() ;
}
