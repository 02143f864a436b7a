/*
 * Holds the shared behaviour of the scan result screens: a grid or list of found files with a
 * native ad header, ad-gated opening of files, and marking items as recovered. Subclasses build
 * the list with setupRecyclerView, then call loadAds, which needs the adapter to attach its
 * header, and then feed results through addScanResult from any thread. A click on an item goes
 * through onItemClickWithAd to openFile, which picks a photo dialog, a video activity or an
 * external document opener by type. Recovery results come back from the photo dialog or the viewer
 * activity and end in onItemRecovered, which updates the matching row on the UI thread.
 */
package com.solrenia.seach.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.solrenia.seach.R;
import com.solrenia.seach.activity.DocumentDetailActivity;
import com.solrenia.seach.activity.RestoringActivity;
import com.solrenia.seach.activity.ViewerActivity;
import com.solrenia.seach.adaper.ScanAdapter;
import com.solrenia.seach.dialog.ViewerDialog;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ScanBean;
import com.solrenia.seach.model.ads.bean.AdsBean;
import com.solrenia.seach.util.FileOpenUtils;
import com.solrenia.seach.util.FileTypeUtils;
import com.solrenia.seach.util.ads.AdMobManager;
import com.tellalor.restore.database.FileDatabase;

import app.ads2.AdUnitPlacement;
import entity.FileItem;
import listener.ItemRecoveryListener;
import mime.MimeTypeUtils;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.ArrayList;

public class ScanBaseFragment extends BaseFragment implements ItemRecoveryListener {

    public ScanProcessCallBack processCallBack;
    public ScanAdapter adapter;

    /**
     * Set in loadAds, so recoverWithRewardedAd and the ad beans below are only usable after
     * loadAds has run.
     */
    public AdMobManager adMobManager;
    public AdsBean rewardedAd;
    public AdsBean interstitialAd;
    public AdsBean nativeAd;
    public String startScanFile;
    /**
     * Assigned in onAttach; every adapter, ad call and runOnUiThread in this class goes through
     * it.
     */
    public Activity activity;
    public int ignoreCount;

    /**
     * Interstitials shown since the last reset; an ad is only tried while this is below 2, and
     * opening a file by any path resets it.
     */
    public int interstitialShowCount;

    // Header
    public void loadAds() {
        // The header must be set on the adapter before the native ad is loaded into its
        // admob_native view, so setupRecyclerView has to have created the adapter first.
        View headerView = LayoutInflater.from(activity)
                .inflate(R.layout.my_template_view, null, false);

        adapter.setHeaderView(headerView);

        adMobManager = AdMobManager.getInstance(activity);

        rewardedAd = adMobManager.getAdsBean(
                "YOUR_ADMOB_REWARDED_RESTORE_UNIT_ID",
                AdUnitPlacement.REWARDED_RESTORE.getKey(),
                AdUnitPlacement.REWARDED_RESTORE.getType()
        );

        interstitialAd = adMobManager.getAdsBean(
                "YOUR_ADMOB_INTERSTITIAL_VIEW_UNIT_ID",
                AdUnitPlacement.INTERSTITIAL_VIEW.getKey(),
                AdUnitPlacement.INTERSTITIAL_VIEW.getType()
        );

        nativeAd = adMobManager.getAdsBean(
                "YOUR_ADMOB_NATIVE_SCAN_UNIT_ID",
                AdUnitPlacement.NATIVE_SCAN.getKey(),
                AdUnitPlacement.NATIVE_SCAN.getType()
        );

        // The native ad goes into the header view, so it scrolls with the list rather than sitting
        // over it.
        adMobManager.loadNativeAdWithoutPlaceholder(
                activity,
                nativeAd,
                headerView.findViewById(R.id.admob_native),
                "ad_show_base_scan"
        );

        // Interstitial and rewarded ads are loaded ahead of time so onItemClickWithAd and
        // recoverWithRewardedAd can find them ready.
        adMobManager.loadInterstitialIfAllowed(activity, interstitialAd);
        adMobManager.loadRewarded(activity, rewardedAd);
    }

    /* ================= ADAPTER LISTENER ================= */

