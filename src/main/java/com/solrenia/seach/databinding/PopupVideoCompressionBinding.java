/*
 * Abstract binding for the popup_video_compression layout, holding fixed references to a Lottie
 * animation view, a description text and an RTextView, plus a bindable click listener. All static
 * inflate and bind factories route to ViewDataBinding with R.layout.popup_video_compression. They
 * use DataBindingUtil.getDefaultComponent() when no component is passed. The subclass finds the
 * views, passes them in, and implements the setter that stores the listener and schedules its use.
 */
package com.solrenia.seach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solrenia.seach.R;
import com.ruffian.library.widget.RTextView;

public abstract class PopupVideoCompressionBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView videoCompressionLavDeveloping;

  @NonNull
  public final TextView videoCompressionTvDesc;

  @NonNull
  public final RTextView videoCompressionTvExpect;

  /**
   * Read by getOnClickListener. Writing it directly instead of through setOnClickListener sets no
   * dirty flag, so no rebind applies it.
   */
  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * Stores the views the subclass already located; _localFieldCount is passed up unchanged.
   */
  public PopupVideoCompressionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView videoCompressionLavDeveloping, TextView videoCompressionTvDesc,
      RTextView videoCompressionTvExpect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoCompressionLavDeveloping = videoCompressionLavDeveloping;
    this.videoCompressionTvDesc = videoCompressionTvDesc;
    this.videoCompressionTvExpect = videoCompressionTvExpect;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static PopupVideoCompressionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupVideoCompressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the deprecated overload below does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupVideoCompressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupVideoCompressionBinding>inflateInternal(inflater, R.layout.popup_video_compression, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupVideoCompressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to size the root; the caller attaches the returned view.
    return ViewDataBinding.<PopupVideoCompressionBinding>inflateInternal(inflater, R.layout.popup_video_compression, null, false, component);
  }

  public static PopupVideoCompressionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupVideoCompressionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was bound from popup_video_compression.
    return (PopupVideoCompressionBinding)bind(component, view, R.layout.popup_video_compression);
  }
}
