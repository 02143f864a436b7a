/*
 * Declares typed references to the thirteen views of the activity_try layout and one bindable
 * click-listener variable, with static factories that inflate that layout or bind to an existing
 * view. Every factory routes through inflateInternal or the inherited bind with
 * R.layout.activity_try, and the subclass the framework picks supplies the views through the
 * constructor. The abstract setter assigns the listener, and getOnClickListener reads it back
 * unchanged.
 */
package com.solrenia.seach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;
import com.ruffian.library.widget.RTextView;

public abstract class ActivityTryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView tryAd;

  @NonNull
  public final TextView tryBasic;

  @NonNull
  public final ScrollView tryBody;

  @NonNull
  public final ImageView tryBtnClose;

  @NonNull
  public final RTextView tryBtnSubannual;

  @NonNull
  public final TextView tryDesc1;

  @NonNull
  public final ImageView tryFast;

  @NonNull
  public final ImageView tryFile;

  @NonNull
  public final TextView tryPremium;

  @NonNull
  public final ImageView tryRecycleBin;

  @NonNull
  public final TextView tryDesc2;

  @NonNull
  public final TextView tryTvFree;

  @NonNull
  public final ImageView tryVip;

  /**
   * Holds the last listener passed to the setter, which may be null; the subclass reads this field
   * when rebinding.
   */
  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * The parameter names drop the try prefix the fields use, but each one is stored in the field at
   * the same position. Callers must pass the views in exactly this order, because several share a
   * type and a swap would still compile.
   */
  public ActivityTryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ad, TextView basic, ScrollView body, ImageView btnClose,
      RTextView btnSubannual, TextView desc1, ImageView fast, ImageView file,
      TextView premium, ImageView recycleBin, TextView tryDesc2, TextView tvFree,
      ImageView vip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tryAd = ad;
    this.tryBasic = basic;
    this.tryBody = body;
    this.tryBtnClose = btnClose;
    this.tryBtnSubannual = btnSubannual;
    this.tryDesc1 = desc1;
    this.tryFast = fast;
    this.tryFile = file;
    this.tryPremium = premium;
    this.tryRecycleBin = recycleBin;
    this.tryDesc2 = tryDesc2;
    this.tryTvFree = tvFree;
    this.tryVip = vip;
  }

  /**
   * Implemented by the subclass, which marks the listener dirty and schedules a rebind.
   */
  public abstract void setOnClickListener(@androidx.annotation.Nullable View.OnClickListener OnClickListener);

  @androidx.annotation.Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ActivityTryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the root is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTryBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTryBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates R.layout.activity_try and returns the binding registered for it. A
    // non-null root with attachToRoot true also adds the hierarchy to that parent.
    return ViewDataBinding.<ActivityTryBinding>inflateInternal(inflater, R.layout.activity_try, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityTryBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ActivityTryBinding>inflateInternal(inflater, R.layout.activity_try, null, false, component);
  }

  @NonNull
  public static ActivityTryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTryBinding bind(@NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Casts the binding found for activity_try, so view should be the root of such a hierarchy.
    return (ActivityTryBinding)bind(component, view, R.layout.activity_try);
  }
}
