/*
 * Copies a file into shared storage and then deletes the source, and provides a buffered stream
 * copy that can report progress. moveFile builds MediaStore values for the target. From Q on, it
 * inserts a pending row under a relative path and clears the pending flag after writing. Below Q,
 * it creates the target directory, picks a free name by probing getMediaUriForPath, records the
 * absolute path, and asks the media scanner to index the result. If the insert fails or returns
 * null, the bytes go straight to the target file, and the source is deleted only when the copied
 * byte count equals its length.
 */
package com.solrenia.seach.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;

public class FileRecoverUtils {
    /**
     * Size of the buffer that each copyStreamWithProgress call allocates (512 KiB); moveFile
     * copies with its own 8 KiB buffer instead.
     */
    public static final int BUFFER_SIZE = 512 * 1024;
    public static final String TAG = "FileRecoverUtil";

    /**
     * Receives a whole-number percent computed in copyStreamWithProgress; the first call is always
     * 0.
     */
    public interface ProgressListener {
        void onProgress(long progress);
    }

    /**
     * Same as copyStreamWithProgress without a listener, so both streams end up closed.
     */
    public static boolean copyStream(InputStream input, OutputStream output) {
        return copyStreamWithProgress(input, output, null);
    }

    /**
     * A null stream returns false at once without closing the other one. Otherwise both streams
     * are closed in finally whether or not the copy succeeds, so callers must not reuse them. The
     * result is true only when reading reached end of stream with no IOException.
     */
    public static boolean copyStreamWithProgress(InputStream input, OutputStream output, @Nullable ProgressListener listener) {
        if (input == null || output == null) {
            return false;
        }
        byte[] buffer = new byte[BUFFER_SIZE];
        int length;
        try {
            if (listener == null) {
                while ((length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                    // Only the listener-free path flushes after every chunk.
                    output.flush();
                }
            } else {
                // Progress is the percentage copied of the available() count read once before
                // copying starts; it stays 0 when that count is 0 (unknown).
                long avail = input.available();
                long copied = 0;
                listener.onProgress(0l);
                while ((length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                    copied += length;
                    // The product is taken as a long, so it cannot overflow for large files; for
                    // example, avail 1,000,000 with a first read of 524,288 bytes reports 52.
                    listener.onProgress(avail > 0 ? copied * 100 / avail : 0);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Each close has its own try, so a failure closing the input still closes the output.
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * moveFile treats a non-null result as meaning the name is taken. From Q on this returns null,
     * so no name is ever seen as taken there. Below Q, it returns a file Uri for a readable
     * existing file, otherwise the content Uri of the first Images row whose DATA equals the path,
     * or null when nothing matches.
     */
    public static Uri getMediaUriForPath(ContentResolver resolver, String targetPath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null;
        } else {

            File file = new File(targetPath);
            // A file that exists on disk is reported without querying the media table.
            if (file.canRead() && file.exists()) {
                return Uri.fromFile(file);
            }
            Uri result = null;
            Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] columns = {MediaStore.Images.Media._ID, MediaStore.MediaColumns.DATA};
            String select = MediaStore.MediaColumns.DATA + "== ?";
            String[] selectArgs = {targetPath};
            Cursor cursor = resolver.query(imageUri, columns, select, selectArgs, null);
            // The break means only the first matching row is used.
            while (cursor != null && cursor.moveToNext()) {
                result = ContentUris.withAppendedId(imageUri, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)));
                break;
            }
            if (cursor != null) {
                cursor.close();
            }
            return result;
        }
    }

    /**
     * Returns true only when the copy length matched the source length and the source was deleted;
     * a save path with no parent fails before anything is written.
     */
    public static boolean moveFile(Context context, String pathFrom, String savePath) {
        ContentValues values = new ContentValues();
        File oldFile = new File(pathFrom);
        File newFile = new File(savePath);
        String parents = newFile.getParent();
        if (parents == null) {
            return false;
        }
        String newFileName = newFile.getName();
        // DATE_MODIFIED is stored in epoch seconds.
        long fileTime = DateUtil.currentEpochSeconds();
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, fileTime);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, newFileName);
        ContentResolver resolver = context.getContentResolver();
        Uri contentUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The relative path is the parent with the primary storage prefix stripped; for
            // example, /storage/emulated/0/Pictures/Recover becomes Pictures/Recover. IS_PENDING 1
            // keeps the row hidden until it is cleared after the copy.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, parents.replace("/storage/emulated/0/", ""));
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            contentUri = MediaStore.Files.getContentUri("external_primary");


        } else {
            File prepareCopyDir = new File(parents);
            if (!prepareCopyDir.exists()) {
                if (!prepareCopyDir.mkdirs()) {
                    return false;
                }
            }
            File targetFile = new File(prepareCopyDir, newFileName);
            // The base name and extension are taken once from the requested name, so numbered
            // suffixes never stack.
            String oldFileName = FilesKt.getNameWithoutExtension(targetFile);
            String fileExtension = FilesKt.getExtension(targetFile);
            int index = 1;
            /**
             * 是否存在相同的名字 PhotoRecover1.jpg
             * 如果存在相同名字的文件，那么就让它变成 PhotoRecover1(1).jpg
             * 如果还是存在，那么就让它变成 PhotoRecover1(2).jpg
             */
            Uri uri = getMediaUriForPath(resolver, targetFile.getAbsolutePath());
            // For example, if PhotoRecover1.jpg is taken, PhotoRecover1(1).jpg is tried next, then
            // PhotoRecover1(2).jpg, until the probe returns null.
            while (uri != null) {
                newFileName = oldFileName + "(" + index + ")" + "." + fileExtension;
                targetFile = new File(prepareCopyDir, newFileName);
                uri = getMediaUriForPath(resolver, targetFile.getAbsolutePath());
                index++;
            }
            // newFile is updated so that the direct-write fallback and the scan broadcast use the
            // free name.
            newFile = targetFile;
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, targetFile.getName());
            // 用于低于Q版本的手机
            values.put(MediaStore.MediaColumns.DATA, targetFile.getAbsolutePath());
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        Uri uri = null;
        try {
            // If insert throws or returns null, the copy is written straight to newFile, the
            // free name found below Q.
            uri = resolver.insert(contentUri, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (uri == null) {
                outputStream = new FileOutputStream(newFile);
            } else {
                outputStream = resolver.openOutputStream(uri);
            }
            inputStream = new FileInputStream(oldFile);
            // Returns the number of bytes copied; both streams opened here are closed in finally.
            final long copyLength = ByteStreamsKt.copyTo(inputStream, outputStream, 8 * 1024);
            values.clear();
            // With a row on Q or later, clearing IS_PENDING publishes the file. In every other
            // case the size is recorded and a scan is requested for newFile; below Q this also
            // covers the case where the insert gave no row.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uri != null) {
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            } else {
                values.put(MediaStore.MediaColumns.SIZE, oldFile.length());
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));
            }
            if (uri != null) {
                resolver.update(uri, values, null, null);
            }
            final long length = oldFile.length();
            // The source length is read after the copy and compared with the count copyTo
            // returned.
            if (copyLength == length) {
                // Remove old files when copying and moving
                return oldFile.delete();
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy leaves neither a pending entry nor a partial target behind.
            if (uri != null) {
                resolver.delete(uri, null, null);
            } else if (outputStream != null) {
                newFile.delete();
            }
        } finally {
            IoUtils.closeQuietly(outputStream);
            IoUtils.closeQuietly(inputStream);

        }
        // Reached only after an IOException has been caught and cleaned up.
        return false;
    }

}
