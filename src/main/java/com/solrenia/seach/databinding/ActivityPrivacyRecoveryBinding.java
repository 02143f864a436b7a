/*
 * Holds typed references to seven views of activity_privacy_recovery and a bindable click
 * listener. It also has factories that inflate that layout or bind an existing view to it.
 * Overloads without a component fetch DataBindingUtil.getDefaultComponent() and call the overload
 * that takes one. That overload passes the layout id to ViewDataBinding. A concrete subclass
 * supplies the views in constructor order and implements setOnClickListener.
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

import com.solrenia.seach.R;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;

public abstract class ActivityPrivacyRecoveryBinding extends ViewDataBinding {
  @NonNull
  public final RConstraintLayout recoveryBody;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final RTextView recovery;

  @NonNull
  public final ImageView recoveryBack;

  @NonNull
  public final TextView recoveryContent;

  @NonNull
  public final TextView recoverySuccessful;

  @NonNull
  public final TextView recoveryTitle;

  /**
   * Set through the subclass's setOnClickListener and returned by getOnClickListener; null until
   * then.
   */
  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * Each view goes into the field at the same position, with no null checks. _localFieldCount is
   * passed straight to ViewDataBinding.
   */
  public ActivityPrivacyRecoveryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RConstraintLayout privactRecoveryBody,
      RelativeLayout privacyPhotoToolbar, RTextView privacyRecovery, ImageView privacyRecoveryBack,
      TextView privacyRecoveryContent, TextView privacyRecoverySuccessful,
      TextView privacyRecoveryTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recoveryBody = privactRecoveryBody;
    this.toolbar = privacyPhotoToolbar;
    this.recovery = privacyRecovery;
    this.recoveryBack = privacyRecoveryBack;
    this.recoveryContent = privacyRecoveryContent;
    this.recoverySuccessful = privacyRecoverySuccessful;
    this.recoveryTitle = privacyRecoveryTitle;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    // Returns the last listener stored, or null.
    return mOnClickListener;
  }

  @NonNull
  public static ActivityPrivacyRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPrivacyRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPrivacyRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is typed as this abstract class, whatever concrete subclass is created.
    return ViewDataBinding.<ActivityPrivacyRecoveryBinding>inflateInternal(inflater, R.layout.activity_privacy_recovery, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPrivacyRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPrivacyRecoveryBinding>inflateInternal(inflater, R.layout.activity_privacy_recovery, null, false, component);
  }

  public static ActivityPrivacyRecoveryBinding bind(@NonNull View view) {
    // For a view already inflated from activity_privacy_recovery.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivacyRecoveryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this view and layout is of this type.
    return (ActivityPrivacyRecoveryBinding)bind(component, view, R.layout.activity_privacy_recovery);
  }
}
