/*
 * Binds recycle-bin FileItem rows with name, formatted size, delete date and a thumbnail, and runs
 * a multi-select mode over the list. Selection lives in each FileItem's selected flag.
 * setMultiSelect shows or hides the check boxes and clears every flag when leaving the mode.
 * toggleItemSelected and toggleSelectAll flip flags, refresh the rows and tell the
 * OnSelectionChangedListener whether all items are now selected. getSelectedPaths and
 * getSelectedItems collect the flagged entries.
 */
package com.solrenia.seach.adaper;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrenia.seach.R;
import com.solrenia.seach.util.FileTypeUtils;

import com.blankj.utilcode.util.SizeUtils;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import entity.FileItem;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

public class DeleteFileAdapter extends
        BaseQuickAdapter<FileItem, BaseViewHolder> implements LoadMoreModule {

    /**
     * Locale.US keeps the date and time text in fixed digits regardless of the device language.
     */
    public final SimpleDateFormat dateFormat;
    public final SimpleDateFormat timeFormat;
    public final int itemPadding;
    public boolean multiSelect = false;
    public Activity activity;
    public OnSelectionChangedListener selectionListener;

    public DeleteFileAdapter(@LayoutRes int layoutResId, Activity activity) {
        super(layoutResId);
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        this.timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        this.itemPadding = SizeUtils.dp2px(10f);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FileItem item) {
        TextView binName = helper.getView(R.id.item_bin_name);
        binName.setText(item.getFileName());
        TextView binSize = helper.getView(R.id.item_bin_size);
        binSize.setText(activity.getString(R.string.bin_size) + " " + formatSize(item.getFileSize()));
        TextView binDate = helper.getView(R.id.item_bin_date);
        // Date and time both come from the same delete timestamp, joined by spaces after the
        // label.
        binDate.setText(activity.getString(R.string.bin_date) + " " + dateFormat.format(item.getDeleteTime()) + " " + timeFormat.format(item.getDeleteTime()));
        ImageView binImage = helper.getView(R.id.item_bin_image);
        // documents get a fixed icon instead of a thumbnail
        if (item.getFileType() == FileTypeUtils.TYPE_DOCUMENT) {
            Glide.with(activity).load(R.drawable.ic_document_small).into(binImage);
        } else {
            DrawableCrossFadeFactory.Builder builder = new DrawableCrossFadeFactory.Builder();
            builder.setCrossFadeEnabled(true);
            DrawableCrossFadeFactory option = builder.build();
            // Non-document items are decoded as bitmaps from the protect path and shown with a
            // cross-fade.
            Glide.with(activity).asBitmap().load(item.getProtectPath()).transition(BitmapTransitionOptions.withCrossFade(option)).into(binImage);
        }
        CheckBox checkBox = helper.getView(R.id.item_bin_check_box);
        // Visibility is set on every bind because holders are recycled across mode changes.
        checkBox.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        if (multiSelect) {
            checkBox.setChecked(item.isSelected());
        }
    }

    /**
     * Returns the protect paths in list order, or an empty list when nothing is selected.
     */
    public List<String> getSelectedPaths() {
        final List<FileItem> data = getData();
        List<String> selectedFiles = new ArrayList<>(data.size());
        for (FileItem file : data) {
            if (file.isSelected()) {
                selectedFiles.add(file.getProtectPath());
            }
        }
        return selectedFiles;
    }

    public List<FileItem> getSelectedItems() {
        final List<FileItem> data = getData();
        List<FileItem> selectedFiles = new ArrayList<>(data.size());
        for (FileItem file : getData()) {
            if (file.isSelected()) {
                selectedFiles.add(file);
            }
        }
        return selectedFiles;
    }

    /**
     * Sizes above 1 MiB show in MB and everything else in KB, with two decimals: 1572864 bytes
     * gives "1.50MB", exactly 1048576 gives "1024.00KB", and 512 gives ".50KB" because the "#"
     * pattern drops a zero integer part.
     */
    public final String formatSize(long size) {
        float sizeF = 0f;
        String suffix = "";
        DecimalFormat format = new DecimalFormat("#.00");
        if (size > 1024L * 1024L) {
            sizeF = size / (1024F * 1024);
            suffix = "MB";
        } else {
            sizeF = size / (1024F);
            suffix = "KB";
        }
        return format.format(sizeF) + suffix;
    }

    public boolean isAllSelected() {
        // An empty list gives 0 == 0 and so counts as all selected.
        final int defCount = getDefItemCount();
        int selectCount = 0;
        final List<FileItem> data = getData();
        for (FileItem file : data) {
            if (file.isSelected()) {
                selectCount++;
            }
        }
        return defCount == selectCount;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void toggleSelectAll() {
        // The new state is the opposite of the current all-selected state: a partial selection
        // becomes a full one, and a full one is cleared.
        boolean selected = isAllSelected();
        for (FileItem file : getData()) {
            file.setSelected(!selected);
        }
        notifyDataSetChanged();
        if (null != this.selectionListener) {
            this.selectionListener.onSelectionChanged(!selected);
        }
    }

    public void setMultiSelect(boolean multiSelect) {
        // Repeating the current mode does nothing, so no refresh is triggered.
        if (multiSelect == this.multiSelect) {
            return;
        }
        this.multiSelect = multiSelect;
        // Leaving the mode clears every flag, so no stale selection shows when the mode is entered
        // again.
        if (!multiSelect) {
            List<FileItem> data = getData();
            for (FileItem file : data) {
                if (file.isSelected()) {
                    file.setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void toggleItemSelected(int adapterPosition) {
        if (!multiSelect) {
            return;
        }
        final List<FileItem> data = getData();
        // Positions past the end, such as one from a stale holder, are ignored.
        if (adapterPosition >= data.size()) {
            return;
        }
        FileItem file = data.get(adapterPosition);
        file.setSelected(!file.isSelected());
        notifyItemChanged(adapterPosition);
        if (null != selectionListener) {
            // Reports the all-selected state after this toggle, so a host can keep a select-all
            // control in step.
            selectionListener.onSelectionChanged(isAllSelected());
        }
    }

    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(boolean isAllSelected);
    }
}
