/*
 * Declares the typed view handle for the popup_try layout: ten view references that stay fixed for
 * the binding's life, plus one bindable click listener. Every static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.popup_try. When the caller
 * gives no component, the factories supply DataBindingUtil.getDefaultComponent(). The concrete
 * subclass locates the views and passes them to the constructor. It also implements the listener
 * setter, which stores into mOnClickListener so the getter here returns it.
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
import com.ruffian.library.widget.RTextView;

public abstract class PopupTryBinding extends ViewDataBinding {
  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView diamond;

  @NonNull
  public final ImageView hadIcon1;

  @NonNull
  public final TextView hadIcon1Desc;

  @NonNull
  public final ImageView hadIcon2;

  @NonNull
  public final ImageView hadIcon3;

  @NonNull
  public final ImageView hadIcon4;

  @NonNull
  public final TextView noBt;

  @NonNull
  public final RTextView tryBt;

  @NonNull
  public final TextView vipIcon;

  /**
   * Written by the subclass setter, which also schedules the rebind that applies it to the
   * buttons; writing the field directly skips that step.
   */
  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * The views arrive already found and cast by the caller; this constructor only stores them in
   * final fields, so none can be reassigned later.
   */
  public PopupTryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView desc, ImageView diamond, ImageView hadIcon1, TextView hadIcon1Desc,
      ImageView hadIcon2, ImageView hadIcon3, ImageView hadIcon4, TextView noBt, RTextView tryBt,
      TextView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.desc = desc;
    this.diamond = diamond;
    this.hadIcon1 = hadIcon1;
    this.hadIcon1Desc = hadIcon1Desc;
    this.hadIcon2 = hadIcon2;
    this.hadIcon3 = hadIcon3;
    this.hadIcon4 = hadIcon4;
    this.noBt = noBt;
    this.tryBt = tryBt;
    this.vipIcon = vipIcon;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static PopupTryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupTryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupTryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to R.layout.popup_try here; root and attachToRoot keep their usual
    // LayoutInflater meaning.
    return ViewDataBinding.<PopupTryBinding>inflateInternal(inflater, R.layout.popup_try, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupTryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupTryBinding>inflateInternal(inflater, R.layout.popup_try, null, false, component);
  }

  public static PopupTryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupTryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this view was created for popup_try.
    return (PopupTryBinding)bind(component, view, R.layout.popup_try);
  }
}
