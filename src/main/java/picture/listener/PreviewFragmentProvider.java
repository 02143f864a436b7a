package picture.listener;

import com.luck.picture.lib.PictureSelectorPreviewFragment;

/**
 * Supplies a PictureSelectorPreviewFragment instance to callers that need a preview.
 */
public interface PreviewFragmentProvider {
    PictureSelectorPreviewFragment getPreviewFragment();
}
