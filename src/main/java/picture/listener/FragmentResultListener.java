package picture.listener;

import androidx.fragment.app.Fragment;

/**
 * Callback that is handed a Fragment, a request code and a result code.
 */
public interface FragmentResultListener {
    void onResult(Fragment fragment,int requestCode, int resultCode);
}
