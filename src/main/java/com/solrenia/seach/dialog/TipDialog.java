/*
 * Centered message popup whose title, body and confirm-button text come from the caller and are
 * applied after binding in onCreate. Tapping confirm runs the optional ConfirmListener and then
 * closes the popup, and tapping cancel just closes it.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;

public class TipDialog extends CenterPopupView {

    @BindView(R.id.tip_title)
    TextView tipTitle;
    @BindView(R.id.tip_content)
    TextView tipContent;
    @BindView(R.id.tip_ok)
    Button tipOk;

    public final Activity activity;

    public String title;
    public String content;
    public String okText;
    public ConfirmListener listener;

    public TipDialog(@NonNull Context context, String title, String content, String okText, ConfirmListener listener) {
        super(context);

        // The context must be an Activity, or this cast throws.
        this.activity = (Activity) context;
        this.title = title;
        this.content = content;
        this.okText = okText;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_tip;
    }

    @Override
    public void onCreate() {
        ButterKnife.bind(this);
        fillViews();
    }

    public final void fillViews() {
        tipTitle.setText(title);
        tipContent.setText(content);
        tipOk.setText(okText);
    }

    @OnClick({R.id.tip_ok, R.id.tip_cancel})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tip_cancel) {
            dismiss();
        } else if (id == R.id.tip_ok) {
            // The listener runs before dismiss, so it can start navigation, as RepairUploadDialog
            // does when it launches MainActivity.
            if (listener != null) {
                listener.onConfirm();
            }
        }
        dismiss();
    }

    /**
     * Called only for the confirm button; cancel never reaches it.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

}
