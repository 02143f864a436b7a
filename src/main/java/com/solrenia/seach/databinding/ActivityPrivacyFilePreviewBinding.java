/*
 * Holds the fourteen views of activity_privacy_file_preview, along with one bindable click
 * listener. The views are nine TextViews, eight of them paired by name such as filePreviewFilename
 * and filePreviewFilenameData, plus three ImageViews, an RTextView and a RelativeLayout. The
 * static inflate and bind methods create or wrap the binding for
 * R.layout.activity_privacy_file_preview and return it as this type. A concrete subclass supplies
 * the views through the constructor and implements setOnClickListener.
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
import com.ruffian.library.widget.RTextView;

public abstract class ActivityPrivacyFilePreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView filePreviewAd;

  @NonNull
  public final ImageView filePreviewBack;

  @NonNull
  public final TextView filePreviewFileCreate;

  @NonNull
  public final TextView filePreviewFileCreateData;

  @NonNull
  public final TextView filePreviewFilename;

  @NonNull
  public final TextView filePreviewFilenameData;

  @NonNull
  public final TextView filePreviewFilesize;

  @NonNull
  public final TextView filePreviewFilesizeData;

  @NonNull
  public final TextView filePreviewFiletype;

  @NonNull
  public final TextView filePreviewFiletypeData;

  @NonNull
  public final ImageView filePreviewIcon;

  @NonNull
  public final RTextView filePreviewRecovery;

  @NonNull
  public final TextView filePreviewTitle;

  @NonNull
  public final RelativeLayout filePreviewToolbar;

  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * Stores every view argument as given. The fourteen views after _localFieldCount must arrive in
   * exactly this order, because the parameters are positional and several share a type, so a swap
   * would compile but bind the wrong view.
   */
  public ActivityPrivacyFilePreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView filePreviewAd, ImageView filePreviewBack,
      TextView filePreviewFileCreate, TextView filePreviewFileCreateData, TextView filePreviewFilename,
      TextView filePreviewFilenameData, TextView filePreviewFilesize,
      TextView filePreviewFilesizeData, TextView filePreviewFiletype,
      TextView filePreviewFiletypeData, ImageView filePreviewIcon, RTextView filePreviewRecovery,
      TextView filePreviewTitle, RelativeLayout filePreviewToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filePreviewAd = filePreviewAd;
    this.filePreviewBack = filePreviewBack;
    this.filePreviewFileCreate = filePreviewFileCreate;
    this.filePreviewFileCreateData = filePreviewFileCreateData;
    this.filePreviewFilename = filePreviewFilename;
    this.filePreviewFilenameData = filePreviewFilenameData;
    this.filePreviewFilesize = filePreviewFilesize;
    this.filePreviewFilesizeData = filePreviewFilesizeData;
    this.filePreviewFiletype = filePreviewFiletype;
    this.filePreviewFiletypeData = filePreviewFiletypeData;
    this.filePreviewIcon = filePreviewIcon;
    this.filePreviewRecovery = filePreviewRecovery;
    this.filePreviewTitle = filePreviewTitle;
    this.filePreviewToolbar = filePreviewToolbar;
  }

  /**
   * Left to the concrete subclass, which decides when the listener reaches the views.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    // May be null before any listener is set, or after null is passed to the setter.
    return mOnClickListener;
  }

  @NonNull
  public static ActivityPrivacyFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component and no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  @SuppressWarnings("deprecation")
  public static ActivityPrivacyFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates R.layout.activity_privacy_file_preview detached from any parent and returns its
    // binding.
    return ViewDataBinding.<ActivityPrivacyFilePreviewBinding>inflateInternal(inflater, R.layout.activity_privacy_file_preview, null, false, component);
  }

  @NonNull
  public static ActivityPrivacyFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, keeping the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  @SuppressWarnings("deprecation")
  public static ActivityPrivacyFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given, it supplies layout parameters for the inflated root. The hierarchy is
    // added to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityPrivacyFilePreviewBinding>inflateInternal(inflater, R.layout.activity_privacy_file_preview, root, attachToRoot, component);
  }

  public static ActivityPrivacyFilePreviewBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @SuppressWarnings("deprecation")
  public static ActivityPrivacyFilePreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on the view through the inherited bind and casts it
    // to this type.
    return (ActivityPrivacyFilePreviewBinding)bind(component, view, R.layout.activity_privacy_file_preview);
  }
}
