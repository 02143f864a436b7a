/*
 * Centered popup that asks whether to go on with a repair upload. The yes button opens the upload
 * dialog through DialogManager and logs a repair_upload event, while the no button stores 0 under
 * scanSize. Both buttons then close the popup, and the click methods work only after onCreate has
 * bound the views.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.util.AnalyticsLogger;
import com.solrenia.seach.util.DialogManager;

import prefs.PrefsHelper;

public class RepairTipDialog extends CenterPopupView {

    public Activity activity;
    @BindView(R.id.dialog_fragment_yes)
    Button btnYes;

    @BindView(R.id.dialog_fragment_no)
    Button btnNo;

    public RepairTipDialog(@NonNull Context context) {

        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_repair_tip;
    }

    @Override
    public void onCreate() {
        ButterKnife.bind(this);
    }

    @OnClick(R.id.dialog_fragment_yes)
    public void btnYes() {

        DialogManager.getInstance().showRepairUploadDialog(activity);
        AnalyticsLogger.logEvent(activity,"repair_upload");
        dialog.dismiss();
    }

    @OnClick(R.id.dialog_fragment_no)
    public void btnNo() {

        PrefsHelper.put("scanSize",0L);
        dialog.dismiss();
    }

}
