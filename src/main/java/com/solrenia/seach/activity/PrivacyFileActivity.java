/*
 * Manages the file section of the private vault. Files the user picks are moved into the vault,
 * recorded, and shown in a four-column grid under date headers. PrivacyPresenter does all storage
 * work and answers through the get, save, delete and count callbacks this class implements, and
 * onGetSuccess rebuilds the whole list each time. A long press toggles select mode, whose menu
 * offers select-all, delete, share and recovery. Recovery needs a rewarded ad unless the user is
 * subscribed, and each recovered file is then removed from the vault.
 */
package com.solrenia.seach.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ads2.AdUnitPlacement;
import app.privacy.PrivacyContract;
import app.privacy.PrivacyPresenter;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.solrenia.seach.R;
import com.solrenia.seach.adaper.PrivacyFileAdapter;
import com.solrenia.seach.adaper.PrivacySpanSizeLookup;
import com.solrenia.seach.databinding.ActivityPrivacyFileBinding;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.PrivacyBean;
import com.solrenia.seach.model.ads.bean.AdsBean;
import com.solrenia.seach.util.ScanManager;
import com.solrenia.seach.util.PrivacyFileMover;
import com.solrenia.seach.util.ShareHelper;
import com.solrenia.seach.util.DateUtil;
import com.solrenia.seach.util.UriPathResolver;
import com.solrenia.seach.util.ads.AdMobManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

import com.lxj.xpopup.XPopup;

import privacy.PrivacyDataBean;

