package com.solrenia.seach.adaper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bumptech.glide.b_2;
import com.bumptech.glide.k_2;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrenia.seach.R;
import com.solrenia.seach.model.PrivacyBean;
import com.solrenia.seach.view.SquareImageView;

import e1.c_2;

import java.util.List;

import rd.d_2;

import t0.i_2;

/**
 * Photo variant of the privacy list: type 10 rows are date headers, type 20 rows are thumbnails
 * with a select box.
 */
public class PrivacyPhotoAdapter extends BaseMultiItemQuickAdapter<PrivacyBean, BaseViewHolder> {

    public PrivacyPhotoAdapter(List<PrivacyBean> data) {
        super(data);
        addItemType(10, R.layout.item_privacy_date);
        addItemType(20, R.layout.item_privacy_photo);
    }

    @Override
    public void convert(@d_2 BaseViewHolder helper, PrivacyBean item) {
        final int itemViewType = getItemViewType(getItemPosition(item));
        // Every type other than 10 is bound as a photo.
        if (itemViewType == 10) {
            helper.setText(R.id.item_privacy_date_data, item.getDateTime());
        } else {
            SquareImageView photoData = helper.getView(R.id.item_privacy_photo_data);
            c_2.a_2 builder = new c_2.a_2();
            builder.b = true;
            c_2 option = builder.a();
            ((k_2) b_2.E(getContext()).u()
                    .x0(R.drawable.icon_privacy_photo))
                    .q(item.getPath())
                    .H1(i_2.s(option))
                    .l1(photoData);
            CheckBox checkBox = helper.getView(R.id.item_privacy_select);
            // a bean visibility of 0 hides the check box
            if (item.getVisibility() == 0) {
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
            }
            // Selection is kept on the bean as 1 or 0, and toggling the box writes it straight
            // back.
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
