/*
 * Shows a list of private photos mixed with date headers, picking a layout for each PrivacyBean
 * type. Header rows show the bean's date text. Photo rows load the image from the bean's path with
 * Glide into a square view, using a placeholder and a cross-fade, and show a check box driven by
 * the bean. Checking or unchecking writes 1 or 0 back to the bean, so selection is read from the
 * beans rather than the views.
 */
package com.solrenia.seach.adaper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrenia.seach.R;
import com.solrenia.seach.model.PrivacyBean;
import com.solrenia.seach.view.SquareImageView;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

public class PrivacyPhotoAdapter extends BaseMultiItemQuickAdapter<PrivacyBean, BaseViewHolder> {

    public PrivacyPhotoAdapter(List<PrivacyBean> data) {
        super(data);
        addItemType(PrivacyBean.DATE_VIEW, R.layout.item_privacy_date);
        addItemType(PrivacyBean.FILE_VIEW, R.layout.item_privacy_photo);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, PrivacyBean item) {
        // The type comes from the item's position in the data, so the bean must be in the
        // adapter's list when it is bound.
        final int itemViewType = getItemViewType(getItemPosition(item));
        // Every type other than DATE_VIEW is bound as a photo.
        if (itemViewType == PrivacyBean.DATE_VIEW) {
            helper.setText(R.id.item_privacy_date_data, item.getDateTime());
        } else {
            SquareImageView photoData = helper.getView(R.id.item_privacy_photo_data);
            DrawableCrossFadeFactory.Builder builder = new DrawableCrossFadeFactory.Builder();
            builder.setCrossFadeEnabled(true);
            DrawableCrossFadeFactory option = builder.build();
            // The placeholder stays until the bitmap decodes, and because into replaces any
            // earlier request on the view, a recycled holder does not keep loading the previous
            // photo.
            Glide.with(getContext()).asBitmap()
                    .placeholder(R.drawable.icon_privacy_photo)
                    .load(item.getPath())
                    .transition(BitmapTransitionOptions.withCrossFade(option))
                    .into(photoData);
            CheckBox checkBox = helper.getView(R.id.item_privacy_select);
            // a bean visibility of 0 hides the check box
            if (item.getVisibility() == 0) {
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
            }
            // Selection is kept on the bean as 1 or 0, and toggling the box writes it straight
            // back.
            // Detach the listener of a recycled holder so it does not change the previous item
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.getSelect() == 1);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        item.setSelect(1);
                    } else {
                        item.setSelect(0);
                    }
                }
            });
        }
    }
}
