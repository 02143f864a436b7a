/*
 * Maps a file name's last extension to a MIME type through Android's MimeTypeMap.
 */
package mime;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public class MimeTypeUtils {

    public static final String ANY_TYPE = "*/*";

    /**
     * The MIME type for the file's extension, e.g. "image/jpeg" for "a.JPG"; ANY_TYPE when the
     * extension is missing or unknown.
     */
    public static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // No dot, or a dot at the very end, means no extension; a leading dot still counts, so
        // ".bashrc" looks up "bashrc".
        if (dot < 0 || dot == name.length() - 1) {
            return ANY_TYPE;
        }
        // Lowercased with Locale.ROOT so the lookup does not depend on the device language.
        String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : ANY_TYPE;
    }
}
