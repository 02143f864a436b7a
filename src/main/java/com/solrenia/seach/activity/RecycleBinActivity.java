/*
 * Shows the recycle bin as a paged list where the user can select items to delete, recover or
 * share, or open one in RecycleBinItemActivity. FileViewModel owns the data. getProtectFiles fills
 * the list page by page through the files observer. Delete and recover results, and a delete event
 * from MessageBus, trigger reloadData, which empties the list and fetches again from the first
 * page. A long press enters multi-select and slides up the action bar; back, or finishing an
 * action, leaves that mode and slides the bar away. Non-subscribers may see an interstitial on
 * leaving the screen.
 */
package com.solrenia.seach.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solrenia.seach.R;
import com.solrenia.seach.adaper.DeleteFileAdapter;
import com.solrenia.seach.databinding.ActivityBinBinding;
import com.solrenia.seach.dialog.DeleteTipDialog;
import com.solrenia.seach.dialog.RecoverFinishDialog;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ads.bean.AdsBean;
import com.solrenia.seach.room.FileViewModel;
import com.solrenia.seach.serve.DeleteFileKeys;
import com.solrenia.seach.util.ads.AdMobManager;
import com.solrenia.seach.util.ShareHelper;

import entity.FileItem;

import java.util.List;

import events.MessageBus;

import app.ads2.AdUnitPlacement;

import app.recycler.adapter.RecyclerAdapterHelper;

import listener.DialogListener;

