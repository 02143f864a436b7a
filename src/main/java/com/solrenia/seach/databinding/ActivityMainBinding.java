/*
 * Holds the fourteen views of the home screen as final fields, plus one bindable click listener;
 * ActivityMainBindingImpl fills the fields and assigns the listener during its rebind. All static
 * inflate and bind paths go through the data binding library to
 * DataBinderMapperImpl.getDataBinder, which returns a new ActivityMainBindingImpl for
 * R.layout.activity_main after checkTag accepts the root's tag. A screen inflates or binds first
 * and then sets the listener.
 */
package com.solrenia.seach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

/**
 * Typed access to the views of R.layout.activity_main: the home tiles, the top buttons, the SD-card
 * image and the contact tile's image and text. MainActivity.onClick switches on the tiles' ids.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView mainBin;

  /**
   * mainCardImage, mainWhatsappImage and mainWhatsappText are found by id only and never receive
   * the click listener.
   */
  @NonNull
  public final ImageView mainCardImage;

  @NonNull
  public final TextView mainDocument;

  @NonNull
  public final TextView mainLogin;

  @NonNull
  public final TextView mainMine;

  @NonNull
  public final TextView mainPhotos;

  @NonNull
  public final TextView mainPrivacyVault;

  @NonNull
  public final TextView mainRefund;

  @NonNull
  public final LinearLayout mainSdCard;

  @NonNull
  public final TextView mainSimilar;

  @NonNull
  public final TextView mainVideos;

  @NonNull
  public final LinearLayout mainWhatsapp;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View mainWhatsappImage;

  @NonNull
  public final TextView mainWhatsappText;

  /**
   * Shared by mainPhotos, mainVideos, mainDocument, mainBin, mainPrivacyVault, mainSdCard, mainSimilar, mainWhatsapp, mainMine, mainRefund, mainLogin. It reaches them only when bindings run.
   */
  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * Arguments map to fields by position. The subclass must pass them in this order.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView mainBin, ImageView mainCardImage, TextView mainDocument, TextView mainLogin, TextView mainMine, TextView mainPhotos, TextView mainPrivacyVault, TextView mainRefund, LinearLayout mainSdCard, TextView mainSimilar, TextView mainVideos, LinearLayout mainWhatsapp, View mainWhatsappImage, TextView mainWhatsappText) {
    // _localFieldCount counts observed fields; ActivityMainBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.mainBin = mainBin;
    this.mainCardImage = mainCardImage;
    this.mainDocument = mainDocument;
    this.mainLogin = mainLogin;
    this.mainMine = mainMine;
    this.mainPhotos = mainPhotos;
    this.mainPrivacyVault = mainPrivacyVault;
    this.mainRefund = mainRefund;
    this.mainSdCard = mainSdCard;
    this.mainSimilar = mainSimilar;
    this.mainVideos = mainVideos;
    this.mainWhatsapp = mainWhatsapp;
    this.mainWhatsappImage = mainWhatsappImage;
    this.mainWhatsappText = mainWhatsappText;
  }

  /**
   * Null is allowed. It clears the listener at the next rebind.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    // Reflects the latest setOnClickListener at once, even while the views still hold the previous
    // listener awaiting rebind.
    return mOnClickListener;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with DataBindingUtil.getDefaultComponent(); the other non-deprecated methods do the
    // same.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater rules: a non-null root supplies layout params, and attachToRoot true
    // also adds the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_main and obtains the binding from
    // DataBinderMapperImpl, so the value is an ActivityMainBindingImpl.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated without a parent and is not attached.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    // A view not tagged "layout/activity_main_0" makes checkTag in DataBinderMapperImpl throw
    // IllegalArgumentException.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a activity_main layout.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
