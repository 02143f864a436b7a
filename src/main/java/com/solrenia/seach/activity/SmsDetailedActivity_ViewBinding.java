/*
 * ButterKnife binding for SmsDetailedActivity. The constructor looks up bar_text and recove under
 * the given root, the decor view by default, and fails if either is missing or of the wrong type.
 * unbind clears both fields, and a second unbind throws IllegalStateException.
 */
package com.solrenia.seach.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.solrenia.seach.R;

import butterknife.internal.Utils;

public class SmsDetailedActivity_ViewBinding implements Unbinder {
  public SmsDetailedActivity target;

  @UiThread
  public SmsDetailedActivity_ViewBinding(SmsDetailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsDetailedActivity_ViewBinding(SmsDetailedActivity target, View source) {
    this.target = target;

    target.bar_text = Utils.findRequiredViewAsType(source, R.id.bar_text, "field 'bar_text'", TextView.class);
    target.reRecove = Utils.findRequiredViewAsType(source, R.id.recove, "field 'reRecove'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsDetailedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar_text = null;
    target.reRecove = null;
  }
}