public class PrivacyFileActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, PrivacyContract.PrivacyGetView, PrivacyContract.PrivacySaveView,
        PrivacyContract.PrivacyDeleteView, PrivacyContract.PrivacyCountView {

    public ActivityPrivacyFileBinding binding;
    /**
     * Whether rows show selection controls. A long press toggles it, and exitSelectMode clears it.
     */
    public boolean selectMode;
    /**
     * Set by the rewarded ad's callback and read when the ad closes. It is reset there, so each ad
     * grants at most one recovery run.
     */
    public boolean rewardGranted;
    /** Set once a recovery run has opened the recovery page, so its other files do not open it again. */
    public boolean recoveryOpened;
    /**
     * Holds date headers and files in one list. Select-all leaves headers at 0, so the loops that
     * test select == 1 after it pick only files.
     */
    public List<PrivacyBean> fileList;
    public PrivacyFileAdapter adapter;
    public PrivacyContract.PrivacyActions presenter;
    public AdMobManager adManager;
    public AdsBean nativeAd;

    public AdsBean rewardAd;
    /**
     * Request code for the file picker; onActivityResult acts only on this code.
     */
    public static final int PICK_FILE_REQUEST = 123;

    /**
     * Registered as a field initializer because a result launcher must be registered before the
     * activity is started. It is used only for the preview screen.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onPreviewResult);

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PrivacyFileActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(ContextCompat.getColor(this, R.color.barColor));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_file);
        binding.setOnClickListener(this);
        binding.privacyFileSelect.setOnCheckedChangeListener(this);

        selectMode = false;
        rewardGranted = false;

        adManager = AdMobManager.getInstance(this);

        nativeAd = adManager.getAdsBean(
                "YOUR_NATIVE_PRIVACY_AD_UNIT_ID",
                AdUnitPlacement.NATIVE_PRIVACY.getKey(),
                AdUnitPlacement.NATIVE_PRIVACY.getType()
        );
        rewardAd = adManager.getAdsBean(
                "YOUR_REWARDED_PRIVACY_AD_UNIT_ID",
                AdUnitPlacement.REWARDED_PRIVACY.getKey(),
                AdUnitPlacement.REWARDED_PRIVACY.getType()
        );

        // The small native ad fills its container now. The rewarded ad is preloaded so
        // recoverFiles can find it when the user asks for recovery.
        adManager.loadSmallNativeAd(this, binding.privacyVaultNative, nativeAd, "ad_show_privacy_file");
        adManager.loadRewarded(this, rewardAd);

        // The activity serves as all four presenter views. The first load arrives in onGetSuccess,
        // and later changes arrive the same way.
        presenter = new PrivacyPresenter(this, this, this, this);
        presenter.getDataByType(this, PrivacyVaultActivity.TYPE_FILE);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.privacyFileBack) {
            finish();
        } else if (v == binding.privacyFileAdd) {
            pickFile();
        } else if (v == binding.privacyFileDelete) {
            // deleteSelected is passed as the confirm action, so nothing is deleted unless the
            // user confirms. The dialog has no content text and uses the custom layout.
            new XPopup.Builder(this).asConfirm(
                    StringUtils.getString(R.string.privacy_delete, null),
                    null,
                    StringUtils.getString(R.string.privacy_no, null),
                    StringUtils.getString(R.string.privacy_yes, null),
                    this::deleteSelected,
                    null,
                    false,
                    R.layout.popup_privacy_delete
            ).show();
        } else if (v == binding.privacyFileCancel) {
            exitSelectMode();
        } else if (v == binding.privacyFileShare) {
            ArrayList<String> paths = new ArrayList<>();
            for (PrivacyBean bean : fileList) {
                if (bean.getSelect() == 1) {
                    paths.add(bean.getPath());
                }
            }
            // Two or more paths are shared as a list and one as a single file; with none selected
            // nothing happens.
            if (paths.size() > 1) {
                ShareHelper.sharePaths(this, paths);
            } else if (paths.size() > 0) {
                ShareHelper.shareFilePath(this, paths.get(0));
            }
        } else if (v == binding.privacyFileRecovery) {
            // 1. 收集所有选中的文件路径
            ArrayList<String> selectedPaths = new ArrayList<>();
            for (PrivacyBean bean : fileList) {
                if (bean.getSelect() == 1) {
                    selectedPaths.add(bean.getPath());
                }
            }
            // 2. 启动恢复流程
            if (!selectedPaths.isEmpty()) {
                recoverFiles(selectedPaths);
            } else {
                ToastUtils.showShort(StringUtils.getString(R.string.data_error, null));
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == binding.privacyFileSelect) {
            for (int i = 0; i < fileList.size(); i++) {
                // Date headers have no file: they stay unselected.
                fileList.get(i).setSelect(isChecked && fileList.get(i).getItemType() == PrivacyBean.FILE_VIEW ? 1 : 0);
            }
            // Every row is rebound so its check state follows the list.
            adapter.notifyItemRangeChanged(0, adapter.getData().size());
        }
    }

    @SuppressLint("InflateParams")
    public final void showFiles(List<PrivacyDataBean> files) {
        List<PrivacyBean> privacyBeans = new ArrayList<>();
        for (PrivacyDataBean bean : files) {
            // 添加一个日期标题条目
            PrivacyBean dateBean = new PrivacyBean(0L, bean.dateTitle, null, PrivacyBean.DATE_VIEW, 4, -1, 0, 0);
            privacyBeans.add(dateBean);
            // 添加一个文件条目
            PrivacyBean fileBean = new PrivacyBean(bean.getDate(), bean.getDateTitle(), bean.getPath(), 3, 4, bean.getId(), 0, 0);
            privacyBeans.add(fileBean);
        }

        // 去掉重复的日期
        LinkedHashSet<PrivacyBean> privacyBeanSet = new LinkedHashSet<>(privacyBeans);
        fileList = new ArrayList<>(privacyBeanSet);

        // Newest first by getDateTime. List.sort is stable, so items with equal values keep their
        // insertion order relative to each other.
        fileList.sort(Collections.reverseOrder(Comparator.comparing(PrivacyBean::getDateTime)));

        // The span lookup is built on this list and only set when there are items; with none, the
        // empty view below is shown.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        binding.privacyFileRv.setLayoutManager(layoutManager);
        adapter = new PrivacyFileAdapter(fileList);
        binding.privacyFileRv.setAdapter(adapter);

        @SuppressLint("InflateParams") View emptyView = LayoutInflater.from(this).inflate(R.layout.view_privacy_empty, null);
        adapter.setEmptyView(emptyView);

        if (!fileList.isEmpty()) {
            layoutManager.setSpanSizeLookup(new PrivacySpanSizeLookup(fileList));
        }

        // New rows follow the current mode: 1 shows the selection controls, 0 hides them.
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setVisibility(selectMode ? 1 : 0);
        }

        // Click and long click are taken on each row's root view. The handlers use the adapter
        // position to index the same data.
        adapter.addChildClickViewIds(R.id.item_privacy_file_root);
        adapter.addChildLongClickViewIds(R.id.item_privacy_file_root);
        adapter.setOnItemChildClickListener(this::onFileItemClick);
        adapter.setOnItemChildLongClickListener(this::onFileItemLongClick);
    }

    private void onFileItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.item_privacy_file_root) {
            PrivacyBean bean = adapter.getData().get(position);
            String path = bean.getPath();
            int privacyId = bean.getId();
            // The record id, not the list position, goes under the "position" key.
            openPreview(path, adapter.getData().get(position).getDateTime(), privacyId);
        }
    }

    private boolean onFileItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The same long press both enters and leaves select mode; returning true reports the long
        // press as handled.
        selectMode = !selectMode;
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setVisibility(selectMode ? 1 : 0);
        }
        int menuVisibility = selectMode ? View.VISIBLE : View.GONE;
        binding.privacyFileSelect.setVisibility(menuVisibility);
        binding.privacyFileDelete.setVisibility(menuVisibility);
        binding.privacyFileShare.setVisibility(menuVisibility);
        binding.privacyFileCancel.setVisibility(menuVisibility);
        // Back becomes INVISIBLE rather than GONE, so it keeps its space in the layout.
        binding.privacyFileBack.setVisibility(selectMode ? View.INVISIBLE : View.VISIBLE);
        binding.privacyFileRecovery.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        binding.privacyFileAd.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        binding.privacyFileAdd.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        adapter.notifyItemRangeChanged(0, adapter.getData().size());
        return true;
    }

    public final void openPreview(String path, String date, int privacyId) {
        Intent intent = new Intent(this, PrivacyFilePreviewActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("position", privacyId);
        intent.putExtra("date", date);
        resultLauncher.launch(intent);
    }

    private void onPreviewResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // After the preview returns OK, the count is fetched so onCountSuccess can decide
            // whether select mode must end.
            presenter.getCount(this, PrivacyVaultActivity.TYPE_FILE);
        }
    }

    @Override
    public void onDestroy() {
        // The Room queries emit on every change; stop them calling this screen once it is gone.
        presenter.dispose();
        super.onDestroy();
    }

    @Override
    public void onBackPressedSupport() {
        // The cancel button is visible only in select mode. So back first leaves select mode, and
        // a second back closes the screen.
        if (binding.privacyFileCancel.getVisibility() == View.VISIBLE) {
            exitSelectMode();
            adapter.notifyItemRangeChanged(0, adapter.getData().size());
        } else {
            super.onBackPressedSupport();
        }
    }

    public final void exitSelectMode() {
        binding.privacyFileSelect.setVisibility(View.GONE);
        binding.privacyFileDelete.setVisibility(View.GONE);
        binding.privacyFileShare.setVisibility(View.GONE);
        binding.privacyFileCancel.setVisibility(View.GONE);
        binding.privacyFileBack.setVisibility(View.VISIBLE);
        binding.privacyFileRecovery.setVisibility(View.GONE);
        binding.privacyFileAd.setVisibility(View.GONE);
        binding.privacyFileAdd.setVisibility(View.VISIBLE);

        for (PrivacyBean bean : fileList) {
            // View.VISIBLE is 0, the same value that marks a row as outside select mode; each
            // row's selection is cleared too.
            bean.setVisibility(View.VISIBLE);
            bean.setSelect(0);
        }
        selectMode = false;
        adapter.notifyItemRangeChanged(0, adapter.getData().size());
    }

    @Override
    public void onGetSuccess(List<PrivacyDataBean> privacyDataBeans) {
        showFiles(privacyDataBeans);
    }

    @Override
    public void onGetError(Throwable e) {
        ToastUtils.showLong(getString(R.string.data_error));
    }

    @Override
    public void onSaveSuccess(PrivacyDataBean privacyDataBean) {
        privacyDataBean.toString();
    }

    @Override
    public void onSaveError(Throwable e) {
        ToastUtils.showLong(getString(R.string.data_error));
    }

    @Override
    public void onCountSuccess(int count) {
        // An empty vault ends select mode, since nothing is left to select.
        if (count == 0) {
            exitSelectMode();
        }
    }

    @Override
    public void onCountError(Throwable e) {

    }

    @Override
    public void onDeleteSuccess(int id) {
        // Runs once per deleted record. Each count check can leave select mode once the vault is
        // empty.
        presenter.getCount(this, PrivacyVaultActivity.TYPE_FILE);
    }

    @Override
    public void onDeleteError(Throwable e) {
        ToastUtils.showLong(getString(R.string.data_error));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each step may fail without a message: no data, no URI, a URI with no resolvable path, or
        // a failed move all end here silently.
        if (requestCode == PICK_FILE_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    String realPath = UriPathResolver.resolvePath(this, uri);
                    if (realPath != null) {
                        File file = new File(realPath);
                        String savePath = PrivacyFileMover.moveToPrivacy(this, file);
                        if (savePath != null) {
                            // The record stores the vault copy's path with the current time and
                            // date. onSaveSuccess does not touch the list.
                            presenter.save(this, new PrivacyDataBean(System.currentTimeMillis(), DateUtil.currentDate(), PrivacyVaultActivity.TYPE_FILE, savePath));
                        }
                    }
                }
            }
        }
    }

    public final void pickFile() {
        // Limits the picker to application MIME types. CATEGORY_OPENABLE asks only for content
        // that can be opened as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        ActivityCompat.startActivityForResult(this, intent, PICK_FILE_REQUEST, null);
    }

    /**
     * Issues one delete per selected row. Each success is reported to onDeleteSuccess separately.
     */
    private void deleteSelected() {
        for (PrivacyBean bean : adapter.getData()) {
            if (bean.getSelect() == 1) {
                presenter.deleteAt(this, bean.getId());
            }
        }
    }

    /** Called with the vault path of each recovered file: only a recovered file leaves the vault. */
    private void openRecoveryPage(String path) {
        // Only the first file recovered in a run opens the page; later ones only leave the vault.
        if (!recoveryOpened) {
            recoveryOpened = true;
            PrivacyRecoveryActivity.start(this);
        }
        // Every record whose path matches the recovered file is deleted.
        for (PrivacyBean bean : fileList) {
            if (path.equals(bean.getPath())) {
                presenter.deleteAt(this, bean.getId());
            }
        }
    }

    public void recoverFiles(List<String> paths) {
        // Reset at the start of each run, so this run's first recovered file opens the recovery
        // page.
        recoveryOpened = false;
        // Subscribers skip the ad. Everyone else needs a loaded rewarded ad, or gets the no-ad
        // toast.
        if (!ControllerModel.isSubs()) {
            RewardedAd rewardedAd = AdMobManager.getInstance(this).getRewardedAd(this, rewardAd);
            if (rewardedAd != null) {
                AdMobManager.getInstance(this).showRewardedAd(this, rewardedAd, rewardAd, new AdMobManager.RewardCallback() {
                    @Override
                    public void onRewardEarned() {
                        rewardGranted = true;
                    }

                    @Override
                    public void onDismissed() {
                        if (rewardGranted) {
                            for (String path : paths) {
                                // Recovery starts only after the ad is closed with the reward
                                // earned. Each path is recovered separately as type "document",
                                // and each success calls openRecovery.
                                ScanManager.getInstance().recoverFile(PrivacyFileActivity.this, "document", path, result -> {
                                    openRecovery(path);
                                });
                            }
                        }
                        // Cleared whether or not it was granted, so a later run must earn the
                        // reward again.
                        rewardGranted = false;
                    }

                    private void openRecovery(String path) {
                        openRecoveryPage(path);
                    }

                }, "ad_show_privacy_file");
            } else {
                ToastUtils.showLong(getString(R.string.dialog_fragment_repair_no_ad));
            }
        } else {
            // 不展示广告，只恢复所有选中文件
            for (String path : paths) {
                // Same recovery as after a rewarded ad, started at once for subscribers.
                ScanManager.getInstance().recoverFile(this, "document", path, result -> {
                    openRecoveryPage(path);
                });
            }
        }
    }

}
