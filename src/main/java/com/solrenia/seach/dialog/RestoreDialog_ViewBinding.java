/*
 * Binds the two tip text views of a RestoreDialog and routes both the watch and pay buttons to its
 * single onViewClicked handler, which tells them apart by view id. The button views are kept here
 * only so unbind can detach their debounced listeners. unbind also clears the text fields and
 * throws if run a second time.
 */
package com.solrenia.seach.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.solrenia.seach.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RestoreDialog_ViewBinding implements Unbinder {
  public RestoreDialog target;

  public View watchView;
  public View payView;

  @UiThread
  public RestoreDialog_ViewBinding(RestoreDialog target) {
    this(target, target);
  }

  @UiThread
  public RestoreDialog_ViewBinding(final RestoreDialog target, View source) {
    this.target = target;

    View view;
    target.payTip1 = Utils.findRequiredViewAsType(source, R.id.restore_pay_tip1, "field 'payTip1'", TextView.class);
    target.watchTip = Utils.findRequiredViewAsType(source, R.id.restore_watch_tip, "field 'watchTip'", TextView.class);
    // Only a listener is needed for this view, so it is neither cast nor stored in the dialog.
    view = Utils.findRequiredView(source, R.id.restore_watch, "method 'onViewClicked'");
    watchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed through so onViewClicked can read its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.restore_pay, "method 'onViewClicked'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RestoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payTip1 = null;
    target.watchTip = null;

    watchView.setOnClickListener(null);
    watchView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
