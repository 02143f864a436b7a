package picture.listener;

import com.luck.picture.lib.entity.LocalMediaFolder;

/**
 * Callback that receives the selected LocalMediaFolder together with its list position.
 */
public interface FolderSelectListener {
    void onFolderSelected(int position, LocalMediaFolder folder);
}
