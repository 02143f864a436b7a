package picture.listener;

import android.content.Context;

/**
 * Loader contract that takes a Context, two URL strings and a LoadCallback to notify.
 */
public interface ImageLoader {
    void load(Context context, String url,String strUrl,LoadCallback callback);
}
