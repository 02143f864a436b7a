// Stand-in for XPopup's ImageViewerPopupView (com.lxj.xpopup, not served by the registry): shows one image
// full screen on a background colour, loaded by the given image loader, with the subclass layout over it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class ImageViewerPopupView extends BasePopupView {
    protected ImageView srcView;
    protected Object url;
    protected XPopupImageLoader imageLoader;
    protected int bgColor = Color.rgb(32, 36, 46);
    protected boolean isShowSaveButton = true;
    protected ImageView imageView;

    public ImageViewerPopupView(Context context) {
        super(context);
    }

    public ImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        this.srcView = srcView;
        this.url = url;
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImageViewerPopupView setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    /** No save button is drawn by this stand-in; the flag is kept for callers that read it. */
    public ImageViewerPopupView isShowSaveButton(boolean isShowSaveButton) {
        this.isShowSaveButton = isShowSaveButton;
        return this;
    }

    @Override
    protected int getContentGravity() {
        return Gravity.FILL;
    }

    @Override
    protected View createImplView() {
        FrameLayout root = new FrameLayout(getContext());
        root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(bgColor);
        imageView = new ImageView(getContext());
        // A plain ImageView, so there is no pinch zoom or drag to dismiss as in XPopup's viewer.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (srcView != null && srcView.getDrawable() != null) {
            // The source's drawable only serves as a placeholder, while XPopup also animates the
            // image out of srcView's position.
            imageView.setImageDrawable(srcView.getDrawable());
        }
        root.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (imageLoader != null && url != null) {
            imageLoader.loadImage(0, url, imageView);
        }
        if (getImplLayoutId() != 0) {
            root.addView(super.createImplView());
        }
        return root;
    }
}
