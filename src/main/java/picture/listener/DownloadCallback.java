/*
 * Starts handling a URL in a Context, with a LoadCallback passed along.
 */
package picture.listener;

import android.content.Context;

public interface DownloadCallback {
    void start(Context context, String url, LoadCallback callback);
}
