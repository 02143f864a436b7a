/*
 * Implements the popup_video_compression binding. mapBindings fills a 4-slot array, and slots 1 to
 * 3 become the parent's typed views. The only binding work is setting the click listener on
 * videoCompressionTvExpect. mDirtyFlags, read and written under synchronized(this) in each method
 * here, holds 0x1 after a listener change and 0x2 after a full invalidation. executeBindings takes
 * and clears it, and applies the listener when either bit is set.
 */
package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

public class PopupVideoCompressionBindingImpl extends PopupVideoCompressionBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_compression_lav_developing, 2);
        // Slot 2 holds the animation view and slot 3 the description; slot 0 (root) and slot 1
        // (the expect button) are not in this table.
        sViewsWithIds.put(R.id.video_compression_tv_desc, 3);
    }
    // views
    @NonNull
    public final com.ruffian.library.widget.RConstraintLayout mboundView0;

    public PopupVideoCompressionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public PopupVideoCompressionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.ruffian.library.widget.RTextView) bindings[1]
            );
        this.mboundView0 = (com.ruffian.library.widget.RConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Resets the tags of the root and the expect button to null once mapping is done.
        this.videoCompressionTvExpect.setTag(null);
        setRootTag(root);
        // Sets flag 0x2, so the first pass installs the listener, null if none is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the listener; other ids return false without side effects.
        if (1 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // ORs in 0x1, so a pending full invalidation (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // Example: flags 0x2 from the constructor give 0x2 & 0x3 = 0x2, which is nonzero, so the
        // expect button gets the current listener even if it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.videoCompressionTvExpect.setOnClickListener(onClickListener);
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
