/*
 * Chooses which runtime permission names to request for reading media, based on OS level, the
 * app's target SDK and a media type code. It also holds the camera permission and an extra list
 * that starts empty.
 */
package permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.luck.picture.lib.utils.SdkVersionUtils;

public class Permissions {

    public static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";
    public static final String READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO";
    public static final String READ_MEDIA_AUDIO = "android.permission.READ_MEDIA_AUDIO";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Public and not final, so callers may replace this array.
     */
    public static String[] extraPermissions = new String[0];

    /**
     * typeOfMedia 1 means images, 2 video and 3 audio; any other value gets images plus video.
     */
    public static String[] getPermissions(Context context, int typeOfMedia) {
        if (SdkVersionUtils.isTIRAMISU()) {
            // On Android 13 and later, an app that targets below 13 also needs
            // READ_EXTERNAL_STORAGE next to the granular permission. For example, type 2 with
            // target 32 returns READ_MEDIA_VIDEO and READ_EXTERNAL_STORAGE.
            int targetSDK = context.getApplicationInfo().targetSdkVersion;
            if (typeOfMedia == 1) {
                return targetSDK >= Build.VERSION_CODES.TIRAMISU ? new String[]{READ_MEDIA_IMAGES} : new String[]{READ_MEDIA_IMAGES, READ_EXTERNAL_STORAGE};
            }
            if (typeOfMedia == 2) {
                return targetSDK >= Build.VERSION_CODES.TIRAMISU ? new String[]{READ_MEDIA_VIDEO} : new String[]{READ_MEDIA_VIDEO, READ_EXTERNAL_STORAGE};
            }
            if (typeOfMedia == 3) {
                return targetSDK >= Build.VERSION_CODES.TIRAMISU ? new String[]{READ_MEDIA_AUDIO} : new String[]{READ_MEDIA_AUDIO, READ_EXTERNAL_STORAGE};
            }

            // For example, type 0 with target 33 returns READ_MEDIA_IMAGES and READ_MEDIA_VIDEO
            // only.
            return targetSDK >= Build.VERSION_CODES.TIRAMISU ? new String[]{READ_MEDIA_IMAGES, READ_MEDIA_VIDEO} : new String[]{READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_EXTERNAL_STORAGE};
        } else {
            // When SdkVersionUtils.isTIRAMISU() is false, the legacy read and write storage pair is
            // returned whatever the type.
            return new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
        }
    }

    public static final String[] CAMERA_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA
    };

}
