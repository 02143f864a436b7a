/*
 * Exposes the twelve views of activity_privacy_file, among them a RecyclerView, a CheckBox and a
 * TemplateView, together with one bindable click listener. inflate builds the layout from
 * R.layout.activity_privacy_file, bind wraps an already inflated view, and both hand back the
 * concrete subclass. That subclass passes its looked-up views into the constructor, which keeps
 * them in final fields, and applies the listener to the clickable views whenever its bindings run.
 */
package com.solrenia.seach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.solrenia.seach.R;
import com.ruffian.library.widget.RTextView;

public abstract class ActivityPrivacyFileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView privacyFileAd;

  @NonNull
  public final ImageView privacyFileAdd;

  @NonNull
  public final ImageView privacyFileBack;

  @NonNull
  public final ImageView privacyFileCancel;

  @NonNull
  public final ImageView privacyFileDelete;

  @NonNull
  public final RTextView privacyFileRecovery;

  @NonNull
  public final RecyclerView privacyFileRv;

  @NonNull
  public final CheckBox privacyFileSelect;

  @NonNull
  public final ImageView privacyFileShare;

  @NonNull
  public final TextView privacyFileTitle;

  @NonNull
  public final RelativeLayout privacyFileToolbar;

  @NonNull
  public final TemplateView privacyVaultNative;

  /**
   * The subclass reads this at rebind time. Set it through setOnClickListener so that the change
   * is flagged and a rebind is requested.
   */
  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * Each argument is stored unchanged. The subclass supplies the views in this parameter order
   * after casting slots of its bindings array, so reordering parameters here means reordering the
   * casts there.
   */
  public ActivityPrivacyFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView privacyFileAd, ImageView privacyFileAdd, ImageView privacyFileBack,
      ImageView privacyFileCancel, ImageView privacyFileDelete, RTextView privacyFileRecovery,
      RecyclerView privacyFileRv, CheckBox privacyFileSelect, ImageView privacyFileShare,
      TextView privacyFileTitle, RelativeLayout privacyFileToolbar,
      TemplateView privacyVaultNative) {
    super(_bindingComponent, _root, _localFieldCount);
    this.privacyFileAd = privacyFileAd;
    this.privacyFileAdd = privacyFileAdd;
    this.privacyFileBack = privacyFileBack;
    this.privacyFileCancel = privacyFileCancel;
    this.privacyFileDelete = privacyFileDelete;
    this.privacyFileRecovery = privacyFileRecovery;
    this.privacyFileRv = privacyFileRv;
    this.privacyFileSelect = privacyFileSelect;
    this.privacyFileShare = privacyFileShare;
    this.privacyFileTitle = privacyFileTitle;
    this.privacyFileToolbar = privacyFileToolbar;
    this.privacyVaultNative = privacyVaultNative;
  }

  /**
   * The subclass stores the listener, sets dirty bit 0x1, notifies property callbacks with id 1
   * and requests a rebind.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ActivityPrivacyFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil and no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  @SuppressWarnings("deprecation")
  public static ActivityPrivacyFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated hierarchy is returned detached.
    return ViewDataBinding.<ActivityPrivacyFileBinding>inflateInternal(inflater, R.layout.activity_privacy_file, null, false, component);
  }

  @NonNull
  public static ActivityPrivacyFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. When attachToRoot is true, the layout is added under
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  @SuppressWarnings("deprecation")
  public static ActivityPrivacyFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPrivacyFileBinding>inflateInternal(inflater, R.layout.activity_privacy_file, root, attachToRoot, component);
  }

  public static ActivityPrivacyFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @SuppressWarnings("deprecation")
  public static ActivityPrivacyFileBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view inflated from activity_privacy_file and casts it to this type.
    return (ActivityPrivacyFileBinding)bind(component, view, R.layout.activity_privacy_file);
  }
}
