/*
 * Wires a single click listener to seven views of the privacy video screen using the data binding
 * dirty-flag cycle. The constructor maps thirteen view slots, passes them in the superclass's
 * parameter order, clears the tags on the clickable views and calls invalidateAll.
 * setOnClickListener, or setVariable with id 1, stores the listener, sets bit 0 and requests a
 * rebind. executeBindings zeroes mDirtyFlags under the lock and, when either bit was set, assigns
 * the stored listener to each of the seven views.
 */
package com.solrenia.seach.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

    public class ActivityPrivacyVideoBindingImpl extends ActivityPrivacyVideoBinding  {

        @Nullable
        public static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        public static final android.util.SparseIntArray sViewsWithIds;
        static {
            // Slots 8 to 12 are found by view id; slots 0 to 7 are not listed, so mapBindings must
            // find them by their layout tags.
            sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(R.id.privacy_video_toolbar, 8);
            sViewsWithIds.put(R.id.privacy_video_select, 9);
            sViewsWithIds.put(R.id.privacy_video_rv, 10);
            sViewsWithIds.put(R.id.privacy_video_ad, 11);
            sViewsWithIds.put(R.id.privacy_vault_native, 12);
        }
        // bit 0: click listener changed, bit 1: full rebind requested
        public long mDirtyFlags = -1L;
        @NonNull
        public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

        public ActivityPrivacyVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // Thirteen slots cover indexes 0 to 12, the highest being the native template view.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
        }
        public ActivityPrivacyVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // The casts follow the superclass parameter order, not slot order, e.g. bindings[12]
            // goes first as nativeAd and bindings[11] second as adImage.
            super(bindingComponent, root, 0
                , (com.google.android.ads.nativetemplates.TemplateView) bindings[12]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[5]
                , (com.ruffian.library.widget.RTextView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (android.widget.CheckBox) bindings[9]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.RelativeLayout) bindings[8]
                );
            this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.addButton.setTag(null);
            this.backButton.setTag(null);
            this.cancelButton.setTag(null);
            this.deleteButton.setTag(null);
            this.recoveryButton.setTag(null);
            this.shareButton.setTag(null);
            // titleText is cleared here because it is one of the seven views given the listener,
            // so taps on the title reach the same handler.
            this.titleText.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
                return false;
            }
        }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
            boolean variableSet = true;
            // Any other id returns false; a value for id 1 that is not a View.OnClickListener
            // fails the cast with ClassCastException.
            if (1 == variableId) {
                setOnClickListener((android.view.View.OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
        }

        @Override
        public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
            this.mClickHandler = OnClickListener;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Overwrites instead of ORing; bit 1 alone is enough for executeBindings to
                    // apply the listener, so a dropped bit 0 loses nothing.
                    mDirtyFlags = 0x2L;
            }
            requestRebind();
        }

            @Override
            public void executeBindings() {
                long dirtyFlags = 0;
                synchronized(this) {
                    dirtyFlags = mDirtyFlags;
                    mDirtyFlags = 0;
                }
                // Read after the flags are cleared, so a listener set after the reset is picked up
                // either here or on the extra pass its own bit 0 schedules.
                android.view.View.OnClickListener clickHandler = this.mClickHandler;

                // e.g. flags of 0x1 after a setter give 0x3 & 0x1 = 1, so all seven views are
                // updated; flags of 0 skip the block entirely.
                if ((0x3L & dirtyFlags) != 0) {
                    this.addButton.setOnClickListener(clickHandler);
                    this.backButton.setOnClickListener(clickHandler);
                    this.cancelButton.setOnClickListener(clickHandler);
                    this.deleteButton.setOnClickListener(clickHandler);
                    this.recoveryButton.setOnClickListener(clickHandler);
                    this.shareButton.setOnClickListener(clickHandler);
                    this.titleText.setOnClickListener(clickHandler);
                }
            }
        }
