/*
 * Implements the activity_mine binding, whose one variable is the click listener, tracked by a
 * two-bit dirty mask. The constructor maps the inflated views into a 22-slot array, hands them to
 * the parent, clears their binding tags and calls invalidateAll. setOnClickListener and
 * setVariable set bit 0x1, invalidateAll sets 0x2, and each requests a rebind. executeBindings
 * then takes and clears the mask under the object lock and, if either bit was set, installs the
 * current listener on five views.
 */
package com.solrenia.seach.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

public class ActivityMineBindingImpl extends ActivityMineBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to bindings-array slots for views found by id, which are slots 6 to 21.
        // Slots 0 to 5 are filled from tagged views instead: the root and the five views that
        // receive the listener.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mine_toolbar, 6);
        sViewsWithIds.put(R.id.mine_title, 7);
        sViewsWithIds.put(R.id.mine_upgrade_layout, 8);
        sViewsWithIds.put(R.id.mine_vip, 9);
        sViewsWithIds.put(R.id.mine_vip_title, 10);
        sViewsWithIds.put(R.id.mine_vip_tip, 11);
        sViewsWithIds.put(R.id.mine_vip_line, 12);
        sViewsWithIds.put(R.id.mine_item, 13);
        sViewsWithIds.put(R.id.mine_setting_icon, 14);
        sViewsWithIds.put(R.id.mine_setting_tip, 15);
        sViewsWithIds.put(R.id.mine_setting_tip_next, 16);
        sViewsWithIds.put(R.id.mine_rating_icon, 17);
        sViewsWithIds.put(R.id.mine_rating_tip, 18);
        sViewsWithIds.put(R.id.mine_more_icon, 19);
        sViewsWithIds.put(R.id.mine_more_tip, 20);
        sViewsWithIds.put(R.id.mine_next, 21);
    }
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 0x2. Bit 0x1
     * marks a new listener, and 0x2 marks a full refresh.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 22 covers slots 0 to 21, where 21 is the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public ActivityMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, not slot order. For example, the
        // second argument, mineItem, comes from slot 13, an id-mapped ShapeLinearLayout. The local
        // field count is 0 because no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.hjq.shape.view.ShapeButton) bindings[2]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.Barrier) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags on the root and on the five views that were located through
        // those tags.
        this.mboundView0.setTag(null);
        this.mineBack.setTag(null);
        this.mineMore.setTag(null);
        this.mineRating.setTag(null);
        this.mineSetting.setTag(null);
        this.mineUpgrade.setTag(null);
        // Stores this binding on the root so that a later lookup of the binding for that view
        // finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped. This is harmless
                // because 0x2 alone still passes the 0x3 test in executeBindings.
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
        // Only id 1, the listener, is recognised, and any other id returns false and changes
        // nothing. A value for id 1 that is not a View.OnClickListener fails the cast with
        // ClassCastException.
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
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Informs property-change callbacks registered on this binding before the rebind is
        // requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, since no observable fields are registered.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the mask under the lock means a bit set by another thread after this
        // point stays pending for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // Example: after construction the mask is 0x2, and setting a listener before the first
        // pass makes it 0x3. Either way, the mask & 0x3 is nonzero, so all five views get the
        // listener, which may be null to remove their handlers.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mineSetting.setOnClickListener(onClickListener);
            this.mineRating.setOnClickListener(onClickListener);
            this.mineMore.setOnClickListener(onClickListener);
            this.mineBack.setOnClickListener(onClickListener);
            this.mineUpgrade.setOnClickListener(onClickListener);
        }
    }
}
