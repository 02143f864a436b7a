/*
 * Pairs an ImageView and file path, fixed at construction, with a request set later, so a load can
 * be prepared in one place and applied to the view afterwards.
 */
package com.solrenia.seach.model;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

/**
 * A thumbnail waiting to load: the view, the file it shows, and the request built for it in a
 * batch, which the handler then puts into the view.
 */
public class GlideLoadBean {
    private final ImageView view;
    private final String url;
    /**
     * Null until setRequest is called; the only mutable field.
     */
    private RequestBuilder<?> request;

    public GlideLoadBean(ImageView view, String url) {
        this.view = view;
        this.url = url;
    }

    public ImageView getView() {
        return view;
    }

    public String getUrl() {
        return url;
    }

    public RequestBuilder<?> getRequest() {
        return request;
    }

    public void setRequest(RequestBuilder<?> request) {
        this.request = request;
    }
}
