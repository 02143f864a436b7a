/*
 * Classifies files as image, video or document by lowercased extension, walks directory trees
 * collecting entries a FileFilter accepts, and copies chosen files into the folder at
 * ControllerModel.recoverPath. Image checks fall back to ImageUtils.isImage and video checks to
 * the first bytes of the file. listAllFiles clears the shared ControllerModel stop flag and then
 * walks several roots through listFilesIn, which checks that flag before each entry so a running
 * scan can be cut short. Each copy method names the new file after the current millisecond and
 * returns its path, or an empty string on failure. The photo and video variants also announce the
 * new file to the media scanner, and getVideoType reuses the header signatures of isVideoByHeader
 * to pick the extension for a copied video.
 */
package com.solrenia.seach.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.solrenia.seach.model.ControllerModel;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mime.MimeTypeUtils;

public class FileScanner {
    /**
     * Entries are lowercase and are matched against the lowercased suffix; "dat" is in both this
     * list and videoExtensions, so a .dat file passes both isImage and isVideo.
     */
    public static List imageExtensions = Arrays.asList("dat", "cnt", "tmp", "webp", "thumb", "bmp", "jpg", "jpeg", "png", "tiff", "gif", "tif", "dwg", "pcx", "tga", "exif", "fpx", "svg", "psd", "cdr", "pcd", "dxf", "ufo", "eps", "ai", "raw", "wmf","remove");
    /**
     * Any extension listed here makes isVideo true without opening the file, and makes
     * getVideoType answer TYPE_MP4 whichever listed extension it was.
     */
    public static List videoExtensions = Arrays.asList("mp4", "flv", "f4v", "webm", "m4v", "mov", "3gp", "3g2", "rm", "rmvb", "wmv", "avi", "asf", "mpg", "mpeg", "mpe", "ts", "div", "dv", "divx", "vob", "dat", "mkv", "swf", "lavf", "cpk", "dirac", "ram", "qt", "fli", "flc", "mod");
    public static List audioExtensions = Arrays.asList("mp3", "awv", "amr", "cda", "ape");
    /**
     * Only isDocument reads this list, and it has no content fallback, so a file whose extension
     * is not listed here is never reported as a document.
     */
    public static List documentExtensions = Arrays.asList("doc", "docx", "rtf", "pdf", "odt", "xls", "xlsx", "csv", "ods", "ppt", "pptx", "odp", "zip", "rar", "7z", "gz", "apk");
    /**
     * byte[] 转 16进制字符串
     * @param bytes    byte数组
     * @return 16进制字符串
     */
    public static String bytesToHex(byte[] bytes)
    {
        final char[] hexArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        if (bytes == null)
            return "";
        int len = bytes.length;
        if (len <= 0)
            return "";
        // Each byte becomes two characters, so the output is twice the input length; for example,
        // the single byte 0xAB gives "AB".
        char[] chars = new char[len << 1];
        int i = 0;
        for (int j = 0; j < len; j++)
        {
            // >> binds tighter than &, so this is (b >> 4) & 0x0f; the mask drops the sign bits
            // Java copies in for negative bytes: (byte)0xAB >> 4 is -6, and -6 & 0x0f is 10, which
            // gives 'A'.
            chars[i++] = hexArray[bytes[j] >> 4 & 0x0f];
            chars[i++] = hexArray[bytes[j] & 0x0f];
        }
        return new String(chars);
    }

    public static File toFileOrNull(final String path) {
        // Null, empty or whitespace-only paths such as "  " give null, which listFilesIn then
        // treats as a missing directory.
        return isBlank(path) ? null : new File(path);
    }

