package picture.listener;

import android.content.Context;

import androidx.annotation.Nullable;

import com.luck.picture.lib.entity.LocalMedia;

import com.luck.picture.lib.config.SelectorConfig;

/**
 * Hook that is given a Context, an optional LocalMedia, the SelectorConfig and a request code, and
 * returns a boolean.
 */
public interface PreviewInterceptor {
    boolean intercept(Context context, @Nullable LocalMedia media, SelectorConfig options, int requestCode);
}
