/*
 * Concrete binding for the settings screen that finds the layout's twenty view slots once, keeps
 * them in the inherited fields, and pushes the single click listener onto five clickable views.
 * Setting the listener or invalidating records a bit in mDirtyFlags and asks the framework for a
 * rebind. executeBindings later takes and clears those bits under the instance lock and re-applies
 * the listener if either bit was set. The constructor ends with invalidateAll, so the first pass
 * applies whatever listener is current, even null.
 */
package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding  {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slots 6 to 19 are found by id, while slot 0 is
     * the root and slots 1 to 5 are the views that take the listener.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_toolbar, 6);
        sViewsWithIds.put(R.id.setting_title, 7);
        sViewsWithIds.put(R.id.setting_item, 8);
        sViewsWithIds.put(R.id.setting_version, 9);
        sViewsWithIds.put(R.id.setting_version_icon, 10);
        sViewsWithIds.put(R.id.setting_version_tip, 11);
        sViewsWithIds.put(R.id.setting_version_code, 12);
        sViewsWithIds.put(R.id.setting_notify, 13);
        sViewsWithIds.put(R.id.setting_notify_icon, 14);
        sViewsWithIds.put(R.id.setting_notify_tip, 15);
        sViewsWithIds.put(R.id.setting_share_icon, 16);
        sViewsWithIds.put(R.id.setting_share_tip, 17);
        sViewsWithIds.put(R.id.setting_feedback_icon, 18);
        sViewsWithIds.put(R.id.setting_feedback_tip, 19);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty is the size of the bindings array: slot 0 is the root, 1 to 5 are the listener
        // views and 6 to 19 come from sViewsWithIds. Any new slot must raise this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the superclass constructor's parameter order; for example,
        // settingCancelSubs comes from slot 5 and settingFeedback from slot 4. Passing 0 local
        // fields means nothing is observed, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.hjq.shape.view.ShapeButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // The tags on the tagged views are cleared once mapping has read them, which leaves each
        // tag free for other code.
        this.settingBack.setTag(null);
        this.settingCancelSubs.setTag(null);
        this.settingFeedback.setTag(null);
        this.settingNotifySwitch.setTag(null);
        this.settingShare.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so bind or DataBindingUtil.getBinding can retrieve it
        // from the view.
        setRootTag(root);
        // Replaces the all-ones initial flags with the invalidate bit and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, so a pending listener bit is
                // overwritten. Nothing is lost, because 0x2 alone still passes the 0x3 test in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this binding accepts. Any other id returns false so the caller
        // can tell the variable was not applied, and a value of the wrong type fails the cast.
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
            // The OR keeps an invalidate bit that is already pending; for example, 0x2 | 0x1 gives
            // 0x3, and both reasons for a rebind are still owed.
            mDirtyFlags |= 0x1L;
        }
        // Callbacks registered through addOnPropertyChangedCallback are told that property 1
        // changed before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (zero local fields), so a field change can never dirty this binding.
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed inside the lock. A setter running at the same time
        // either lands before the copy or sets a fresh bit and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is read after the flags are taken, so a listener set during this pass is
        // either applied now or flagged for the next pass.
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // Mask 0x3 covers bit 0 (listener changed) and bit 1 (full invalidate). Either bit
        // re-applies the same listener, possibly null, to all five clickable views.
        if ((dirtyFlags & 0x3L) != 0) {

            this.settingBack.setOnClickListener(onClickListener);
            this.settingCancelSubs.setOnClickListener(onClickListener);
            this.settingFeedback.setOnClickListener(onClickListener);
            this.settingNotifySwitch.setOnClickListener(onClickListener);
            this.settingShare.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): invalidateAll
        flag mapping end*/
}
