/*
 * Starts a view intent for a URL, either the app's stored link or one given by the caller.
 */
package app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.solrenia.seach.App;
import com.solrenia.seach.model.ControllerModel;

/**
 * Opens web and store links in another app, from the application context.
 */
public class LinkOpener {

    /**
     * Opens the "similar product / more apps" link, which the remote ads list may replace.
     */
    public static void open() {
        open(ControllerModel.getInstance().derivativeUrl);
    }

    public static void open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because the intent is started from the application context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the link it is only logged; the caller is not told.
            e.printStackTrace();
        }
    }
}
