/*
 * Shows one recycle-bin item full screen, picking the preview by file type: an image through
 * Glide, a video in ExoPlayer, or a generic document icon. start puts the FileItem into the intent
 * and leaves the caller's FileViewModel in a static field, which delete and recover then use.
 * Delete waits for a confirm dialog. Recover first shows the bin interstitial to non-subscribers
 * when one is loaded. Each of these finishes the screen once the request has been handed to the
 * view model.
 */
package com.solrenia.seach.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solrenia.seach.R;
import com.solrenia.seach.databinding.ActivityBinRecBinding;
import com.solrenia.seach.dialog.DeleteTipDialog;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ads.bean.AdsBean;
import com.solrenia.seach.room.FileViewModel;
import com.solrenia.seach.util.ads.AdMobManager;
import com.solrenia.seach.util.FileTypeUtils;
import com.solrenia.seach.util.ShareHelper;
import com.solrenia.seach.util.StatusBarHelper;

import entity.FileItem;

import java.io.File;

import app.ads2.AdUnitPlacement;

import listener.DialogListener;

public class RecycleBinItemActivity extends BaseActivity implements View.OnClickListener {
    public ActivityBinRecBinding binding;
    /**
     * Static because a FileViewModel cannot travel in the Intent. It holds whatever the most
     * recent start call passed; initData makes one when the screen was recreated without start.
     */
    public static FileViewModel sharedViewModel;
    public FileItem protectFile;
    public ExoPlayer player;
    public AdsBean adsBean;
    public AdMobManager adMobManager;

    public static void start(Context launchContext, FileItem protectFile, FileViewModel viewModel) {
        Intent intent = new Intent(launchContext, RecycleBinItemActivity.class);
        Bundle bundle = new Bundle();
        // The FileItem travels as a Serializable under the key file and is read back in initData.
        bundle.putSerializable("file", protectFile);
        intent.putExtras(bundle);
        sharedViewModel = viewModel;
        launchContext.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bin_rec);
        StatusBarHelper.setupStatusBar(this, binding.statusLayout, true);
        bindListeners();
        initData();
        loadPreview();
    }

    public void bindListeners() {
        binding.binItemBack.setOnClickListener(this);
        binding.binItemDelete.setOnClickListener(this);
        binding.binItemRecover.setOnClickListener(this);
        binding.binItemShare.setOnClickListener(this);
    }

    public void initData() {
        // May be null if the extra is missing; the delete, share and recover paths check it for
        // null.
        protectFile = (FileItem) getIntent().getSerializableExtra("file");
        // Recreated after the process died: no list screen passed its view model. This one is not
        // bound to this screen, which finishes while the delete or recover still runs.
        if (sharedViewModel == null) {
            sharedViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()).create(FileViewModel.class);
        }
        
        // Initialize ad management
        adMobManager = AdMobManager.getInstance(this);
        adsBean = adMobManager.getAdsBean("YOUR_AD_UNIT_ID_BIN_FILE", 
                AdUnitPlacement.INTERSTITIAL_BIN_FILE.getKey(), 
                AdUnitPlacement.INTERSTITIAL_BIN_FILE.getType());
        // Loaded on open so that restoreWithAd can find a ready ad; without one it recovers
        // straight away.
        adMobManager.loadInterstitialIfAllowed(this, adsBean);
    }

    public void loadPreview() {
        // Exactly one of the three preview views is made visible; any type other than image or
        // video gets the document icon.
        switch (protectFile.getFileType()) {
            case FileTypeUtils.TYPE_IMAGE:
                binding.binItemImage.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .asBitmap()
                        .load(protectFile.getProtectPath())
                        .into(binding.binItemImage);
                break;
            case FileTypeUtils.TYPE_VIDEO:
                binding.binItemPlayer.setVisibility(View.VISIBLE);
                initPlayer();
                break;
            default:
                binding.binItemDocument.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .asBitmap()
                        .load(R.drawable.ic_document_big)
                        .into(binding.binItemDocument);
                break;
        }
    }

    public final void initPlayer() {
        // Called only for videos, so player stays null for every other type.
        player = new SimpleExoPlayer.Builder(this).build();
        binding.binItemPlayer.setPlayer(player);
        MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(new File(protectFile.getProtectPath())));
        player.setMediaItem(mediaItem);
        player.setPlayWhenReady(true);
        // Starts the single item from position 0 and plays once it is ready.
        player.seekTo(0, 0);
        player.prepare();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The video preview's player keeps its decoder and audio until released.
        if (player != null) {
            player.release();
        }
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void onClick(View v) {
        if (v == binding.binItemBack) {
            finish();
        } else if (v == binding.binItemRecover) {
            restoreWithAd();
        } else if (v == binding.binItemDelete) {
            new DeleteTipDialog.Builder(this)
                    .setTitle(R.string.delete_tip)
                    .setCancelText(R.string.dialog_no)
                    .setOkText(R.string.dialog_yes)
                    .setDialogListener(new DialogListener() {
                        @Override
                        public void onDeleteConfirm(AppCompatDialog appCompatDialog) {
                            if (protectFile != null) {
                                sharedViewModel.deleteFile(protectFile);
                            }
                            // The screen finishes whether or not protectFile was null.
                            finish();
                        }
                    }).show();
        } else if (v == binding.binItemShare) {
            if (protectFile != null) {
                ShareHelper.shareFilePath(this, protectFile.getProtectPath());
            }
        }
    }

    /**
     * Restores the file, showing the bin full ad first when one is loaded
     */
    public final void restoreWithAd() {
        // Each of the three paths recovers and then finishes; only the ad path holds both back
        // until the ad is dismissed.
        if (!ControllerModel.isSubs()) {
            InterstitialAd interstitialAd = adMobManager.getInterstitialAd(adsBean);
            if (interstitialAd != null) {
                adMobManager.showInterstitial(RecycleBinItemActivity.this, adsBean, interstitialAd, new AdMobManager.InterstitialCallback() {
                    @Override
                    public void onDismissed(InterstitialAd interstitialAd) {
                        if (protectFile != null) {
                            sharedViewModel.recoverFile(protectFile);
                        }
                        finish();
                    }
                }, "ad_show_bin");
            } else {
                if (protectFile != null) {
                    sharedViewModel.recoverFile(protectFile);
                }
                finish();
            }
        } else {
            if (protectFile != null) {
                sharedViewModel.recoverFile(protectFile);
            }
            finish();
        }
    }
}
