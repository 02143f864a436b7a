package picture.listener;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * Callback that is given a Fragment, one LocalMedia and an int position.
 */
public interface MediaResultCallback {
    void onResult(Fragment fragment,LocalMedia mediaList, int position);
}
