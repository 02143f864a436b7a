/*
 * Concrete binding for the home screen. Its two-argument constructor has mapBindings gather the
 * views into an array, casts the slots into the base fields, clears the binding tags, stores
 * itself on the root and marks everything dirty. Setters only store the listener and flip a dirty
 * bit under synchronized(this). The library's scheduled rebind then calls executeBindings, which
 * snapshots and clears the bits and assigns the listener to the eleven tagged views in one pass.
 */
package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

/**
 * Slot 0 is the root, 1 mainPhotos, 2 mainVideos, 3 mainDocument, 4 mainBin, 5 mainPrivacyVault, 6
 * mainSdCard, 7 mainSimilar, 8 mainWhatsapp, 9 mainMine, 10 mainRefund, 11 mainLogin found through
 * their binding tags; 12 mainCardImage, 13 mainWhatsappImage, 14 mainWhatsappText by id.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the three views lacking a binding tag need an id entry; the eleven tagged ones are
        // placed by their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_card_image, 12);
        sViewsWithIds.put(R.id.main_whatsapp_image, 13);
        sViewsWithIds.put(R.id.main_whatsapp_text, 14);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the length of the bindings array, slots 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's field order, not slot order: mainBin is slot 4,
        // while mainPhotos is slot 1. A view of another type in the layout throws
        // ClassCastException at its cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        // The root is cast to LinearLayout. Changing the layout's root type makes this cast throw.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The binding tags are needed only during mapBindings and are cleared afterwards;
        // setRootTag then stores this binding on the root view.
        this.mboundView0.setTag(null);
        this.mainPhotos.setTag(null);
        this.mainVideos.setTag(null);
        this.mainDocument.setTag(null);
        this.mainBin.setTag(null);
        this.mainPrivacyVault.setTag(null);
        this.mainSdCard.setTag(null);
        this.mainSimilar.setTag(null);
        this.mainWhatsapp.setTag(null);
        this.mainMine.setTag(null);
        this.mainRefund.setTag(null);
        this.mainLogin.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with 0x2, so the first pass applies whatever
        // listener is set by then, or null.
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
            // True between any setter or invalidate and the executeBindings that zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable; other ids return false and change nothing, and id 1 with a
        // non-listener throws ClassCastException.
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
            // The bit is set before requestRebind, so the pass it schedules applies the new
            // listener.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so a listener set mid-pass leaves a new
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // Bit 0x1 (listener) or bit 0x2 (invalidate) reapplies the listener to the tagged views.
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: a setOnClickListener call after the first pass leaves the flags at 0x1; 0x1
            // & 0x3 is 1, so all eleven views get the new listener.
            this.mainPhotos.setOnClickListener(onClickListener);
            this.mainVideos.setOnClickListener(onClickListener);
            this.mainDocument.setOnClickListener(onClickListener);
            this.mainBin.setOnClickListener(onClickListener);
            this.mainPrivacyVault.setOnClickListener(onClickListener);
            this.mainSdCard.setOnClickListener(onClickListener);
            this.mainSimilar.setOnClickListener(onClickListener);
            this.mainWhatsapp.setOnClickListener(onClickListener);
            this.mainMine.setOnClickListener(onClickListener);
            this.mainRefund.setOnClickListener(onClickListener);
            this.mainLogin.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): invalidateAll
        flag mapping end*/
}
