/*
 * Connects AbstractSearchActivity's seven bound fields to views and releases them again. The
 * constructors look up each id under a root view and assign the matching field, and unbind sets
 * them back to null. The one-argument constructor uses the window's decor view as that root, so it
 * works only after the content view is set.
 */
package com.solrenia.seach.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.solrenia.seach.R;

public class AbstractSearchActivity_ViewBinding implements Unbinder {
    public AbstractSearchActivity target;

    @UiThread
    public AbstractSearchActivity_ViewBinding(AbstractSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AbstractSearchActivity_ViewBinding(AbstractSearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted field name appears in that error.
        target.bar_text = Utils.findRequiredViewAsType(source, R.id.bar_text, "field 'bar_text'", TextView.class);
        target.scanningDetailed = Utils.findRequiredViewAsType(source, R.id.scanning_detailed, "field 'scanningDetailed'", TextView.class);
        target.tv_noting = Utils.findRequiredViewAsType(source, R.id.tv_noting, "field 'tv_noting'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.scan_progress_bar, "field 'progressBar'", NumberProgressBar.class);
        target.scanning = Utils.findRequiredViewAsType(source, R.id.scanning, "field 'scanning'", TextView.class);
        target.reRecove = Utils.findRequiredViewAsType(source, R.id.recove, "field 'reRecove'", RelativeLayout.class);
        target.rc_list = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rc_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AbstractSearchActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bar_text = null;
        target.scanningDetailed = null;
        target.tv_noting = null;
        target.progressBar = null;
        target.scanning = null;
        target.reRecove = null;
        target.rc_list = null;
    }
}
