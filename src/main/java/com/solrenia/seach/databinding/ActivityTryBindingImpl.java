/*
 * Concrete binding for the activity_try screen that locates fourteen view slots once, stores them
 * in the inherited fields, and applies the shared click listener to the close button and the
 * subscription button. Listener changes and invalidation set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears the bits under the instance lock and re-applies the
 * listener when either bit is set. The constructor ends with invalidateAll, so the first pass runs
 * even before any listener is set.
 */
package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

public class ActivityTryBindingImpl extends ActivityTryBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 13 come from ids; slot 0 is the root, and slots 1 and 2 are the two listener
        // views.
        sViewsWithIds.put(R.id.body, 3);
        sViewsWithIds.put(R.id.vip, 4);
        sViewsWithIds.put(R.id.desc1, 5);
        sViewsWithIds.put(R.id.premium, 6);
        sViewsWithIds.put(R.id.basic, 7);
        sViewsWithIds.put(R.id.recycleBin, 8);
        sViewsWithIds.put(R.id.file, 9);
        sViewsWithIds.put(R.id.fast, 10);
        sViewsWithIds.put(R.id.ad, 11);
        sViewsWithIds.put(R.id.try_desc2, 12);
        sViewsWithIds.put(R.id.tv_free, 13);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityTryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen is the size of the array (slots 0 through 13), and it must grow with any new
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ActivityTryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots feed the superclass parameters in its order; for example, ad is slot 11 and the
        // close button is slot 1. Reordering either list mismatches views that share a type
        // without any error.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.ruffian.library.widget.RTextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[4]
            );
        // Only the two listener views and the root have their tags cleared.
        this.tryBtnClose.setTag(null);
        this.tryBtnSubannual.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view so it can be looked up later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit. It still passes the 0x3 mask, so overwriting a
                // pending listener bit costs nothing.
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
        // Only id 1 is recognised; any other id returns false and leaves state unchanged.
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
            // The OR preserves a pending invalidate: 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change can never dirty this binding.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are cleared inside the lock, a concurrent setOnClickListener sets
            // a new bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // Either bit re-applies the current listener, which may be null, to both buttons.
        if ((dirtyFlags & 0x3L) != 0) {

            this.tryBtnClose.setOnClickListener(onClickListener);
            this.tryBtnSubannual.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): invalidateAll
        flag mapping end*/
}
