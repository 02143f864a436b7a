package picture.listener;

/**
 * Two-outcome callback that reports whether a permission was granted or denied.
 */
public interface PermissionCallback {
    void onGranted();
    void onDenied();
}
