package picture.listener;

import androidx.fragment.app.Fragment;

/**
 * Callbacks for requesting permissions from a Fragment and for reporting a denial.
 */
public interface PermissionCallbacks {
    void onRequest(Fragment fragment, String[] permissions);
    void onDenied(Fragment fragment);
}
