/*
 * Declares the binding for the activity_restore layout: final references to seven of its views,
 * among them an empty-state layout and a list, plus a bindable click handler. Static factories
 * inflate the layout, optionally into a parent, or wrap an already inflated view. Each ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id, and the result is
 * cast to this type. setOnClickListener is left abstract, so the concrete binding decides which
 * views receive the handler.
 */
package com.solrenia.seach.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

    public abstract class ActivityRestoreBinding extends ViewDataBinding {
        /**
         * Starts null; getClickHandler returns whatever is held here unchanged.
         */
        @Bindable
        public android.view.View.OnClickListener mClickHandler;

        /**
         * Parameters must come in this order; each is stored under a shorter name, e.g.
         * restoreEmpty becomes emptyLayout and restoreList becomes list.
         */
        public ActivityRestoreBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView restoreBack
            , android.widget.RelativeLayout restoreEmpty
            , android.widget.ImageView restoreEmptyImage
            , android.widget.TextView restoreEmptyTitle
            , androidx.recyclerview.widget.RecyclerView restoreList
            , android.widget.TextView restoreTitle
            , android.widget.RelativeLayout restoreToolbar
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.backButton = restoreBack;
            this.emptyLayout = restoreEmpty;
            this.emptyImage = restoreEmptyImage;
            this.emptyTitle = restoreEmptyTitle;
            this.list = restoreList;
            this.titleText = restoreTitle;
            this.toolbar = restoreToolbar;
        }
        public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener clickHandler);
        @Nullable
        public android.view.View.OnClickListener getClickHandler() {
            return mClickHandler;
        }
        /**
         * The fields are final and assigned once in the constructor, tying this binding to the
         * views of a single inflated layout.
         */
        @NonNull
        public final android.widget.ImageView backButton;
        @NonNull
        public final android.widget.RelativeLayout emptyLayout;
        @NonNull
        public final android.widget.ImageView emptyImage;
        @NonNull
        public final android.widget.TextView emptyTitle;
        @NonNull
        public final androidx.recyclerview.widget.RecyclerView list;
        @NonNull
        public final android.widget.TextView titleText;
        @NonNull
        public final android.widget.RelativeLayout toolbar;
        @NonNull
        public static ActivityRestoreBinding inflate(@NonNull android.view.LayoutInflater inflater) {
            return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
        }
        @Deprecated
        @NonNull
        public static ActivityRestoreBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
            // A null parent and false for attaching return a detached root that gets no layout
            // params from a parent.
            return (ActivityRestoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_restore, null, false, bindingComponent);
        }
        @NonNull
        public static ActivityRestoreBinding inflateAttach(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
            // Uses the default binding component, which may be null; when attachToParent is true
            // the root is also added to parent.
            return inflateAttach(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
        }
        @Deprecated
        @NonNull
        public static ActivityRestoreBinding inflateAttach(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
            return (ActivityRestoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_restore, parent, attachToParent, bindingComponent);
        }
        public static ActivityRestoreBinding bind(@NonNull View view) {
            // Wraps a view already inflated from activity_restore instead of inflating a new one.
            return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
        }
        @Deprecated
        public static ActivityRestoreBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
            return (ActivityRestoreBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_restore);
        }
    }
