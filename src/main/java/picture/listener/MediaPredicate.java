package picture.listener;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * Predicate interface whose test method returns a boolean for one LocalMedia.
 */
public interface MediaPredicate {
    boolean test(LocalMedia media);
}
