/*
 * Message dialog built through a nested Builder that fills a four-view layout (title, message, ok,
 * cancel) and forwards button clicks to a DialogListener. initViews inflates
 * R.layout.dialog_message and caches the views. Every setter writes straight into those cached
 * views, so setters only work once initViews has run. create makes a new DeleteTipDialog with the
 * builder's context and theme, applies an optional button background and wires both buttons to the
 * builder. A click calls onConfirm or onCancel with the builder's dialog field, then dismisses it
 * while autoDismiss is true.
 */
package com.solrenia.seach.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import com.solrenia.seach.R;

import basedialog.BaseDialogBuilder;
import listener.DialogListener;

public class DeleteTipDialog extends AppCompatDialog {
    public DeleteTipDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends BaseDialogBuilder<DeleteTipDialog> implements View.OnClickListener {
        public TextView titleView;
        public TextView messageView;
        public TextView okButton;
        public TextView cancelButton;
        /**
         * Drawable resource id for both buttons. The default of 0 leaves the layout's backgrounds,
         * since create applies only values above zero.
         */
        public int buttonBackground;
        public DialogListener dialogListener;
        /**
         * Defaults to true, so each button click dismisses the dialog unless setAutoDismiss(false)
         * is called.
         */
        public boolean autoDismiss = true;

        public Builder(@NonNull Context context) {
            // Falls back to R.style.Default_Dialog_Theme.
            this(context, R.style.Default_Dialog_Theme);
        }

        public Builder(@NonNull Context context, @StyleRes int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void initViews() {
            setContentLayout(R.layout.dialog_message);
            titleView = contentView.findViewById(R.id.dialog_title);
            messageView = contentView.findViewById(R.id.dialog_content);
            okButton = contentView.findViewById(R.id.btn_ok);
            cancelButton = contentView.findViewById(R.id.btn_cancel);
        }

        @Override
        @NonNull
        public DeleteTipDialog create() {

            DeleteTipDialog dialog = new DeleteTipDialog(context, themeResId);

            if (buttonBackground > 0) {
                okButton.setBackgroundResource(buttonBackground);
                cancelButton.setBackgroundResource(buttonBackground);
            }

            // Both buttons share this builder as their listener; onClick tells them apart by view
            // id.
            okButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            return dialog;
        }

        @Override
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_ok) {
                if (dialogListener != null) {
                    // With no listener set, a click just reaches dismissIfNeeded.
                    dialogListener.onConfirm(dialog);
                }
            } else if (id == R.id.btn_cancel) {
                if (dialogListener != null) {
                    dialogListener.onCancel(dialog);
                }
            }

            // Runs after the callback, so the listener sees the dialog before it is dismissed;
            // clicks with other ids also end up here.
            dismissIfNeeded();
        }

        @Override
        public void dismissIfNeeded() {
            if (autoDismiss) {
                dialog.dismiss();
            }
        }

        public Builder setDialogListener(DialogListener dialogListener) {
            this.dialogListener = dialogListener;
            return this;
        }

        public Builder setCancelText(@StringRes int textId) {
            return setCancelText(context.getString(textId));
        }

        public Builder setCancelText(CharSequence cancelText) {
            cancelButton.setText(cancelText);
            // Setting any text makes the button visible, even an empty string.
            cancelButton.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setOkText(@StringRes int textId) {
            return setOkText(context.getString(textId));
        }

        public Builder setOkText(CharSequence okText) {
            okButton.setText(okText);
            okButton.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            messageView.setGravity(gravity);
            return this;
        }

        public Builder setMessageColor(@ColorInt int color) {
            messageView.setTextColor(color);
            return this;
        }

        public Builder setMessage(@StringRes int msgId) {
            // getText keeps the resource's styled spans, unlike the getString used by the title
            // and button setters.
            return setMessage(context.getText(msgId));
        }

        public Builder setMessage(CharSequence msg) {
            messageView.setText(msg);
            // An empty or null message leaves visibility unchanged instead of hiding the view.
            if (!TextUtils.isEmpty(msg))
                messageView.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setTitle(@StringRes int titleId) {
            return setTitle(context.getString(titleId));
        }

        public Builder setTitle(CharSequence title) {
            titleView.setText(title);
            if (!TextUtils.isEmpty(title))
                titleView.setVisibility(View.VISIBLE);
            return this;
        }
    }
}
