package picture.listener;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * Filter on a single LocalMedia item that returns true when the item is accepted.
 */
public interface MediaFilter {
    boolean accept(LocalMedia media);
}
