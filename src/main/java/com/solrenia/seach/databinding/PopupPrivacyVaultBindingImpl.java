/*
 * Builds the concrete popup binding. It maps a two-slot array holding the RConstraintLayout root
 * and the tagged expectText, clears their tags, records the binding on the root and marks it
 * dirty. setOnClickListener stores the listener, raises bit 0x1, notifies property 1 and schedules
 * a rebind. executeBindings atomically takes and zeroes the bits and puts the current listener on
 * expectText.
 */
package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Slot 0 is the root, 1 expectText found through their binding tags.
 */
public class PopupPrivacyVaultBindingImpl extends PopupPrivacyVaultBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because expectText is found through its binding tag, not by id.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final com.ruffian.library.widget.RConstraintLayout mboundView0;

    public PopupPrivacyVaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the length of the bindings array, slots 0 to 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public PopupPrivacyVaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ruffian.library.widget.RTextView) bindings[1]
            );
        // The root is cast to RConstraintLayout. Changing the layout's root type makes this cast throw.
        this.mboundView0 = (com.ruffian.library.widget.RConstraintLayout) bindings[0];
        // The tags were used only to fill the slots and are cleared afterward.
        this.mboundView0.setTag(null);
        this.expectText.setTag(null);
        // Stores this binding on the root so later lookups on the root find this instance.
        setRootTag(root);
        // Sets the flags to 0x2, so the first pass applies the listener, or null if none was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops earlier bits, but 0x2 still falls inside the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only accepted variable, and the cast throws on a non-listener value. Other
        // ids return false.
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
        // The field is written outside the lock; only the flags are guarded.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // For example, a fresh instance holds 0x2, and this makes it 0x3. The next pass
            // applies the listener once and leaves the flags at 0.
            mDirtyFlags |= 0x1L;
        }
        // The property id is 1, the same id setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can dirty this binding.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the flags in one locked step means a listener set during this
            // pass gets its own rebind.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // Bit 0x1 (listener) or bit 0x2 (invalidate) reapplies the listener to the tagged views.
        if ((dirtyFlags & 0x3L) != 0) {

            // Applies the listener copied into the local above, so a null listener clears the
            // view's click handling.
            this.expectText.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): invalidateAll
        flag mapping end*/
}
