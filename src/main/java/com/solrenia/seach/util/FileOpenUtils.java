/*
 * A single static helper builds a content uri for a file and hands it to another app through
 * ACTION_VIEW, with read permission on that uri.
 */
package com.solrenia.seach.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.solrenia.seach.App;
import com.solrenia.seach.R;

import java.io.File;

import mime.MimeTypeUtils;

public class FileOpenUtils {

    /**
     * Opens the file in an app that views its type, through the app's FileProvider; when none can,
     * a toast says so.
     */
    public static void openFile(File file) {
        // The application context is not an activity, so the intent below needs
        // FLAG_ACTIVITY_NEW_TASK.
        Context context = App.getInstance();
        try {
            // The authority is the package name plus ".fileProvider" and must match the provider
            // in the manifest; a file outside the provider's paths throws
            // IllegalArgumentException, caught below.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, MimeTypeUtils.getMimeType(file));
            // The read grant lets the viewer open the uri without storage permission of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            ToastUtils.showShort(R.string.file_open_err);
        }
    }
}
