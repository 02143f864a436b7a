package picture.listener;

import android.view.View;

/**
 * Click callback that passes the clicked View and an int resource identifier.
 */
public interface ViewClickListener {

    void onItemClick(View view, int userResourceID);
}
