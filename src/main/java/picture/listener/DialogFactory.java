/*
 * Single-method factory that builds a Dialog for a given Context.
 */
package picture.listener;

import android.app.Dialog;
import android.content.Context;

public interface DialogFactory {
    Dialog create(Context context);
}