    /**
     * Call only after the file is fully written, because SIZE is read from disk here and is 0 for
     * a missing file. The MIME type follows the file's extension; timestamp is in milliseconds, as
     * DATE_TAKEN takes it, and goes into the modified and added dates in seconds.
     */
    public static ContentValues buildVideoValues(File file, long timestamp) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, MimeTypeUtils.getMimeType(file));
        values.put(MediaStore.Video.Media.DATE_TAKEN, timestamp);
        // DATE_TAKEN keeps milliseconds, while these two columns take seconds; integer division
        // truncates, so 1500 becomes 1.
        values.put(MediaStore.Video.Media.DATE_MODIFIED, timestamp / 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, timestamp / 1000);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }

    public static boolean isExistingDirectory(final File dir) {
        // Null-safe: a null, missing or non-directory file gives false.
        return dir != null && dir.exists() && dir.isDirectory();
    }

    public static boolean isDocument(File file) {
        if (file == null || file.isDirectory()) {
            return false;
        }
        String suffix = FileUtils.getFileExtension(file);
        // Lowercasing lets "Report.PDF" match "pdf".
        if (documentExtensions.contains(suffix.toLowerCase())) {
            return true;
        }
        return false;
    }

    public static boolean isImage(File file) {
        if (file == null || file.isDirectory()) {
            return false;
        }
        String suffix = FileUtils.getFileExtension(file);
        if (imageExtensions.contains(suffix.toLowerCase())) {
            return true;
        }
        // An extension that is not listed is left to ImageUtils.isImage to decide.
        return ImageUtils.isImage(file);
    }

    public static boolean isBlank(final String string) {
        if (string == null) {
            return true;
        }
        // Returns false at the first non-whitespace character; null, "" and "\t\n" all give true.
        for (int i = 0, n = string.length(); i < n; i++) {
            if (!java.lang.Character.isWhitespace(string.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isVideo(File file) {
        if (file == null || file.isDirectory()) {
            return false;
        }
        String suffix = FileUtils.getFileExtension(file);
        if (videoExtensions.contains(suffix.toLowerCase())) {
            return true;
        }
        // The file is opened and its first bytes are read only when the extension is not listed.
        return isVideoByHeader(file);
    }

    public static boolean isVideoByHeader(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);//getting bytes from the file
            // Reads up to 10 bytes in one call; the hex string is matched against fixed
            // signatures, some anywhere in it (contains) and some only at its start (startsWith),
            // and the first match returns true.
            byte[] bytes = new byte[10];
            int bytesCount = fis.read(bytes);//read bytes from the file
            // An empty file reads -1 and is not counted as a video.
            if (bytesCount != -1) {
                String hex_value = bytesToHex(bytes).toUpperCase();
                if (hex_value.contains("57415645")) {
                    return true;
                } else if (hex_value.contains("41564920")) {
                    return true;
                } else if (hex_value.contains("2E524D46")) {
                    return true;
                } else if (hex_value.contains("000001BA") || hex_value.contains("000001B3")) {
                    return true;
                } else if (hex_value.contains("6D6F6F76")) {
                    return true;
                } else if (hex_value.startsWith("3026B2758E")) {
                    return true;
                } else if (hex_value.startsWith("00000018667479706D")) {
                    return true;
                } else if (hex_value.startsWith("000000206674")) {
                    return true;

                }
            } else {
                return false;
            }
        } catch (IOException ex) {
            // An unreadable file is logged and then falls through to the final false.
            LogUtils.e(ex.getMessage());
        }finally {
            // Runs on every path, including the returns inside try, so the stream is closed
            // whether or not a signature matched.
            IoUtils.closeQuietly(fis);
        }
        return false;
    }

    public static List<File> sortByModifiedTime(List<File> list) {
        // Sorts the caller's list in place and returns that same list, not a copy.
        java.util.Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // Ascending order puts the oldest file first; a missing file reports lastModified
                // 0 and sorts to the front.
                return Long.compare(f1.lastModified(), f2.lastModified());
            }
        });
        return list;
    }

    public static List<File> listAllFiles(final String rootPath, FileFilter filter, final boolean recursive) {
        // Clears the shared stop flag first; otherwise a stop left set by an earlier scan would
        // make listFilesIn return at once with nothing.
        ControllerModel.setStop(false);
        List<File> allFiles = new ArrayList<>();
        // rootPath is walked first, then the library's download-cache, data and root paths, so the
        // results are grouped by root in that order.
        String[] roots = {rootPath, PathUtils.getDownloadCachePath(), PathUtils.getDataPath(), PathUtils.getRootPath()};
        // A root that repeats an earlier one, or lies under another root, is not walked again.
        for (int i = 0; i < roots.length; i++) {
            if (!isInOtherRoot(roots, i)) {
                // A blank root gives a null File here, which listFilesIn turns into an empty list.
                allFiles.addAll(listFilesIn(toFileOrNull(roots[i]), filter, recursive));
            }
        }
        return allFiles;
    }

    /**
     * Decides whether roots[i] is skipped: this happens when it equals an earlier root or sits
     * strictly under any other root. With "/a/b" at 0 and "/a" at 3, index 0 is skipped because
     * "/a/b" starts with "/a/". With equal roots at 1 and 2, only index 2 is skipped, since j < i
     * holds only for it. Blank entries are never compared.
     */
    private static boolean isInOtherRoot(String[] roots, int i) {
        for (int j = 0; j < roots.length; j++) {
            if (j == i || isBlank(roots[i]) || isBlank(roots[j])) continue;
            String path = new File(roots[i]).getAbsolutePath(), other = new File(roots[j]).getAbsolutePath();
            // The appended separator keeps sibling names from counting as nested: "/ab" does not
            // start with "/a/", so it is still walked beside "/a".
            if (path.equals(other) ? j < i : path.startsWith(other.endsWith(File.separator) ? other : other + File.separator)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first walk in which each accepted entry is added ahead of the contents of its own
     * subtree. Directories are descended into whether or not the filter accepts them.
     */
    public static List<File> listFilesIn(final File dir, final FileFilter filter, final boolean recursive) {
        List<File> files = new ArrayList<>();
        if (!isExistingDirectory(dir)) {
            return files;
        }
        final File[] children = dir.listFiles();
        // File.listFiles returns null on an I/O error, and that case yields an empty list just
        // like an empty directory does.
        if (children == null || children.length == 0) {
            return files;
        }
        for (File file : children) {
            // The flag is checked before each entry; once it is set, every level of the recursion
            // returns what it has gathered so far, so callers get a partial list rather than an
            // error.
            if(ControllerModel.isIsStop()){
                return files;
            }else{
                // filter must be non-null; it is called for directories as well as files.
                if (filter.accept(file)) {
                    files.add(file);
                }
                if (recursive && file.isDirectory()) {
                    files.addAll(listFilesIn(file, filter, true));
                }
            }
        }
        return files;
    }

    public static String copyFileToRecover(String from){
        File dir=new File(ControllerModel.recoverPath);
        if(!dir.exists()){
            // mkdir creates only the last path level, so the parent of recoverPath must already
            // exist.
            dir.mkdir();
        }
        try {
            File fromFile = new File(from);
            // A missing, non-regular or unreadable source is logged and gives "" without any copy
            // being made.
            if (!fromFile.exists()) {
                LogUtils.e("File path error.");
                return "";
            }
            if (!fromFile.isFile()) {
                LogUtils.e("File not file.");
                return "";
            }
            if (!fromFile.canRead()) {
                LogUtils.e("File cannot read.");
                return "";
            }
            StringBuilder fileNameBuilder=new StringBuilder();
            // The target name is the current time in milliseconds plus "." and FileUtils.getFileExtension(from).
            fileNameBuilder.append(System.currentTimeMillis());
            fileNameBuilder.append(".");
            fileNameBuilder.append(FileUtils.getFileExtension(from));
            String filename=fileNameBuilder.toString();
            File targetFile = new File(dir, filename);
            // Returns the copy's path only when FileUtils.copy reports success; for example,
            // "/x/clip.MP4" copied at millisecond 1234 becomes 1234.MP4 in the recover folder.
            return FileUtils.copy(from, targetFile.getPath()) ? targetFile.getPath() : "";
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.e(e);
            return "";
        }
    }

    public static String savePhotoToRecover(Context context, String photoPath){
        File dir=new File(ControllerModel.recoverPath);
        if(!dir.exists()){
            dir.mkdir();
        }
        // The source is decoded fully into memory and re-encoded, so whatever its format, the
        // saved copy is always a JPEG named after the current millisecond with ".jpg".
        Bitmap bitmap=ImageUtils.getBitmap(photoPath);
        // A null bitmap means the path could not be decoded as an image.
        if(bitmap==null){
            LogUtils.e("Photo path error: "+photoPath);
            return "";
        }
        StringBuilder fileNameBuilder=new StringBuilder();
        fileNameBuilder.append(System.currentTimeMillis());
        fileNameBuilder.append(".jpg");
        String filename = fileNameBuilder.toString();
        File outputImage = new File(dir, filename);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outputImage);
            // Quality 100 is the highest JPEG setting; a false result from compress returns "" and
            // skips the media scan.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                return "";
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
            // Nothing is scanned or returned for a file that was not written.
            return "";
        } finally {
            IoUtils.closeQuietly(fos);
        }
        // Runs only after finally has closed the stream, so the scanner is told about a complete
        // file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputImage)));
        return outputImage.getPath();
    }

    public static String saveVideoToRecover(Context context, String videoPath){
        File dir=new File(ControllerModel.recoverPath);
        if(!dir.exists()){
            dir.mkdir();
        }
        long timeStamp = System.currentTimeMillis()+1;
        StringBuilder fileNameBuilder=new StringBuilder();
        fileNameBuilder.append(timeStamp);
        fileNameBuilder.append(".");
        // The extension is the MediaType value: "mp4" for a listed extension or a matching MP4
        // signature, and "unknown" when nothing matches, which gives names like 1235.unknown.
        fileNameBuilder.append(getVideoType(videoPath).getValue());
        String filename=fileNameBuilder.toString();
        File targetFile = new File(dir, filename);
        // A failed copy returns "" before any MediaStore row is inserted or any scan is requested.
        if (!FileUtils.copy(videoPath, targetFile.getPath())) {
            return "";
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = buildVideoValues(targetFile, System.currentTimeMillis());
            resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e){
            // A failed MediaStore insert is only printed; the scan broadcast still runs and the
            // path is still returned.
            e.printStackTrace();
        }
        //targetFile.getAbsolutePath() 是文件的路径
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFile)));
        return targetFile.getPath();
    }

    /**
     * Each constant's value doubles as the file extension that saveVideoToRecover gives the copy.
     */
    public enum MediaType {
        TYPE_MP4("mp4"),
        TYPE_WAV("wav"),
        TYPE_AVI("avi"),
        TYPE_MPG("mpg"),
        TYPE_MOV("mov"),
        TYPE_ASF("asf"),
        TYPE_RM("rm"),
        TYPE_UNKNOWN("unknown");

        String value;

        MediaType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Runs the same tests in the same order as isVideo but returns which type matched. A listed
     * extension returns TYPE_MP4 without opening the file. Otherwise the first 10 bytes are
     * checked against the isVideoByHeader signatures, each mapped to its own constant. An empty
     * file, no match or an IOException gives TYPE_UNKNOWN.
     */
    public static MediaType getVideoType(String filePath){
        File file = FileUtils.getFileByPath(filePath);
        FileInputStream fis = null;
        try {
            String suffix = FileUtils.getFileExtension(file);
            if (videoExtensions.contains(suffix.toLowerCase())) {
                return MediaType.TYPE_MP4;
            }else{
                fis = new FileInputStream(file);//getting bytes from the file
                byte[] bytes = new byte[10];
                int bytesCount = fis.read(bytes);//read bytes from the file
                if (bytesCount != -1) {
                    String hex_value = bytesToHex(bytes).toUpperCase();
                    if (hex_value.contains("57415645")) {
                        return MediaType.TYPE_WAV;
                    } else if (hex_value.contains("41564920")) {
                        return MediaType.TYPE_AVI;
                    } else if (hex_value.contains("2E524D46")) {
                        return MediaType.TYPE_RM;
                    } else if (hex_value.contains("000001BA") || hex_value.contains("000001B3")) {
                        return MediaType.TYPE_MPG;
                    } else if (hex_value.contains("6D6F6F76")) {
                        return MediaType.TYPE_MOV;
                    } else if (hex_value.startsWith("3026B2758E")) {
                        return MediaType.TYPE_ASF;
                    } else if (hex_value.startsWith("00000018667479706D")) {
                        return MediaType.TYPE_MP4;
                    } else if (hex_value.startsWith("000000206674")) {
                        return MediaType.TYPE_MP4;

                    }else{
                        return MediaType.TYPE_UNKNOWN;
                    }
                } else {
                    return MediaType.TYPE_UNKNOWN;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            LogUtils.e(ex.getMessage());
        }finally {
            // fis is still null when the extension matched, since no stream was opened.
            IoUtils.closeQuietly(fis);
        }
        return MediaType.TYPE_UNKNOWN;
    }
}
