/*
 * Declares references to the back image, the player view and the restore text of the
 * activity_viewer layout, plus one bindable click-listener variable. Static factories inflate that
 * layout or bind an existing view through inflateInternal or the inherited bind, each with
 * R.layout.activity_viewer. The subclass supplies the three views through the constructor.
 */
package com.solrenia.seach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.solrenia.seach.R;

public abstract class ActivityViewerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView viewerBack;

  @NonNull
  public final StyledPlayerView viewerPlayer;

  @NonNull
  public final TextView viewerRestore;

  /**
   * May be null; the subclass reads this field when rebinding.
   */
  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * Stores the three views in argument order; _localFieldCount is handed to the base for
   * observable tracking.
   */
  public ActivityViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView viewerBack, StyledPlayerView viewerPlayer, TextView viewerRestore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewerBack = viewerBack;
    this.viewerPlayer = viewerPlayer;
    this.viewerRestore = viewerRestore;
  }

  /**
   * The subclass implementation flags the change and schedules a rebind.
   */
  public abstract void setOnClickListener(@androidx.annotation.Nullable View.OnClickListener OnClickListener);

  @androidx.annotation.Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ActivityViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityViewerBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityViewerBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Pass a parent with attachToRoot false to get that parent's layout params without attaching
    // to it.
    return ViewDataBinding.<ActivityViewerBinding>inflateInternal(inflater, R.layout.activity_viewer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityViewerBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ActivityViewerBinding>inflateInternal(inflater, R.layout.activity_viewer, null, false, component);
  }

  @NonNull
  public static ActivityViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityViewerBinding bind(@NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // view should be the root of an activity_viewer hierarchy for the cast to hold.
    return (ActivityViewerBinding)bind(component, view, R.layout.activity_viewer);
  }
}
