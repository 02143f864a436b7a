/*
 * Binds the recovery screen's views to one shared click listener. The constructor gets eight slots
 * from mapBindings, hands seven to the superclass in its parameter order, keeps slot 0 as
 * rootLayout and marks everything dirty. setOnClickListener records the listener and sets a bit
 * under the object lock. executeBindings then takes and clears the bits and, if any was set,
 * attaches the listener to the recovery, back and title views.
 */
package com.solrenia.seach.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityPrivacyRecoveryBindingImpl extends ActivityPrivacyRecoveryBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 7 only; slots 0 to 3 are found through view tags.
        sViewsWithIds.put(com.solrenia.seach.R.id.privacy_photo_toolbar, 4);
        sViewsWithIds.put(com.solrenia.seach.R.id.privact_recovery_body, 5);
        sViewsWithIds.put(com.solrenia.seach.R.id.privacy_recovery_successful, 6);
        sViewsWithIds.put(com.solrenia.seach.R.id.privacy_recovery_content, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // bit 0 (0x1L): click listener changed, bit 1 (0x2L): full rebind
    public long dirtyFlags = -1L;

    public ActivityPrivacyRecoveryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is one more than the highest slot used, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivityPrivacyRecoveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots in argument order: 5 recoveryBody, 4 toolbar, 3 recovery, 1 recoveryBack, 7
        // recoveryContent, 6 recoverySuccessful, 2 recoveryTitle. Both sides must change together.
        super(bindingComponent, root, 0
            , (com.ruffian.library.widget.RConstraintLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.ruffian.library.widget.RTextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 3, 1 and 2 were found by tag; their tags are cleared here.
        this.recovery.setTag(null);
        this.recoveryBack.setTag(null);
        this.recoveryTitle.setTag(null);
        setRootTag(root);
        // Sets 0x2 so the first pass runs even if no listener is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites 0x1, but either bit leads to the same updates.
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
        // Only id 1 is accepted; any other id returns false. A wrong type throws
        // ClassCastException.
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
            // Example: flags 0 become 0x1; the next pass finds 0x1 & 0x3 nonzero, attaches the
            // listener to three views and resets to 0.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False always: zero local fields were registered with the superclass.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so changes during the update set new bits rather
            // than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read outside the lock; null is applied unchanged.
        android.view.View.OnClickListener onClickListener = this.mOnClickListener;
        if ((dirtyFlags & 0x3L) != 0) {
                    recovery.setOnClickListener(onClickListener);
                    recoveryBack.setOnClickListener(onClickListener);
                    recoveryTitle.setOnClickListener(onClickListener);
        }
    }
}
