/*
 * Builds the concrete scan binding. It maps a five-slot array: tagged views in slots 1 and 2, and
 * the title and container found by id in slots 3 and 4. The constructor clears the tags, records
 * the binding on the root and marks it dirty. setOnClickListener stores the listener, raises bit
 * 0x1, notifies property 1 and schedules a rebind. executeBindings atomically takes and zeroes the
 * bits and applies the listener to scanBack and ivRestore.
 */
package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

/**
 * Slot 0 is the root, 1 scanBack, 2 ivRestore found through their binding tags; 3 tvTitle, 4
 * scanContainer by id.
 */
public class ActivityScanBindingImpl extends ActivityScanBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The map goes from view id to slot index. mapBindings uses it to place untagged views
        // with these ids into the bindings array.
        sViewsWithIds = new SparseIntArray();
        // tv_title goes to slot 3 and scan_container to slot 4. These indexes must stay below the
        // array length of 5 passed to mapBindings.
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.scan_container, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the length of the bindings array, slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor (ivRestore, scanBack, scanContainer,
        // tvTitle), not the slot order. That is why slot 2 comes first here and slot 1 second.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The root is cast to LinearLayout. Changing the layout's root type makes this cast throw.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root and the two tagged views carry binding tags. The views found by id have
        // none to clear.
        this.mboundView0.setTag(null);
        this.scanBack.setTag(null);
        this.ivRestore.setTag(null);
        // Stores this binding on the root so later lookups on the root find this instance.
        setRootTag(root);
        // Sets the flags to 0x2, so the first pass applies the listener, or null if none was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any earlier bits, but 0x2 still passes the 0x3 mask.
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
            // For example, after construction the flags are 0x2, and this makes them 0x3. The next
            // pass applies the listener once and resets the flags to 0.
            mDirtyFlags |= 0x1L;
        }
        // The property id is 1, matching setVariable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the flags together means a listener set during this pass
            // schedules its own rebind.
            mDirtyFlags = 0;
        }
        // Copied once so both views get the same listener even if the field changes meanwhile.
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // Bit 0x1 (listener) or bit 0x2 (invalidate) reapplies the listener to the tagged views.
        if ((dirtyFlags & 0x3L) != 0) {

            // tvTitle and scanContainer are not touched here and keep whatever listeners other
            // code gave them.
            this.scanBack.setOnClickListener(onClickListener);
            this.ivRestore.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): invalidateAll
        flag mapping end*/
}
