/*
 * Holds typed references to sixteen views of activity_privacy_vault and a bindable click listener.
 * The views are a card, a toolbar with back and title, a tip icon and text, a native ad template,
 * and image, count and container views for each of photos, videos and files. Factories inflate the
 * layout or bind an existing view. Overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and call the overload that takes one, which passes
 * R.layout.activity_privacy_vault to ViewDataBinding. A concrete subclass passes the views in the
 * constructor's order and implements setOnClickListener.
 */
package com.solrenia.seach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.card.MaterialCardView;
import com.solrenia.seach.R;
import com.ruffian.library.widget.RConstraintLayout;

public abstract class ActivityPrivacyVaultBinding extends ViewDataBinding {
  /**
   * Not the same as ViewDataBinding.getRoot(), which returns the binding's root view; this field
   * holds whatever card view the constructor is given.
   */
  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView fileImage;

  @NonNull
  public final TextView fileNum;

  @NonNull
  public final RConstraintLayout fileRoot;

  @NonNull
  public final TemplateView nativeAd;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final TextView photoNum;

  @NonNull
  public final RConstraintLayout photoRoot;

  @NonNull
  public final ImageView tipIv;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final ImageView videoImage;

  @NonNull
  public final TextView videoNum;

  @NonNull
  public final RConstraintLayout videoRoot;

  /**
   * Stored by the subclass's setOnClickListener and read back by getOnClickListener; null until
   * set.
   */
  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * The sixteen views are stored in the same order they arrive, with no null checks. Swapping two
   * arguments of one type would silently swap fields. _localFieldCount goes straight to
   * ViewDataBinding.
   */
  public ActivityPrivacyVaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView privacyValutRoot, ImageView privacyVaultBack,
      ImageView privacyVaultFileImage, TextView privacyVaultFileNum,
      RConstraintLayout privacyVaultFileRoot, TemplateView privacyVaultNative,
      ImageView privacyVaultPhotoImage, TextView privacyVaultPhotoNum,
      RConstraintLayout privacyVaultPhotoRoot, ImageView privacyVaultTipIv,
      TextView privacyVaultTipTv, TextView privacyVaultTitle, RelativeLayout privacyVaultToolbar,
      ImageView privacyVaultVideoImage, TextView privacyVaultVideoNum,
      RConstraintLayout privacyVaultVideoRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = privacyValutRoot;
    this.back = privacyVaultBack;
    this.fileImage = privacyVaultFileImage;
    this.fileNum = privacyVaultFileNum;
    this.fileRoot = privacyVaultFileRoot;
    this.nativeAd = privacyVaultNative;
    this.photoImage = privacyVaultPhotoImage;
    this.photoNum = privacyVaultPhotoNum;
    this.photoRoot = privacyVaultPhotoRoot;
    this.tipIv = privacyVaultTipIv;
    this.tipTv = privacyVaultTipTv;
    this.title = privacyVaultTitle;
    this.toolbar = privacyVaultToolbar;
    this.videoImage = privacyVaultVideoImage;
    this.videoNum = privacyVaultVideoNum;
    this.videoRoot = privacyVaultVideoRoot;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    // Returns the last listener stored, or null.
    return mOnClickListener;
  }

  @NonNull
  public static ActivityPrivacyVaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPrivacyVaultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPrivacyVaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is typed as this abstract class, whatever concrete subclass ViewDataBinding
    // creates.
    return ViewDataBinding.<ActivityPrivacyVaultBinding>inflateInternal(inflater, R.layout.activity_privacy_vault, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPrivacyVaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with no parent and no attaching.
    return ViewDataBinding.<ActivityPrivacyVaultBinding>inflateInternal(inflater, R.layout.activity_privacy_vault, null, false, component);
  }

  public static ActivityPrivacyVaultBinding bind(@NonNull View view) {
    // For a view already inflated from activity_privacy_vault; the default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivacyVaultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this view and layout is of this type.
    return (ActivityPrivacyVaultBinding)bind(component, view, R.layout.activity_privacy_vault);
  }
}
