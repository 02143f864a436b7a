/*
 * Shows the app's popups through the XPopup library from a lazily created shared instance. Each
 * show method creates a new dialog, takes a fresh PopupInfo from an XPopup.Builder for the same
 * Context, changes a few flags, assigns it to the dialog and then calls show, so no settings carry
 * over between calls. Most methods stop the soft keyboard from opening automatically and destroy
 * the popup when it is dismissed. Some also block dismissal by back press or outside touch.
 */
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

public class DialogManager {

    public static DialogManager instance;

    /**
     * The null check is repeated inside the lock so that two threads that both saw null create
     * only one instance.
     */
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
        // With back press and outside touch both disabled, the loading popup closes only through
        // delayDismiss with dismissTime.
        popupInfo.isDismissOnBackPressed = Boolean.FALSE;
        popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
        BasePopupView basePopupView = builder.asLoading(msg);
        // show() is called before delayDismiss, which receives dismissTime unchanged.
        basePopupView.show();
        basePopupView.delayDismiss(dismissTime);
    }

    public void showRatingDialog(Context context,boolean isRating){
        RatingDialog dialog = new RatingDialog(context,isRating);
        PopupInfo popupInfo = new XPopup.Builder(context).popupInfo;
        popupInfo.isDestroyOnDismiss = Boolean.TRUE;
        // The chained assignment sets both isDismissOnTouchOutside and autoOpenSoftInput to FALSE.
        popupInfo.isDismissOnTouchOutside = popupInfo.autoOpenSoftInput = Boolean.FALSE;
        // The settings are attached to the dialog before show() is called; every method below keeps the
        // same order.
        dialog.popupInfo = popupInfo;

        dialog.show();
    }

    /**
     * Unlike showRepairTipDialog, isDismissOnBackPressed and isDismissOnTouchOutside keep the builder's values here.
     */
    public void showRepairDialog(Context context){
        RepairDialog dialog = new RepairDialog(context);
        PopupInfo popupInfo = new XPopup.Builder(context).popupInfo;
        popupInfo.isDestroyOnDismiss = Boolean.TRUE;
        popupInfo.autoOpenSoftInput = Boolean.FALSE;
        dialog.popupInfo = popupInfo;

        dialog.show();
    }

    public void showRepairTipDialog(Context context){
        RepairTipDialog dialog = new RepairTipDialog(context);
        PopupInfo popupInfo = new XPopup.Builder(context).popupInfo;
        // Both dismiss flags are off, so the user cannot close this dialog by pressing back or
        // tapping outside it.
        popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
        popupInfo.isDismissOnBackPressed = Boolean.FALSE;
        popupInfo.isDestroyOnDismiss = Boolean.TRUE;
        popupInfo.autoOpenSoftInput = Boolean.FALSE;
        dialog.popupInfo = popupInfo;
        dialog.show();
    }

    /**
     * fileType and both callbacks go unchanged to RestoreDialog.
     */
    public void showRestore(Context activity, String fileType, GoogleBillingListener.PurchaseCallback callback,AdMobManager.RewardCallback rewardListener){
        RestoreDialog dialog = new RestoreDialog(activity, fileType, callback,rewardListener);
        PopupInfo popupInfo = new XPopup.Builder(activity).popupInfo;
        popupInfo.isDestroyOnDismiss = Boolean.TRUE;
        popupInfo.autoOpenSoftInput = Boolean.FALSE;
        dialog.popupInfo = popupInfo;
        dialog.show();

    }

    public void showTip(Context activity, String title, String message, String confirmText, TipDialog.ConfirmListener confirmListener){

        // The three texts and the listener are handed straight to TipDialog; this method only sets
        // the popup flags.
        TipDialog tipDialog = new TipDialog(activity, title, message, confirmText, confirmListener);

        PopupInfo popupInfo = new XPopup.Builder(activity).popupInfo;
        popupInfo.isDestroyOnDismiss = Boolean.TRUE;
        popupInfo.autoOpenSoftInput = Boolean.FALSE;
        tipDialog.popupInfo = popupInfo;

        tipDialog.show();
    }

    public void showRepairUploadDialog(Context context){
        RepairUploadDialog dialog = new RepairUploadDialog(context);
        PopupInfo popupInfo = new XPopup.Builder(context).popupInfo;
        popupInfo.isDestroyOnDismiss = Boolean.TRUE;
        popupInfo.autoOpenSoftInput = Boolean.FALSE;
        // As in showRepairTipDialog, neither back press nor an outside touch closes this dialog.
        popupInfo.isDismissOnBackPressed = Boolean.FALSE;
        popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
        dialog.popupInfo = popupInfo;
        dialog.show();
    }

}
