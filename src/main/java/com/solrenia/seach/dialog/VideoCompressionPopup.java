/*
 * Shows a centered XPopup whose body comes from the popup_video_compression layout; onCreate binds
 * that inflated body with data binding and hands this object to the layout as its click listener,
 * so one onClick receives the taps.
 */
package com.solrenia.seach.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.databinding.PopupVideoCompressionBinding;

/**
 * 视频压缩的弹窗
 */
public class VideoCompressionPopup extends CenterPopupView implements View.OnClickListener {
    public PopupVideoCompressionBinding binding;

    public VideoCompressionPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_video_compression;
    }

    @Override
    public void onCreate() {
        initData();
        bindViews();
    }

    public final void initData() {
    }

    public final void bindViews() {
        // getPopupImplView is the layout inflated from getImplLayoutId, so binding stays null
        // until onCreate runs.
        binding = PopupVideoCompressionBinding.bind(getPopupImplView());
        binding.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only this view calls dismiss(); clicks on any other view are ignored.
        if (v == binding.videoCompressionTvExpect) {
            dismiss();
        }
    }
}
