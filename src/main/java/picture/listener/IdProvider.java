package picture.listener;

import android.view.View;

/**
 * Maps a given View to a long item id for the caller.
 */
public interface IdProvider {
    long getItemId(View view);
}
