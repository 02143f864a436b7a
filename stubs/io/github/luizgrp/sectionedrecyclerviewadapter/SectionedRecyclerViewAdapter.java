// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp, not served by the registry): a RecyclerView
// adapter over an ordered list of sections, each with an optional header row followed by its items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM_LOADED = 2;
    private static final int VIEW_TYPE_QTY = 6;

    private final List<Section> sections = new ArrayList<>();

    public void addSection(Section section) {
        sections.add(section);
    }

    public void addSection(int index, Section section) {
        sections.add(index, section);
    }

    public void removeAllSections() {
        sections.clear();
    }

    public int getSectionCount() {
        return sections.size();
    }

    public Section getSection(int index) {
        return sections.get(index);
    }

    public SectionAdapter getAdapterForSection(Section section) {
        return new SectionAdapter(this, section);
    }

    /** Adapter position of a section's first row. */
    public int getSectionPosition(Section section) {
        int position = 0;
        for (Section s : sections) {
            if (s == section) {
                return position;
            }
            position += s.getSectionItemsTotal();
        }
        throw new IllegalArgumentException("Section is not in the adapter");
    }

    /** The section showing the row at this adapter position. */
    public Section getSectionForPosition(int position) {
        int start = 0;
        for (Section s : sections) {
            int end = start + s.getSectionItemsTotal();
            if (position < end) {
                return s;
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /** Position of the row inside its section's items (the header row gives -1). */
    public int getPositionInSection(int position) {
        Section section = getSectionForPosition(position);
        return position - getSectionPosition(section) - (section.hasHeader() ? 1 : 0);
    }

    /** VIEW_TYPE_HEADER or VIEW_TYPE_ITEM_LOADED for the row at this adapter position. */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Counts every section, whereas the library's adapter leaves out sections that are set
        // invisible.
        for (Section s : sections) {
            count += s.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Section section = getSectionForPosition(position);
        // The base follows the section's current index, so addSection(index, ...) shifts the view
        // types of later sections; the library fixes each section's base when the section is
        // added.
        int base = sections.indexOf(section) * VIEW_TYPE_QTY;
        return base + (getPositionInSection(position) < 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM_LOADED);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Section section = sections.get(viewType / VIEW_TYPE_QTY);
        boolean header = viewType % VIEW_TYPE_QTY == VIEW_TYPE_HEADER;
        int layout = header ? section.getHeaderResourceId() : section.getItemResourceId();
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Section section = getSectionForPosition(position);
        int inSection = getPositionInSection(position);
        if (inSection < 0) {
            section.onBindHeaderViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, inSection);
        }
    }
}
