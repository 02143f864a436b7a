/*
 * Centered popup that shows two lines of text picked by the type flag and closes on click.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;

public class ApplyDialog extends CenterPopupView implements View.OnClickListener {
    public final Activity activity;
    public boolean type;

    public ApplyDialog(@NonNull Context context, boolean type) {
        super(context);
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
        this.type = type;
    }

    @Override
    public void onCreate() {
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        TextView content1 = findViewById(R.id.tv_content1);
        TextView content2 = findViewById(R.id.tv_content2);
        // true selects the sub strings and false the refund strings; both views are set in either
        // case, so neither keeps its layout text.
        if (type) {
            content1.setText(R.string.apply_dialog_sub1);
            content2.setText(R.string.apply_dialog_sub2);
        } else {
            content1.setText(R.string.apply_dialog_refund1);
            content2.setText(R.string.apply_dialog_refund2);
        }

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_apply;
    }

    @Override
    public void onClick(View v) {
        // Every click ends with the popup dismissed, whatever the view id.
        if (R.id.btn_confirm == v.getId()) {
            dismiss();
        }
        dismiss();
    }
}
