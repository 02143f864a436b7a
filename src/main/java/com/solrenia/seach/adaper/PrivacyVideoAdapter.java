/*
 * Binds a list of PrivacyBean rows that mix two kinds: date headers that show a text, and file
 * cells that load a bitmap thumbnail from the item's path and show a selection checkbox. The
 * constructor registers each kind with its own layout, and convert picks the branch from the view
 * type at the item's position. The checkbox writes its state straight back into the item, so the
 * list data itself holds the selection.
 */
package com.solrenia.seach.adaper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrenia.seach.R;
import com.solrenia.seach.model.PrivacyBean;
import com.solrenia.seach.view.SquareImageView;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.List;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

public class PrivacyVideoAdapter extends BaseMultiItemQuickAdapter<PrivacyBean, BaseViewHolder> {

    public PrivacyVideoAdapter(List<PrivacyBean> data) {
        super(data);
        // The two registrations pair each view type with its layout; convert below tests the same
        // DATE_VIEW constant to choose how to fill a row.
        addItemType(PrivacyBean.DATE_VIEW, R.layout.item_privacy_date);
        addItemType(PrivacyBean.FILE_VIEW, R.layout.item_privacy_video);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PrivacyBean item) {
        // getItemPosition finds the item's index in the adapter's list, and the view type at that
        // index decides between header and file cell.
        if (getItemViewType(getItemPosition(item)) == PrivacyBean.DATE_VIEW) {
            helper.setText(R.id.item_privacy_date_data, item.getDateTime());
        } else {
            SquareImageView imageView = helper.getView(R.id.item_privacy_video_data);
            DrawableCrossFadeFactory.Builder builder = new DrawableCrossFadeFactory.Builder();
            builder.setCrossFadeEnabled(true);
            DrawableCrossFadeFactory options = builder.build();
            // The placeholder icon shows until Glide has decoded the bitmap from the path, then
            // the cross-fade built above blends the thumbnail in.
            Glide.with(getContext()).asBitmap().placeholder(R.drawable.icon_privacy_video).load(item.getPath()).transition(BitmapTransitionOptions.withCrossFade(options)).into(imageView);
            CheckBox checkBox = helper.getView(R.id.item_privacy_video_select);
            // A visibility of 0 hides the box with GONE, so it takes no space in the cell; any
            // other value shows it.
            if (item.getVisibility() == 0) {
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
            }
            // Detach the listener of a recycled holder so it does not change the previous item
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.getSelect() == 1);
            // The listener stores 1 for checked and 0 for unchecked, the same coding read by
            // setChecked above, so a recycled row shows the saved state.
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
