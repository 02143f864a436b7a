/*
 * Centered rating prompt with three buttons. Like opens the store listing, sets the rating flag in
 * ControllerModel and logs the tap; dislike shows a MoreDialog prepared in onCreate; close can
 * also finish the host activity. Every click ends by dismissing the prompt.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import app.LinkOpener;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.AnalyticsLogger;

import com.lxj.xpopup.XPopup;

import tracker.EventTracker;

public class RatingDialog extends CenterPopupView implements View.OnClickListener {
    public static final String TAG = "RatingDialog";
    public final Activity activity;
    public BasePopupView popupView;
    public Handler handler = new Handler(Looper.myLooper());
    public boolean finishOnClose;

    public RatingDialog(@NonNull Context context, boolean finishOnClose) {
        super(context);
        // The context is cast to Activity, so it must be one. finishOnClose decides whether the
        // close button also finishes that activity.
        this.activity = (Activity) context;
        this.finishOnClose = finishOnClose;
    }

    @Override
    public void onCreate() {

        findViewById(R.id.btn_Like).setOnClickListener(this);
        findViewById(R.id.btn_NoLike).setOnClickListener(this);
        findViewById(R.id.btn_Close).setOnClickListener(this);

        initMoreDialog();
    }

    /**
     * Builds the follow-up popup once, so the dislike button only has to call show. That popup is
     * destroyed on dismiss and ignores outside touches.
     */
    public final void initMoreDialog(){
        BasePopupView view = new MoreDialog(activity, activity, 2);
        XPopup.Builder builder = new XPopup.Builder(activity);
        PopupInfo popupInfo = builder.popupInfo;
        popupInfo.isDestroyOnDismiss = Boolean.TRUE;
        // The chained assignment sets both flags to false.
        popupInfo.isDismissOnTouchOutside = popupInfo.autoOpenSoftInput = Boolean.FALSE;
        view.popupInfo = popupInfo;
        popupView = view;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_rating;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Like:
                EventTracker.markTime("firstRating");
                LinkOpener.open("https://play.google.com/store/apps/details?id=com.example.app");
                ControllerModel.setRating(true);
                AnalyticsLogger.logEvent(activity, "rating_btn");
                break;
            case R.id.btn_NoLike:
                popupView.show();
                break;
            case R.id.btn_Close:
                if (finishOnClose) {
                    activity.finish();
                }
                break;
        }
        // Runs after every branch, and for any other id too, so the prompt closes after each
        // click, even when the dislike popup has just been shown.
        dismiss();
    }
}
