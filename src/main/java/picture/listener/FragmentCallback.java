package picture.listener;

import androidx.fragment.app.Fragment;

/**
 * Callback that is handed a Fragment and an int request code on result.
 */
public interface FragmentCallback {
    void onResult(Fragment fragment,int requestCode);
}
