package picture.listener;

/**
 * Receives the requested permissions and one flag that says whether they were allowed.
 */
public interface PermissionResultListener {
    void onResult(String[] permissions, boolean allow);
}
