/*
 * Refund prompt with three buttons. Each click first rebuilds an email subject and body from
 * orders saved in preferences. Then refund opens a mail composer with them and shows an
 * ApplyDialog, cancel opens MineActivity, and close only closes. The prompt is dismissed after
 * every click.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.activity.MineActivity;

import java.util.HashMap;
import java.util.Set;

import com.lxj.xpopup.XPopup;

import prefs.PrefsHelper;

public class RefundDialog extends CenterPopupView implements View.OnClickListener {
    public static final String TAG = "RefundDialog";
    public Handler handler = new Handler(Looper.myLooper());
    public final Activity activity;

    public RefundDialog(@NonNull Context context) {
        super(context);
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate() {

        findViewById(R.id.btn_Cancel).setOnClickListener(this);
        findViewById(R.id.btn_Refund).setOnClickListener(this);
        findViewById(R.id.btn_Close).setOnClickListener(this);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_refund;
    }

    @Override
    public void onClick(View v) {
        String contentRef = "";
        String contentReq = "";

        String messageRef = "";
        String messageReq = "";
        // Maps each key to an order id, and the same key later looks up that order's price. With
        // no saved map the default is empty, so the loop is skipped and the subject and body stay
        // empty strings.
        HashMap<String,String> orderInfo = PrefsHelper.get("_orderId", new HashMap<>());
        Set<String> keysRef = orderInfo.keySet();
        // Each order adds its label and id to the subject with no separator, so orders A and B
        // give label A label B. Each order also adds a price line and the note lines to the body.
        for (String key:keysRef) {
            String orderId = orderInfo.get(key);

            contentRef += getResources().getString(R.string.refund_dialog_ref_theme);
            contentRef += orderId;

            contentReq += "\n";
            contentReq += getResources().getString(R.string.refund_dialog_sub_note);
            contentReq += "\n";
            contentReq += getResources().getString(R.string.refund_dialog_sub_sure);
            contentReq += "\n";
            contentReq += getResources().getString(R.string.refund_dialog_sub_handle);

            messageRef += getResources().getString(R.string.refund_dialog_ref_theme);
            messageRef += orderId;

            messageReq += getResources().getString(R.string.refund_dialog_ref_price);
            // The price is stored under the same key as its order entry, and a fixed default
            // string is used when none is saved.
            String price = PrefsHelper.get(key, "US00");
            messageReq += price;
            messageReq += "\n";
            messageReq += getResources().getString(R.string.refund_dialog_ref_note);
            messageReq += "\n";
            messageReq += getResources().getString(R.string.refund_dialog_ref_sure);
            messageReq += "\n";
            messageReq += getResources().getString(R.string.refund_dialog_ref_handle);

        }

        switch (v.getId()) {
            case R.id.btn_Refund:
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps; the
                // recipient comes from a string resource.
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email)});
                intent.putExtra(Intent.EXTRA_SUBJECT, messageRef);
                intent.putExtra(Intent.EXTRA_TEXT, messageReq);
                try {
                    // If no app handles the intent, startActivity throws, the catch shows a toast,
                    // and the ApplyDialog is never shown.
                    activity.startActivity(intent);
                    BasePopupView popupView = new ApplyDialog(activity,false);
                    XPopup.Builder builder = new XPopup.Builder(activity);
                    PopupInfo popupInfo = builder.popupInfo;
                    // The ApplyDialog is destroyed when dismissed and does not open the keyboard.
                    popupInfo.isDestroyOnDismiss = Boolean.TRUE;
                    popupInfo.autoOpenSoftInput = Boolean.FALSE;
                    popupView.popupInfo = popupInfo;
                    popupView.show();

                    //jump to the ApplyDialog
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showLong(R.string.add_a_mailbox);
                }
                break;
            case R.id.btn_Close:
                dismiss();
                break;
            case R.id.btn_Cancel:
                MineActivity.start(activity);
                break;
        }
        // Runs after every branch, so the refund prompt closes even while the mail app or the
        // ApplyDialog opens.
        dismiss();
    }
}
