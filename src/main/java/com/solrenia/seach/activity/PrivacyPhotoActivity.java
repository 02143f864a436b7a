/*
 * Shows the vault's photos in a four-column grid under date headers, loaded through the presenter
 * for TYPE_PHOTO, and reacts to its get, save, delete and count results. A long press toggles a
 * select mode whose toolbar offers select all, delete, share, recover and cancel. Tapping a photo
 * opens a preview popup, and non-subscribers see an interstitial first. Adding photos moves the
 * picked files into vault storage and saves a record for each one. Every delete or recovery is
 * followed by a count request, and a count of zero leaves select mode.
 */
package com.solrenia.seach.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.solrenia.seach.R;
import com.solrenia.seach.adaper.PrivacyPhotoAdapter;
import com.solrenia.seach.adaper.PrivacySpanSizeLookup;
import com.solrenia.seach.databinding.ActivityPrivacyPhotoBinding;
import com.solrenia.seach.dialog.PrivacyPreviewPopup;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.PrivacyBean;
import com.solrenia.seach.model.ads.bean.AdsBean;
import com.solrenia.seach.util.ScanManager;
import com.solrenia.seach.util.GlideImageLoader;
import com.solrenia.seach.util.PrivacyFileMover;
import com.solrenia.seach.util.ShareHelper;
import com.solrenia.seach.util.DateUtil;
import com.solrenia.seach.util.ads.AdMobManager;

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

/**
 * desc：隐私保险箱图片
 */
