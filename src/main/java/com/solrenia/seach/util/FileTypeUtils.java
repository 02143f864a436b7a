/*
 * Classifies a file as document, image or video by its lower-cased extension. When the extension
 * is not listed, it falls back on content checks from FileScanner or ImageUtils. getFileType tries
 * the document check first, then image, then video, and returns the first match.
 */
package com.solrenia.seach.util;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class FileTypeUtils {

    /**
     * Codes returned by getFileType; they are declared out of numeric order, with image 0, video 1
     * and document 2.
     */
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_DOCUMENT = 2;
    public static final int TYPE_VIDEO = 1;

    /**
     * Compared against the lower-cased extension without its dot, so generic extensions such as
     * dat or tmp also count as images.
     */
    public static List IMAGE_EXTENSIONS = Arrays.asList(
            "dat", "cnt", "tmp",
            "webp", "thumb", "bmp",
            "jpg", "jpeg", "png", "tiff", "gif", "tif",
            "dwg", "pcx", "tga", "exif", "fpx", "svg", "psd", "cdr", "pcd", "dxf", "ufo", "eps", "ai", "raw", "wmf");

    /// 获取文件后缀名
    public static String getFileExtension(String path) {
        // Returns the text after the last dot in the whole path, or an empty string when there is
        // none; for example, a/b.tar.gz gives gz.
        int index = path.lastIndexOf(".");
        if (index == -1) {
            return "";
        } else {
            return path.substring(index + 1);
        }
    }

    /**
     * 获取文件类型
     * 0 图片
     * 1 视频
     * 2 文档
     * -1 未知
     */
    public static int getFileType(File file) {
        // Because documents are checked first, a file that passes both the document and image
        // checks is reported as 2.
        int type = TYPE_UNKNOWN;
        if (isDocumentFile(file)) {
            type = TYPE_DOCUMENT;
        } else if (isImageFile(file)) {
            type = TYPE_IMAGE;
        } else if (isVideoFile(file)) {
            type = TYPE_VIDEO;
        }
        return type;
    }

    /**
     * Null and directories give false before the extension lookup.
     */
    public static boolean isVideoFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            return false;
        }
        String fileExtension = FileUtils.getFileExtension(file);
        if (FileScanner.videoExtensions.contains(fileExtension.toLowerCase())) {
            return true;
        }
        // An unlisted extension still counts when FileScanner.isVideoByHeader accepts the file.
        return FileScanner.isVideoByHeader(file);
    }

    public static boolean isImageFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            return false;
        }
        String fileExtension = FileUtils.getFileExtension(file);
        if (IMAGE_EXTENSIONS.contains(fileExtension.toLowerCase())) {
            return true;
        }
        return ImageUtils.isImage(file);
    }

    /**
     * True when the file passes either the image check or the document check.
     */
    public static boolean isMediaFile(File file) {
        if (isImageFile(file)) {
            return true;
        }
        return isDocumentFile(file);
    }

    public static boolean isDocumentFile(File file) {
        if (file == null) {
            return false;
        }

        if (file.isDirectory()) {
            return false;
        }
        String fileExtension = FileUtils.getFileExtension(file);
        if (FileScanner.documentExtensions.contains(fileExtension.toLowerCase())) {
            return true;
        }
        return FileScanner.isVideoByHeader(file);
    }
}
