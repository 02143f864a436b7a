/*
 * Holds typed references to the scan screen's title, content container, back image and ivRestore
 * text view, plus a bindable click listener. Only scanBack and ivRestore receive that listener;
 * tvTitle and scanContainer are plain references. inflate builds R.layout.activity_scan, and bind
 * wraps a view already inflated from it; the short overloads fill in the default component. The
 * listener is stored here, and the subclass copies it onto the views when bindings execute.
 */
package com.solrenia.seach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

/**
 * Typed access to the views of R.layout.activity_scan. ivRestore is the recycle-bin button (id
 * scan_restore), hidden for document scans; ScanActivity.onClick compares the clicked view's id.
 */
public abstract class ActivityScanBinding extends ViewDataBinding {
  /**
   * Typed as TextView despite its name. The subclass fills it from slot 2 and casts that slot to
   * TextView.
   */
  @NonNull
  public final TextView ivRestore;

  /**
   * Comes from slot 1 and receives the shared listener.
   */
  @NonNull
  public final ImageView scanBack;

  /**
   * Found by id, not by tag, so it never gets the bindable listener.
   */
  @NonNull
  public final FrameLayout scanContainer;

  /**
   * Found by id in slot 3 and receives no listener.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Shared by scanBack, ivRestore. It reaches them only when bindings run.
   */
  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * Arguments map to fields by position. The subclass must pass them in this order.
   */
  public ActivityScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ivRestore, ImageView scanBack, FrameLayout scanContainer, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRestore = ivRestore;
    this.scanBack = scanBack;
    this.scanContainer = scanContainer;
    this.tvTitle = tvTitle;
  }

  /**
   * Null is allowed. It clears the listener at the next rebind.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  /**
   * Returns the last value set, which the views may not carry yet if a rebind is pending.
   */
  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the view is returned
   * unattached.
   */
  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityScanBinding>inflateInternal(inflater, R.layout.activity_scan, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated without a parent and is not attached.
    return ViewDataBinding.<ActivityScanBinding>inflateInternal(inflater, R.layout.activity_scan, null, false, component);
  }

  /**
   * Wraps an existing view using the default component.
   */
  @NonNull
  public static ActivityScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a activity_scan layout.
    return (ActivityScanBinding)bind(component, view, R.layout.activity_scan);
  }
}
