/*
 * Turns a document, content or file Uri into an absolute path and returns null unless that path
 * exists. resolvePath picks a route from the document authority or the scheme and splits document
 * ids of the form type:id. getDataColumn first guesses a path from the Uri's own path under
 * external storage, and queries the provider's _data column only when that guess is not an
 * existing file.
 */
package com.solrenia.seach.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

public class UriPathResolver {
    /**
     * If the guess does not exist and the query finds no row, the unverified guess is still
     * returned; resolvePath's final existence check removes it.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String data = null;
        String path = uri.getPath();
        String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (path.startsWith(storageRoot)) {
            data = path;
        } else {
            // Drops the first path segment and puts the storage root in its place; for example,
            // /root/DCIM/a.jpg becomes storageRoot + /DCIM/a.jpg. A path with no second slash
            // gives no guess.
            int slashIndex = path.indexOf(File.separator, 1);
            if (slashIndex != -1) {
                data = storageRoot + path.substring(slashIndex);
            }
        }
        File file = data != null ? new File(data) : null;
        if (file == null || !file.exists()) {
            ContentResolver contentResolver = context.getContentResolver();
            String[] projection = {"_data"};
            Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                try {
                    int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                    if (columnIndex != -1) {
                        data = cursor.getString(columnIndex);
                    }
                } catch (IllegalArgumentException e) {
                    // A provider without a _data column yields null.
                    e.printStackTrace();
                    data = null;
                } finally {
                    cursor.close();
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 根据Uri获取文件的真实路径
     *
     * @param context 上下文对象
     * @param uri     文件的Uri
     * @return 文件的真实路径
     */
    public static String resolvePath(Context context, Uri uri) {

        // Every route leaves path null when it cannot resolve the Uri.
        String path = null;

        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是Document类型的Uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            // For example, primary:DCIM/a.jpg gives type primary and id DCIM/a.jpg. An id with no
            // colon, or with more than one, leaves both null.
            String[] split = docId.split(":");
            String type = null;
            String id = null;
            if (split.length == 2) {
                type = split[0];
                id = split[1];
            }
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    if ("primary".equals(type)) {
                        path = Environment.getExternalStorageDirectory() + File.separator + id;
                    }
                    break;
                case "com.android.providers.downloads.documents":
                    // A raw: id already holds the path. Otherwise the whole document id must be a
                    // number used as the row id in public_downloads, and a non-numeric id leaves
                    // path null.
                    if ("raw".equals(type)) {
                        path = id;
                    } else {
                        try {
                            final long fileId = Long.parseLong(docId);
                            final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), fileId);
                            path = getDataColumn(context, contentUri, null, null);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "com.android.providers.media.documents":
                    Uri contentUri = null;
                    // For example, image:42 queries the Images table for _id 42; an unlisted type
                    // leaves contentUri null, so no query is made.
                    switch (type) {
                        case "image":
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            break;
                        case "video":
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            break;
                        case "audio":
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            break;
                        case "document":
                            contentUri = MediaStore.Files.getContentUri("external");
                            break;
                    }
                    if (contentUri != null) {
                        String selection = "_id=?";
                        String[] selectionArgs = new String[]{id};
                        path = getDataColumn(context, contentUri, selection, selectionArgs);
                    }
                    break;
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是Content类型的Uri，则直接从数据库中获取文件路径
            path = getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // 如果是File类型的Uri，则直接返回文件路径
            path = uri.getPath();
        }
        // 只返回实际存在的文件路径
        if (path == null || !new File(path).exists()) {
            path = null;
        }
        return path;
    }

}
