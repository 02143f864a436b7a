package picture.listener;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * Decides whether a LocalMedia may be selected and is told each new selected count.
 */
public interface SelectionHandler {
    boolean canSelect(Context context, LocalMedia media);

    void onSelectionChanged(int selectedCount);
}
