/*
 * Drives one search screen from start to finish. search asks for the permission, then runs load
 * off the main thread through the task executor. It passes the result to show, or passes an empty
 * list on denial or error, and show rebuilds the adapter and the count. update later narrows the
 * rows in place through matches. Subclasses call readRows from load to walk a provider cursor
 * while reporting progress. sections, count and keyword are shared by all these steps, and detail
 * screens read them back through findSection.
 */
package presenter;

import android.database.Cursor;
import android.net.Uri;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.solrenia.seach.activity.AbstractSearchActivity;
import com.solrenia.seach.model.AbstractSection;
import com.solrenia.seach.model.Bean;
import com.solrenia.seach.util.ThreadHelper;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import task.CallableTask;

/**
 * What a search screen found: it asks for the permission, reads the device's rows through a
 * content provider off the main thread, groups them into sections and shows them on the page with
 * the progress, the count and the "nothing found" state. The sections stay here for the detail
 * screens, which find them by id.
 *
 * @param <T> a row
 * @param <S> a group of rows
 */
public abstract class SearchState<T extends Bean, S extends AbstractSection<T>> {
    public final AbstractSearchActivity<?> activity;
    /**
     * These are the same section objects that show adds to the adapter, so when update narrows a
     * section's list, the adapter's rows change with it.
     */
    public final List<S> sections = new ArrayList<>();
    /**
     * Rows found.
     */
    public int count;
    /**
     * Rows the user has checked.
     */
    public int currSelect;
    /**
     * The text the rows are narrowed to and highlighted with; null or empty shows every row.
     */
    public String keyword;

    public SearchState(AbstractSearchActivity<?> activity) {
        this.activity = activity;
    }

    /**
     * The permission that reading the rows needs.
     */
    public abstract String getPermission();

    /**
     * Reads and groups the rows; runs off the main thread.
     */
    public abstract List<S> load();

    /**
     * update calls this only when keyword is neither null nor empty; a true result keeps the row
     * visible.
     */
    public abstract boolean matches(T bean, String keyword);

    /**
     * The adapter is not touched here. Sections already added to an adapter stay on the page until
     * the next show replaces them.
     */
    public void reset() {
        sections.clear();
        count = 0;
        currSelect = 0;
        keyword = null;
    }

    /**
     * Without the permission, the page shows that nothing was found.
     */
    public void search(final SectionedRecyclerViewAdapter adapter) {
        // Both the granted and the denied branch end in show. The page therefore always leaves its
        // loading state, whatever the user answers.
        XXPermissions.with(activity).permission(getPermission()).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // If load throws, onError turns the failure into an empty list. A failed read then
                // shows the same "nothing found" state as a denial.
                ThreadHelper.getTaskExecutor().submit(new CallableTask<Void, List<S>>() {
                    @Override
                    public List<S> call() {
                        return load();
                    }
                }).onSuccess(found -> show(adapter, found)).onError(error -> show(adapter, new ArrayList<>()));
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                show(adapter, new ArrayList<>());
            }
        });
    }

    /**
     * Shows the sections in place of any earlier ones; on the main thread.
     */
    public void show(SectionedRecyclerViewAdapter adapter, List<S> found) {
        // The adapter and the list are both cleared first, so calling show twice replaces the
        // earlier sections rather than adding to them.
        adapter.removeAllSections();
        sections.clear();
        count = 0;
        for (S section : found) {
            sections.add(section);
            adapter.addSection(section);
            // The count comes from getCopy, the full set that update filters from. It stays the
            // same whatever keyword is active.
            count += section.getCopy().size();
        }
        adapter.notifyDataSetChanged();
        // Progress is reported as complete, for example 120 of 120. With no rows it reports 0 of
        // 0.
        activity.onProgress(count, count);
        // The empty state depends on there being no sections. One section with rows is enough to
        // hide it.
        activity.updateEmptyState(sections.isEmpty(), count);
        activity.onDataReady();
    }

    /**
     * Narrows each section's rows to those that match keyword, or shows them all again when it is
     * null or empty.
     */
    public void update(SectionedRecyclerViewAdapter adapter, String keyword) {
        // The keyword is stored before filtering, so anything that reads it later sees the text
        // currently applied.
        this.keyword = keyword;
        for (S section : sections) {
            // The full rows are taken before section.list is cleared. Each call filters from the
            // whole set, so changing "ab" back to "a" widens the rows again.
            List<T> all = section.getCopy();
            section.list.clear();
            for (T bean : all) {
                // A null or empty keyword keeps every row, and matches is never reached for it.
                if (keyword == null || keyword.isEmpty() || matches(bean, keyword)) {
                    section.list.add(bean);
                }
            }
        }
        // Sections whose rows are all filtered out stay in the adapter, and count is not
        // recomputed here.
        adapter.notifyDataSetChanged();
    }

    /**
     * Scans the sections in order and returns the first whose id equals id, or null when none
     * does.
     */
    public S findSection(long id) {
        for (S section : sections) {
            if (section.getId() == id) {
                return section;
            }
        }
        return null;
    }

    /**
     * Called once per row, with the cursor already on that row. Moving the cursor inside read
     * would shift the loop in readRows.
     */
    public interface RowReader {
        void read(Cursor cursor);
    }

    /**
     * Hands each row of the query to reader and reports the progress to the page at each whole
     * percent. A provider that is not there reads no rows.
     */
    public void readRows(Uri uri, String[] projection, String sortOrder, RowReader reader) {
        // try-with-resources closes the cursor even when reader throws. A provider that is not
        // there makes query return null.
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, sortOrder)) {
            if (cursor == null) {
                return;
            }
            // The total is read once, before the loop, and every percentage is computed against
            // it.
            final int total = cursor.getCount();
            while (cursor.moveToNext()) {
                reader.read(cursor);
                // The position is zero-based, so adding one gives the number of rows read so far.
                final int read = cursor.getPosition() + 1;
                // A report is sent only when the whole percent changes, or on the last row. With
                // 200 rows: read 2 gives 200/200 = 1 against 100/200 = 0, so it reports; read 3
                // gives 300/200 = 1 against 1, so it skips. With 50 rows every row reports. Inside
                // the loop total is at least 1, so the division is never by zero.
                if (read == total || read * 100 / total != (read - 1) * 100 / total) {
                    // read and total are final so the lambda can capture them. onProgress runs
                    // later on the main thread while reading goes on.
                    activity.runOnUiThread(() -> activity.onProgress(read, total));
                }
            }
        }
    }
}
