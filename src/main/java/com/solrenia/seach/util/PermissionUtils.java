/*
 * Wraps XXPermissions for one permission string, MANAGE_EXTERNAL_STORAGE: requestStoragePermission
 * asks for it and relays the result to an optional PermissionCallback, and hasStoragePermission
 * reports whether it is currently granted.
 */
package com.solrenia.seach.util;

import android.app.Activity;
import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.LogUtils;

import java.util.List;

public class PermissionUtils {


    /**
     * 请求存储权限
     *
     * @param activity 当前页面
     * @param callback 回调
     */
    public static void requestStoragePermission(Activity activity, PermissionCallback callback) {
        XXPermissions.with(activity)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // On a permanent denial the callback is told first, and only then is
                        // XXPermissions.startPermissionActivity called with the same permissions.
                        if (doNotAskAgain) {
                            // The callback may be null; each branch checks it before use, so with
                            // null the outcome is only logged.
                            if (null != callback) {
                                callback.onDenied(permissions, true);
                            }
                            LogUtils.e("被永久拒绝授权，请手动授予存储权限");
                            XXPermissions.startPermissionActivity(activity, permissions);
                        } else {
                            if (null != callback) {
                                callback.onDenied(permissions, false);
                            }
                            LogUtils.e("获取存储权限失败");
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The grant is relayed only when every requested permission was granted; a
                        // partial grant is not passed on here.
                        if (all) {
                            if (null != callback) {
                                callback.onGranted(permissions);
                            }
                        }
                    }
                });
    }

    /**
     * 是否拥有存储权限
     *
     * @param context 上下文
     * @return 是否已授予
     */
    public static boolean hasStoragePermission(Context context) {
        // Queries the same permission string that requestStoragePermission asks for.
        return XXPermissions.isGranted(context, "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    /**
     * 权限申请回调
     */
    public interface PermissionCallback {
        /**
         * Called only when all requested permissions were granted.
         */
        void onGranted(List<String> permissions);

        /**
         * doNotAskAgain passes on the XXPermissions flag, which is true for a permanent denial.
         */
        void onDenied(List<String> permissions, boolean doNotAskAgain);
    }
}
