/*
 * Centered rating prompt in which the submit button opens the app's store page and either button
 * then closes the popup. openStore first tries an intent limited to the store app's package and
 * falls back to a web link only if no activity resolves the first intent. If neither intent
 * resolves, nothing is launched.
 */
package com.solrenia.seach.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;

public class ScoreDialog extends CenterPopupView implements View.OnClickListener {

    public Handler handler;

    public ImageView imageView;

    public static final String TAG = "ScoreDialog";

    public final Context context;

    public ScoreDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        handler = new Handler(Looper.myLooper());
    }

    public static void openStore(final Context context) {
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setData(Uri.parse("market://details?id=com.example.app"));

            intent.setPackage("com.android.vending");

            // For safety now we check if the device has an installed app to open the Play Store in it
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Intent web_intent = new Intent(Intent.ACTION_VIEW);

                web_intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"));

                // Resolving first means startActivity is called only when some activity can handle
                // the link, and the catch swallows ActivityNotFoundException if the launch still
                // fails.
                if (web_intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(web_intent);
                }
            }
        } catch (ActivityNotFoundException ex) {
        }
    }

    @Override
    public void onCreate() {
        try {
            // The lookups sit in a try block, so a layout without these ids leaves the buttons
            // without listeners instead of throwing.
            findViewById(R.id.tvDrop).setOnClickListener(this);
            findViewById(R.id.tvSubmit).setOnClickListener(this);

            imageView = findViewById(R.id.iv_image);
        } catch (Exception ex) {
        }

    }

    @Override
    public BasePopupView show() {
        // imageView is assigned in onCreate, and until then it is null and this step is skipped.
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        return super.show();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_exit_score;
    }

    @Override
    public void onClick(View v) {
        // Any other click, such as on tvDrop, only dismisses.
        if (v.getId() == R.id.tvSubmit) {
            openStore(context);
        }
        dismiss();
    }

}
