/*
 * Centered popup that binds its layout through the generated PopupPrivacyVaultBinding and closes
 * when its expectText view is clicked.
 */
package com.solrenia.seach.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.databinding.PopupPrivacyVaultBinding;

public class PrivacyVaultPopup extends CenterPopupView implements View.OnClickListener {
    public PopupPrivacyVaultBinding binding;

    public PrivacyVaultPopup(@NonNull Context context) {
        super(context);
    }

    @Override

    public void onCreate() {
        prepareViews();
        bindViews();
    }

    public final void prepareViews() {
    }

    public final void bindViews() {
        // Binds to the view returned by getPopupImplView. onClick compares against
        // binding.expectText, so clicks are only handled once this has run.
        binding = PopupPrivacyVaultBinding.bind(getPopupImplView());
        binding.setOnClickListener(this);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_privacy_vault;
    }


    @Override
    public void onClick(View v) {
        //点击确定
        if (v == binding.expectText) {
            dismiss();
        }
    }

}
