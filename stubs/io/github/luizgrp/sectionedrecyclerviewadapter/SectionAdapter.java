// Stand-in for SectionedRecyclerViewAdapter's SectionAdapter (io.github.luizgrp, not served by the registry):
// one section's positions in the adapter and its change notifications.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public class SectionAdapter {
    private final SectionedRecyclerViewAdapter adapter;
    private final Section section;

    public SectionAdapter(SectionedRecyclerViewAdapter adapter, Section section) {
        this.adapter = adapter;
        this.section = section;
    }

    /** Adapter position of the section's first row (its header, if it has one). */
    public int getSectionPosition() {
        return adapter.getSectionPosition(section);
    }

    /** Adapter position of the item at the given position inside the section. */
    public int getPositionInAdapter(int position) {
        return getSectionPosition() + (section.hasHeader() ? 1 : 0) + position;
    }

    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(getPositionInAdapter(position));
    }

    public void notifyItemInserted(int position) {
        adapter.notifyItemInserted(getPositionInAdapter(position));
    }
}
