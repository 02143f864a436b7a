/*
 * Declares typed, non-null references to the views of the activity_setting layout and one bindable
 * click-listener variable. It also offers static factories that build an instance either by
 * inflating that layout or by attaching to a view that is already inflated. Every factory ends in
 * ViewDataBinding.inflateInternal or the inherited bind, passing R.layout.activity_setting, and
 * the subclass picked at runtime fills the view fields through the constructor. Callers store the
 * listener through the abstract setter, and getOnClickListener returns whatever was last stored,
 * which may be null.
 */
package com.solrenia.seach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.solrenia.seach.R;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView settingBack;

  @NonNull
  public final ShapeButton settingCancelSubs;

  @NonNull
  public final ConstraintLayout settingFeedback;

  @NonNull
  public final ImageView settingFeedbackIcon;

  @NonNull
  public final TextView settingFeedbackTip;

  @NonNull
  public final ShapeLinearLayout settingItem;

  @NonNull
  public final ConstraintLayout settingNotify;

  @NonNull
  public final ImageView settingNotifyIcon;

  @NonNull
  public final ImageView settingNotifySwitch;

  @NonNull
  public final TextView settingNotifyTip;

  @NonNull
  public final ConstraintLayout settingShare;

  @NonNull
  public final ImageView settingShareIcon;

  @NonNull
  public final TextView settingShareTip;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final RelativeLayout settingToolbar;

  @NonNull
  public final ConstraintLayout settingVersion;

  @NonNull
  public final TextView settingVersionCode;

  @NonNull
  public final ImageView settingVersionIcon;

  @NonNull
  public final TextView settingVersionTip;

  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * Receives views the subclass has already located and stores each one in its final field.
   * _localFieldCount tells the base how many observable fields it must track; the shown subclass
   * passes 0.
   */
  public ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView settingBack, ShapeButton settingCancelSubs, ConstraintLayout settingFeedback,
      ImageView settingFeedbackIcon, TextView settingFeedbackTip, ShapeLinearLayout settingItem,
      ConstraintLayout settingNotify, ImageView settingNotifyIcon, ImageView settingNotifySwitch,
      TextView settingNotifyTip, ConstraintLayout settingShare, ImageView settingShareIcon,
      TextView settingShareTip, TextView settingTitle, RelativeLayout settingToolbar,
      ConstraintLayout settingVersion, TextView settingVersionCode, ImageView settingVersionIcon,
      TextView settingVersionTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingBack = settingBack;
    this.settingCancelSubs = settingCancelSubs;
    this.settingFeedback = settingFeedback;
    this.settingFeedbackIcon = settingFeedbackIcon;
    this.settingFeedbackTip = settingFeedbackTip;
    this.settingItem = settingItem;
    this.settingNotify = settingNotify;
    this.settingNotifyIcon = settingNotifyIcon;
    this.settingNotifySwitch = settingNotifySwitch;
    this.settingNotifyTip = settingNotifyTip;
    this.settingShare = settingShare;
    this.settingShareIcon = settingShareIcon;
    this.settingShareTip = settingShareTip;
    this.settingTitle = settingTitle;
    this.settingToolbar = settingToolbar;
    this.settingVersion = settingVersion;
    this.settingVersionCode = settingVersionCode;
    this.settingVersionIcon = settingVersionIcon;
    this.settingVersionTip = settingVersionTip;
  }

  /**
   * Abstract so the concrete binding can record the change in its dirty state and schedule a
   * rebind. A null listener is accepted and is passed on to the views at the next rebind.
   */
  public abstract void setOnClickListener(@androidx.annotation.Nullable View.OnClickListener OnClickListener);

  @androidx.annotation.Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent and, through the two-argument overload, inflates with
    // no parent, so no parent resolves the root's layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false resolves layout params against that parent without
    // adding the hierarchy to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates R.layout.activity_setting and wraps it in the binding class
    // registered for that layout. The component argument may be null.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The base bind looks up the binding class for this layout id and maps it onto the view, so
    // view is expected to be the root of an activity_setting hierarchy.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