    public void setupItemListeners(String type) {
        // The whole-row click is routed through the ad gate; the type string is captured so
        // openFile later knows how to open the item.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClickWithAd(type, adapter, view, position);
        });

        adapter.addChildClickViewIds(R.id.item_document_tv_recover);
        adapter.addChildClickViewIds(R.id.item_document_cl_root);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                // Only the recover button opens the detail screen with the tapped item; any other
                // registered child, here the root, shows the file-open error toast.
                if (view.getId() == R.id.item_document_tv_recover) {
                    DocumentDetailActivity.start(context, getAdapter(ScanBaseFragment.this).getData().get(position));
                } else {

                    ToastUtils.showShort(R.string.file_open_err);
                }


            }
        });
    }

    /**
     * Runs from the interstitial close callback, so the file opens only after the ad is gone.
     */
    private void onInterstitialClosed(View view, String type, int pos, InterstitialAd ad) {
        openFile(view, type, pos);
        interstitialShowCount = 0;
    }

    private void onItemClickWithAd(
            String type,
            BaseQuickAdapter adapter,
            View view,
            int position
    ) {
        // 1) Premium → mở file, không quảng cáo
        if (ControllerModel.isSubs()) {
            openFile(view, type, position);
            interstitialShowCount = 0;
            return;
        }

        // 2) Non-premium
        AdMobManager manager = AdMobManager.getInstance(activity);
        // A null interstitial means none is loaded yet, which sends the click straight to
        // openFile.
        InterstitialAd interstitial = manager.getInterstitialAd(interstitialAd);

        boolean canShowAd =
                interstitial != null && interstitialShowCount < 2;

        if (canShowAd) {
            // Example: with the count at 0 and an ad shown, the count becomes 1 and the close
            // callback opens the file and resets it to 0; if the show fails, the file opens, the
            // count is reset and then raised to 1 by the increment below.
            boolean shown = manager.showInterstitial(
                    activity,
                    interstitialAd,
                    interstitial,
                    ad -> onInterstitialClosed(view, type, position, ad),
                    "ad_show_base_scan"
            );

            if (!shown) {
                // Fail cũng mở file
                openFile(view, type, position);
                interstitialShowCount = 0;
            }

            interstitialShowCount++;

        } else {
            // Hết lượt hoặc chưa load → mở file
            interstitialShowCount = 0;
            openFile(view, type, position);
        }
    }

    /* ================= RECYCLER ================= */
    public void setupRecyclerView(RecyclerView recyclerView, String type) {
        // Documents get a single column; every other type gets five columns, while both use the
        // same item layout.
        if (type.equals("document")) {
            GridLayoutManager manager = new GridLayoutManager(activity, 1);
            manager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            ArrayList<ScanBean> list = new ArrayList<>();
            // Each call replaces the adapter with a fresh empty one, dropping earlier results and
            // any header set on the old adapter.
            adapter = new ScanAdapter(R.layout.item_file_scan, list, activity);
        } else {
            GridLayoutManager manager = new GridLayoutManager(activity, 5);
            manager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            ArrayList<ScanBean> list = new ArrayList<>();
            adapter = new ScanAdapter(R.layout.item_file_scan, list, activity);
        }

        recyclerView.setAdapter(adapter);
        // Listeners are attached to the new adapter, so they must be set again whenever this
        // method runs.
        setupItemListeners(type);


    }

    public static ScanAdapter getAdapter(ScanBaseFragment fragment) {
        return fragment.adapter;
    }

    public void setIgnoreCount(int count) {
        this.ignoreCount = count;
    }

    public void setProcessCallBack(ScanProcessCallBack processCallBack) {
        this.processCallBack = processCallBack;
    }


    public void setStartScanFile(String path) {
        this.startScanFile = path;
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onItemRecovered(int position) {
        // position is the index in adapter.getData(); realPos accounts for the header
        int realPos = adapter.hasHeaderLayout() ? position + 1 : position;

        // The data and notify calls touch the adapter, so they run here only on the main thread
        // and are posted to it otherwise.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The data list is indexed by position, while the notify uses realPos because the
            // header takes row 0; for example, data index 3 with a header refreshes row 4.
            adapter.getData().get(position).setRecovery(true);
            adapter.notifyItemChanged(realPos);
        } else {
            activity.runOnUiThread(() ->
                    markItemRecovered(position, realPos)
            );
        }
    }

    /**
     * Does the same update as the main-thread branch of onItemRecovered, for calls posted from
     * other threads.
     */
    private void markItemRecovered(int dataPos, int realPos) {
        adapter.getData().get(dataPos).setRecovery(true);
        adapter.notifyItemChanged(realPos);
    }

    // Shows a rewarded ad; once the reward is earned the file is recorded as recovered.
    public void recoverWithRewardedAd(String filePath) {
        // Needs adMobManager from loadAds; a null result means no rewarded ad is loaded yet.
        RewardedAd reward = adMobManager.getRewardedAd(context, rewardedAd);
        if (reward != null) {

            // The file is inserted only in onRewardEarned; the dismiss callback then opens
            // RestoringActivity.
            adMobManager.showRewardedAd(context, reward, rewardedAd, new AdMobManager.RewardCallback() {
                @Override
                public void onRewardEarned() {
                    // Let's perform recover steps now
                    insertRecoveredFile(filePath, ScanBaseFragment.this.context);
                }

                @Override
                public void onDismissed() {
                    RestoringActivity.start(ScanBaseFragment.this.context);
                }
            }, "ad_show_base_scan");
        } else {
            // No reward ad available, only show a message
            ToastUtils.showLong(context.getString(R.string.dialog_fragment_repair_no_ad));
        }
    }

    /**
     * Builds a FileItem from the file on disk and writes it on a new thread, so this can be called
     * from the UI thread and returns before the insert finishes.
     */
    public static void insertRecoveredFile(String filePath, Context context) {

        File file = new File(filePath);
        FileItem item = new FileItem();

        // The file's last modified time is stored as the delete time, and its path is used for
        // both the protect and original path fields.
        item.setDeleteTime(file.lastModified());
        item.setFileSize(file.length());
        item.setFileName(FileUtils.getFileName(file));
        item.setFileType(FileTypeUtils.getFileType(file));
        item.setMimeType(MimeTypeUtils.getMimeType(file));
        item.setProtectPath(file.getPath());
        item.setOriginalPath(file.getAbsolutePath());
        item.setRecovered(true);
        Runnable runnable = () -> insertRecord(context, item);
        new Thread(runnable).start();
        LogUtils.wTag("恢复", "插入到数据库");
    }

    /**
     * Runs the DAO insert on the calling thread, so callers on the UI thread should go through
     * insertRecoveredFile.
     */
    public static void insertRecord(Context context, FileItem item) {
        FileDatabase.getInstance(context).fileDao()
                .insert(item);

    }

    public void addScanResult(ScanBean result) {
        // Scan results arrive on scanner threads, so the add is posted to the UI thread; any
        // exception is logged and the result is dropped.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    getAdapter(ScanBaseFragment.this).addData(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(e.getMessage());
                }
            }
        });


    }

    public int getIgnoreCount() {
        return ignoreCount;
    }

    /**
     * Registered while the field is initialised, as the Activity Result API requires registration
     * before the fragment is created; video opens use it so their result reaches onViewerResult.
     */
    public final ActivityResultLauncher<Intent> viewerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onViewerResult
    );

    private void onViewerResult(ActivityResult result) {

        int resultCode = result.getResultCode();
        Intent data = result.getData();

        // A cancelled viewer or a missing intent changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        // The viewer sends back the data index under item_pos; -1 means it was missing, so no item
        // is marked.
        int itemPos = data.getIntExtra("item_pos", -1);
        if (itemPos == -1) return;

        onItemRecovered(itemPos);
    }

    public final void showPhotoViewer(View view, String path, int pos, ItemRecoveryListener listener) {
        // The thumbnail is passed as the source view so the viewer can animate from it.
        ImageView imageView = view.findViewById(R.id.item_scan_image);

        ViewerDialog viewerDialog = new ViewerDialog(
                activity,
                pos,
                "photo",
                path,
                listener
        );

        viewerDialog
                .setSingleSrcView(imageView, path)
                .setXPopupImageLoader(new com.lxj.xpopup.util.SmartGlideImageLoader())
                .isShowSaveButton(false);

        // The dialog takes its popup settings from a fresh XPopup builder before show.
        viewerDialog.popupInfo =
                new XPopup.Builder(getContext()).popupInfo;
        viewerDialog.show();
    }

    public final void openFile(View view, String type, int pos) {
        // pos is an index into the adapter data, not a row in the RecyclerView, so the header does
        // not shift it.
        String path = adapter.getData().get(pos).getFilePath();

        // Photos open in a dialog that reports recovery straight to this fragment; videos open an
        // activity whose result comes back through viewerLauncher; any type other than these three
        // does nothing.
        if ("photo".equals(type)) {
            showPhotoViewer(view, path, pos, this);
        } else if ("video".equals(type)) {
            ViewerActivity.startViewer(activity, path, type, pos, viewerLauncher);
        } else if ("document".equals(type)) {
            FileOpenUtils.openFile(new File(path));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Assumes the host context is an Activity; the cast fails otherwise.
        activity = (Activity) context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Each method takes a total and an ignored count; the scan fragments forward the scanner's
     * count as total with 0 as ignored.
     */
    public interface ScanProcessCallBack {

        void onScanStateChanged(boolean isScanning);

        void onScanUpdate(int total, int ignored);

        void onScanProgress(int total, int ignored);

        void onScanCount(int total, int ignored);
    }
}
