/*
 * Binds one click listener to four views of the privacy vault screen (back, file, photo and video
 * roots) through the data binding dirty-flag cycle. The constructor locates seventeen view slots,
 * clears the tags on the clickable views and calls invalidateAll, so the first executeBindings
 * pushes the current listener. setOnClickListener and setVariable mark bit 0 and request a rebind.
 * executeBindings reads and clears mDirtyFlags under the instance lock and then applies the
 * listener. No observed fields are tracked, so onFieldChange never triggers work.
 */
package com.solrenia.seach.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

    public class ActivityPrivacyVaultBindingImpl extends ActivityPrivacyVaultBinding  {

        @Nullable
        public static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        public static final android.util.SparseIntArray sViewsWithIds;
        static {
            // Maps each view id to its slot in the bindings array; slots 0 to 4 are absent here,
            // so mapBindings finds those views by their layout tags instead.
            sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(R.id.privacy_vault_toolbar, 5);
            sViewsWithIds.put(R.id.privacy_vault_title, 6);
            sViewsWithIds.put(R.id.privacy_valut_root, 7);
            sViewsWithIds.put(R.id.privacy_vault_tip_iv, 8);
            sViewsWithIds.put(R.id.privacy_vault_tip_tv, 9);
            sViewsWithIds.put(R.id.privacy_vault_photo_image, 10);
            sViewsWithIds.put(R.id.privacy_vault_photo_num, 11);
            sViewsWithIds.put(R.id.privacy_vault_video_image, 12);
            sViewsWithIds.put(R.id.privacy_vault_video_num, 13);
            sViewsWithIds.put(R.id.privacy_vault_file_image, 14);
            sViewsWithIds.put(R.id.privacy_vault_file_num, 15);
            sViewsWithIds.put(R.id.privacy_vault_native, 16);
        }
        // bit 0: click listener changed, bit 1: full rebind requested
        public long mDirtyFlags = -1L;
        @NonNull
        public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

        public ActivityPrivacyVaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // The count 17 must be one past the highest slot used, 16 for the native template
            // view, or mapBindings would have no room for it.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
        }
        public ActivityPrivacyVaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Argument order must match the superclass constructor's parameters, not slot order;
            // reordering either side wires the wrong view or fails the cast.
            super(bindingComponent, root, 0
                , (com.google.android.material.card.MaterialCardView) bindings[7]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (com.ruffian.library.widget.RConstraintLayout) bindings[4]
                , (com.google.android.ads.nativetemplates.TemplateView) bindings[16]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (com.ruffian.library.widget.RConstraintLayout) bindings[2]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[6]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (com.ruffian.library.widget.RConstraintLayout) bindings[3]
                );
            this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
            // The tags used to find these views are cleared once mapping is done; these are the
            // views whose listener executeBindings sets.
            this.rootLayout.setTag(null);
            this.back.setTag(null);
            this.fileRoot.setTag(null);
            this.photoRoot.setTag(null);
            this.videoRoot.setTag(null);
            setRootTag(root);
            // The flags start at -1 and invalidateAll narrows them to 0x2 and schedules the first
            // bind, so the listener is applied even if setOnClickListener is never called.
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
            // Only variable id 1 is accepted, and its value must be a View.OnClickListener or the
            // cast throws ClassCastException; any other id returns false so the caller knows it
            // was not handled.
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
            this.mOnClickListener = OnClickListener;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Replaces rather than ORs the flags: a pending bit 0 is dropped, which loses
                    // nothing because bit 1 alone also makes executeBindings apply the listener.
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
                android.view.View.OnClickListener clickHandler = mOnClickListener;

                // Mask 0x3 covers both bits; e.g. after the constructor the flags are 0x2, 0x3 &
                // 0x2 = 2, so the branch runs; with flags 0 it is skipped and the views keep their
                // listener.
                if ((0x3L & dirtyFlags) != 0) {
                    this.back.setOnClickListener(clickHandler);
                    this.fileRoot.setOnClickListener(clickHandler);
                    this.photoRoot.setOnClickListener(clickHandler);
                    this.videoRoot.setOnClickListener(clickHandler);
                }
            }
        }
