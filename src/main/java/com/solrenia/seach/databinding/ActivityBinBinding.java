/*
 * Declares the typed view handles for the activity_bin layout: a toolbar, a back button, an empty
 * view, a RecyclerView and an action bar of recover, delete, share and select buttons. Subclasses
 * fill the final fields through the constructor and implement setOnClickListener, which stores the
 * listener in mOnClickListener for binding. The static inflate and bind methods are the entry
 * points; the overloads without a component pass DataBindingUtil's default component and end in
 * inflateInternal or bind with R.layout.activity_bin.
 */
package com.solrenia.seach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;

public abstract class ActivityBinBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final ImageView binBack;

  @NonNull
  public final LinearLayout binDelete;

  @NonNull
  public final LinearLayout binEmpty;

  @NonNull
  public final LinearLayout binRecover;

  @NonNull
  public final RecyclerView binRecyclerView;

  @NonNull
  public final LinearLayout binSelect;

  @NonNull
  public final ImageView binSelectIcon;

  @NonNull
  public final LinearLayout binShare;

  @NonNull
  public final RelativeLayout binToolbar;

  @NonNull
  public final LinearLayout statusLayout;

  /**
   * Holds the listener given to setOnClickListener; the layout's bindings read it each time the
   * binding executes.
   */
  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * The views arrive already looked up, in this fixed parameter order; a subclass must pass them
   * in the same order or the fields get the wrong views.
   */
  public ActivityBinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionContainer, ImageView binBack, LinearLayout binDelete,
      LinearLayout binEmpty, LinearLayout binRecover, RecyclerView binRecyclerView,
      LinearLayout binSelect, ImageView binSelectIcon, LinearLayout binShare,
      RelativeLayout binToolbar, LinearLayout statusLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionContainer = actionContainer;
    this.binBack = binBack;
    this.binDelete = binDelete;
    this.binEmpty = binEmpty;
    this.binRecover = binRecover;
    this.binRecyclerView = binRecyclerView;
    this.binSelect = binSelect;
    this.binSelectIcon = binSelectIcon;
    this.binShare = binShare;
    this.binToolbar = binToolbar;
    this.statusLayout = statusLayout;
  }

  /**
   * Implementations store the listener and schedule a rebind, so the bound views pick it up on the
   * next pass.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ActivityBinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false the tree comes back detached, and the caller has to
    // add getRoot to a window or parent itself.
    return ViewDataBinding.<ActivityBinBinding>inflateInternal(inflater, R.layout.activity_bin, null, false, component);
  }

  @NonNull
  public static ActivityBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBinBinding>inflateInternal(inflater, R.layout.activity_bin, root, attachToRoot, component);
  }

  /**
   * Expects a view tree already inflated from activity_bin; the cast in the overload below depends
   * on that layout.
   */
  public static ActivityBinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBinBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBinBinding)bind(component, view, R.layout.activity_bin);
  }
}
