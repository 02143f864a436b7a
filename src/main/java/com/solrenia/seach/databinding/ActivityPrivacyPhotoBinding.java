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

public abstract class ActivityPrivacyPhotoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView photoAd;

  @NonNull
  public final ImageView photoAdd;

  @NonNull
  public final ImageView photoBack;

  @NonNull
  public final ImageView photoCancel;

  @NonNull
  public final ImageView photoDelete;

  @NonNull
  public final RTextView photoRecovery;

  @NonNull
  public final RecyclerView photoRv;

  @NonNull
  public final CheckBox photoSelect;

  @NonNull
  public final ImageView photoShare;

  @NonNull
  public final TextView photoTitle;

  @NonNull
  public final RelativeLayout photoToolbar;

  @NonNull
  public final TemplateView vaultNative;

  /**
   * Written by the subclass's setOnClickListener and read back by getOnClickListener; it is null
   * until a listener is set.
   */
  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * Each view is stored in the field at the same position, with no null checks. _localFieldCount
   * goes straight to ViewDataBinding as the number of observable fields to track.
   */
  public ActivityPrivacyPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView privacyPhotoAd, ImageView privacyPhotoAdd, ImageView privacyPhotoBack,
      ImageView privacyPhotoCancel, ImageView privacyPhotoDelete,
      RTextView privacyPhotoRecovery, RecyclerView privacyPhotoRv,
      CheckBox privacyPhotoSelect, ImageView privacyPhotoShare, TextView privacyPhotoTitle,
      RelativeLayout privacyPhotoToolbar, TemplateView privacyVaultNative) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoAd = privacyPhotoAd;
    this.photoAdd = privacyPhotoAdd;
    this.photoBack = privacyPhotoBack;
    this.photoCancel = privacyPhotoCancel;
    this.photoDelete = privacyPhotoDelete;
    this.photoRecovery = privacyPhotoRecovery;
    this.photoRv = privacyPhotoRv;
    this.photoSelect = privacyPhotoSelect;
    this.photoShare = privacyPhotoShare;
    this.photoTitle = privacyPhotoTitle;
    this.photoToolbar = privacyPhotoToolbar;
    this.vaultNative = privacyVaultNative;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    // Returns the last stored listener, or null if none has been set.
    return mOnClickListener;
  }

  @NonNull
  public static ActivityPrivacyPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, a non-null root only supplies layout parameters for the inflated
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPrivacyPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached, and the caller must add it, for
    // example through setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPrivacyPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is typed as this abstract class, whatever concrete subclass ViewDataBinding
    // creates.
    return ViewDataBinding.<ActivityPrivacyPhotoBinding>inflateInternal(inflater, R.layout.activity_privacy_photo, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPrivacyPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPrivacyPhotoBinding>inflateInternal(inflater, R.layout.activity_privacy_photo, null, false, component);
  }

  public static ActivityPrivacyPhotoBinding bind(@NonNull View view) {
    // For a view already inflated from activity_privacy_photo; the default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivacyPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding returned for this view and layout is of this type.
    return (ActivityPrivacyPhotoBinding)bind(component, view, R.layout.activity_privacy_photo);
  }
}
