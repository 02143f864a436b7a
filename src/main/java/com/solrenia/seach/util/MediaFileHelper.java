/*
 * Static helpers that download a video, save files and bitmaps into shared storage and announce
 * them to the media store or scanner. Others check the default locale's country against the list
 * held by ControllerModel, mask text and style spans in a TextView. The save methods share one
 * pattern: make sure a single-level target folder exists, write each item, and catch and print
 * write errors so one bad item does not stop the rest. Most then post follow-up work through
 * ThreadHelper.runOnMain. recoverFiles, saveBitmapToGallery and saveImagesFromPaths write into
 * ActivityHub's recover folder, while saveCompressedPhotos and saveRemoveCopies write under the
 * external DCIM path.
 */
package com.solrenia.seach.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.ActivityCallbacks;
import app.ActivityHub;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.solrenia.seach.R;
import com.solrenia.seach.model.AdsShieldCountry;
import com.solrenia.seach.model.ControllerModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mime.MimeTypeUtils;

public class MediaFileHelper {
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Returns null when external storage is not mounted or an IOException occurs while reading or
     * writing; otherwise it returns the finished file. Errors from building the URL or opening the
     * connection are not caught and reach the caller. Every call writes to the same path,
     * lfmf/lfmf.mp4 under the external storage root, replacing any earlier download.
     */
    public static File downloadVideo(String url) throws Exception {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }

        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        // Only the connect phase has a 5000 ms limit; no read timeout is set here.
        con.setConnectTimeout(5000);
        InputStream is = null;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        try {
            is = con.getInputStream();
            String sdpath = Environment.getExternalStorageDirectory().getPath() + "/lfmf";
            File file = new File(sdpath);
            if (!file.exists()) {
                // mkdir creates just this one level and its result is not checked, so a failure
                // shows up as the FileOutputStream below throwing, which the catch turns into a
                // null return.
                file.mkdir();
            }

            file = new File(file, "lfmf.mp4");
            fos = new FileOutputStream(file);

            bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;

            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }

