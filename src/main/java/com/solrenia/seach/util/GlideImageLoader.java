/*
 * Implements the picture selector's ImageEngine on top of Glide as one lazily created instance.
 * Every method first passes the context to ActivityCompatHelper.assertValidRequest. Only then does
 * it pause or resume Glide requests for that context, or load a URL into an ImageView with sizing
 * that depends on where the image is shown.
 */
package com.solrenia.seach.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solrenia.seach.R;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

public class GlideImageLoader implements ImageEngine {

    /**
     * The holder class is initialised only on the first getInstance call, and class initialisation
     * creates INSTANCE exactly once even across threads.
     */
    private static final class SingletonHolder {
        public static final GlideImageLoader INSTANCE = new GlideImageLoader();
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain the loader.
     */
    private GlideImageLoader() {
    }

    public static GlideImageLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void pauseRequests(Context context) {
        // Every method here returns without any Glide call when
        // ActivityCompatHelper.assertValidRequest reports false for the context.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).pauseRequests();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }

        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Album covers are decoded as bitmaps at 180 by 180, scaled by a size multiplier of 0.5,
        // center-cropped and then given 8-pixel rounded corners, with a placeholder shown while
        // loading.
        Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells request 200 by 200 with a center crop and the same placeholder as album
        // covers.
        Glide.with(context).load(url).override(200, 200).centerCrop()
                .placeholder(R.drawable.ps_image_placeholder).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }

        // Uses the caller's bounds with no crop or placeholder.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }
}
