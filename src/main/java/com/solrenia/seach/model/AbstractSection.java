/*
 * Keeps two row lists per section for a sectioned RecyclerView adapter. list drives what is drawn
 * and counted, while getCopy lazily snapshots list into copy so the full set survives once a
 * search narrows list. addList and add append to both lists, which keeps copy a superset of list
 * as rows arrive. Subclasses set id, date, context and num in their constructors and implement
 * doUpdate and the row binding.
 */
package com.solrenia.seach.model;

import app.ActivityCallbacks;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A section of rows. `list` holds the rows shown; `copy` holds every row the section was built
 * with, taken from `list` the first time the section is counted, before a search narrows `list`.
 * `select` uses 1 = all checked, 2 = partly checked, 3 = none checked.
 */
public abstract class AbstractSection<T> extends Section {
    /**
     * One counter for all sections, separate from Bean.ids; incrementAndGet gives unique ids from
     * 1 up, even across threads.
     */
    public static AtomicLong ids = new AtomicLong();

    /**
     * Left 0 here; CalllogsSection's full constructor draws it from ids.
     */
    public long id;
    public List<T> list = new ArrayList<>();
    public List<T> copy;
    public ActivityCallbacks context;
    public long date;
    /**
     * CalllogsSection sets it to the row count at construction; add and addList do not change it.
     */
    public AtomicInteger num = new AtomicInteger(0);
    /**
     * Starts at 3, none checked, until doUpdate sets another code.
     */
    public int select = 3;
    /**
     * Each section has its own formatter; the pattern shows minutes but no seconds.
     */
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public AbstractSection(SectionParameters sectionParameters) {
        super(sectionParameters);
    }

    /**
     * Updates the section's select state to type and redraws it; copyAll is the caller's.
     */
    public abstract void doUpdate(SectionedRecyclerViewAdapter adapter, int type, boolean copyAll);

    /**
     * True once the one-time purchase that unmasks the search results is owned.
     */
    public boolean hasBuy() {
        return ControllerModel.isInAppData();
    }

    public long getId() {
        return id;
    }

    public long getDate() {
        return date;
    }

    public List<T> getCopy() {
        // The first call copies whatever list holds then; replacing list later does not change
        // copy.
        if (copy == null) {
            copy = new ArrayList<>(list);
        }
        return copy;
    }

    @Override
    public int getContentItemsTotal() {
        // Forces the snapshot whenever the adapter counts rows, so copy exists before any
        // filtering of list.
        getCopy();
        return list.size();
    }

    public void addList(List<T> items) {
        // getCopy runs first: if the snapshot were taken after list.addAll, the new items would be
        // in the copy twice.
        getCopy().addAll(items);
        list.addAll(items);
    }

    /**
     * Appends one row and shows it in place.
     */
    public void add(T item, SectionedRecyclerViewAdapter adapter) {
        getCopy().add(item);
        list.add(item);
        // The position is the last row within this section; the section adapter maps it to the
        // global position.
        adapter.getAdapterForSection(this).notifyItemInserted(list.size() - 1);
    }
}
