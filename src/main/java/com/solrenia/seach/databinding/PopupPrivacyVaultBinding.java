/*
 * Holds a typed reference to the privacy-vault popup's expectText view, plus a bindable click
 * listener that only that view receives. inflate builds R.layout.popup_privacy_vault, and bind
 * wraps a view already inflated from it; the short overloads fill in the default binding
 * component. The listener is stored in the field here, and the subclass copies it onto expectText
 * when bindings execute.
 */
package com.solrenia.seach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ruffian.library.widget.RTextView;
import com.solrenia.seach.R;

/**
 * Binding for R.layout.popup_privacy_vault. Only expectText receives the bindable listener.
 */
public abstract class PopupPrivacyVaultBinding extends ViewDataBinding {
  /**
   * An RTextView from the com.ruffian widget library, taken from slot 1 of the subclass's bindings
   * array.
   */
  @NonNull
  public final RTextView expectText;

  /**
   * Shared by expectText. It reaches them only when bindings run.
   */
  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * Arguments map to fields by position. The subclass must pass them in this order.
   */
  public PopupPrivacyVaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RTextView expectText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expectText = expectText;
  }

  /**
   * Null is allowed. It clears the listener at the next rebind.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  /**
   * Returns the last value set, which expectText may not carry yet if a rebind is pending.
   */
  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static PopupPrivacyVaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the view is returned
   * unattached.
   */
  @NonNull
  public static PopupPrivacyVaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupPrivacyVaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupPrivacyVaultBinding>inflateInternal(inflater, R.layout.popup_privacy_vault, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupPrivacyVaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated without a parent and is not attached.
    return ViewDataBinding.<PopupPrivacyVaultBinding>inflateInternal(inflater, R.layout.popup_privacy_vault, null, false, component);
  }

  /**
   * Wraps an existing view using the default component.
   */
  @NonNull
  public static PopupPrivacyVaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupPrivacyVaultBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a popup_privacy_vault layout.
    return (PopupPrivacyVaultBinding)bind(component, view, R.layout.popup_privacy_vault);
  }
}
