/*
 * Binds one click listener to the back and recovery views of the video preview screen through the
 * data binding dirty-flag cycle. The constructor maps seven view slots, clears the tags on the
 * root and those two views, and calls invalidateAll, so the first executeBindings applies whatever
 * listener is stored. setOnClickListener marks bit 0 and requests a rebind. executeBindings reads
 * and zeroes mDirtyFlags under the lock and sets the listener on both views when either bit is
 * set.
 */
package com.solrenia.seach.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

    public class ActivityPrivacyVideoPreviewBindingImpl extends ActivityPrivacyVideoPreviewBinding  {

        @Nullable
        public static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        public static final android.util.SparseIntArray sViewsWithIds;
        static {
            // Slots 3 to 6 are matched by view id; slots 0 to 2, the root, back and recovery
            // views, are left for mapBindings to find by their layout tags.
            sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(R.id.video_preview_toolbar, 3);
            sViewsWithIds.put(R.id.video_preview_title, 4);
            sViewsWithIds.put(R.id.video_preview_player, 5);
            sViewsWithIds.put(R.id.video_preview_ad, 6);
        }
        // bit 0: click listener changed, bit 1: full rebind requested
        public long mDirtyFlags = -1L;
        @NonNull
        public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

        public ActivityPrivacyVideoPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // Seven slots hold indexes 0 to 6; the highest, 6, is the ad image.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
        }
        public ActivityPrivacyVideoPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[1]
                , (com.google.android.exoplayer2.ui.StyledPlayerView) bindings[5]
                , (com.ruffian.library.widget.RTextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.RelativeLayout) bindings[3]
                );
            this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.backButton.setTag(null);
            this.recoveryButton.setTag(null);
            setRootTag(root);
            // The flags start at -1 and invalidateAll narrows them to 0x2, so hasPendingBindings
            // stays true until the first bind runs.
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
            // No observable fields are registered (the local field count is 0), so this never asks
            // for a rebind.
            return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
            boolean variableSet = true;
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
            // notifyPropertyChanged(1) informs property observers first; the rebind request then
            // lets executeBindings apply the new listener.
            super.requestRebind();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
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
                android.view.View.OnClickListener clickHandler = this.mClickHandler;

                // e.g. right after construction the flags are 0x2, and 0x3 & 0x2 = 2, so both
                // views get the listener even if it is still null.
                if ((0x3L & dirtyFlags) != 0) {
                    this.backButton.setOnClickListener(clickHandler);
                    this.recoveryButton.setOnClickListener(clickHandler);
                }
            }
        }
