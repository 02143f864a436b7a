/*
 * Lists the videos hidden in the vault in a four-column grid and lets the user add, preview,
 * share, delete or restore them. onCreate builds the loading popup and three ad beans, then asks
 * the presenter for video records; onGetSuccess passes them to showData, which turns each record
 * into a title bean and a video bean, sorts them and installs a fresh adapter. A long press
 * toggles select mode, in which the select box, share, delete and recovery controls act on beans
 * whose select flag is 1. Deletes and preview results trigger a recount, and a count of zero ends
 * select mode. Picking moves files into the vault and saves one record each; previews and restores
 * may first show an interstitial or a rewarded ad.
 */
package com.solrenia.seach.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.BasePopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.adaper.PrivacyVideoAdapter;
import com.solrenia.seach.adaper.PrivacySpanSizeLookup;
import com.solrenia.seach.databinding.ActivityPrivacyVideoBinding;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.PrivacyBean;
import com.solrenia.seach.model.ads.bean.AdsBean;
import com.solrenia.seach.util.ads.AdMobManager;
import com.solrenia.seach.util.ScanManager;
import com.solrenia.seach.util.GlideImageLoader;
import com.solrenia.seach.util.PrivacyFileMover;
import com.solrenia.seach.util.ShareHelper;
import com.solrenia.seach.util.DateUtil;

import com.luck.picture.lib.interfaces.OnResultCallbackListener;


import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

import app.ads2.AdUnitPlacement;
import app.privacy.PrivacyContract;
import app.privacy.PrivacyPresenter;
import privacy.PrivacyDataBean;

import com.lxj.xpopup.XPopup;

public class PrivacyVideoActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PrivacyContract.PrivacyGetView, PrivacyContract.PrivacySaveView, PrivacyContract.PrivacyDeleteView, PrivacyContract.PrivacyCountView {
    public ActivityPrivacyVideoBinding binding;
    public PrivacyContract.PrivacyActions presenter;
    public PrivacyVideoAdapter adapter;
    public BasePopupView popup;
    /**
     * True while checkboxes are shown; showData and the long-press handler set each bean's
     * visibility flag from it, 1 in select mode and 0 otherwise.
     */
    public boolean selectMode;
    /**
     * Sorted, deduplicated beans passed to the adapter; share, recovery and select-all read the
     * select flags from this list.
     */
    public List<PrivacyBean> items;
    public AdMobManager adManager;
    public AdsBean restoreRewardedAd;
    public AdsBean interstitialAd;

