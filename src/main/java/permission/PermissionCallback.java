/*
 * Two-method callback for a permission result, one method per outcome.
 */
package permission;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
