/*
 * Shows scanned media in a two-page ViewPager whose fragments list albums in sections grouped by
 * date. onMessage takes a batch that maps dates to albums and merges it into the current fragment.
 * It creates sections for new dates, appends to existing ones, and inserts newly non-empty
 * sections into the adapter in order from newest to oldest. isAlbumAllowed applies the user's
 * settings for size, type, folder and date range to each album. onRefresh and startScan work with
 * the base class's scan flags to drive loading and the end-of-scan callbacks.
 */
package com.solrenia.seach.activity;

import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.ActivityHub;
import app.ActivityCallbacks;

import com.solrenia.seach.R;
import com.solrenia.seach.adaper.MyFragmentPagerAdapter;
import com.solrenia.seach.fragment.AbstractFragment;
import com.solrenia.seach.model.AbstractSection;
import com.solrenia.seach.model.AlbumBean;
import com.solrenia.seach.model.VideoPhotoSettingBean;

import app.actor.ActorCallback;

import task.AlbumLoadTask;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractPagerActivity<T extends AbstractSection> extends AbstractActivity<VideoPhotoSettingBean> {

    public ViewPager             viewPager;
    public FragmentManager       fragmentManager;
    public MyFragmentPagerAdapter pagerAdapter;

    @Override
    public void onScanResume() {
        if (isRunning) {
            onRefresh();
        }
    }

    @Override
    public void onMessage(Message msg) {
        // Nothing happens until the pager has created the current fragment, so a batch that
        // arrives earlier is ignored.
        AbstractFragment frag = getCurrentFragment();
        if (frag == null) {
            return;
        }

        Map<Long, ArrayList<AlbumBean>> albumsByDate = (Map<Long, ArrayList<AlbumBean>>) msg.obj;
        SectionedRecyclerViewAdapter adapter = (SectionedRecyclerViewAdapter) frag.adapter;
        List<AbstractSection> existingSections = frag.getSections();

        Map<Long, ArrayList<AlbumBean>> newGroups = new HashMap<>();
        Map<Long, ArrayList<AlbumBean>> updateGroups = new HashMap<>();
        List<AbstractSection> newSections = new ArrayList<>();
        List<AbstractSection> displaySections = new ArrayList<>();

        for (AbstractSection section : existingSections) {
            // displaySections starts with the existing non-empty sections. wasEmpty records
            // whether the adapter had nothing to show, which selects the bulk-add path below.
            if (!section.list.isEmpty()) displaySections.add(section);
        }
        boolean wasEmpty = displaySections.isEmpty();
        // Splits the batch by date. Dates that already have a section go into updateGroups and the
        // rest go into newGroups. For example, with existing sections dated 30 and 10 and a batch
        // with dates 20 and 10, date 20 is new and date 10 is an update.
        for (Long key : albumsByDate.keySet()) {
            boolean found = false;
            for (AbstractSection section : existingSections) {
                if (section.getDate() == key) {
                    updateGroups.put(key, albumsByDate.get(key));
                    found = true;
                    break;
                }
            }
            if (!found) {
                newGroups.put(key, albumsByDate.get(key));
            }
        }
        if (!newGroups.isEmpty()) {
            for (Map.Entry<Long, ArrayList<AlbumBean>> entry : newGroups.entrySet()) {
                ArrayList<AlbumBean> albums = entry.getValue();
                // The section is registered with the fragment before albums are added. It is shown
                // only if adding the albums leaves it non-empty.
                AbstractSection section = createSection(frag, entry.getKey(), new ArrayList<>());
                frag.addSection(section);
                section.addList(albums);
                if (!section.list.isEmpty()) {
                    newSections.add(section);
                    displaySections.add(section);
                }
            }
        }
        if (!updateGroups.isEmpty()) {
            for (Map.Entry<Long, ArrayList<AlbumBean>> entry : updateGroups.entrySet()) {
                boolean handled = false;
                // For a section that is already shown, albums are added one at a time through the
                // adapter. A section that exists but was empty is filled with addList and then
                // treated as newly shown.
                for (AbstractSection section : displaySections) {
                    if (section.getDate() == entry.getKey()) {
                        for (AlbumBean album : entry.getValue()) {
                            section.add(album, adapter);
                        }
                        handled = true;
                        break;
                    }
                }
                if (!handled) {
                    for (AbstractSection section : existingSections) {
                        if (section.getDate() == entry.getKey()) {
                            section.addList(entry.getValue());
                            if (!section.list.isEmpty()) {
                                newSections.add(section);
                                displaySections.add(section);
                            }
                            break;
                        }
                    }
                }
            }
        }
        // The adapter is changed only when some section became visible. Sections are sorted by
        // date in descending order so the newest comes first.
        if (!newSections.isEmpty()) {
            Collections.sort(displaySections, new Comparator<AbstractSection>() {
                @Override
                public int compare(AbstractSection a, AbstractSection b) {
                    return Long.compare(b.date, a.date);
                }
            });

            // Starting from empty, every section is added in order and the whole list is redrawn.
            if (wasEmpty) {
                for (int i = 0; i < displaySections.size(); i++) {
                    adapter.addSection(i, displaySections.get(i));
                }
                adapter.notifyDataSetChanged();
            } else {
                List<AbstractSection> current = new ArrayList<>(adapter.getSectionCount());
                for (int i = 0; i < adapter.getSectionCount(); i++) {
                    current.add((AbstractSection) adapter.getSection(i));
                }
                for (int i = 0; i < displaySections.size(); i++) {
                    // Walks the sorted list against the adapter's current order and inserts
                    // wherever the ids differ. For example, sorted [30,20,10] against current
                    // [30,10]: at index 1, 20 differs from 10, so 20 is inserted and current
                    // becomes [30,20,10].
                    if (i < current.size() && displaySections.get(i).getId() != current.get(i).getId()) {
                        AbstractSection inserted = displaySections.get(i);
                        current.add(i, inserted);
                        addSectionItem(frag, adapter, (T) inserted, i);
                    }
                }

                // Sections sorted after the last one already in the adapter are appended at their
                // index. For example, a new date 5 after [30,10] is added at index 2.
                if (displaySections.size() != current.size()) {
                    for (int i = current.size(); i < displaySections.size(); i++) {
                        AbstractSection section = displaySections.get(i);
                        addSectionItem(frag, adapter, (T) section, i);
                    }
                }
            }
        }
    }

    public final void addSectionItem(AbstractFragment fragment, SectionedRecyclerViewAdapter adapter, T section, int position) {
        adapter.addSection(position, section);
        // Notifies the insertion at the section's own position in the adapter, rather than
        // redrawing the whole list.
        adapter.notifyItemInserted(adapter.getAdapterForSection(section).getSectionPosition());
    }

    @Override
    public boolean isAlbumAllowed(AlbumBean album) {
        // Rejects an album for any one failing rule. The rules are: its path is under ROOT_DIR
        // while appSwitch is on; its size is below the minimum KB, which only applies when the
        // unit is "KB", so a 2 MB file passes even with a large minimum; or its extension is not
        // part of any chosen photo or video type. An empty or null type set allows every
        // extension.
        if (settings.appSwitch && album.getPath().contains(ActivityHub.ROOT_DIR)) {
            return false;
        }
        if (album.getSize() < settings.getSizeKb() && album.getUnit().equals("KB")) {
            return false;
        }
        if (album.getFileType() == 0) {
            Set<String> photoTypes = settings.getPhotoType();
            if (photoTypes != null && !photoTypes.isEmpty()) {
                boolean matched = false;
                for (String photoType : photoTypes) {
                    if (photoType.toLowerCase().contains(album.getExtension())) {
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    return false;
                }
            }
        }
        if (album.getFileType() == 1) {
            Set<String> videoTypes = settings.getVideoType();
            if (videoTypes != null && !videoTypes.isEmpty()) {
                boolean matched = false;
                for (String videoType : videoTypes) {
                    if (videoType.toLowerCase().contains(album.getExtension())) {
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    return false;
                }
            }
        }
        // When only a date range is displayed, the album date must fall within the start and end,
        // both inclusive. Otherwise every date passes.
        return !settings.isOnlyDisplay()
                || album.getDate() >= settings.getTimeStart() && album.getDate() <= settings.getTimeEnd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public abstract String getStoragePath();

    @Override
    public void onRefresh() {
        // Requests message 3 only if no album load has been requested yet. updateScanState runs
        // before checkScanDone because checkScanDone reads the isScanFinished flag that
        // updateScanState sets.
        if (!albumLoadRequested) {
            sendMessage(3, null);
        }
        updateScanState();
        checkScanDone();
    }

    @Override
    public void clearTasks() {
        refreshAlbums();
    }

    public void refreshAlbums() {
        // Posts a callback to the load host only when that host exists. setupViewPager calls this
        // before building the pager.
        if (activityHub.getLoadTaskHost() != null) {
            activityHub.getLoadTaskHost().post(new ActorCallback() {
                @Override
                public void onRelease() {
                }
            });
        }
    }

    @Override
    public void onUpdate() {
        // Queues the date grouping again on the scan host, which groups the results again.
        ActivityHub.getInstance().getScanTaskHost().post(dateGroupTask);
    }

    @Override
    public List<AlbumBean> drainCurrentAlbums() {
        if (viewPager == null) {
            return null;
        }
        // Returns null when there is no pager or no page data, and an empty list when the current
        // page has no albums.
        if (albumsByPage.isEmpty()) {
            return null;
        }
        List<AlbumBean> pageAlbums = albumsByPage.get(viewPager.getCurrentItem());
        List<AlbumBean> result = new ArrayList<>();
        if (pageAlbums == null || pageAlbums.isEmpty()) {
            return result;
        }
        // Each album is removed from the page list as it is taken. While a scan is running, only
        // one album is taken per call. Otherwise the whole page is drained. For example, with
        // three albums queued and isRunning true, the call returns one album and leaves two.
        Iterator<AlbumBean> it = pageAlbums.iterator();
        while (it.hasNext()) {
            AlbumBean album = it.next();
            result.add(album);
            it.remove();
            if (isRunning) {
                break;
            }
        }
        return result;
    }

    @Override
    public VideoPhotoSettingBean createSettings() {
        return new VideoPhotoSettingBean();
    }


    public void startScan() {
        // Cached albums are posted for loading on the scan host before isRunning is set.
        if (!ActivityHub.albumCache.isEmpty()) {
            AlbumLoadTask albumTask = new AlbumLoadTask(this, ActivityHub.albumCache.values());
            ActivityHub.instance.getScanTaskHost().post(albumTask);
        }
        isRunning = true;
        getStoragePath();
    }

    public abstract T createSection(ActivityCallbacks callback, long date, ArrayList<AlbumBean> data);

    @Override
    public FileFilter getFileFilter() {
        return fileFilter;
    }

    public AbstractFragment getCurrentFragment() {
        fragmentManager = getSupportFragmentManager();
        // Fetches the fragment for the current page from the adapter, which returns null when that
        // page has no fragment yet.
        Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
        if (fragment != null) {
            return (AbstractFragment) fragment;
        }
        return null;
    }

    public FragmentManager getPagerFragmentManager() {
        return fragmentManager;
    }

    public AbstractFragment getOtherFragment() {
        fragmentManager = getSupportFragmentManager();
        // Chooses page 1 when page 0 is current, and page 0 for any other page.
        int pos = viewPager.getCurrentItem() == 0 ? 1 : 0;
        Fragment fragment = pagerAdapter.getFragment(pos);
        if (fragment != null) {
            return (AbstractFragment) fragment;
        }
        return null;
    }

    public void setupViewPager() {
        // Must run before any call that reads viewPager or pagerAdapter, such as
        // getCurrentFragment, which reads both without a null check.
        refreshAlbums();
        viewPager = findViewById(R.id.viewpager);
        fragmentManager   = getSupportFragmentManager();
        pagerAdapter = new MyFragmentPagerAdapter(fragmentManager, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    public void onPagerReady() {
    }
}
