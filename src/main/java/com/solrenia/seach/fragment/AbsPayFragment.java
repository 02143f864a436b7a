/*
 * Fills the shared fragment_features layout for one carousel page: onViewCreated finds the title,
 * content and image views and sets them from the three abstract getters each subclass implements.
 */
package com.solrenia.seach.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrenia.seach.R;

public abstract class AbsPayFragment extends AbsBaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_features;
    }

    public abstract int getImageRes();
    public abstract String getContentText();
    public abstract String getTitleText();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        ImageView iv_image = view.findViewById(R.id.iv_image);
        tv_title.setText(getTitleText());
        tv_content.setText(getContentText());
        // CENTER draws the drawable at its own size in the middle of the view without scaling,
        // cropping it if it is larger.
        iv_image.setImageResource(getImageRes());
        iv_image.setScaleType(ImageView.ScaleType.CENTER);
    }
}
