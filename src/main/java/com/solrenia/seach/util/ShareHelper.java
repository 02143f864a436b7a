/*
 * Builds send intents for one file, several files or plain text, and hands each to a system
 * chooser titled with the app_share string. Files are exposed as content URIs from the
 * FileProvider whose authority is the package name plus ".fileProvider". The path-based methods
 * only turn strings into File objects and pass them on to shareFile or shareFiles.
 */
package com.solrenia.seach.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.solrenia.seach.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

    //分享单个文件
    public static void shareFile(Context context, File file, String fileType) {

        // getUriForFile throws IllegalArgumentException if the file is not under a path that this
        // provider is configured to serve, and that exception is not caught here.
        Uri uri = FileProvider.getUriForFile(context,context.getPackageName() + ".fileProvider", file);
        if (TextUtils.isEmpty(fileType)){
            fileType = "*/*";
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType(fileType);
        // Lets the receiving app read the content URI; without this grant it could not open the
        // stream.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        Intent chooser = Intent.createChooser(shareIntent, context.getString(R.string.app_share));
        try {
            // If no activity can handle the chooser, the failure is only printed and nothing is
            // shown.
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按文件路径分享文件
     */
    public static void shareFilePath(Context context, String filePath) {
        File file = new File(filePath);
        String fileType = "*/*";
        shareFile(context, file, fileType);

    }
    //针对某类文件分享
    public static void shareFilePathWithMime(Context context, String filePath,String fileType) {
        File file = new File(filePath);

        shareFile(context, file, fileType);

    }

    //分享多个文件
    public static void shareFiles(Context context, List<File> files) {
        // Null or empty input returns without opening a chooser.
        if (files == null || files.size() == 0) {
            return;
        }
        ArrayList<Uri> fileUris = new ArrayList<>();
        for (File file : files) {
            Uri uri = FileProvider.getUriForFile(context,context.getPackageName() + ".fileProvider", file);
            fileUris.add(uri);
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("*/*");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);

        Intent chooser = Intent.createChooser(shareIntent, context.getString(R.string.app_share));
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void sharePaths(Context context, List<String> filePathList) {

        List<File> files = new ArrayList<>();
        for (String filePath : filePathList) {
            // Null or empty paths are dropped, so a list holding only blanks reaches shareFiles
            // empty and nothing is shown.
            if (TextUtils.isEmpty(filePath)){
                continue;
            }
            File file = new File(filePath);
            files.add(file);
        }
        shareFiles(context, files);

    }




    /**
     * The text goes in EXTRA_TEXT with type text/plain; no URI or permission grant is involved.
     */
    public static void shareText(Context context, final  String text) {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");
        Intent chooser = Intent.createChooser(shareIntent, context.getString(R.string.app_share));
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }


    }

}
