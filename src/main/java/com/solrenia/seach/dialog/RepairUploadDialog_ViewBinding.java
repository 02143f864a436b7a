/*
 * Binds the progress text view of a RepairUploadDialog by id, throwing if the layout lacks it, and
 * clears that field on unbind. No listeners are attached, so nothing else needs releasing. A
 * second unbind throws IllegalStateException because target is already null.
 */
package com.solrenia.seach.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.solrenia.seach.R;

import butterknife.internal.Utils;

public class RepairUploadDialog_ViewBinding implements Unbinder {
  public RepairUploadDialog target;

  @UiThread
  public RepairUploadDialog_ViewBinding(RepairUploadDialog target) {
    this(target, target);
  }

  @UiThread
  public RepairUploadDialog_ViewBinding(RepairUploadDialog target, View source) {
    this.target = target;

    target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.repair_upload_progress, "field 'uploadProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairUploadDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadProgress = null;
  }
}
