/*
 * Declares the binding for the activity_privacy_video_preview layout, holding final references to
 * six of its views, including the player view, and a bindable click handler. Its static factories
 * either inflate that layout, optionally into a parent, or wrap an already inflated view. All of
 * them end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id and cast
 * the result to this type.
 */
package com.solrenia.seach.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

    public abstract class ActivityPrivacyVideoPreviewBinding extends ViewDataBinding {
        /**
         * Stays null until the subclass's setOnClickListener stores a listener; getClickHandler
         * returns it as is.
         */
        @Bindable
        public android.view.View.OnClickListener mClickHandler;

        /**
         * Views arrive in this fixed order and are stored under shorter names, e.g.
         * videoPreviewPlayer becomes playerView.
         */
        public ActivityPrivacyVideoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView videoPreviewAd
            , android.widget.ImageView videoPreviewBack
            , com.google.android.exoplayer2.ui.StyledPlayerView videoPreviewPlayer
            , com.ruffian.library.widget.RTextView videoPreviewRecovery
            , android.widget.TextView videoPreviewTitle
            , android.widget.RelativeLayout videoPreviewToolbar
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.adImage = videoPreviewAd;
            this.backButton = videoPreviewBack;
            this.playerView = videoPreviewPlayer;
            this.recoveryButton = videoPreviewRecovery;
            this.titleText = videoPreviewTitle;
            this.toolbar = videoPreviewToolbar;
        }
        /**
         * Implementations must store the handler and request a rebind for the change to reach the
         * views.
         */
        public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener clickHandler);
        @Nullable
        public android.view.View.OnClickListener getClickHandler() {
            return mClickHandler;
        }
        @NonNull
        public final android.widget.ImageView adImage;
        @NonNull
        public final android.widget.ImageView backButton;
        /**
         * Holds an ExoPlayer StyledPlayerView; this binding only keeps the reference and never
         * attaches a player to it.
         */
        @NonNull
        public final com.google.android.exoplayer2.ui.StyledPlayerView playerView;
        @NonNull
        public final com.ruffian.library.widget.RTextView recoveryButton;
        @NonNull
        public final android.widget.TextView titleText;
        @NonNull
        public final android.widget.RelativeLayout toolbar;
        @NonNull
        public static ActivityPrivacyVideoPreviewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
            return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
        }
        @Deprecated
        @NonNull
        public static ActivityPrivacyVideoPreviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
            // With a null parent and false for attaching, the root comes back detached and without
            // layout params from any parent.
            return (ActivityPrivacyVideoPreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_privacy_video_preview, null, false, bindingComponent);
        }
        @NonNull
        public static ActivityPrivacyVideoPreviewBinding inflateAttach(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
            // Delegates with the default binding component, which may be null.
            return inflateAttach(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
        }
        @Deprecated
        @NonNull
        public static ActivityPrivacyVideoPreviewBinding inflateAttach(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
            return (ActivityPrivacyVideoPreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_privacy_video_preview, parent, attachToParent, bindingComponent);
        }
        public static ActivityPrivacyVideoPreviewBinding bind(@NonNull View view) {
            // Wraps an already inflated activity_privacy_video_preview view rather than inflating
            // a new one.
            return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
        }
        @Deprecated
        public static ActivityPrivacyVideoPreviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
            return (ActivityPrivacyVideoPreviewBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_privacy_video_preview);
        }
    }
