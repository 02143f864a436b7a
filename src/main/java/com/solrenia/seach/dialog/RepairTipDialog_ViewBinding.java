package com.solrenia.seach.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.solrenia.seach.R;

import j.c_2;
import j.g_2;

/**
 * Binds btnYes and btnNo and routes their clicks to the dialog methods of the same name.
 */
public class RepairTipDialog_ViewBinding implements Unbinder {
  public RepairTipDialog target;

  public View yesView;
  public View noView;

  @UiThread
  public RepairTipDialog_ViewBinding(RepairTipDialog target) {
    // The dialog view is its own lookup root.
    this(target, target);
  }

  @UiThread
  public RepairTipDialog_ViewBinding(final RepairTipDialog target, View source) {
    this.target = target;

    View view;
    view = g_2.e(source, R.id.dialog_fragment_yes, "field 'btnYes' and method 'btnYes'");
    target.btnYes = g_2.c(view, R.id.dialog_fragment_yes, "field 'btnYes'", Button.class);
    yesView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void b(View p0) {
        target.btnYes();
      }
    });
    // The view variable is reused here. yesView already holds the first button for unbind().
    view = g_2.e(source, R.id.dialog_fragment_no, "field 'btnNo' and method 'btnNo'");
    target.btnNo = g_2.c(view, R.id.dialog_fragment_no, "field 'btnNo'", Button.class);
    noView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void b(View p0) {
        target.btnNo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairTipDialog target = this.target;
    // A repeated unbind() throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnYes = null;
    target.btnNo = null;

    yesView.setOnClickListener(null);
    yesView = null;
    noView.setOnClickListener(null);
    noView = null;
  }
}