            return file;
        } catch (IOException e) {
            LogUtils.e(e);
        } finally {
            // The finally block closes all three streams on both the success and the failure path,
            // before the caller sees the result.
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(bis);
            IoUtils.closeQuietly(is);
        }

        return null;
    }


    /**
     * Read on each call, so a change to the default locale shows up on the next call.
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Builds a video media-store row from now in milliseconds: DATE_TAKEN takes it as is, the
     * modified and added dates in seconds as their columns expect. The MIME type follows the file's
     * extension. Size is read from disk at call time, so call this after the file is fully written.
     */
    public static ContentValues buildMediaValues(File videoFile, long now) {
        ContentValues mediaValues = new ContentValues();
        mediaValues.put(MediaStore.Video.VideoColumns.TITLE, videoFile.getName());
        mediaValues.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, videoFile.getName());
        mediaValues.put(MediaStore.Video.Media.MIME_TYPE, MimeTypeUtils.getMimeType(videoFile));
        mediaValues.put(MediaStore.Video.VideoColumns.DATE_TAKEN, now);
        mediaValues.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, now / 1000);
        mediaValues.put(MediaStore.Video.VideoColumns.DATE_ADDED, now / 1000);
        mediaValues.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
        mediaValues.put(MediaStore.Video.VideoColumns.SIZE, videoFile.length());

        return mediaValues;
    }

    /**
     * True when any entry's shieldCountry equals the default locale's country ignoring case; for
     * example, locale country "DE" matches an entry "de". A null or empty list from
     * ControllerModel, or no match, gives false. The loop stops at the first hit.
     */
    public static boolean isShieldedCountry() {
        boolean shieldedCountry = false;
        String country = Locale.getDefault().getCountry();
        LogUtils.wTag("SplashActivity", "当前国家： " + country.toLowerCase());
        List<AdsShieldCountry.Data> adsShieldBean = ControllerModel.getInstance().getAdsShieldBean();
        if (adsShieldBean != null && adsShieldBean.size() > 0) {
            for (int i = 0; i < adsShieldBean.size(); i++) {
                String shieldCountry = adsShieldBean.get(i).getShieldCountry();
                if (shieldCountry != null && shieldCountry.toLowerCase().equals(country.toLowerCase())) {
                    shieldedCountry = true;
                    break;
                }
            }
        }
        return shieldedCountry;
    }

    /**
     * Same scan as isShieldedCountry over the same list, but it compares each entry's noAdsCountry
     * field, so the two checks can answer differently for one country.
     */
    public static boolean isNoAdsCountry() {
        boolean noAdsCountry = false;
        String country = Locale.getDefault().getCountry();
        LogUtils.wTag("SplashActivity", "当前国家： " + country.toLowerCase());
        List<AdsShieldCountry.Data> adsShieldBean = ControllerModel.getInstance().getAdsShieldBean();
        if (adsShieldBean != null && adsShieldBean.size() > 0) {
            for (int i = 0; i < adsShieldBean.size(); i++) {
                String entryCountry = adsShieldBean.get(i).getNoAdsCountry();
                if (entryCountry != null && entryCountry.toLowerCase().equals(country.toLowerCase())) {
                    noAdsCountry = true;
                    break;
                }
            }
        }
        return noAdsCountry;
    }

    /**
     * [0-9]* must match the whole string, so "123" gives true, "12a" and "-1" give false, and the
     * empty string gives true because zero digits satisfy the star.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(str);
        if (!matcher.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Keeps the first visibleChars characters and replaces each remaining one with an asterisk;
     * for example, ("secret", false, 2) gives "se****". Null input yields "". When hasBuy is set,
     * or the text is no longer than visibleChars, the text comes back unchanged.
     */
    public static String maskText(String originalText, boolean hasBuy, int visibleChars) {
        if (originalText == null) {
            return "";
        }
        if (hasBuy) {
            return originalText;
        }
        if (originalText.length() <= visibleChars) {
            return originalText;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = visibleChars; i < originalText.length(); i++) {
            sb.append("*");
        }
        String shield = sb.toString();
        String origin = originalText.substring(0, visibleChars);
        String echo = origin + shield;
        return echo;
    }

    /**
     * Re-encodes each decodable file as a JPEG at quality 100 into DCIM/galleryName, whatever its
     * original format. Files that fail to decode are logged and skipped.
     */
    public static void saveCompressedPhotos(Context context, List<File> photos, String galleryName) {
        File galleryFile = new File(PathUtils.getExternalDcimPath() + "/", galleryName);
        if (!galleryFile.exists()) {
            // Only one folder level is created, so the DCIM directory itself must already exist.
            galleryFile.mkdir();
        }

        for (File file : photos) {
            Bitmap bitmap = ImageUtils.getBitmap(file);
            if (bitmap == null) {
                LogUtils.e("Path error: " + file);
                continue;
            }

            String fileName = file.getName();
            // The name needs a dot. Without one, lastIndexOf gives -1 and substring throws.
            // "a.jpg" becomes "a." + FileUtils.getFileExtension(file) + "r".
            String photoName = fileName.substring(0, fileName.lastIndexOf(".")) + "." + FileUtils.getFileExtension(file) + "r";

            File photoFile = new File(galleryFile, photoName);
            // An existing target is left alone, so calling again with the same photos writes
            // nothing new.
            if (photoFile.exists()) {
                continue;
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(photoFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                // 刷新缓冲区
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(fos);
            }
        }

        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Copies each source into the recover folder under a new numeric name, adds the copy to the
     * video media store and asks the scanner to index it. One toast with the folder path follows
     * once the loop ends.
     */
    public static void recoverFiles(Context context, List<String> srcFilePaths) {
        final File recoverFile = ActivityHub.getInstance().getRecoverFile();
        // 如果不存在，则创建此文件夹(注意只能创建一级文件夹)
        if (!recoverFile.exists()) {
            recoverFile.mkdir();
        }

        int index = 0;
        for (String path : srcFilePaths) {
            index++;
            // currentTimeMillis() + index is long addition that happens before the string join. At
            // 1000 ms, the first path yields "1001." plus the value from
            // FileScanner.getVideoType(path).getValue(), and the second yields "1002." plus its
            // value if the clock has not moved.
            String fileName = System.currentTimeMillis() + index + "." + FileScanner.getVideoType(path).getValue();

            File targetFile = new File(recoverFile, fileName);
            // The copy has to finish before buildMediaValues runs, because that method reads the
            // file size from disk.
            FileUtils.copy(path, targetFile.getPath());

            try {
                ContentResolver contentResolver = context.getContentResolver();
                ContentValues values = buildMediaValues(targetFile, System.currentTimeMillis());

                // 插入到视频媒体库
                // Every file goes into the video table, whatever its type.
                contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                // A failed insert is only printed; the scan broadcast below is still sent for this
                // file.
                e.printStackTrace();
            }

            // 发送更新广播
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFile)));
        }

        // Posted after every file has been handled, so one toast covers the whole batch.
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, context.getResources().getString(R.string.recover_file) + recoverFile.getPath(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Follows the same flow as saveCompressedPhotos but writes into DCIM/Remove. Each copy is
     * named from its base name plus .remove, so "a.jpg" becomes "a.remove", and the content is
     * still a JPEG. The source name must contain a dot, or substring throws.
     */
    public static void saveRemoveCopies(Context context, List<File> photos) {
        File galleryFile = new File(PathUtils.getExternalDcimPath() + "/", "Remove");
        if (!galleryFile.exists()) {
            galleryFile.mkdir();
        }

        for (File file : photos) {
            Bitmap bitmap = ImageUtils.getBitmap(file);
            if (bitmap == null) {
                continue;
            }

            String fileName = file.getName();
            String photoName = fileName.substring(0, fileName.lastIndexOf("."));
            FileUtils.getFileExtension(file);
            photoName = photoName + ".remove";

            File photoFile = new File(galleryFile, photoName);
            if (photoFile.exists()) {
                continue;
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(photoFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                // 刷新缓冲区
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(fos);
            }
        }

        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Writes bmp as a timestamp-named JPEG in the recover folder, then registers it through
     * MediaStore.Images.Media.insertImage with the file name as title and sends a scan broadcast.
     * Unlike the batch methods, it shows no toast.
     */
    public static void saveBitmapToGallery(Context context, Bitmap bmp) {
        final File recoverFile = ActivityHub.getInstance().getRecoverFile();
        // 如果不存在，则创建此文件夹(注意只能创建一级文件夹)
        if (!recoverFile.exists()) {
            recoverFile.mkdir();
        }

        String photoName = System.currentTimeMillis() + "." + "jpg";
        File photoFile = new File(recoverFile, photoName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(photoFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            // 刷新缓冲区
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fos);
        }

        // Runs even if the write above failed; a missing file then ends in the caught
        // FileNotFoundException.
        try {
            ContentResolver contentResolver = context.getContentResolver();
            MediaStore.Images.Media.insertImage(contentResolver, photoFile.getAbsolutePath(), photoName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 发送更新广播
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoFile)));
    }

    /**
     * 保存根据Path的bitmap
     */
    public static void saveImagesFromPaths(Context context, List<String> photos) {
        // Decodes each path and re-encodes it as a JPEG in the recover folder. Unlike
        // recoverFiles, it makes no media-store insert and relies on the scan broadcast alone.
        final File recoverFile = ActivityHub.getInstance().getRecoverFile();
        // 如果不存在，则创建此文件夹
        if (!recoverFile.exists()) {
            recoverFile.mkdir();
        }

        for (String path : photos) {
            Bitmap bitmap = ImageUtils.getBitmap(path);
            if (bitmap == null) {
                LogUtils.e("Path error: " + path);
                continue;
            }

            //获取后缀
            FileUtils.getFileExtension(path);
            // The name comes from the clock alone, so the output always ends in .jpg whatever the
            // source's extension.
            String photoName = System.currentTimeMillis() + "." + "jpg";
            File photoFile = new File(recoverFile, photoName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(photoFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                // 刷新缓冲区
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(fos);
            }

            // Sent for each decoded path, even when the write above failed.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoFile)));
        }

        // 最后提示保存路径
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, context.getResources().getString(R.string.recover_file) + recoverFile.getPath(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Colours the first occurrence of highlight red. highlight must occur in text, because
     * otherwise indexOf returns -1 and setSpan rejects the negative start. For example, text "Read
     * the terms" with highlight "terms" gives start 9 and end 14.
     */
    public static void highlightText(String text, TextView tv, String highlight) {
        // 创建一个 SpannableStringBuilder对象
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = text.indexOf(highlight);
        int end = start + highlight.length();
        // 设置高亮样式一
        builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Turns the first occurrence of highlight into a link that calls callbacks.onDataReady() when
     * tapped, drawn underlined in colorSetting. The same rule as in highlightText applies:
     * highlight must occur in text.
     */
    public static void setClickableLink(ActivityCallbacks callbacks, String text, TextView tv, String highlight) {
        // 创建一个 SpannableStringBuilder对象
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                callbacks.onDataReady();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link colour first, so the colour set after it is the
                // one drawn.
                super.updateDrawState(ds);
                ds.setColor(tv.getResources().getColor(R.color.colorSetting));
                ds.setUnderlineText(true);    //设置下划线
            }
        };
        int start = text.indexOf(highlight);
        int end = start + highlight.length();
        builder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colour 0 is fully transparent, so no tinted background flashes behind the link when it
        // is pressed.
        tv.setHighlightColor(0);
        tv.setText(builder);
        // LinkMovementMethod routes touches to ClickableSpans; without it, onClick never fires.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
