/*
 * Declares the binding for R.layout.activity_restoring, which exposes no child views and no
 * variables, so an instance gives access only to the root. The inflate overloads fill in the
 * default binding component and end in inflateInternal with this layout's id. bind wraps a view
 * that was already inflated from this layout.
 */
package com.solrenia.seach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

/**
 * Binding for R.layout.activity_restoring, which binds no views and declares no variables.
 */
public abstract class ActivityRestoringBinding extends ViewDataBinding {
  /**
   * Arguments map to fields by position. The subclass must pass them in this order.
   */
  public ActivityRestoringBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The local field count is passed straight to the base class; the subclass passes 0 because
    // nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default component and returns a root with no parent.
   */
  @NonNull
  public static ActivityRestoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the view is returned
   * unattached.
   */
  @NonNull
  public static ActivityRestoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRestoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRestoringBinding>inflateInternal(inflater, R.layout.activity_restoring, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityRestoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated without a parent and is not attached.
    return ViewDataBinding.<ActivityRestoringBinding>inflateInternal(inflater, R.layout.activity_restoring, null, false, component);
  }

  /**
   * Wraps an existing view using the default component.
   */
  @NonNull
  public static ActivityRestoringBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRestoringBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a activity_restoring layout.
    return (ActivityRestoringBinding)bind(component, view, R.layout.activity_restoring);
  }
}
