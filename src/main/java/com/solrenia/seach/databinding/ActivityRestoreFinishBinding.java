/*
 * Holds typed references to the restore-finish screen's back image and go text view, plus one
 * click listener kept as a bindable variable. A subclass pushes that listener onto the views.
 * Callers get an instance in one of two ways: inflate builds R.layout.activity_restore_finish, and
 * bind wraps a view already inflated from it. The short overloads fill in the default binding
 * component and delegate to the longer ones. A listener set here reaches the views only after
 * pending bindings execute, so reading it back through the getter can run ahead of what the views
 * show.
 */
package com.solrenia.seach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

/**
 * Typed access to the views of R.layout.activity_restore_finish: back and the go-to-bin button.
 */
public abstract class ActivityRestoreFinishBinding extends ViewDataBinding {
  /**
   * Comes from slot 1 of the subclass's bindings array. It is non-null only while the layout still
   * contains this tagged view.
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * Comes from slot 2 of the subclass's bindings array, under the same layout condition as ivBack.
   */
  @NonNull
  public final TextView tvGo;

  /**
   * Shared by ivBack, tvGo. It reaches them only when bindings run.
   */
  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * Arguments map to fields by position. The subclass must pass them in this order.
   */
  public ActivityRestoreFinishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TextView tvGo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvGo = tvGo;
  }

  /**
   * Null is allowed. It clears the listener at the next rebind.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  /**
   * Returns the last value set, which may not be on the views yet if a rebind is still pending.
   */
  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ActivityRestoreFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the inflated view is
   * returned unattached.
   */
  @NonNull
  public static ActivityRestoreFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRestoreFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRestoreFinishBinding>inflateInternal(inflater, R.layout.activity_restore_finish, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityRestoreFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated without a parent and is not attached.
    return ViewDataBinding.<ActivityRestoreFinishBinding>inflateInternal(inflater, R.layout.activity_restore_finish, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating a new one, using the default component.
   */
  @NonNull
  public static ActivityRestoreFinishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRestoreFinishBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a activity_restore_finish layout.
    return (ActivityRestoreFinishBinding)bind(component, view, R.layout.activity_restore_finish);
  }
}
