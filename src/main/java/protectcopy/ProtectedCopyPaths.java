/*
 * Gives the locations of the protected copies inside the app's private files folder. getCopyDir
 * makes sure the folder exists. getCopySuffix gives the name part after the delete time, and
 * getCopyFile resolves a full copy name inside the folder.
 */
package protectcopy;

import android.content.Context;

import java.io.File;

/**
 * Where the protected copies of deleted files are kept: the app's private files/protect folder,
 * one file per copy named by its delete time and the original name.
 */
public class ProtectedCopyPaths {
    public static final String COPY_DIR = "protect";

    public static File getCopyDir(Context context) {
        File dir = new File(context.getFilesDir(), COPY_DIR);
        // Creates the folder when it is missing, so the returned directory can be written into at
        // once.
        dir.mkdirs();
        return dir;
    }

    /**
     * The part of a copy's name after its delete time; it keeps the original name and extension.
     */
    public static String getCopySuffix(String fileName) {
        // For example, "photo.jpg" gives "_photo.jpg".
        return "_" + fileName;
    }

    public static File getCopyFile(Context context, String copyName) {
        // copyName is the full stored name, delete time and suffix together.
        return new File(getCopyDir(context), copyName);
    }
}
