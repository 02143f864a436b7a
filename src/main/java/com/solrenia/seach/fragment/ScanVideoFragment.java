/*
 * Shows videos found by the shared ScanManager in a five-column grid and passes scan counts on to
 * the host's ScanProcessCallBack. In onActivityCreated it registers with the manager, then builds
 * the grid and ad header through the base class, and starts a video scan at
 * ControllerModel.startScanFile, or at the external SD path when its arguments ask for it. Found
 * files reach the grid through addScanResult, and tapping one opens the viewer activity whose
 * result marks it recovered.
 */
package com.solrenia.seach.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.solrenia.seach.R;
import com.solrenia.seach.databinding.FragmentAlbumBinding;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ScanBean;
import com.solrenia.seach.util.ScanManager;
import com.solrenia.seach.util.StorageUtils;

public  class ScanVideoFragment extends ScanBaseFragment
        implements ScanManager.ScanCallback {

    /**
     * Filled in onCreateView, which runs before onActivityCreated uses binding.photoList.
     */
    public FragmentAlbumBinding binding;
    /**
     * This instance's choice, kept in its arguments by newInstance, so that each instance and one
     * the system recreates scan their own root.
     */
    public boolean isSdCard;


    /**
     * The flag is stored in the arguments rather than a field so it survives the system recreating
     * the fragment.
     */
    public static ScanVideoFragment newInstance(boolean isSdCardInput) {
        ScanVideoFragment fragment = new ScanVideoFragment();
        Bundle args = new Bundle();
        args.putBoolean("isSdCard", isSdCardInput);
        fragment.setArguments(args);
        return fragment;
    }

    // ================= SCAN CALLBACK =================

    @Override
    public void onFileFound(ScanBean file) {
        // Posted to the UI thread by addScanResult, since this may be called from the scanner's
        // thread.
        super.addScanResult(file);
    }


    @Override
    public void onScanFinished(int count) {
        // Forwards the final count as total, with 0 in the second slot; progress below does the
        // same with its count.
        processCallBack.onScanCount(count,0);
    }


    @Override
    public void onScanProgress(int count) {
        // Needs processCallBack to be set beforehand, or this call fails on null.
        processCallBack.onScanProgress(count,0);
    }

    // ================= FRAGMENT LIFECYCLE =================

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering before startScan lets the fragment receive files from the start of the scan.
        ScanManager.getInstance().addScanCallback(this);
        // setup RecyclerView
        setupRecyclerView(binding.photoList, "video");
        // Runs after setupRecyclerView, because the ad header is attached to the adapter created
        // there.
        loadAds();
        // start scan
        String path= ControllerModel.startScanFile;
        isSdCard = requireArguments().getBoolean("isSdCard");
        if(isSdCard){
            // When the SD flag is set, the external SD path replaces the default start path.
            path= StorageUtils.getExternalSdPath(context);
        }

        ScanManager.getInstance()
                .startScan(path, "video");

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_album, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy so the shared ScanManager stops calling into this
        // fragment.
        ScanManager.getInstance().removeScanCallback(this);
        super.onDestroy();
    }


}
