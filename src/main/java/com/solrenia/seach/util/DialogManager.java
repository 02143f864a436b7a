package com.solrenia.seach.util;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.solrenia.seach.dialog.RatingDialog;
import com.solrenia.seach.dialog.RepairDialog;
import com.solrenia.seach.dialog.RepairTipDialog;
import com.solrenia.seach.dialog.RepairUploadDialog;
import com.solrenia.seach.dialog.RestoreDialog;
import com.solrenia.seach.dialog.TipDialog;
import com.solrenia.seach.util.ads.AdMobManager;

import billing.GoogleBillingListener;

/**
 * Each method creates a new dialog and a new settings object from a fresh builder, so settings
 * never carry over from one popup to the next.
 */
public class DialogManager {

    /**
     * Created on the first getInstance call.
     */
    public static DialogManager instance;

    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    public void showLoading(Context context,String msg,long dismissTime){
        s6.b_2.b_3 builder = new s6.b_2.b_3(context);
        u6.b_2 popupInfo = builder.a;
        popupInfo.a = Boolean.FALSE;
        popupInfo.b = Boolean.FALSE;
        BasePopupView basePopupView = builder.B(msg);
        // P is called before l, which receives dismissTime unchanged.
        basePopupView.P();
        basePopupView.l(dismissTime);
    }

    public void showRatingDialog(Context context,boolean isRating){
        RatingDialog addTaskDialog = new RatingDialog(context,isRating);
        u6.b_2 popupInfo = new s6.b_2.b_3(context).a;
        popupInfo.d = Boolean.TRUE;
        // The chained assignment sets both b and c to FALSE.
        popupInfo.b = popupInfo.c = Boolean.FALSE;
        // The settings are attached to the dialog before P is called; every method below keeps the
        // same order.
        addTaskDialog.b = popupInfo;

        addTaskDialog.P();
    }

    /**
     * Unlike showRepairTipDialog, a and b keep the builder's values here.
     */
    public void showRepairDialog(Context context){
        RepairDialog addTaskDialog = new RepairDialog(context);
        u6.b_2 popupInfo = new s6.b_2.b_3(context).a;
        popupInfo.d = Boolean.TRUE;
        popupInfo.c = Boolean.FALSE;
        addTaskDialog.b = popupInfo;

        addTaskDialog.P();
    }

    public void showRepairTipDialog(Context context){
        RepairTipDialog addTaskDialog = new RepairTipDialog(context);
        u6.b_2 popupInfo = new s6.b_2.b_3(context).a;
        popupInfo.b = Boolean.FALSE;
        popupInfo.a = Boolean.FALSE;
        popupInfo.d = Boolean.TRUE;
        popupInfo.c = Boolean.FALSE;
        addTaskDialog.b = popupInfo;
        addTaskDialog.P();
    }

    /**
     * suCode and both callbacks go unchanged to RestoreDialog.
     */
    public void showRestore(Context activity, String suCode, GoogleBillingListener.PurchaseCallback callback,AdMobManager.RewardCallback rewardListener){
        RestoreDialog dialog = new RestoreDialog(activity, suCode, callback,rewardListener);
        u6.b_2 popupInfo = new s6.b_2.b_3(activity).a;
        popupInfo.d = Boolean.TRUE;
        popupInfo.c = Boolean.FALSE;
        dialog.b = popupInfo;
        dialog.P();

    }

    public void showTip(Context activity, String title, String message, String confirmText, TipDialog.ConfirmListener confirmListener){

        TipDialog tipDialog = new TipDialog(activity, title, message, confirmText, confirmListener);

        u6.b_2 popupInfo = new s6.b_2.b_3(activity).a;
        popupInfo.d = Boolean.TRUE;
        popupInfo.c = Boolean.FALSE;
        tipDialog.b = popupInfo;

        tipDialog.P();
    }

    public void showRepairUploadDialog(Context context){
        // Uses the same four settings as showRepairTipDialog, in a different order.
        RepairUploadDialog dialog = new RepairUploadDialog(context);
        u6.b_2 popupInfo = new s6.b_2.b_3(context).a;
        popupInfo.d = Boolean.TRUE;
        popupInfo.c = Boolean.FALSE;
        popupInfo.a = Boolean.FALSE;
        popupInfo.b = Boolean.FALSE;
        dialog.b = popupInfo;
        dialog.P();
    }

}
