/*
 * Binds the title and content text views and the confirm button of a TipDialog, and attaches
 * debounced listeners to the confirm and cancel views, which both call onViewClicked. The cancel
 * view is not stored in the dialog, so cancelView is the only handle unbind has on it. unbind
 * clears the three dialog fields, removes both listeners, and throws if the bindings were already
 * cleared.
 */
package com.solrenia.seach.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.solrenia.seach.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TipDialog_ViewBinding implements Unbinder {
  public TipDialog target;

  public View okView;
  public View cancelView;

  @UiThread
  public TipDialog_ViewBinding(TipDialog target) {
    this(target, target);
  }

  @UiThread
  public TipDialog_ViewBinding(final TipDialog target, View source) {
    this.target = target;

    View view;
    target.tipTitle = Utils.findRequiredViewAsType(source, R.id.tip_title, "field 'tipTitle'", TextView.class);
    target.tipContent = Utils.findRequiredViewAsType(source, R.id.tip_content, "field 'tipContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tip_ok, "field 'tipOk' and method 'onViewClicked'");
    // castView throws if the view at tip_ok is not a Button, naming tipOk in the message.
    target.tipOk = Utils.castView(view, R.id.tip_ok, "field 'tipOk'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel needs only a listener, so no cast or dialog field is involved.
    view = Utils.findRequiredView(source, R.id.tip_cancel, "method 'onViewClicked'");
    cancelView = view;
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
    TipDialog target = this.target;
    // Nulling target before clearing the views makes any later unbind fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipTitle = null;
    target.tipContent = null;
    target.tipOk = null;

    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
