/*
 * Declares the binding for the activity_privacy_video layout: final references to twelve of its
 * views plus a bindable click handler. Static factories either inflate that layout or wrap an
 * already inflated view. Every factory funnels into ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the layout id, and the result is cast to this type. setOnClickListener
 * is left to the concrete subclass, while getClickHandler reads the stored handler back.
 */
package com.solrenia.seach.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

    public abstract class ActivityPrivacyVideoBinding extends ViewDataBinding {
        /**
         * Written by the subclass's setOnClickListener and read back by getClickHandler; it stays
         * null until a listener is set.
         */
        @Bindable
        public android.view.View.OnClickListener mClickHandler;

        /**
         * Each view parameter is stored in a field under a shorter name, e.g. privacyVideoRv
         * becomes videoList; callers must pass them in exactly this order.
         */
        public ActivityPrivacyVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.ads.nativetemplates.TemplateView privacyVaultNative
            , android.widget.ImageView privacyVideoAd
            , android.widget.ImageView privacyVideoAdd
            , android.widget.ImageView privacyVideoBack
            , android.widget.ImageView privacyVideoCancel
            , android.widget.ImageView privacyVideoDelete
            , com.ruffian.library.widget.RTextView privacyVideoRecovery
            , androidx.recyclerview.widget.RecyclerView privacyVideoRv
            , android.widget.CheckBox privacyVideoSelect
            , android.widget.ImageView privacyVideoShare
            , android.widget.TextView privacyVideoTitle
            , android.widget.RelativeLayout privacyVideoToolbar
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.nativeAd = privacyVaultNative;
            this.adImage = privacyVideoAd;
            this.addButton = privacyVideoAdd;
            this.backButton = privacyVideoBack;
            this.cancelButton = privacyVideoCancel;
            this.deleteButton = privacyVideoDelete;
            this.recoveryButton = privacyVideoRecovery;
            this.videoList = privacyVideoRv;
            this.selectBox = privacyVideoSelect;
            this.shareButton = privacyVideoShare;
            this.titleText = privacyVideoTitle;
            this.toolbar = privacyVideoToolbar;
        }
        /**
         * Implementations store the listener and schedule a rebind, so the clickable views pick it
         * up on the next binding pass.
         */
        public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener clickHandler);
        @Nullable
        public android.view.View.OnClickListener getClickHandler() {
            return mClickHandler;
        }
        /**
         * All view fields are final and set once in the constructor, so a binding always refers to
         * the views of one inflated layout.
         */
        @NonNull
        public final com.google.android.ads.nativetemplates.TemplateView nativeAd;
        @NonNull
        public final android.widget.ImageView adImage;
        @NonNull
        public final android.widget.ImageView addButton;
        @NonNull
        public final android.widget.ImageView backButton;
        @NonNull
        public final android.widget.ImageView cancelButton;
        @NonNull
        public final android.widget.ImageView deleteButton;
        @NonNull
        public final com.ruffian.library.widget.RTextView recoveryButton;
        @NonNull
        public final androidx.recyclerview.widget.RecyclerView videoList;
        @NonNull
        public final android.widget.CheckBox selectBox;
        @NonNull
        public final android.widget.ImageView shareButton;
        @NonNull
        public final android.widget.TextView titleText;
        @NonNull
        public final android.widget.RelativeLayout toolbar;
        @NonNull
        public static ActivityPrivacyVideoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
            // Uses the app-wide default binding component, which may be null if none was set.
            return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
        }
        @Deprecated
        @NonNull
        public static ActivityPrivacyVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
            // Passing a null parent and false for attaching means the root comes back detached,
            // and no layout params from a parent are applied.
            return (ActivityPrivacyVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_privacy_video, null, false, bindingComponent);
        }
        @NonNull
        public static ActivityPrivacyVideoBinding inflateAttach(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
            // Same path with the default component; the parent supplies layout params and, when
            // attachToParent is true, the root is also added to it.
            return inflateAttach(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
        }
        @Deprecated
        @NonNull
        public static ActivityPrivacyVideoBinding inflateAttach(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
            return (ActivityPrivacyVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_privacy_video, parent, attachToParent, bindingComponent);
        }
        /**
         * Wraps a view already inflated from activity_privacy_video instead of inflating a new
         * one.
         */
        public static ActivityPrivacyVideoBinding bind(@NonNull View view) {
            return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
        }
        @Deprecated
        public static ActivityPrivacyVideoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
            return (ActivityPrivacyVideoBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_privacy_video);
        }
    }