public class RecycleBinActivity extends BaseActivity implements View.OnClickListener,
        RecyclerAdapterHelper.LoadMoreListener,
        DeleteFileAdapter.OnSelectionChangedListener {
    public ActivityBinBinding binding;
    public RecyclerAdapterHelper<FileItem> pageHelper;
    public DeleteFileAdapter adapter;
    public FileViewModel viewModel;
    public AdsBean binAd;
    public AdsBean openBinAd;
    public int adShowCount = 0;
    public AdMobManager adMobManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bin);
        binding.setOnClickListener(this);
        final int statusColor = getResources().getColor(R.color.barColor);
        setStatusBarColor(statusColor);

        // The ad beans and adMobManager are set only for non-subscribers; openItem reaches
        // adMobManager only after its own isSubs check.
        if (!ControllerModel.isSubs()) {
            initAds();
        }

        // initAdapter must run before observeViewModel, which reads the view model and the page
        // helper that initAdapter creates.
        initAdapter();
        observeViewModel();
        bindListeners();
    }

    /**
     * Initialize ads for recycle bin activity
     */
    public final void initAds() {
        adMobManager = AdMobManager.getInstance(this);
        // There are two interstitial slots: binAd is used when opening an item and openBinAd when
        // leaving the screen.
        binAd = adMobManager.getAdsBean("YOUR_AD_UNIT_ID_BIN_FILE", 
                AdUnitPlacement.INTERSTITIAL_BIN_FILE.getKey(), 
                AdUnitPlacement.INTERSTITIAL_BIN_FILE.getType());
        openBinAd = adMobManager.getAdsBean("YOUR_AD_UNIT_ID_OPEN_BIN", 
                AdUnitPlacement.INTERSTITIAL_OPEN_BIN.getKey(), 
                AdUnitPlacement.INTERSTITIAL_OPEN_BIN.getType());
        
        // Load ads
        adMobManager.loadInterstitialIfAllowed(this, binAd);
        adMobManager.loadInterstitialIfAllowed(this, openBinAd);
    }

    public void initAdapter() {
        viewModel = new ViewModelProvider(this).get(FileViewModel.class);
        adapter = new DeleteFileAdapter(R.layout.item_bin, this);
        RecyclerAdapterHelper.Builder<FileItem> builder =
                new RecyclerAdapterHelper.Builder<>(this, binding.binRecyclerView, adapter, null);
        builder.loadMoreListener = this;
        builder.autoLoadMore = true;
        builder.loadMoreEnabled = true;
        pageHelper = builder.build();
    }

    public final void observeViewModel() {
        // A delete announced on this key from elsewhere reloads the list the same way as a delete
        // done here.
        MessageBus.get(DeleteFileKeys.DELETE_FILE_ACTION, Boolean.class)
                .observe(this, this::onDeleteDone);
        // Each fetched page arrives here and is appended to the list, not swapped in.
        viewModel.getFiles().observe(this, this::onFilesChanged);
        viewModel.getRecoverResult().observe(this, this::showRecoverSuccess);
        viewModel.getDone().observe(this, this::onDeleteDone);
        // Fetches the first page, using the helper's starting page and page size.
        viewModel.getProtectFiles(pageHelper.getPage(), pageHelper.getPageSize());
    }

    public void bindListeners() {
        binding.binSelect.setOnClickListener(this);
        binding.binShare.setOnClickListener(this);
        binding.binDelete.setOnClickListener(this);
        binding.binRecover.setOnClickListener(this);
        adapter.setSelectionListener(this);
        // Taps and long presses go to onItemClick and onItemLongClick; those use the adapter field
        // and ignore the adapter argument.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClick(quickAdapter, view, position));
        adapter.setOnItemLongClickListener((quickAdapter, view, position) -> onItemLongClick(quickAdapter, view, position));
    }

    @Override
    public void onBackPressedSupport() {
        // A visible action bar means multi-select is on, so back only leaves that mode; otherwise
        // the screen closes, possibly after an ad.
        if (binding.actionContainer.getVisibility() == View.VISIBLE) {
            adapter.setMultiSelect(false); // 退出多选
            animateBottomBar(false);
        } else {
            handleBack();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == binding.binBack.getId()) {
            if (binding.actionContainer.getVisibility() == View.VISIBLE) {
                adapter.setMultiSelect(false); // 退出多选
                animateBottomBar(false);
                return;
            } else {
                // There is no return here, so control falls through to the end of the method and
                // resets multi-select while the screen is finishing.
                handleBack();
            }
        } else if (v.getId() == binding.binSelect.getId()) {
            // Returns early so that multi-select and the action bar stay as they are.
            adapter.toggleSelectAll();
            return;
        }
        if (v.getId() == binding.binDelete.getId()) {
            final List<FileItem> selected = adapter.getSelectedItems();
            // With an empty selection nothing happens and multi-select stays on; the same is true
            // when isSubsAndOpenIt returns false.
            if (selected.size() == 0) {
                return;
            }
            if (!ControllerModel.isSubsAndOpenIt(this)) {
                return;
            }
            // The delete runs only in the confirm callback, but multi-select ends at the bottom of
            // this method as soon as the dialog is shown.
            new DeleteTipDialog.Builder(this)
                    .setTitle(R.string.delete_tip)
                    .setCancelText(R.string.dialog_no)
                    .setOkText(R.string.dialog_yes)
                    .setDialogListener(new DialogListener() {
                        @Override
                        public void onDeleteConfirm(AppCompatDialog appCompatDialog) {
                            viewModel.deleteFiles(selected);
                        }
                    }).show();
        } else if (v.getId() == binding.binRecover.getId()) {
            List<FileItem> list = adapter.getSelectedItems();
            if (list.size() == 0) {
                return;
            }
            if (!ControllerModel.isSubsAndOpenIt(this)) {
                return;
            }
            // The recovered count comes back through getRecoverResult into showRecoverSuccess.
            viewModel.recoverFiles(list);
        } else if (v.getId() == binding.binShare.getId()) {
            if (!ControllerModel.isSubsAndOpenIt(this)) {
                return;
            }
            final List<String> selected = adapter.getSelectedPaths();
            // Two or more paths go out as one multi-file share, exactly one as a single-file
            // share, and none does nothing.
            if (selected.size() > 1) {
                ShareHelper.sharePaths(this, selected);
            } else if (selected.size() > 0) {
                ShareHelper.shareFilePath(this, selected.get(0));
            }
        }
        // Reached by delete, recover and share once they pass their checks, and by back when the
        // action bar was hidden.
        adapter.setMultiSelect(false); // 退出多选
        animateBottomBar(false);
    }

    @Override
    public void onSelectionChanged(boolean selected) {
        binding.binSelectIcon.setImageResource(selected ? R.drawable.ic_selected : R.drawable.ic_unselect_all);
    }

    private void onDeleteDone(Boolean done) {
        // Any delete result, true or false, reloads the list.
        reloadData();
    }

    private void onFilesChanged(List<FileItem> fileItems) {
        // Appends to the current data, so a reload has to clear it first; the empty view is
        // checked again after every page.
        pageHelper.addData(fileItems);
        refreshEmptyView();
    }

    private void showRecoverSuccess(Integer count) {
        reloadData();
        // Fills in the count and picks the singular or plural word: a count of 1 uses
        // restore_success_file, a count of 3 uses restore_success_files.
        String message = getString(
                R.string.recover_success_tip,
                count,
                count > 1 ? getString(R.string.restore_success_files)
                        : getString(R.string.restore_success_file)
        );
        // Shows where recovered files go, as the file_path label followed by
        // ControllerModel.recoverPath.
        String path = StringUtils.getString(R.string.file_path, null) + ControllerModel.recoverPath;
        RecoverFinishDialog.Builder builder = new RecoverFinishDialog.Builder(this);
        builder.contentView.setText(message);
        builder.fileView.setText(path);
        builder.show();
    }

    /**
     * Clears the shown rows and resets the helper to its first page before fetching, so the new
     * first page does not pile onto the old rows.
     */
    public final void reloadData() {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageHelper.resetPage();
        viewModel.getProtectFiles(pageHelper.getPage(), pageHelper.getPageSize());
    }

    public final void refreshEmptyView() {
        if (adapter.getData().isEmpty()) {
            binding.binEmpty.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the list's space in the layout while the empty view shows.
            binding.binRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            binding.binEmpty.setVisibility(View.INVISIBLE);
            binding.binRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // In multi-select a tap toggles the item; otherwise it opens the item screen and hands
        // over this screen's view model, which that screen keeps in its static field.
        if (this.adapter.isMultiSelect()) {
            this.adapter.toggleItemSelected(position);
        } else {
            RecycleBinItemActivity.start(this, this.adapter.getData().get(position), viewModel);
        }
    }

    private boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (!this.adapter.isMultiSelect()) {
            this.adapter.setMultiSelect(true); // 进入多选
            this.adapter.toggleItemSelected(position);
            animateBottomBar(true);
        }
        // Returning true consumes the long press, even when multi-select is already on.
        return true;
    }

    public final void animateBottomBar(boolean show) {
        if (show) {
            // The bar is made visible before its height is read, then slides from its own height
            // below up to 0 over 300 ms.
            binding.actionContainer.setVisibility(View.VISIBLE);
            int height = binding.actionContainer.getHeight();
            ObjectAnimator anim = ObjectAnimator.ofFloat(binding.actionContainer, "translationY", height, 0);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(300);
            anim.start();
        } else {
            int height = binding.actionContainer.getHeight();
            // Slides down by the bar's height and sets it to GONE only when the animation ends, so
            // it stays drawn while it moves.
            ObjectAnimator anim = ObjectAnimator.ofFloat(binding.actionContainer, "translationY", 0, height);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(300);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    binding.actionContainer.setVisibility(View.GONE);
                }
            });
            anim.start();
        }
    }

    /**
     * Back press with open bin full ad
     */
    public final void handleBack() {
        exitWithAd();
    }

    /**
     * For non-subscribers with a loaded leave-screen interstitial, finish runs in the ad's
     * callback; with no ad loaded, or for subscribers, the screen closes at once.
     */
    public final void exitWithAd() {
        if (!ControllerModel.isSubs()) {
            AdMobManager adMobManager = AdMobManager.getInstance(this);
            InterstitialAd interstitialAd = adMobManager.getInterstitialAd(openBinAd);
            if (interstitialAd != null) {
                adMobManager.showInterstitial(this, openBinAd, interstitialAd, (ad) -> {
                    finish();
                }, "ad_show_bin");
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Opens an item, showing the bin full ad first when one is loaded and fewer than two were shown
     */
    public final void openItem(int position) {
        if (ControllerModel.isSubs()) {
            adShowCount = 0;
            RecycleBinItemActivity.start(this, adapter.getData().get(position), viewModel);
            return;
        }
        InterstitialAd interstitialAd = adMobManager.getInterstitialAd(binAd);
        // Each show raises adShowCount, and openItemAfterAd or the direct path sets it back to 0;
        // for example, one show makes it 1, and its callback resets it, so a third show is refused
        // only while two earlier ones have not called back.
        if (interstitialAd != null && adShowCount < 2) {
            adMobManager.showInterstitial(this, binAd, interstitialAd, (ad) -> openItemAfterAd(position, ad), "ad_show_bin");
            adShowCount++;
        } else {
            adShowCount = 0;
            RecycleBinItemActivity.start(this, adapter.getData().get(position), viewModel);
        }
    }

    /**
     * position is looked up in the adapter data as it stands when the ad callback runs.
     */
    private void openItemAfterAd(int position, InterstitialAd interstitialAd) {
        adShowCount = 0;
        RecycleBinItemActivity.start(this, adapter.getData().get(position), viewModel);
    }

    @Override
    public void onLoadMore(int page, int pageSize) {
        // Results come back through the files observer and are appended by onFilesChanged.
        viewModel.getProtectFiles(page, pageSize);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, RecycleBinActivity.class));
    }

    public static void startLookBack(Context context, boolean isLookBack) {
        Intent intent = new Intent(context, RecycleBinActivity.class);
        // Same as start but also sets the lookBack flag; RestoreFinishActivity passes true.
        intent.putExtra("lookBack", isLookBack);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
