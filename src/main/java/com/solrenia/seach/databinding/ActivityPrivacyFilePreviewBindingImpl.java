/*
 * Connects the file-preview screen's views to one click listener. The constructor gets fifteen
 * slots from mapBindings, passes them to the superclass in its parameter order, keeps slot 0 as
 * rootLayout and marks everything dirty. setOnClickListener stores the listener, sets a bit in
 * dirtyFlags and requests a rebind. executeBindings takes and clears the bits and, if any was set,
 * attaches the current listener to the back and recovery views. dirtyFlags is the state these
 * methods share, and it is only read or written while holding the lock on this.
 */
package com.solrenia.seach.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityPrivacyFilePreviewBindingImpl extends ActivityPrivacyFilePreviewBinding  {

    /**
     * Null, so mapBindings is told of no included layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives slots 3 to 14. Slots 0 to 2 have no entry, so mapBindings finds those views
        // through their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solrenia.seach.R.id.file_preview_toolbar, 3);
        sViewsWithIds.put(com.solrenia.seach.R.id.file_preview_title, 4);
        sViewsWithIds.put(com.solrenia.seach.R.id.file_preview_icon, 5);
        sViewsWithIds.put(com.solrenia.seach.R.id.file_preview_filename, 6);
        sViewsWithIds.put(com.solrenia.seach.R.id.file_preview_filename_data, 7);
        sViewsWithIds.put(com.solrenia.seach.R.id.file_preview_filetype, 8);
        sViewsWithIds.put(com.solrenia.seach.R.id.file_preview_filetype_data, 9);
        sViewsWithIds.put(com.solrenia.seach.R.id.file_preview_filesize, 10);
        sViewsWithIds.put(com.solrenia.seach.R.id.file_preview_filesize_data, 11);
        sViewsWithIds.put(com.solrenia.seach.R.id.file_preview_file_create, 12);
        sViewsWithIds.put(com.solrenia.seach.R.id.file_preview_file_create_data, 13);
        sViewsWithIds.put(com.solrenia.seach.R.id.file_preview_ad, 14);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // bit 0 (0x1L): click listener changed, bit 1 (0x2L): full rebind
    public long dirtyFlags = -1L;

    public ActivityPrivacyFilePreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 15 must be one more than the highest slot, 14, or the casts below index past
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ActivityPrivacyFilePreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match both the superclass parameter at that position and the view's real
        // type; a mismatch throws ClassCastException, or swaps two views of the same type.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (com.ruffian.library.widget.RTextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // These two views were found by tag, so their tags are cleared now that references are
        // held.
        this.filePreviewBack.setTag(null);
        this.filePreviewRecovery.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on root so a later bind of the same view can find it.
        setRootTag(root);
        // Sets 0x2 and schedules a pass, so executeBindings runs once even if no listener is ever
        // set; it then applies null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping 0x1; that is harmless because executeBindings
                // treats both bits alike.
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
        // Only id 1 is handled; any other id returns false and changes nothing. A non-listener
        // value throws ClassCastException.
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
            // Example: after construction the flags are 0x2; this makes them 0x3, so the next pass
            // sees 0x3 & 0x3 != 0, sets the listener on both views and resets the flags to 0.
            dirtyFlags |= 0x1L;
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a listener set while the views update raises a
            // fresh bit and gets another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = this.mOnClickListener;
        if ((dirtyFlags & 0x3L) != 0) {
                    filePreviewBack.setOnClickListener(onClickListener);
                    filePreviewRecovery.setOnClickListener(onClickListener);
        }
    }
}
