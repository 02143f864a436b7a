/*
 * Connects a RepairDialog to the views in its layout. The constructor looks up each required view
 * by id, stores it in the dialog's fields, and attaches debounced click listeners that forward to
 * the dialog's btnYes, btnNo and btnSuccess methods. The three clickable views are also kept in
 * this object so that unbind can detach their listeners later. unbind may run only once: a second
 * call finds target null and throws IllegalStateException.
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

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class RepairDialog_ViewBinding implements Unbinder {
  public RepairDialog target;

  /**
   * Kept so unbind can clear this view's listener after the dialog's own btnYes field has already
   * been nulled.
   */
  public View yesView;
  public View noView;
  public View successView;

  @UiThread
  public RepairDialog_ViewBinding(RepairDialog target) {
    // The dialog itself is the root view searched for every id.
    this(target, target);
  }

  @UiThread
  public RepairDialog_ViewBinding(final RepairDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is missing, and the
    // description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.dialog_repair_yes, "field 'btnYes' and method 'btnYes'");
    target.btnYes = Utils.castView(view, R.id.dialog_repair_yes, "field 'btnYes'", Button.class);
    yesView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself on
    // the main thread, so a fast double tap calls btnYes once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_repair_no, "field 'btnNo' and method 'btnNo'");
    target.btnNo = Utils.castView(view, R.id.dialog_repair_no, "field 'btnNo'", Button.class);
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnNo();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_repair_success, "field 'btnSuccess' and method 'btnSuccess'");
    target.btnSuccess = Utils.castView(view, R.id.dialog_repair_success, "field 'btnSuccess'", Button.class);
    successView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSuccess();
      }
    });
    // These views get no listener, so they are stored only in the dialog and need no handle in
    // this object.
    target.repairTitle = Utils.findRequiredViewAsType(source, R.id.dialog_repair_title, "field 'repairTitle'", TextView.class);
    target.repairTip0 = Utils.findRequiredViewAsType(source, R.id.dialog_repair_tip_0, "field 'repairTip0'", TextView.class);
    target.repairTip1 = Utils.findRequiredViewAsType(source, R.id.dialog_repair_tip_1, "field 'repairTip1'", TextView.class);
    target.repairTip2 = Utils.findRequiredViewAsType(source, R.id.dialog_repair_tip_2, "field 'repairTip2'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.dialog_repair_progress, "field 'progressBar'", MaterialProgressBar.class);
    target.progressSize = Utils.findRequiredViewAsType(source, R.id.dialog_repair_progress_size, "field 'progressSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnYes = null;
    target.btnNo = null;
    target.btnSuccess = null;
    target.repairTitle = null;
    target.repairTip0 = null;
    target.repairTip1 = null;
    target.repairTip2 = null;
    target.progressBar = null;
    target.progressSize = null;

    // Removing the listeners stops the anonymous classes, which capture target, from keeping the
    // dialog reachable through these views.
    yesView.setOnClickListener(null);
    yesView = null;
    noView.setOnClickListener(null);
    noView = null;
    successView.setOnClickListener(null);
    successView = null;
  }
}
