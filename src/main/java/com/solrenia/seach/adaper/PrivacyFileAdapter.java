/*
 * Shows a list of private files mixed with date headers, picking a layout for each PrivacyBean
 * type. Header rows show the bean's date text. File rows show the file name, the file's size read
 * from disk at bind time plus the date, and a check box whose state and visibility come from the
 * bean. The check box writes its state back to the bean as 1 or 0, so the beans themselves hold
 * the selection.
 */
package com.solrenia.seach.adaper;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrenia.seach.R;
import com.solrenia.seach.model.PrivacyBean;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PrivacyFileAdapter extends BaseMultiItemQuickAdapter<PrivacyBean, BaseViewHolder> {

    public PrivacyFileAdapter(List<PrivacyBean> data) {
        super(data);
        addItemType(PrivacyBean.DATE_VIEW, R.layout.item_privacy_date);
        addItemType(PrivacyBean.FILE_VIEW, R.layout.item_privacy_file);
    }

    /**
     * Uses the same thresholds as DeleteFileAdapter.formatSize: 2048 bytes gives "2.00KB" and
     * 3145728 gives "3.00MB".
     */
    public static String formatFileSize(long size) {
        float s = 0;
        String symbol = "";
        DecimalFormat formatter = new DecimalFormat("#.00");
        if (size > 1024 * 1024) {
            s = ((float) size) / (1024 * 1024);
            symbol = "MB";
        } else {
            s = ((float) size) / (1024);
            symbol = "KB";
        }
        return formatter.format(s) + symbol;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder helper, PrivacyBean item) {
        // The type is looked up from the item's position in the data, so the bean must be in the
        // adapter's list when it is bound.
        final int itemViewType = getItemViewType(getItemPosition(item));
        // Every type other than DATE_VIEW is bound as a file row.
        if (itemViewType == PrivacyBean.DATE_VIEW) {
            helper.setText(R.id.item_privacy_date_data, item.getDateTime());

        } else {
            TextView privacyName = helper.getView(R.id.item_privacy_file_name);
            TextView privacyContent = helper.getView(R.id.item_privacy_file_content);
            File source = new File(item.getPath());
            privacyName.setText(source.getName());
            // File.length returns 0 for a missing file, so a vanished file shows as ".00KB"
            // instead of failing.
            privacyContent.setText(formatFileSize(source.length()) + " " + item.getDateTime());
            CheckBox checkBox = helper.getView(R.id.item_privacy_file_select);
            // a bean visibility of 0 hides the check box
            if (item.getVisibility() == 0) {
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
            }
            // Selection is stored on the bean as 1 or 0, and the listener writes it back on every
            // toggle.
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
