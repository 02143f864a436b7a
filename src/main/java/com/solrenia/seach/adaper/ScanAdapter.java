/*
 * Binds ScanBean results into one shared row layout that holds a document block and an image
 * block, and shows exactly one of them per row. Items whose file type equals the text document get
 * a formatted date and file name; all others get a size label from formatSize, a bitmap thumbnail
 * loaded through the stored activity, and a mark when the item is flagged as recovered.
 */
package com.solrenia.seach.adaper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ScanBean;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

public class ScanAdapter extends BaseQuickAdapter<ScanBean, BaseViewHolder> {
    public Activity activity;

    public ScanAdapter(@LayoutRes int layoutResId, @Nullable List<ScanBean> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ScanBean item) {
        if (item.getFileType().equals("document")) {
            // setGone takes true to hide, so here the document root is shown and the image root
            // hidden; both are set on every bind because rows are reused.
            helper.setGone(R.id.item_document_cl_root, false);
            helper.setGone(R.id.item_scan_image_root, true);
            // Date reads the value as milliseconds since the epoch, and the pattern prints
            // year-month-day with 24-hour time in the device's default time zone.
            helper.setText(R.id.item_document_tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.getFileDate())));
            helper.setText(R.id.item_document_tv_document, item.getFileName());
        } else {
            helper.setGone(R.id.item_scan_image_root, false);
            helper.setGone(R.id.item_document_cl_root, true);
            helper.setText(R.id.item_scan_size, formatSize(item.getFileSize()));
            ImageView imageView = helper.getView(R.id.item_scan_image);
            DrawableCrossFadeFactory.Builder builder = new DrawableCrossFadeFactory.Builder();
            builder.setCrossFadeEnabled(true);
            DrawableCrossFadeFactory option = builder.build();
            Glide.with(activity).asBitmap()
                    .load(item.getFilePath())
                    .transition(BitmapTransitionOptions.withCrossFade(option))
                    .into(imageView);

            // The mark is reset on every bind, so a reused row never keeps the previous item's
            // mark.
            if (item.isRecovery()) {
                helper.getView(R.id.item_scan_mark).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.item_scan_mark).setVisibility(View.GONE);

            }
            helper.getView(R.id.item_scan_image_layout).setClickable(false);
        }
    }

    /**
     * Picks MB only above 1048576 bytes, otherwise KB, and prints two decimals with no space: 1536
     * bytes gives 1.50KB, 3145728 gives 3.00MB, and exactly 1048576 stays in the KB branch as
     * 1024.00KB. The pattern requires no integer digit, so 512 bytes gives .50KB.
     */
    public final String formatSize(long bytes) {
        float size;
        String unit;
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        if (bytes > 1024 * 1024) {
            size = ((float) bytes) / (1024f * 1024f);
            unit = "MB";
        } else {
            size = ((float) bytes) / (1024f);
            unit = "KB";
        }
        return decimalFormat.format(size) + unit;
    }
}
