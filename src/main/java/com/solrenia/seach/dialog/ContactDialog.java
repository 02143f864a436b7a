/*
 * Popup with one contact button that opens a mail composer addressed from R.string.email, with a
 * prefilled subject and body. It marks rating as done when an app accepts the intent and otherwise
 * shows a toast; every click dismisses it.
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
import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;

import tracker.EventTracker;

public class ContactDialog extends CenterPopupView implements View.OnClickListener {
    public Handler handler = new Handler(Looper.myLooper());
    public final Activity activity;
    public static final String TAG = "ContactDialog";

    public ContactDialog(@NonNull Context context) {
        super(context);
        // This cast throws ClassCastException unless the popup is built with an Activity context.
        activity = (Activity) context;
    }

    @Override
    public void onCreate() {
        findViewById(R.id.btn_Contact).setOnClickListener(this);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_contact;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_Contact) {
            // The timing mark is recorded on every contact click, before it is known whether a
            // mail app exists.
            EventTracker.markTime("firstRating");
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // A bare mailto: URI with ACTION_SENDTO limits matches to mail apps; the recipient
            // comes from EXTRA_EMAIL.
            intent.setData(Uri.parse("mailto:"));
            String[] email = {getResources().getString(R.string.email)};
            intent.putExtra(Intent.EXTRA_EMAIL, email);
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.contact_dialog_theme));
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.contact_dialog_describe));
            try {
                activity.startActivity(intent);
                // Runs only if startActivity returned without throwing, so on a device with no
                // mail app the rating flag is never set.
                ControllerModel.setRating(true);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showLong(R.string.add_a_mailbox);
            }
        }

        dismiss();
    }
}
