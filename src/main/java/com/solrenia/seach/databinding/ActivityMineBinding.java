/*
 * Gives typed access to the views of the activity_mine layout and to one bindable click listener.
 * The static inflate methods build R.layout.activity_mine, and the bind methods wrap a view
 * already inflated from it. Both return an instance of a concrete subclass, which passes the views
 * it looked up into the constructor, where they are kept in final fields. Callers then set one
 * listener with setOnClickListener, and the subclass applies it to the clickable views on the next
 * rebind.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.solrenia.seach.R;

public abstract class ActivityMineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mineBack;

  @NonNull
  public final ShapeLinearLayout mineItem;

  @NonNull
  public final ConstraintLayout mineMore;

  @NonNull
  public final ImageView mineMoreIcon;

  @NonNull
  public final TextView mineMoreTip;

  @NonNull
  public final ImageView mineNext;

  @NonNull
  public final ConstraintLayout mineRating;

  @NonNull
  public final ImageView mineRatingIcon;

  @NonNull
  public final TextView mineRatingTip;

  @NonNull
  public final ConstraintLayout mineSetting;

  @NonNull
  public final ImageView mineSettingIcon;

  @NonNull
  public final TextView mineSettingTip;

  @NonNull
  public final ImageView mineSettingTipNext;

  @NonNull
  public final TextView mineTitle;

  @NonNull
  public final RelativeLayout mineToolbar;

  @NonNull
  public final ShapeButton mineUpgrade;

  @NonNull
  public final ShapeConstraintLayout mineUpgradeLayout;

  @NonNull
  public final ImageView mineVip;

  @NonNull
  public final Barrier mineVipLine;

  @NonNull
  public final TextView mineVipTip;

  @NonNull
  public final TextView mineVipTitle;

  /**
   * Holds the listener last passed to setOnClickListener, and the subclass reads it when bindings
   * execute. Writing this public field directly sets no dirty flag and requests no rebind, so the
   * views keep their old handlers.
   */
  @Bindable
  public View.OnClickListener mOnClickListener;

  public ActivityMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mineBack, ShapeLinearLayout mineItem, ConstraintLayout mineMore,
      ImageView mineMoreIcon, TextView mineMoreTip, ImageView mineNext,
      ConstraintLayout mineRating, ImageView mineRatingIcon, TextView mineRatingTip,
      ConstraintLayout mineSetting, ImageView mineSettingIcon, TextView mineSettingTip,
      ImageView mineSettingTipNext, TextView mineTitle, RelativeLayout mineToolbar,
      ShapeButton mineUpgrade, ShapeConstraintLayout mineUpgradeLayout, ImageView mineVip,
      Barrier mineVipLine, TextView mineVipTip, TextView mineVipTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mineBack = mineBack;
    this.mineItem = mineItem;
    this.mineMore = mineMore;
    this.mineMoreIcon = mineMoreIcon;
    this.mineMoreTip = mineMoreTip;
    this.mineNext = mineNext;
    this.mineRating = mineRating;
    this.mineRatingIcon = mineRatingIcon;
    this.mineRatingTip = mineRatingTip;
    this.mineSetting = mineSetting;
    this.mineSettingIcon = mineSettingIcon;
    this.mineSettingTip = mineSettingTip;
    this.mineSettingTipNext = mineSettingTipNext;
    this.mineTitle = mineTitle;
    this.mineToolbar = mineToolbar;
    this.mineUpgrade = mineUpgrade;
    this.mineUpgradeLayout = mineUpgradeLayout;
    this.mineVip = mineVip;
    this.mineVipLine = mineVipLine;
    this.mineVipTip = mineVipTip;
    this.mineVipTitle = mineVipTitle;
  }

  /**
   * The subclass stores the listener, marks it dirty and requests a rebind. The views themselves
   * are not touched until bindings execute.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not resolved against a
   * container. It uses whatever default component is set through DataBindingUtil.
   */
  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  @SuppressWarnings("deprecation")
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root and attachToRoot false to inflateInternal, which inflates
    // R.layout.activity_mine and returns the binding created for it.
    return ViewDataBinding.<ActivityMineBinding>inflateInternal(inflater, R.layout.activity_mine, null, false, component);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. When attachToRoot is true, the inflated hierarchy is
    // added under root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  @SuppressWarnings("deprecation")
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMineBinding>inflateInternal(inflater, R.layout.activity_mine, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from activity_mine, using the default component.
   */
  public static ActivityMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @SuppressWarnings("deprecation")
  public static ActivityMineBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the inherited static bind with the layout id and casts the result to this type.
    return (ActivityMineBinding)bind(component, view, R.layout.activity_mine);
  }
}
