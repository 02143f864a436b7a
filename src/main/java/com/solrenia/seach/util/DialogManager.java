package com.solrenia.seach.util;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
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
        XPopup.Builder builder = new XPopup.Builder(context);
        PopupInfo popupInfo = builder.popupInfo;
        popupInfo.isDismissOnBackPressed = Boolean.FALSE;
        popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
        BasePopupView basePopupView = builder.asLoading(msg);
        // P is called before l, which receives dismissTime unchanged.
        basePopupView.show();
        basePopupView.delayDismiss(dismissTime);
    }

    public void showRatingDialog(Context context,boolean isRating){
        RatingDialog addTaskDialog = new RatingDialog(context,isRating);
        PopupInfo popupInfo = new XPopup.Builder(context).popupInfo;
        popupInfo.isDestroyOnDismiss = Boolean.TRUE;
        // The chained assignment sets both b and c to FALSE.
        popupInfo.isDismissOnTouchOutside = popupInfo.autoOpenSoftInput = Boolean.FALSE;
        // The settings are attached to the dialog before P is called; every method below keeps the
        // same order.
        addTaskDialog.popupInfo = popupInfo;

        addTaskDialog.show();
    }

    /**
     * Unlike showRepairTipDialog, a and b keep the builder's values here.
     */
    public void showRepairDialog(Context context){
        RepairDialog addTaskDialog = new RepairDialog(context);
        PopupInfo popupInfo = new XPopup.Builder(context).popupInfo;
        popupInfo.isDestroyOnDismiss = Boolean.TRUE;
        popupInfo.autoOpenSoftInput = Boolean.FALSE;
        addTaskDialog.popupInfo = popupInfo;

        addTaskDialog.show();
    }

    public void showRepairTipDialog(Context context){
        RepairTipDialog addTaskDialog = new RepairTipDialog(context);
        PopupInfo popupInfo = new XPopup.Builder(context).popupInfo;
        popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
        popupInfo.isDismissOnBackPressed = Boolean.FALSE;
        popupInfo.isDestroyOnDismiss = Boolean.TRUE;
        popupInfo.autoOpenSoftInput = Boolean.FALSE;
        addTaskDialog.popupInfo = popupInfo;
        addTaskDialog.show();
    }

    /**
     * suCode and both callbacks go unchanged to RestoreDialog.
     */
    public void showRestore(Context activity, String suCode, GoogleBillingListener.PurchaseCallback callback,AdMobManager.RewardCallback rewardListener){
        RestoreDialog dialog = new RestoreDialog(activity, suCode, callback,rewardListener);
        PopupInfo popupInfo = new XPopup.Builder(activity).popupInfo;
        popupInfo.isDestroyOnDismiss = Boolean.TRUE;
        popupInfo.autoOpenSoftInput = Boolean.FALSE;
        dialog.popupInfo = popupInfo;
        dialog.show();

    }

    public void showTip(Context activity, String title, String message, String confirmText, TipDialog.ConfirmListener confirmListener){

        TipDialog tipDialog = new TipDialog(activity, title, message, confirmText, confirmListener);

        PopupInfo popupInfo = new XPopup.Builder(activity).popupInfo;
        popupInfo.isDestroyOnDismiss = Boolean.TRUE;
        popupInfo.autoOpenSoftInput = Boolean.FALSE;
        tipDialog.popupInfo = popupInfo;

        tipDialog.show();
    }

    public void showRepairUploadDialog(Context context){
        // Uses the same four settings as showRepairTipDialog, in a different order.
        RepairUploadDialog dialog = new RepairUploadDialog(context);
        PopupInfo popupInfo = new XPopup.Builder(context).popupInfo;
        popupInfo.isDestroyOnDismiss = Boolean.TRUE;
        popupInfo.autoOpenSoftInput = Boolean.FALSE;
        popupInfo.isDismissOnBackPressed = Boolean.FALSE;
        popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
        dialog.popupInfo = popupInfo;
        dialog.show();
    }

}
