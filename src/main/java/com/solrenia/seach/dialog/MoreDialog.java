/*
 * Centered popup whose text and button behaviour depend on an int type fixed at construction. Type
 * 0 is a support prompt that emails; types 1 and 2 show the more_ad view and open a link through
 * LinkOpener. setupContent fills texts and visibility once in onCreate, and onClick branches on
 * the same type. Close dismisses the popup except for type 1 on MainActivity. Values other than 0,
 * 1 and 2 keep the layout's default texts and leave Go doing nothing.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.LinkOpener;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.MainActivity;
import com.solrenia.seach.R;
import com.solrenia.seach.util.AnalyticsLogger;

public class MoreDialog extends CenterPopupView implements View.OnClickListener {
    public static final String TAG = "RatingDialog";
    public BasePopupView popupView;
    public final Activity activity;
    /**
     * Read by both setupContent and onClick; because it is final, texts and click behaviour stay
     * consistent for the popup's life.
     */
    public final int type;

    public MoreDialog(@NonNull Context context, Activity activity, int type) {
        super(context);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onCreate() {
        setupContent();
    }

    public final void setupContent() {
        TextView title = findViewById(R.id.more_title);
        TextView content = findViewById(R.id.more_content);
        Button go = findViewById(R.id.btn_Go);
        Button close = findViewById(R.id.btn_Close);
        go.setOnClickListener(this);
        close.setOnClickListener(this);

        // Only the branch for the current type changes texts; for example, type 2 keeps the
        // layout's Close label but relabels Go to R.string.ok.
        switch (type) {
            case 0:
                // Type 0 hides more_ad, while types 1 and 2 set it visible explicitly.
                findViewById(R.id.more_ad).setVisibility(View.GONE);
                title.setText(getResources().getString(R.string.people_title));
                content.setText(getResources().getString(R.string.people_content));
                break;
            case 1:
                findViewById(R.id.more_ad).setVisibility(View.VISIBLE);
                title.setText(getResources().getString(R.string.more_title));
                content.setText(getResources().getString(R.string.more_content));
                close.setText(getResources().getString(R.string.dialog_fragment_tip_no));
                break;
            case 2:
                findViewById(R.id.more_ad).setVisibility(View.VISIBLE);
                title.setText(getResources().getString(R.string.unlike_title));
                content.setText(getResources().getString(R.string.unlike_content));
                go.setText(getResources().getString(R.string.ok));
                break;
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_more;
    }

    @Override
    public void onClick(View v) {
        // Go never calls dismiss(), whatever the type.
        if (R.id.btn_Go == v.getId()) {
            switch (type) {
                case 0:
                    // ACTION_SENDTO with a bare mailto: URI matches only mail apps; the address
                    // comes from R.string.email.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    String[] email = {getResources().getString(R.string.email)};
                    intent.putExtra(Intent.EXTRA_EMAIL, email);
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.Your_question));
                    intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.describe_problem));
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // When no mail app handles the intent, a long toast is shown in its place.
                        ToastUtils.showLong(R.string.add_a_mailbox);
                    }
                    // Logged whether or not the composer opened, since it follows the try block.
                    AnalyticsLogger.logEvent(activity, "main_whatsapp");
                    break;
                case 1:
                case 2:
                    // Types 1 and 2 share this branch; the type only changed the labels set up
                    // earlier.
                    LinkOpener.open();
                    AnalyticsLogger.logEvent(activity, "more_btn");
                    break;
            }
        } else if (R.id.btn_Close == v.getId()) {
            // Close in type 1 on MainActivity finishes the host activity instead of calling dismiss().
            if (type == 1 && activity instanceof MainActivity) {
                activity.finish();
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
