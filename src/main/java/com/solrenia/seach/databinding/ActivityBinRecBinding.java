/*
 * Declares the typed view handles for the activity_bin_rec layout: a toolbar with a back button,
 * an image view, a document image view, an ExoPlayer StyledPlayerView, a CardView and recover,
 * delete and share buttons. Unlike ActivityBinBinding it declares no binding variable, so
 * subclasses only supply the views. The static inflate and bind overloads without a component use
 * DataBindingUtil's default component and end in inflateInternal or bind with
 * R.layout.activity_bin_rec.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.solrenia.seach.R;

public abstract class ActivityBinRecBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final ImageView binItemBack;

  @NonNull
  public final LinearLayout binItemDelete;

  @NonNull
  public final ImageView binItemDocument;

  @NonNull
  public final ImageView binItemImage;

  @NonNull
  public final CardView binItemImageLayout;

  @NonNull
  public final StyledPlayerView binItemPlayer;

  @NonNull
  public final LinearLayout binItemRecover;

  @NonNull
  public final LinearLayout binItemShare;

  @NonNull
  public final RelativeLayout binToolbar;

  @NonNull
  public final LinearLayout statusLayout;

  /**
   * Takes the views in this fixed order; ActivityBinRecBindingImpl passes its bindings slots to
   * match it.
   */
  public ActivityBinRecBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionContainer, ImageView binItemBack, LinearLayout binItemDelete,
      ImageView binItemDocument, ImageView binItemImage, CardView binItemImageLayout,
      StyledPlayerView binItemPlayer, LinearLayout binItemRecover, LinearLayout binItemShare,
      RelativeLayout binToolbar, LinearLayout statusLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionContainer = actionContainer;
    this.binItemBack = binItemBack;
    this.binItemDelete = binItemDelete;
    this.binItemDocument = binItemDocument;
    this.binItemImage = binItemImage;
    this.binItemImageLayout = binItemImageLayout;
    this.binItemPlayer = binItemPlayer;
    this.binItemRecover = binItemRecover;
    this.binItemShare = binItemShare;
    this.binToolbar = binToolbar;
    this.statusLayout = statusLayout;
  }

  @NonNull
  public static ActivityBinRecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBinRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false the tree comes back detached, and the caller has to
    // attach getRoot itself.
    return ViewDataBinding.<ActivityBinRecBinding>inflateInternal(inflater, R.layout.activity_bin_rec, null, false, component);
  }

  @NonNull
  public static ActivityBinRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBinRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBinRecBinding>inflateInternal(inflater, R.layout.activity_bin_rec, root, attachToRoot, component);
  }

  /**
   * Expects a view tree inflated from activity_bin_rec; the cast in the overload below depends on
   * that layout.
   */
  public static ActivityBinRecBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBinRecBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBinRecBinding)bind(component, view, R.layout.activity_bin_rec);
  }
}
