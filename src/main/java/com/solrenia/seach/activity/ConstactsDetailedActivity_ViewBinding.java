/*
 * Looks up the name header and the recove layout of ConstactsDetailedActivity, assigns them, and
 * clears both in unbind. The list is found by the activity itself.
 */
package com.solrenia.seach.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrenia.seach.R;

public class ConstactsDetailedActivity_ViewBinding implements Unbinder {
    public ConstactsDetailedActivity target;

    @UiThread
    public ConstactsDetailedActivity_ViewBinding(ConstactsDetailedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConstactsDetailedActivity_ViewBinding(ConstactsDetailedActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or holds another view type.
        target.name_text = Utils.findRequiredViewAsType(source, R.id.phone_name_text, "field 'name_text'", TextView.class);
        target.reRecove = Utils.findRequiredViewAsType(source, R.id.recove, "field 'reRecove'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConstactsDetailedActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name_text = null;
        target.reRecove = null;
    }
}
