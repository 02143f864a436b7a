package com.solrenia.seach.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.solrenia.seach.R;

import t0.k0_2;

public class GlideImageLoader implements e6.f_2 {

    /**
     * The holder class creates the single instance on the first getInstance call, through class
     * initialisation.
     */
    private static final class SingletonHolder {
        public static final GlideImageLoader INSTANCE = new GlideImageLoader();
    }

    private GlideImageLoader() {
    }

    public static GlideImageLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void a(Context c) {
        // Every method here returns without any Glide call when r6.a_2.a reports false for the
        // context.
        if (!r6.a_2.a(c)) {
            return;
        }
        Glide.with(c).R();
    }

    @Override
    public void b(Context context, String url, ImageView imageView) {
        if (!r6.a_2.a(context)) {
            return;
        }

        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void c(Context context) {
        if (!r6.a_2.a(context)) {
            return;
        }
        Glide.with(context).T();
    }

    @Override
    public void d(Context context, String url, ImageView imageView) {
        if (!r6.a_2.a(context)) {
            return;
        }
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).u().load(url).override(180, 180)).G0(0.5f))
                .P0(new t0.m_2(), new k0_2(8)))
                .x0(R.drawable.ps_image_placeholder)).into(imageView);
    }

    @Override
    public void e(Context context, String url, ImageView imageView) {
        if (!r6.a_2.a(context)) {
            return;
        }
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(url).override(200, 200)).h())
                .x0(R.drawable.ps_image_placeholder)).into(imageView);
    }

    @Override
    public void f(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!r6.a_2.a(context)) {
            return;
        }

        ((RequestBuilder) Glide.with(context).load(url).override(maxWidth, maxHeight)).into(imageView);
    }
}
