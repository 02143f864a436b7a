/*
 * Holds the ten views of the document detail screen as final fields, plus one bindable click
 * listener; ActivityDocumentDetailBindingImpl supplies the views and pushes the listener onto
 * them. Every static inflate and bind method ends in the data binding library, which asks
 * DataBinderMapperImpl.getDataBinder for R.layout.activity_document_detail and receives a new
 * ActivityDocumentDetailBindingImpl once the root's tag passes checkTag. Callers inflate or bind
 * first and then set the listener.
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
 * Typed access to the views of R.layout.activity_document_detail: back, the pay and watch buttons
 * inside detailPayRoot, the restore button shown once unlocked, and the file's details.
 */
public abstract class ActivityDocumentDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView detailBack;

  @NonNull
  public final TextView detailPay;

  /**
   * Found by id, not by binding tag, so it never receives the click listener.
   */
  @NonNull
  public final LinearLayout detailPayRoot;

  @NonNull
  public final TextView detailPayTip1;

  @NonNull
  public final TextView detailRecovery;

  @NonNull
  public final TextView detailWatch;

  @NonNull
  public final TextView documentFileCreateData;

  @NonNull
  public final TextView documentFilenameData;

  @NonNull
  public final TextView documentFilesizeData;

  @NonNull
  public final TextView documentFiletypeData;

  /**
   * Shared by detailBack, detailWatch, detailPay, detailRecovery. It reaches them only when bindings run.
   */
  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * Arguments map to fields by position. The subclass must pass them in this order.
   */
  public ActivityDocumentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView detailBack, TextView detailPay, LinearLayout detailPayRoot, TextView detailPayTip1, TextView detailRecovery, TextView detailWatch, TextView documentFileCreateData, TextView documentFilenameData, TextView documentFilesizeData, TextView documentFiletypeData) {
    // _localFieldCount counts observed fields; the Impl passes 0, since this layout observes none.
    super(_bindingComponent, _root, _localFieldCount);
    this.detailBack = detailBack;
    this.detailPay = detailPay;
    this.detailPayRoot = detailPayRoot;
    this.detailPayTip1 = detailPayTip1;
    this.detailRecovery = detailRecovery;
    this.detailWatch = detailWatch;
    this.documentFileCreateData = documentFileCreateData;
    this.documentFilenameData = documentFilenameData;
    this.documentFilesizeData = documentFilesizeData;
    this.documentFiletypeData = documentFiletypeData;
  }

  /**
   * Null is allowed. It clears the listener at the next rebind.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  /**
   * Returns the field as last set, even before the rebind that hands it to the views has run.
   */
  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ActivityDocumentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The non-deprecated overloads only add DataBindingUtil.getDefaultComponent() and forward to
    // the deprecated ones that do the work.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDocumentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, a non-null root supplies layout params, and attachToRoot true also
    // adds the inflated view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDocumentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by layout id and builds the binding through DataBinderMapperImpl,
    // so the result is the ActivityDocumentDetailBindingImpl the mapper creates.
    return ViewDataBinding.<ActivityDocumentDetailBinding>inflateInternal(inflater, R.layout.activity_document_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDocumentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated without a parent and is not attached.
    return ViewDataBinding.<ActivityDocumentDetailBinding>inflateInternal(inflater, R.layout.activity_document_detail, null, false, component);
  }

  @NonNull
  public static ActivityDocumentDetailBinding bind(@NonNull View view) {
    // A view whose tag is not "layout/activity_document_detail_0" makes checkTag in
    // DataBinderMapperImpl throw IllegalArgumentException.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDocumentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a activity_document_detail layout.
    return (ActivityDocumentDetailBinding)bind(component, view, R.layout.activity_document_detail);
  }
}