    public AdsBean nativeAd;
    /**
     * Failed interstitial lookups before a preview opens. It is reset when an ad is found and on
     * the give-up path.
     */
    public int retryCount;
    /**
     * Set only when the reward is earned; onDismissed recovers files only if it is true and then
     * clears it, so closing the ad early restores nothing.
     */
    public boolean restoring;
    /** Set once a restore has opened the recovery page, so its other videos do not open it again. */
    public boolean recoveryOpened;
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyVideoActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(ContextCompat.getColor(this, R.color.barColor));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_video);
        binding.setOnClickListener(this);
        binding.selectBox.setOnCheckedChangeListener(this);

        retryCount = 0;
        selectMode = false;
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.popupInfo.isDismissOnTouchOutside = false;
        builder.popupInfo.isDismissOnBackPressed = false;
        popup = builder.asLoading(null);

        adManager = AdMobManager.getInstance(this);
        restoreRewardedAd = adManager.getAdsBean("ca-app-pub-0000000000000000/0000000004", AdUnitPlacement.REWARDED_RESTORE.getKey(), AdUnitPlacement.REWARDED_RESTORE.getType());
        nativeAd = adManager.getAdsBean("ca-app-pub-0000000000000000/0000000002", AdUnitPlacement.NATIVE_PRIVACY.getKey(), AdUnitPlacement.NATIVE_PRIVACY.getType());
        interstitialAd = adManager.getAdsBean("ca-app-pub-0000000000000000/0000000001", AdUnitPlacement.INTERSTITIAL_PRIVACY.getKey(), AdUnitPlacement.INTERSTITIAL_PRIVACY.getType());
        adManager.loadSmallNativeAd(this, binding.nativeAd, nativeAd, "ad_show_privacy_video");
        adManager.loadRewarded(this, restoreRewardedAd);
        adManager.loadInterstitialIfAllowed(this, interstitialAd);

        // The same object serves as the get, save, delete and count view, so every presenter
        // result returns through the callbacks below.
        presenter = new PrivacyPresenter(this, this, this, this);
        // Only video records are requested; each emission reaches onGetSuccess, which rebuilds the
        // whole grid, so saves and deletes appear without a manual reload.
        presenter.getDataByType(this, PrivacyVaultActivity.TYPE_VIDEO);
    }

    @Override
    public void onGetSuccess(List<PrivacyDataBean> result) {
        showData(result);
    }

    @Override
    public void onGetError(Throwable throwable) {
        ToastUtils.showLong(getString(R.string.data_error));
    }

    @Override
    public void onSaveSuccess(PrivacyDataBean result) {
        result.toString();
    }

    @Override
    public void onSaveError(Throwable throwable) {
        ToastUtils.showLong(getString(R.string.data_error));
    }

    @Override
    public void onDeleteSuccess(int id) {
        // A delete triggers a recount, not a reload: the list refreshes through the query itself,
        // and the count only decides whether select mode must close.
        presenter.getCount(this, PrivacyVaultActivity.TYPE_VIDEO);
    }

    @Override
    public void onDeleteError(Throwable throwable) {
        ToastUtils.showLong(getString(R.string.data_error));
    }

    @Override
    public void onCountSuccess(int result) {
        // Only an empty vault forces select mode off; with videos left the user stays in select
        // mode.
        if (result == 0) {
            exitSelectMode();
        }
    }

    @Override
    public void onCountError(Throwable throwable) {
    }

    @SuppressLint("InflateParams")
    public final void showData(List<PrivacyDataBean> result) {
        List<PrivacyBean> data = new ArrayList<>();
        for (PrivacyDataBean item : result) {
                data.add(new PrivacyBean(
                        0,
                        item.dateTitle,
                        null,
                        PrivacyBean.DATE_VIEW,
                        4,
                        -1,
                        0,
                        0));

            data.add(new PrivacyBean(
                    item.getDate(),
                    item.getDateTitle(),
                    item.getPath(),
                    2,
                    1,
                    item.getId(),
                    0,
                    0));
        }

        LinkedHashSet<PrivacyBean> uniqueSet = new LinkedHashSet<>(data);
        items = new ArrayList<>(uniqueSet);
        items.sort(Collections.reverseOrder(Comparator.comparing(PrivacyBean::getDateTime)));

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        binding.videoList.setLayoutManager(layoutManager);
        adapter = new PrivacyVideoAdapter(items);
        binding.videoList.setAdapter(adapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_privacy_empty, null);
        adapter.setEmptyView(emptyView);

        // The span lookup is attached only when there are beans; an empty list shows the inflated
        // empty view instead.
        if (!items.isEmpty()) {
            layoutManager.setSpanSizeLookup(new PrivacySpanSizeLookup(items));
        }

        // New beans take the current mode, so a reload during select mode keeps the checkboxes
        // visible.
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setVisibility(
                    selectMode ? 1 : 0);
        }

        // Tap and long press are both registered on the same child view, so each cell supports
        // both.
        adapter.addChildClickViewIds(R.id.item_privacy_video_data);
        adapter.addChildLongClickViewIds(R.id.item_privacy_video_data);
        adapter.setOnItemChildLongClickListener(this::onItemChildLongClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    /**
     * The row's getId() value, not the adapter position, is what the preview screen
     * receives.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.item_privacy_video_data) {
            previewItem(this.adapter.getData().get(position).getPath(), this.adapter.getData().get(position).getId());
        }
    }

    /**
     * Toggles select mode wherever the press lands; the pressed cell is not itself selected.
     * Returning true marks the long press as handled.
     */
    private boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        selectMode = !selectMode;
        for (int i = 0; i < this.adapter.getData().size(); i++) {
            this.adapter.getData().get(i).setVisibility(
                    selectMode ? 1 : 0);
        }
        binding.selectBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        binding.deleteButton.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        binding.shareButton.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        binding.cancelButton.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        binding.backButton.setVisibility(selectMode ? View.INVISIBLE : View.VISIBLE);
        binding.recoveryButton.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        binding.adImage.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        binding.addButton.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        this.adapter.notifyItemRangeChanged(0, this.adapter.getData().size());
        return true;
    }

    @Override
    public void onDestroy() {
        // The Room queries emit on every change; stop them calling this screen once it is gone.
        presenter.dispose();
        super.onDestroy();
    }

    @Override
    public void onBackPressedSupport() {
        // The cancel button's visibility stands for select mode here: back first leaves select
        // mode, and only a second back leaves the screen.
        if (binding.cancelButton.getVisibility() == View.VISIBLE) {
            exitSelectMode();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.backButton) {
            finish();
        } else if (v == binding.addButton) {
            pickMedia();
        } else if (v == binding.deleteButton) {
            // deleteSelected runs only when the confirm button is pressed.
            new XPopup.Builder(this)
                    .asConfirm(
                            StringUtils.getString(R.string.privacy_delete, null),
                            null,
                            StringUtils.getString(R.string.privacy_no, null),
                            StringUtils.getString(R.string.privacy_yes, null),
                            this::deleteSelected,
                            null,
                            false,
                            R.layout.popup_privacy_delete)
                    .show();
        } else if (v == binding.cancelButton) {
            exitSelectMode();
        } else if (v == binding.shareButton) {
            ArrayList<String> selectedPaths = new ArrayList<>();
            for (PrivacyBean item : items) {
                if (item.getSelect() == 1) {
                    selectedPaths.add(item.getPath());
                }
            }

            // Several paths go through sharePaths, exactly one through shareFilePath, and none
            // shares nothing.
            if (selectedPaths.size() > 1) {
                ShareHelper.sharePaths(this, selectedPaths);
            } else if (selectedPaths.size() > 0) {
                ShareHelper.shareFilePath(this, selectedPaths.get(0));
            }
        } else if (v == binding.recoveryButton) {
            ArrayList<String> paths = new ArrayList<>();
            for (PrivacyBean item : items) {
                if (item.getSelect() == 1) {
                    paths.add(item.getPath());
                }
            }
            // An empty selection shows the data_error toast instead of starting a restore.
            if (!paths.isEmpty()) {
                restoreSelected(paths);
            }else {
                ToastUtils.showShort(StringUtils.getString( R.string.data_error, null));
            }
        }
    }

    /**
     * Select-all marks every video bean, title beans left out, and redraws the whole range.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Example: beans [title, video, video] checked give select flags [0, 1, 1]; unchecked
        // clears all three to 0.
        if (buttonView == binding.selectBox) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelect(isChecked && items.get(i).getItemType() == PrivacyBean.FILE_VIEW ? 1 : 0);
            }
            adapter.notifyItemRangeChanged(0, adapter.getData().size());
        }
    }

    /**
     * Restores the normal toolbar and clears both flags on every bean, so the next select mode
     * starts with nothing chosen. Cancel, back and a zero count all end up here.
     */
    public final void exitSelectMode() {
        binding.selectBox.setVisibility(View.GONE);
        binding.deleteButton.setVisibility(View.GONE);
        binding.shareButton.setVisibility(View.GONE);
        binding.cancelButton.setVisibility(View.GONE);
        binding.backButton.setVisibility(View.VISIBLE);
        binding.recoveryButton.setVisibility(View.GONE);
        binding.adImage.setVisibility(View.GONE);
        binding.addButton.setVisibility(View.VISIBLE);
        for (PrivacyBean item : items) {
            item.setVisibility(0);
            item.setSelect(0);
        }
        selectMode = false;
        adapter.notifyItemRangeChanged(0, adapter.getData().size());
    }

    /**
     * Created as a field initializer so the launcher is registered before the activity starts,
     * which the activity result API requires.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPreviewResult);

    private void onPreviewResult(ActivityResult result) {
        // RESULT_OK from the preview triggers a recount, which may end select mode if the vault is
        // now empty; other result codes are ignored.
        if (result.getResultCode() == RESULT_OK) {
            presenter.getCount(this, PrivacyVaultActivity.TYPE_VIDEO);
        }
    }

    /**
     * Opens the picker for one to nine videos, with the camera entry shown and GlideImageLoader
     * drawing thumbnails; cancelling does nothing.
     */
    public final void pickMedia() {
        PictureSelectionModel selection = new PictureSelectionModel(PictureSelector.create(this), SelectMimeType.TYPE_VIDEO)
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setMaxSelectNum(9);
        selection.setMinSelectNum(1);
        selection.isDisplayCamera(true);
        selection.setImageEngine(GlideImageLoader.getInstance());
        selection.forResult(new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    for (LocalMedia file : result) {
                        File orgFile = new File(file.getRealPath());
                        // A null result from moveToPrivacy skips the save for that file, and the
                        // loop goes on with the rest.
                        String copyPath = PrivacyFileMover.moveToPrivacy(PrivacyVideoActivity.this, orgFile);
                        // Each picked file is moved into the vault and saved as its own record
                        // with the current time.
                        if (copyPath != null) {
                            presenter.save(PrivacyVideoActivity.this, new PrivacyDataBean(System.currentTimeMillis(), DateUtil.currentDate(), PrivacyVaultActivity.TYPE_VIDEO, copyPath));
                        }
                    }
                }

                @Override
                public void onCancel() {
                }
            });
    }

    private void previewItem(String path, int id) {
        previewWithAd(path, id);
    }

    /**
     * One presenter call per selected bean, keyed by getId(). Each success triggers its own
     * recount.
     */
    private void deleteSelected() {
        for (PrivacyBean item : adapter.getData()) {
            if (item.getSelect() == 1) {
                presenter.deleteAt(this, item.getId());
            }
        }
    }

    /**
     * Restore recovers each path and deletes the record of each recovered path from the vault.
     * Non-subscribers must watch a rewarded ad first. With no ad loaded, only a toast is shown and
     * nothing changes.
     */
    public void restoreSelected(List<String> paths) {
        // Cleared before each restore so that only the first recovered path of this batch opens
        // the recovery page.
        recoveryOpened = false;
        if (!ControllerModel.isSubs()) {
            AdMobManager manager = AdMobManager.getInstance(PrivacyVideoActivity.this);
            RewardedAd ad = manager.getRewardedAd(PrivacyVideoActivity.this, restoreRewardedAd);
            if (ad != null) {
                AdMobManager.getInstance(PrivacyVideoActivity.this).showRewardedAd(PrivacyVideoActivity.this, ad, restoreRewardedAd,
                        new AdMobManager.RewardCallback() {
                            @Override
                            public void onRewardEarned() {
                                restoring = true;
                            }

                            @Override
                            public void onDismissed() {
                                if (restoring) {
                                    for (String path : paths) {
                                        // Each path is recovered on its own under the "document"
                                        // kind, and each completion calls openRecovery with that
                                        // path.
                                        ScanManager.getInstance().recoverFile(PrivacyVideoActivity.this, "document", path, result -> openRecovery(path));
                                    }
                                }
                                restoring = false;
                            }
                        }, "ad_show_privacy_video");
            } else {
                ToastUtils.showLong(getString(R.string.dialog_fragment_repair_no_ad));
            }
        } else {
            for (String path : paths) {
                ScanManager.getInstance().recoverFile(PrivacyVideoActivity.this, "document", path, result -> openRecovery(path));
            }
        }
    }

    /**
     * Subscribers open the preview at once. Otherwise a loaded interstitial opens it from its
     * dismiss callback, and with none loaded the lookup is retried after 1500 ms. Example: with no
     * ad ever loaded, lookups run at 0, 1.5 and 3 seconds, and the preview opens after the third.
     */
    public final void previewWithAd(String path, int id) {
        if (!ControllerModel.isSubs()) {
            AdMobManager manager = AdMobManager.getInstance(this);
            InterstitialAd ad = manager.getInterstitialAd(interstitialAd);
            if (ad != null) {
                retryCount = 0;
                manager.showInterstitial(this, interstitialAd, ad, new AdMobManager.InterstitialCallback() {
                    @Override
                    public void onShown() {
                        if (popup.isShow()) {
                            popup.dismiss();
                        }
                    }

                    @Override
                    public void onDismissed(InterstitialAd interstitialAd) {
                        openPreviewScreen(path, id);
                    }
                }, "ad_show_privacy_video");
            } else {
                retryCount++;
                if (retryCount < 3) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> previewWithAd(path, id), 1500);
                } else {
                    if (popup.isShow()) {
                        popup.dismiss();
                    }
                    openPreviewScreen(path, id);
                    retryCount = 0;
                }
            }
        } else {
            openPreviewScreen(path, id);
        }
    }

    public final void openPreviewScreen(String path, int id) {
        Intent intent = new Intent(this, PrivacyVideoPreviewActivity.class);
        // The record id travels under the key "position", so the preview screen must read it by
        // that key.
        intent.putExtra("path", path);
        intent.putExtra("position", id);
        activityResultLauncher.launch(intent);
    }

    /** Called with the vault path of each recovered video: only a recovered video leaves the vault. */
    private void openRecovery(String path) {
        if (!recoveryOpened) {
            recoveryOpened = true;
            PrivacyRecoveryActivity.start(this);
        }
        // Every bean with the recovered path is deleted by its id, so duplicate records of that
        // path all leave the vault; title beans have a null path and never match.
        for (PrivacyBean item : items) {
            if (path.equals(item.getPath())) {
                presenter.deleteAt(PrivacyVideoActivity.this, item.getId());
            }
        }
    }
}
