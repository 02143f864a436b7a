/*
 * Binds the photo screen's views to one shared click listener. The constructor gets thirteen slots
 * from mapBindings and passes twelve to the superclass in its parameter order. It keeps slot 0 as
 * rootLayout, then marks everything dirty. setOnClickListener and invalidateAll set bits in
 * dirtyFlags under the object lock and request a rebind. executeBindings takes and clears those
 * bits and, if any was set, attaches the current listener to seven views: add, back, cancel,
 * delete, recovery, share and title. The select box, list, ad views and toolbar get no listener
 * here.
 */
package com.solrenia.seach.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityPrivacyPhotoBindingImpl extends ActivityPrivacyPhotoBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Covers slots 8 to 12 only. Slots 0 to 7 are found by mapBindings through view tags, and
        // the constructor clears exactly those tags.
        sViewsWithIds.put(com.solrenia.seach.R.id.privacy_photo_toolbar, 8);
        sViewsWithIds.put(com.solrenia.seach.R.id.privacy_photo_select, 9);
        sViewsWithIds.put(com.solrenia.seach.R.id.privacy_photo_rv, 10);
        sViewsWithIds.put(com.solrenia.seach.R.id.privacy_photo_ad, 11);
        sViewsWithIds.put(com.solrenia.seach.R.id.privacy_vault_native, 12);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // bit 0 (0x1L): click listener changed, bit 1 (0x2L): full rebind
    public long dirtyFlags = -1L;

    public ActivityPrivacyPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is one more than the highest slot used, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ActivityPrivacyPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots in argument order: 11 photoAd, 6 photoAdd, 1 photoBack, 2 photoCancel, 5
        // photoDelete, 7 photoRecovery, 10 photoRv, 9 photoSelect, 4 photoShare, 3 photoTitle, 8
        // photoToolbar, 12 vaultNative. Changing one side without the other miscasts or swaps
        // views.
        super(bindingComponent, root, 0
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
            , (com.google.android.ads.nativetemplates.TemplateView) bindings[12]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 1 to 7 were found by tag; their tags are cleared once the references are held.
        this.photoAdd.setTag(null);
        this.photoBack.setTag(null);
        this.photoCancel.setTag(null);
        this.photoDelete.setTag(null);
        this.photoRecovery.setTag(null);
        this.photoShare.setTag(null);
        this.photoTitle.setTag(null);
        setRootTag(root);
        // Sets 0x2 and schedules the first pass, which applies whatever listener is held, possibly
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of ORing loses 0x1, which is harmless since either bit
                // triggers the same updates.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is handled; any other id returns false. A value that is not a
        // View.OnClickListener throws ClassCastException.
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
            // Example: after a pass the flags are 0. This makes them 0x1, and the next pass sees
            // 0x1 & 0x3 = 0x1, sets the listener on all seven views and clears the flags.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the superclass was given zero local fields to observe.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; a change made during the view updates sets a new
            // bit and causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Null is passed to each view unchanged.
        android.view.View.OnClickListener onClickListener = this.mOnClickListener;
        if ((dirtyFlags & 0x3L) != 0) {
                    photoAdd.setOnClickListener(onClickListener);
                    photoBack.setOnClickListener(onClickListener);
                    photoCancel.setOnClickListener(onClickListener);
                    photoDelete.setOnClickListener(onClickListener);
                    photoRecovery.setOnClickListener(onClickListener);
                    photoShare.setOnClickListener(onClickListener);
                    photoTitle.setOnClickListener(onClickListener);
        }
    }
}
