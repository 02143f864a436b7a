/*
 * Declares references to the content and title text views and the manage and upgrade shape text
 * views of the dialog_cancel_subs layout, plus one bindable click-listener variable. Static
 * factories inflate that layout or bind an existing view, and all of them route through
 * inflateInternal or the inherited bind with R.layout.dialog_cancel_subs. The binding class
 * registered for that layout supplies the four views through the constructor. The listener is set
 * through an abstract setter and read back by getOnClickListener.
 */
package com.solrenia.seach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.solrenia.seach.R;

public abstract class DialogCancelSubsBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final ShapeTextView dialogManage;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ShapeTextView dialogUpgrade;

  /**
   * Null until a listener is set; the getter returns it unchanged.
   */
  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * Stores the four views in argument order. dialogContent and dialogTitle share a type, as do
   * dialogManage and dialogUpgrade, so swapped arguments would still compile.
   */
  public DialogCancelSubsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogContent, ShapeTextView dialogManage, TextView dialogTitle,
      ShapeTextView dialogUpgrade) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogContent = dialogContent;
    this.dialogManage = dialogManage;
    this.dialogTitle = dialogTitle;
    this.dialogUpgrade = dialogUpgrade;
  }

  /**
   * Left to the implementing subclass, which decides how the change reaches the views.
   */
  public abstract void setOnClickListener(@androidx.annotation.Nullable View.OnClickListener OnClickListener);

  @androidx.annotation.Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static DialogCancelSubsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the dialog root is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCancelSubsBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCancelSubsBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates the layout and returns its registered binding; the component may be
    // null.
    return ViewDataBinding.<DialogCancelSubsBinding>inflateInternal(inflater, R.layout.dialog_cancel_subs, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogCancelSubsBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<DialogCancelSubsBinding>inflateInternal(inflater, R.layout.dialog_cancel_subs, null, false, component);
  }

  @NonNull
  public static DialogCancelSubsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCancelSubsBinding bind(@NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // view should be the root of a dialog_cancel_subs hierarchy for the cast to hold.
    return (DialogCancelSubsBinding)bind(component, view, R.layout.dialog_cancel_subs);
  }
}
