/*
 * Centered popup with two actions, both wired in onCreate to the same handler, which runs the
 * chosen action and then dismisses.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.activity.TryActivity;
import com.solrenia.seach.model.ControllerModel;

/**
 * Manage calls unsubscribe with a product string chosen by isSubsWeekly. Upgrade opens
 * TryActivity.
 */
public class CancelSubsDialog extends CenterPopupView implements View.OnClickListener {
    public final Activity activity;

    public CancelSubsDialog(@NonNull Context context, Activity activity) {
        super(context);
        // The activity is passed separately from the context, and it is what unsubscribe and
        // TryActivity.start receive.
        this.activity = activity;
    }

    @Override
    public void onCreate() {
        findViewById(R.id.dialog_manage).setOnClickListener(this);
        findViewById(R.id.dialog_upgrade).setOnClickListener(this);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_cancel_subs;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_manage) {
            // The product string depends on ControllerModel.isSubsWeekly() at click time, not when
            // the popup was built.
            if (ControllerModel.isSubsWeekly()) {
                ControllerModel.unsubscribe(activity, "3_free_weekly_pay");
            } else {
                ControllerModel.unsubscribe(activity, "nodata!");
            }
        } else if (id == R.id.dialog_upgrade) {
            TryActivity.start(activity);
        }

        // Reached for both buttons and for any other id, so the popup closes after whichever
        // action ran.
        dismiss();
    }

}
