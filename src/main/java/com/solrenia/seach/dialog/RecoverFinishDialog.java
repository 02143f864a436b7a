/*
 * Success dialog for a finished recovery, made through its Builder. onCreate sets the
 * dialog_recovery_success layout, wires the close button and finds the two text views. build
 * creates the dialog with the builder's theme, and the chained setters fill in the texts.
 */
package com.solrenia.seach.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.solrenia.seach.R;

import basedialog.BaseDialogBuilder;

public class RecoverFinishDialog extends AppCompatDialog {
    public RecoverFinishDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends BaseDialogBuilder<RecoverFinishDialog> implements View.OnClickListener {
        public TextView contentView;
        public TextView fileView;

        public Builder(@NonNull Context context) {
            super(context);
        }

        @Override
        public void onCreate() {
            setContentView(R.layout.dialog_recovery_success);
            view.findViewById(R.id.recovery_close).setOnClickListener(this);
            contentView = view.findViewById(R.id.recover_success_content);
            fileView = view.findViewById(R.id.recover_success_file);
        }


        @Override
        @NonNull
        public RecoverFinishDialog build() {
            return new RecoverFinishDialog(context, theme);
        }

        /**
         * Both setters write into views found in onCreate, so they depend on onCreate having run.
         * Each returns the builder so calls can be chained.
         */
        public Builder setContentText(CharSequence text) {
            contentView.setText(text);
            return this;
        }
        public Builder setFileText(CharSequence text) {
            fileView.setText(text);
            return this;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.recovery_close) {
                // dialog is the instance held by the base builder, and closing only dismisses it.
                dialog.dismiss();
            }
        }
    }
}
