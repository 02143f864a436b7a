/*
 * Base for fragments that show sectioned file lists in a grid and load their data lazily. loadData
 * runs once per created view, when both viewCreated and the user-visible hint are true, from
 * whichever of onCreateView or setUserVisibleHint sees that state first; onDestroyView clears both
 * flags, so a recreated view loads again. Subclasses supply the layout, span count, view setup and
 * loading.
 */
package com.solrenia.seach.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ActivityCallbacks;
import app.ActivityHub;
import app.CallbackHandler;

import com.solrenia.seach.model.AbstractSection;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractFragment<T extends RecyclerView.Adapter>  extends Fragment implements ActivityCallbacks {
    public View rootView;

    public long createTime;

    public ActivityHub activityHub;
    public Handler handler;
    public T adapter;
    public FileFilter fileFilter;
    public boolean loading;
    public List<AbstractSection> sections = new ArrayList<>();
    /**
     * A ConcurrentHashMap, so it can be read and written from several threads without external
     * locking; it rejects null keys and values.
     */
    public Map<Long, AbstractSection> sectionMap = new ConcurrentHashMap<>();
    public boolean viewCreated;
    public boolean dataLoaded;

    public abstract int getSpanCount();

    public abstract int getLayoutId();

    public abstract void initViews(View rootView);

    public abstract void loadData();

    public void addSection(AbstractSection section) {
        sections.add(section);
    }

    public List<AbstractSection> getSections(){
        return sections;
    }

    /**
     * Needs rootView, so call it from initViews or later, never before onCreateView has inflated
     * the layout.
     */
    public RecyclerView setupRecyclerView(final SectionedRecyclerViewAdapter sectionAdapter, int recycleViewId, final int spanCount, boolean spanSizeLookup) {
        RecyclerView recyclerView = rootView.findViewById(recycleViewId);
        // if the size of RecyclerView is fixed, it can improve performance evidently
        recyclerView.setHasFixedSize(true);
        // View caching is an effective way to improve the scrolling performance of RecyclerView, we can increase the cache size a little based on the experiment
        recyclerView.setItemViewCacheSize(spanCount);
        // open drawing cache
        recyclerView.setDrawingCacheEnabled(true);
        // set the cache quality to high
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // recyclerview can't do its own, pass it on Scrollview do
        recyclerView.setNestedScrollingEnabled(false);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        // headers take the full row, all other items a single cell
        if(spanSizeLookup) {
            // With spanCount 4, a header at position 0 returns 4 and fills its row, while the six
            // items after it return 1 each and lay out as rows of 4 and 2.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (sectionAdapter.getSectionItemViewType(position) != SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER) {
                        return 1;
                    }
                    else{
                        return spanCount;
                    }
                }
            });
        }
        recyclerView.setAdapter(sectionAdapter);
        return  recyclerView;
    }

    @Override
    public FileFilter getFileFilter() {
        return fileFilter;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public T getAdapter() {
        return adapter;
    }

    /**
     * Not reset in onDestroyView, so only the first onStart in the fragment's lifetime is skipped;
     * starts after a recreated view still send message 5.
     */
    public boolean firstStart = true;

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public long getStartTime() {
        return createTime;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Recorded at each view creation, so getStartTime reports when the current view was built,
        // not when the fragment was constructed.
        createTime = System.currentTimeMillis();
        activityHub = ActivityHub.getInstance();
        // The handler is built with the value adapter holds now, before initViews runs below.
        handler = new CallbackHandler(adapter, this);

        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView);
        viewCreated = true; // 标记视图已创建
        if (getUserVisibleHint() && !dataLoaded) {
            loadData();
            dataLoaded = true; // 标记数据已加载
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false; // 重置视图创建标志
        dataLoaded = false; // 重置数据加载标志
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (firstStart) {
            firstStart = false;
        } else {
            sendMessage(5, null);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers the case where the page becomes visible after its view exists; the dataLoaded
        // check keeps repeated visibility changes from loading twice.
        if (isVisibleToUser && viewCreated && !dataLoaded) {
            loadData(); // 加载数据
            dataLoaded = true; // 标记数据已加载
        }
    }
}
