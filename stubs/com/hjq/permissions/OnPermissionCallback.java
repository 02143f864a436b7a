// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions, not served by the registry).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** all: every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** doNotAskAgain: at least one was denied with "never ask again". */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
