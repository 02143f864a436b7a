/*
 * Holds a typed reference to the album fragment's RecyclerView of found files. The layout declares
 * no variables, so the binding only hands out that view and the root. inflate builds
 * R.layout.fragment_album, and bind wraps a view already inflated from it. The short overloads
 * fill in the default component and delegate to the longer ones.
 */
package com.solrenia.seach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;

/**
 * Typed access to R.layout.fragment_album: the list of found files. The layout has no variables.
 */
public abstract class FragmentAlbumBinding extends ViewDataBinding {
  /**
   * Comes from slot 1, which the subclass fills by looking up the photo_list id.
   */
  @NonNull
  public final RecyclerView photoList;

  /**
   * Arguments map to fields by position. The subclass must pass them in this order.
   */
  public FragmentAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView photoList) {
    // The local field count is passed straight through; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.photoList = photoList;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the view is returned
   * unattached, which a fragment's view creation typically needs.
   */
  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAlbumBinding>inflateInternal(inflater, R.layout.fragment_album, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated without a parent and is not attached.
    return ViewDataBinding.<FragmentAlbumBinding>inflateInternal(inflater, R.layout.fragment_album, null, false, component);
  }

  /**
   * Wraps an existing view using the default component.
   */
  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_album layout.
    return (FragmentAlbumBinding)bind(component, view, R.layout.fragment_album);
  }
}
