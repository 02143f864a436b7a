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
 * Scans for photos into a five-column grid. It listens to the shared ScanManager from
 * onActivityCreated until onDestroy.
 */
public class ScanPhotoFragment extends ScanBaseFragment
        implements ScanManager.ScanCallback {

    public FragmentAlbumBinding binding;
    /**
     * This instance's choice, kept in its arguments by newInstance, so that each instance and one
     * the system recreates scan their own root.
     */
    public boolean isSdCard;

    public static ScanPhotoFragment newInstance(boolean isSdCardInput) {
        ScanPhotoFragment fragment = new ScanPhotoFragment();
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
        // The scanner's count goes in as total, with 0 as ignored; the same holds for progress below.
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

        // Listen first so early results reach this fragment. Then build the adapter, which both
        // loadAds and incoming results need, and only then start scanning.
        ScanManager.getInstance().addScanCallback(this);

        // setup RecyclerView
        setupRecyclerView(binding.photoList, "photo");
        loadAds();
        // start scan
        String path= ControllerModel.startScanFile;
        isSdCard = requireArguments().getBoolean("isSdCard");
        // An SD-card scan starts from the external SD path instead of the default.
        if(isSdCard){
            path= StorageUtils.getExternalSdPath(context);
        }
        ScanManager.getInstance()
                .startScan(path, "photo");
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
        // Removed here so the singleton scanner no longer holds this fragment.
        ScanManager.getInstance().removeScanCallback(this);
        super.onDestroy();
    }

}
