package picture.listener;

import androidx.fragment.app.Fragment;

/**
 * Requests permissions for a Fragment and reports through PermissionResultListener; it also tells
 * whether a rationale should be shown.
 */
public interface PermissionHandler {
    void request(Fragment fragment,
                 String[] permissions,
                 PermissionResultListener listener);

    boolean shouldShowRationale(Fragment fragment,
                                String[] permissions);
}
