/*
 * Binds the two buttons of a RepairTipDialog. Each button is found by id, stored in the dialog's
 * btnYes or btnNo field, and given a debounced listener that calls the method of the same name.
 * unbind reverses this once, clearing the fields and listeners, and throws if the target was
 * already cleared.
 */
package com.solrenia.seach.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.solrenia.seach.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RepairTipDialog_ViewBinding implements Unbinder {
  public RepairTipDialog target;

  public View yesView;
  public View noView;

  @UiThread
  public RepairTipDialog_ViewBinding(RepairTipDialog target) {
    // The dialog is both the target and the view tree searched for the ids.
    this(target, target);
  }

  @UiThread
  public RepairTipDialog_ViewBinding(final RepairTipDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_fragment_yes, "field 'btnYes' and method 'btnYes'");
    target.btnYes = Utils.castView(view, R.id.dialog_fragment_yes, "field 'btnYes'", Button.class);
    yesView = view;
    // The view is also kept in yesView so unbind can detach this listener after target.btnYes is
    // nulled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_fragment_no, "field 'btnNo' and method 'btnNo'");
    target.btnNo = Utils.castView(view, R.id.dialog_fragment_no, "field 'btnNo'", Button.class);
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnNo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairTipDialog target = this.target;
    // Reading target into a local first lets the field be nulled before the dialog's views are
    // cleared.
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
