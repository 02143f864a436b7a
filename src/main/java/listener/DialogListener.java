/*
 * Implementers supply only onDeleteConfirm; the default onConfirm forwards to it and the default
 * onCancel dismisses the dialog, and either default can be overridden.
 */
package listener;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Answers a confirm dialog's buttons. onConfirm is the delete confirmation; cancel closes the
 * dialog.
 */
public interface DialogListener {

    void onDeleteConfirm(AppCompatDialog dialog);

    default void onConfirm(AppCompatDialog dialog) {
        onDeleteConfirm(dialog);
    }

    default void onCancel(AppCompatDialog dialog) {
        dialog.dismiss();
    }
}
