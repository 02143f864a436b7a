/*
 * Shows AlbumBean entries as cells with an uppercase extension label, a whole-number size with its
 * unit and a bitmap thumbnail; tapping the thumbnail opens the file in another app.
 * RecoverItemHolder looks up the cell's views once, and onCreateDefViewHolder inflates the layout
 * itself so that holder type is what convert receives. openAlbum turns the item's path into a
 * File, and openFile wraps it in a FileProvider content URI and starts a view intent that grants
 * read and write access to it.
 */
package com.solrenia.seach.adaper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import androidx.annotation.NonNull;

import app.ActivityHub;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrenia.seach.R;
import com.solrenia.seach.model.AlbumBean;
import com.rey.material.widget.CheckBox;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.io.File;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

public class RecAdapter extends BaseQuickAdapter<AlbumBean, RecAdapter.RecoverItemHolder> {
    /**
     * Sent with every open request, so the receiving app is told the data is some image type
     * whatever the file's real extension is.
     */
    public final String mimeType = "image/*";

    public RecAdapter() {
        super(R.layout.section_ex6_item);
    }

    @NonNull
    @Override
    public RecoverItemHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the cell the parent's layout
        // params without adding it; the RecyclerView attaches it later.
        View view = LayoutInflater.from(getContext()).
                inflate(R.layout.section_ex6_item, parent, false);
        return new RecoverItemHolder(view);
    }

    @Override
    public void convert(@NonNull RecoverItemHolder helper, AlbumBean data) {
        String extension = data.getExtension();
        // A missing extension is shown as UNKNOWN once the uppercase step below runs.
        if (extension == null)
            extension = "unknown";
        helper.extensionText.setText(extension.toUpperCase());
        // INVISIBLE hides the box but keeps its space, so every cell keeps the same layout on each
        // bind.
        helper.selectBox.setVisibility(View.INVISIBLE);
        // The cast keeps only the whole number; the getUnit text follows it with no separator.
        int size = (int) data.getSize();

        // For example, a size of 3.9 with unit MB is shown as 3MB.
        helper.sizeText.setText(size + data.getUnit());
        DrawableCrossFadeFactory.Builder builder = new DrawableCrossFadeFactory.Builder();
        builder.setCrossFadeEnabled(true);
        DrawableCrossFadeFactory option = builder.build();
        // The request is tied to the thumbnail view; thumbnail(0.1f) first shows a copy loaded at
        // a tenth of the size while the full bitmap decodes, and the shared options from
        // ActivityHub are applied last.
        Glide.with(helper.thumb)
                .asBitmap()
                .load(data.getPath())
                .thumbnail(0.1f)
                .transition(BitmapTransitionOptions.withCrossFade(option))
                .apply(ActivityHub.getInstance().getImageOptions())
                .into(helper.thumb);
        helper.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlbum(data);
            }
        });

    }

    public final void openAlbum(AlbumBean data) {
        // String.valueOf turns a null path into the text null, so a File object is still built.
        String path = String.valueOf(data.getPath());
        File albumFile = new File(path);
        openFile(albumFile);
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter; the views are found once
     * here and reused on every bind.
     */
    public class RecoverItemHolder extends BaseViewHolder {
        public TextView sizeText;
        public ImageView thumb;
        public TextView extensionText;
        public CheckBox selectBox;
        public View rootView;

        public RecoverItemHolder(View v) {
            super(v);
            rootView = v;
            thumb = v.findViewById(R.id.iv_thumb);
            selectBox = v.findViewById(R.id.item_select_box);
            extensionText = v.findViewById(R.id.image_extension);
            sizeText = v.findViewById(R.id.image_size);
        }
    }

    public void openFile(File file) {
        Intent openAlbumIntent = new Intent();
        // The authority string has to match a provider declared by the app; getUriForFile throws
        // IllegalArgumentException for a file outside that provider's configured paths.
        Uri contentUri = FileProvider.getUriForFile(getContext(), "com.game.humpbackwhale.recover.master.fileProvider", file);
        openAlbumIntent.setDataAndType(contentUri, mimeType);
        // setFlags replaces all flags, so it has to run before the addFlags calls below or it
        // would drop the grants; NEW_TASK lets the start work from a context that is not an
        // Activity.
        openAlbumIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openAlbumIntent.setAction(Intent.ACTION_VIEW);
        openAlbumIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        openAlbumIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // When no installed app handles the view intent, the failure is only logged and the tap
        // does nothing.
        try {
            getContext().startActivity(openAlbumIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
