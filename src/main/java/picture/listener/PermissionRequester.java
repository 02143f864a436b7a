package picture.listener;

import androidx.fragment.app.Fragment;

/**
 * Requests permissions for a Fragment with a request code and delivers a Boolean result through
 * ResultCallback.
 */
public interface PermissionRequester {
    void requestPermissions(Fragment fragment,
                            String[] permissions,
                            int requestCode,
                            ResultCallback<Boolean> callback);

}
