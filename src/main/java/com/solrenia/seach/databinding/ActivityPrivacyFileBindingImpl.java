/*
 * Implements the activity_privacy_file binding, whose only variable is the click listener. The
 * constructor fills a 13-slot bindings array, passes the cast views to the parent, clears their
 * binding tags, registers itself on the root and marks everything dirty with 0x2.
 * setOnClickListener, and setVariable with id 1, add bit 0x1 and request a rebind. executeBindings
 * then installs the listener on seven views when either bit was pending.
 */
package com.solrenia.seach.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

public class ActivityPrivacyFileBindingImpl extends ActivityPrivacyFileBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the five views that get no listener are found by id, in slots 8 to 12. Slots 0 to 7
        // hold the root and the seven views that receive the listener.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.privacy_file_toolbar, 8);
        sViewsWithIds.put(R.id.privacy_file_select, 9);
        sViewsWithIds.put(R.id.privacy_file_rv, 10);
        sViewsWithIds.put(R.id.privacy_file_ad, 11);
        sViewsWithIds.put(R.id.privacy_vault_native, 12);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPrivacyFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots, indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ActivityPrivacyFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order matches the parent's parameters. For example, privacyFileAd, passed
        // first, comes from slot 11, so executeBindings never gives it the listener.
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
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared on the root and on the seven listener targets, which are the views
        // located through their binding tags.
        this.mboundView0.setTag(null);
        this.privacyFileAdd.setTag(null);
        this.privacyFileBack.setTag(null);
        this.privacyFileCancel.setTag(null);
        this.privacyFileDelete.setTag(null);
        this.privacyFileRecovery.setTag(null);
        this.privacyFileShare.setTag(null);
        this.privacyFileTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any pending 0x1 bit is overwritten, but 0x2 alone still satisfies the 0x3 check
                // in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll until executeBindings zeroes the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id except 1, so the caller can tell that the variable does not
        // belong to this layout.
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
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so a bit set concurrently is kept
            // for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // Example: a mask of 0x1 after a later setOnClickListener gives 0x1 & 0x3 = 0x1, so all
        // seven views, including the title TextView, are updated. A mask of 0 skips them.
        if ((dirtyFlags & 0x3L) != 0) {
            this.privacyFileAdd.setOnClickListener(onClickListener);
            this.privacyFileBack.setOnClickListener(onClickListener);
            this.privacyFileCancel.setOnClickListener(onClickListener);
            this.privacyFileDelete.setOnClickListener(onClickListener);
            this.privacyFileRecovery.setOnClickListener(onClickListener);
            this.privacyFileShare.setOnClickListener(onClickListener);
            this.privacyFileTitle.setOnClickListener(onClickListener);
        }
    }
}
