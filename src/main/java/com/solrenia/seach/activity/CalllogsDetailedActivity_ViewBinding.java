/*
 * Looks up three views of CalllogsDetailedActivity by id, assigns its fields, and clears them in
 * unbind. rc_list is not bound here; the activity finds it itself in setupRecyclerView.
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

public class CalllogsDetailedActivity_ViewBinding implements Unbinder {
    public CalllogsDetailedActivity target;

    @UiThread
    public CalllogsDetailedActivity_ViewBinding(CalllogsDetailedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CalllogsDetailedActivity_ViewBinding(CalllogsDetailedActivity target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or holds another view type under it.
        target.name_text = Utils.findRequiredViewAsType(source, R.id.phone_name_text, "field 'name_text'", TextView.class);
        target.num_text = Utils.findRequiredViewAsType(source, R.id.phone_num_text, "field 'num_text'", TextView.class);
        target.reRecove = Utils.findRequiredViewAsType(source, R.id.recove, "field 'reRecove'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalllogsDetailedActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind fail with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name_text = null;
        target.num_text = null;
        target.reRecove = null;
    }
}
