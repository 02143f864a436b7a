/*
 * Shows documents found by the shared ScanManager in a one-column list and forwards scan counts to
 * the host's ScanProcessCallBack. In onActivityCreated it registers with the manager, builds the
 * list and ad header through the base class, then starts a document scan at either
 * ControllerModel.startScanFile or the external SD path chosen in its arguments. Found files go to
 * addScanResult, which posts them to the UI thread, and the callback is removed in onDestroy.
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

/**
 * Scans for documents into a one-column list. It listens to the shared ScanManager from
 * onActivityCreated until onDestroy.
 */
public  class ScanDocumentFragment extends ScanBaseFragment
        implements ScanManager.ScanCallback {

    /**
     * Set in onCreateView, which runs before onActivityCreated reads binding.photoList.
     */
    public FragmentAlbumBinding binding;
    /**
     * This instance's choice, kept in its arguments by newInstance, so that each instance and one
     * the system recreates scan their own root.
     */
    public boolean isSdCard;

    public static ScanDocumentFragment newInstance(boolean isSdCardInput) {
        ScanDocumentFragment fragment = new ScanDocumentFragment();
        Bundle args = new Bundle();
        args.putBoolean("isSdCard", isSdCardInput);
        fragment.setArguments(args);
        return fragment;
    }

    // ================= SCAN CALLBACK =================

    @Override
    public void onFileFound(ScanBean file) {
        super.addScanResult(file);
    }


    @Override
    public void onScanFinished(int count) {
        // processCallBack must be set through setProcessCallBack before the scan reports progress
        // or completion.
        processCallBack.onScanCount(count,0);
    }


    @Override
    public void onScanProgress(int count) {
        processCallBack.onScanProgress(count,0);
    }

    // ================= FRAGMENT LIFECYCLE =================


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered before startScan, so the fragment already listens when the scan begins.
        ScanManager.getInstance().addScanCallback(this);

        // setup RecyclerView
        setupRecyclerView(binding.photoList, "document");
        // Must follow setupRecyclerView, because loadAds sets its header on the adapter created
        // there.
        loadAds();
        // start scan
        String path= ControllerModel.startScanFile;
        // The flag comes from the arguments, so a fragment rebuilt from saved state scans the same
        // root.
        isSdCard = requireArguments().getBoolean("isSdCard");
        if(isSdCard){
            path= StorageUtils.getExternalSdPath(context);
        }
        ScanManager.getInstance()
                .startScan(path, "document");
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
        // ScanManager is a shared instance, so the callback is removed to stop it reaching this
        // fragment once it is destroyed.
        ScanManager.getInstance().removeScanCallback(this);
        super.onDestroy();
    }
}