public class PrivacyPhotoActivity extends BaseActivity implements View.OnClickListener,
        PrivacyPreviewPopup.RecoveryListener,
        CompoundButton.OnCheckedChangeListener,
        PrivacyContract.PrivacyGetView, PrivacyContract.PrivacySaveView, PrivacyContract.PrivacyDeleteView,
        PrivacyContract.PrivacyCountView {

    /**
     * Replaced by showPhotos on each data result, so its click listeners and span lookup are set
     * up again there each time.
     */
    public PrivacyPhotoAdapter adapter;
    public ActivityPrivacyPhotoBinding binding;
    /**
     * Header and photo rows, newest first. Share, recovery and onFileRecovered read selection
     * flags and paths from this list, while deleteSelected reads the adapter's data.
     */
    public List<PrivacyBean> photos;
    // 多选模式
    public boolean selectMode;
    public PrivacyContract.PrivacyActions presenter;

    public AdMobManager adManager;
    /**
     * Ad configurations built in onCreate: rewardAd gates toolbar recovery, interstitialAd comes
     * before the preview, and nativeAd fills the vaultNative container.
     */
    public AdsBean rewardAd;
    /**
     * Counts interstitial misses in showPreviewWithAd. It is reset when an ad is found and on the
     * give-up path, so each tap gets its three attempts.
     */
    public int retryCount;
    /**
     * Set by the reward callback, then read and cleared when the ad is dismissed.
     */
    public boolean rewardEarned;
    /** Set once a recovery run has opened the recovery page, so its other photos do not open it again. */
    public boolean recoveryOpened;

    /**
     * Loading popup built in onCreate that neither outside touches nor the back button can close;
     * showPreviewWithAd dismisses it when an ad shows or when it gives up.
     */
    public BasePopupView popup;
    public AdsBean nativeAd;
    public AdsBean interstitialAd;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyPhotoActivity.class));
    }

    /**
     * The preview popup calls this after it recovers its photo, and the count result decides
     * whether select mode ends.
     */
    @Override
    public void onRecovered() {
        // 恢复成功
        presenter.getCount(this, PrivacyVaultActivity.TYPE_PHOTO);
    }

    @Override
    public void onGetSuccess(List<PrivacyDataBean> data) {
        showPhotos(data);
    }

    @Override
    public void onGetError(Throwable t) {
        ToastUtils.showLong(getString(R.string.data_error));
    }

    @Override
    public void onDeleteSuccess(int id) {
        // 删除文件成功
        presenter.getCount(this, PrivacyVaultActivity.TYPE_PHOTO);
    }

    @Override
    public void onDeleteError(Throwable throwable) {
        ToastUtils.showLong(getString(R.string.data_error));
    }

    @Override
    public void onCountSuccess(int count) {
        // With no photos left there is nothing to select, so the toolbar goes back to its normal
        // state.
        if (count == 0) {
            resetSelection();
        }
    }

    /**
     * Count errors are ignored, and the screen stays as it is.
     */
    @Override
    public void onCountError(Throwable throwable) {

    }

    @SuppressLint("InflateParams")
    public final void showPhotos(List<PrivacyDataBean> dps) {
        List<PrivacyBean> photos = new ArrayList<>();
        for (PrivacyDataBean dp : dps) {
            PrivacyBean header = new PrivacyBean(0, dp.dateTitle, null, PrivacyBean.DATE_VIEW, 4, -1, 0, 0);
            PrivacyBean photo = new PrivacyBean(dp.getDate(), dp.getDateTitle(), dp.getPath(), 1, 1, dp.getId(), 0, 0);
            photos.add(header);
            photos.add(photo);
        }
        // The LinkedHashSet keeps only the first of any rows that PrivacyBean's equals treats as
        // equal, in their original order.
        LinkedHashSet<PrivacyBean> uniquePhotos = new LinkedHashSet<>(photos);
        this.photos = new ArrayList<>(uniquePhotos);
        // Rows are ordered by getDateTime from newest to oldest. List.sort is stable, so rows with
        // equal values keep their relative order.
        this.photos.sort(Collections.reverseOrder(Comparator.comparing(PrivacyBean::getDateTime)));
        // Four columns, and the span lookup lets some rows take a different width.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        binding.photoRv.setLayoutManager(manager);
        adapter = new PrivacyPhotoAdapter(this.photos);
        binding.photoRv.setAdapter(adapter);
        // 设置空视图
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_privacy_empty, null);
        adapter.setEmptyView(emptyView);
        // The span lookup is attached only when there are rows; an empty list shows the inflated
        // empty view instead.
        if (!this.photos.isEmpty()) {
            manager.setSpanSizeLookup(new PrivacySpanSizeLookup(this.photos));
        }
        // A reload during select mode keeps the check boxes visible. The bean's visibility is a
        // 1/0 flag, not a View constant.
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setVisibility(selectMode ? 1 : 0);
        }
        // 设置点击事件
        adapter.addChildClickViewIds(R.id.item_privacy_photo_data);
        adapter.addChildLongClickViewIds(R.id.item_privacy_photo_data);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setOnItemChildLongClickListener(this::onItemChildLongClick);
    }

    // 点击进入预览
    @SuppressLint("NonConstantResourceId")
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.item_privacy_photo_data) {
            // The preview receives the row's vault record id, not the adapter index.
            showPreviewWithAd(view, this.adapter.getData().get(position).getPath(), this.adapter.getData().get(position).getId());
        }
    }

    // 进入长按模式
    private boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // A second long press leaves select mode, but unlike resetSelection it keeps each row's
        // select flag.
        selectMode = !selectMode; // 切换多选模式
        for (int i = 0; i < this.adapter.getData().size(); i++) {
            this.adapter.getData().get(i).setVisibility(selectMode ? 1 : 0);
        }
        binding.photoSelect.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        binding.photoDelete.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        binding.photoShare.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        binding.photoCancel.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the back button's space in the toolbar while it is hidden.
        binding.photoBack.setVisibility(selectMode ? View.INVISIBLE : View.VISIBLE);
        binding.photoRecovery.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        binding.photoAd.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        binding.photoAdd.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        // Every row is redrawn so that the check boxes appear or disappear together.
        this.adapter.notifyItemRangeChanged(0, this.adapter.getData().size());
        return true;
    }

    /**
     * Leaves select mode: hides the select-mode buttons, shows back and add again, and clears the
     * visibility and select flags on every row of photos.
     */
    public final void resetSelection() {
        binding.photoSelect.setVisibility(View.GONE);
        binding.photoDelete.setVisibility(View.GONE);
        binding.photoShare.setVisibility(View.GONE);
        binding.photoCancel.setVisibility(View.GONE);
        binding.photoBack.setVisibility(View.VISIBLE);
        binding.photoRecovery.setVisibility(View.GONE);
        binding.photoAd.setVisibility(View.GONE);
        binding.photoAdd.setVisibility(View.VISIBLE);
        for (PrivacyBean photo : photos) {
            photo.setVisibility(0);
            photo.setSelect(0);
        }
        selectMode = false;
        adapter.notifyItemRangeChanged(0, adapter.getData().size());
    }

    public final void pickImages() {
        PictureSelector selector = PictureSelector.create(this);
        // The picker allows 1 to 9 images, offers the camera, and loads thumbnails through
        // GlideImageLoader.
        PictureSelectionModel model = new PictureSelectionModel(selector, SelectMimeType.TYPE_IMAGE).setSelectionMode(SelectModeConfig.MULTIPLE).setMaxSelectNum(9);
        model.setMinSelectNum(1);
        model.isDisplayCamera(true);
        model.setImageEngine(GlideImageLoader.getInstance());
        model.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // Each picked file is moved into vault storage and saved as its own TYPE_PHOTO record,
                // stamped with the current time.
                for (LocalMedia media : result) {
                    File sourceFile = new File(media.getRealPath());
                    // A null destination skips that file, and no record is saved for it.
                    String destPath = PrivacyFileMover.moveToPrivacy(PrivacyPhotoActivity.this, sourceFile);
                    if (destPath != null) {
                        // Each save reports back through onSaveSuccess or onSaveError.
                        presenter.save(PrivacyPhotoActivity.this, new PrivacyDataBean(System.currentTimeMillis(), DateUtil.currentDate(), PrivacyVaultActivity.TYPE_PHOTO, destPath));
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Subscribers go straight to the preview. For others, when no interstitial is ready, the call
     * retries after 1500 ms until retryCount reaches 3. For example, misses at counts 1 and 2
     * retry, and the third miss opens the preview without an ad.
     */
    public final void showPreviewWithAd(View view, String path, int id) {
        // 不是订阅的弹出广告解锁
        if (!ControllerModel.isSubs()) {
            AdMobManager ads = AdMobManager.getInstance(PrivacyPhotoActivity.this);
            InterstitialAd ad = ads.getInterstitialAd(interstitialAd);
            if (ad != null) {
                retryCount = 0;
                ads.showInterstitial(PrivacyPhotoActivity.this, interstitialAd, ad, new AdMobManager.InterstitialCallback() {
                    @Override
                    public void onShown() {
                        // The loading popup is closed as the ad appears, so it does not stay
                        // behind the ad.
                        if (popup.isShow()) {
                            popup.dismiss();
                        }
                    }

                    @Override
                    public void onDismissed(InterstitialAd interstitialAd) {
                        // The preview opens only after the ad has been closed.
                        showPreview(view, path, id);
                    }
                }, "ad_show_privacy_photo");
            } else {
                retryCount++;
                if (retryCount < 3) {
                    // The retry is posted on the main looper with the same item view, path and
                    // record id, so that view is used again 1.5 s later.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        showPreviewWithAd(view, path, id);
                    }, 1500);
                } else {
                    // On giving up, the loading popup is closed before the preview opens without
                    // an ad.
                    if (popup.isShow()) {
                        popup.dismiss();
                    }
                    showPreview(view, path, id);
                    retryCount = 0;
                }
            }
        } else {
            // Subscribers skip the ad entirely.
            showPreview(view, path, id);
        }

    }

    /**
     * Builds the image preview for one vault photo. The popup gets the record id and path so it
     * can recover that photo, and it reports back through onRecovered.
     */
    public final void showPreview(View view, String path, int id) {
        PrivacyPreviewPopup preview = new PrivacyPreviewPopup(this, id, path);
        // The tapped item's photo view is the source view of the preview; the background is white
        // and the save button is hidden.
        preview.setSingleSrcView(view.findViewById(R.id.item_privacy_photo_data), path)
                .setXPopupImageLoader(new SmartGlideImageLoader())
                .setBgColor(Color.parseColor("#FFFFFF"))
                .isShowSaveButton(false);
        preview.setOnRecoveryListener(this);
        // The popup takes the settings of a new XPopup.Builder before it is shown.
        preview.popupInfo = new XPopup.Builder(this).popupInfo;
        preview.show();
    }

    @Override
    public void onBackPressedSupport() {
        // The cancel button is shown in select mode, so back leaves select mode first and closes
        // the screen on a later press.
        if (binding.photoCancel.getVisibility() == View.VISIBLE) {
            resetSelection();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == binding.photoSelect) {
            // Select all sets the flag on every photo row; date headers have no file and stay
            // unselected.
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setSelect(isChecked && adapter.getData().get(i).getItemType() == PrivacyBean.FILE_VIEW ? 1 : 0);
            }
            // Every row is redrawn to show the new check state.
            adapter.notifyItemRangeChanged(0, adapter.getData().size());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.photoBack) {
            finish();
        } else if (v == binding.photoAdd) {
            pickImages();
        } else if (v == binding.photoDelete) {
            // A confirm dialog guards deletion. Only its confirm button runs deleteSelected, and
            // cancelling leaves every flag in place.
            new XPopup.Builder(this)
                    .asConfirm(
                            StringUtils.getString(R.string.privacy_delete, null),
                            null, StringUtils.getString(R.string.privacy_no, null),
                            StringUtils.getString(R.string.privacy_yes, null),
                            this::deleteSelected,
                            null, false, R.layout.popup_privacy_delete)
                    .show();
        } else if (v == binding.photoCancel) {
            resetSelection();
        } else if (v == binding.photoShare) {
            // Flagged paths are shared as a group when two or more are flagged and as a single
            // file when exactly one is; nothing happens when none are.
            ArrayList<String> files = new ArrayList<>();
            for (PrivacyBean bean : photos) {
                if (bean.getSelect() == 1) {
                    files.add(bean.getPath());
                }
            }
            if (files.size() > 1) {
                ShareHelper.sharePaths(this, files);
            } else if (files.size() > 0) {
                ShareHelper.shareFilePath(this, files.get(0));
            }
        } else if (v == binding.photoRecovery) {
            // Recovery needs at least one flagged photo, and with none a data error toast is
            // shown.
            ArrayList<String> files = new ArrayList<>();
            for (PrivacyBean bean : photos) {
                if (bean.getSelect() == 1) {
                    files.add(bean.getPath());
                }
            }
            if (!files.isEmpty()) {
                recoverSelected(files);
            } else {
                ToastUtils.showShort(StringUtils.getString(R.string.data_error, null));
            }
        }
    }

    /**
     * Non-subscribers must have a rewarded ad ready and earn its reward before any file is
     * recovered; without an ad a toast is shown and nothing changes. Each file is recovered
     * separately and reports through onFileRecovered.
     */
    public final void recoverSelected(List<String> files) {
        // Reset for each run so that the first file recovered in this run opens the recovery page.
        recoveryOpened = false;
        // 不是订阅的弹出广告解锁
        if (!ControllerModel.isSubs()) {
            RewardedAd rewardedAd = AdMobManager.getInstance(this).getRewardedAd(this, rewardAd);
            if (rewardedAd != null) {
                AdMobManager.getInstance(this).showRewardedAd(this, rewardedAd, rewardAd, new AdMobManager.RewardCallback() {
                    @Override
                    public void onRewardEarned() {
                        rewardEarned = true;
                    }

                    @Override
                    public void onDismissed() {
                        if (rewardEarned) {
                            // Files are recovered only after the ad closes with the reward earned;
                            // closing it early recovers none.
                            for (String path : files) {
                                // 回收文件
                                ScanManager.getInstance().recoverFile(PrivacyPhotoActivity.this, "document", path, new ScanManager.RecoverCallback() {
                                    @Override
                                    public void onSuccess(String savePath) {
                                        // Each recovered file leaves the vault, and the first
                                        // starts PrivacyRecoveryActivity.
                                        onFileRecovered(path);
                                    }
                                });
                            }
                        }
                        // Cleared so that the next ad must earn its own reward.
                        rewardEarned = false;
                    }

                    // The recover callback's unqualified onFileRecovered call resolves to this
                    // method of the enclosing anonymous class, which forwards it to the activity.
                    private void onFileRecovered(String path) {
                        PrivacyPhotoActivity.this.onFileRecovered(path);
                    }
                }, "ad_show_privacy_photo");
            } else {
                ToastUtils.showLong(getString(R.string.dialog_fragment_repair_no_ad));
            }
        } else {
            // Subscribers recover every file straight away, with no ad.
            for (String path : files) {
                // 回收文件
                ScanManager.getInstance().recoverFile(PrivacyPhotoActivity.this, "document", path, new ScanManager.RecoverCallback() {
                    @Override
                    public void onSuccess(String savePath) {
                        onFileRecovered(path);
                    }
                });
            }
        }

    }

    /** Called with the vault path of each recovered photo: only a recovered photo leaves the vault. */
    private void onFileRecovered(String path) {
        // Opens the recovery page for the first success only; later files in the same run skip it.
        if (!recoveryOpened) {
            recoveryOpened = true;
            PrivacyRecoveryActivity.start(this);
        }
        // Every row with this path is removed from the vault, so two rows for the same file are
        // both deleted. Header rows have a null path and never match.
        for (PrivacyBean photo : photos) {
            if (path.equals(photo.getPath())) {
                // Each delete leads to onDeleteSuccess, which requests a new count.
                presenter.deleteAt(PrivacyPhotoActivity.this, photo.getId());
            }
        }
    }

    /**
     * Runs only from the delete confirm dialog. Each flagged row is deleted by its record id, and
     * each success requests a new count.
     */
    private void deleteSelected() {
        // Deletes every flagged row in the adapter data; select all leaves header rows unflagged.
        for (PrivacyBean bean : adapter.getData()) {
            if (bean.getSelect() == 1) {
               presenter.deleteAt(PrivacyPhotoActivity.this, bean.getId());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(ContextCompat.getColor(this, R.color.barColor));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_photo);
        binding.setOnClickListener(this);
        binding.photoSelect.setOnCheckedChangeListener(this);
        // Select mode and the interstitial retry count start cleared.
        selectMode = false;
        retryCount = 0;
        // 创建一个不会点击外部消失的弹窗
        XPopup.Builder builder = new XPopup.Builder(this);
        // Neither an outside touch nor back can close the loading popup, so it stays until
        // showPreviewWithAd dismisses it.
        builder.popupInfo.isDismissOnTouchOutside = false;
        builder.popupInfo.isDismissOnBackPressed = false;
        popup = builder.asLoading(null);
        // 初始化广告
        adManager = AdMobManager.getInstance(this);
        // Each AdsBean pairs an ad unit with a placement key and type. These three are reused by
        // the reward, preview and native ad calls in this class.
        rewardAd = adManager.getAdsBean(
                "YOUR_REWARDED_AD_UNIT_ID",
                AdUnitPlacement.REWARDED_PRIVACY.getKey(),
                AdUnitPlacement.REWARDED_PRIVACY.getType());
        nativeAd = adManager.getAdsBean(
                "YOUR_NATIVE_AD_UNIT_ID",
                AdUnitPlacement.NATIVE_PRIVACY.getKey(),
                AdUnitPlacement.NATIVE_PRIVACY.getType());
        interstitialAd = adManager.getAdsBean(
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                AdUnitPlacement.INTERSTITIAL_PRIVACY.getKey(),
                AdUnitPlacement.INTERSTITIAL_PRIVACY.getType());
        // 预加载奖励广告
        adManager.loadRewarded(this, rewardAd);
        adManager.loadSmallNativeAd(this, binding.vaultNative, nativeAd, "ad_show_privacy_photo");
        adManager.loadRewarded(this, rewardAd);
        // The interstitial is loaded ahead of time so that showPreviewWithAd can find it; the ad
        // manager decides whether it loads.
        adManager.loadInterstitialIfAllowed(
                PrivacyPhotoActivity.this,
                interstitialAd
        );
        // The activity is passed for each of the presenter's view callbacks, so the get, save,
        // delete and count results all come back here.
        presenter = new PrivacyPresenter(
                this,
                this,
                this, this);
        // The first data load; its results arrive in onGetSuccess, which builds the grid.
        presenter.getDataByType(this, PrivacyVaultActivity.TYPE_PHOTO);
    }

    @Override
    public void onDestroy() {
        // The Room queries emit on every change; stop them calling this screen once it is gone.
        presenter.dispose();
        super.onDestroy();
    }

    @Override
    public void onSaveError(Throwable t) {
        ToastUtils.showLong(getString(R.string.data_error));
    }

    @Override
    public void onSaveSuccess(PrivacyDataBean t) {
        t.toString();
    }
}
