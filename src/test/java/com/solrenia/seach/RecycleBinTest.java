/*
 * Robolectric tests that drive the recycle bin screens over records put straight into
 * FileDatabase, each paired with a copy file written under ProtectedCopyPaths. The helpers at the
 * end build that state: record writes the copy and inserts its FileItem, openBin starts
 * RecycleBinActivity and returns once a first page is shown, and select long-presses a row.
 * subscribe makes a weekly subscription visible to ControllerModel, and mediaStoreWritesFiles
 * turns the app's MediaStore writes into real files. Tests act through StartApp clicks and then
 * poll with ProtectionTest.waitFor, since the list fills and the database changes after the step
 * that asked for it.
 */
package com.solrenia.seach;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.solrenia.seach.activity.RecycleBinActivity;
import com.solrenia.seach.adaper.DeleteFileAdapter;
import com.solrenia.seach.activity.RecycleBinItemActivity;
import com.solrenia.seach.activity.TryActivity;
import com.solrenia.seach.model.ControllerModel;
import com.tellalor.restore.database.FileDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.recycler.adapter.RecyclerAdapterHelper;
import entity.FileItem;
import protectcopy.ProtectedCopyPaths;

/**
 * The recycle bin over records of protected copies of files from the watched folders: paging, recover,
 * delete, the paywall before them, and the item screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinTest {
    /**
     * One Application shared by the tests, the helpers and the database calls;
     * FileDatabase.getInstance and ProtectedCopyPaths both take it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The originals' folder. record only uses paths under it as the original location and never
     * creates them, so recover is what makes a photo appear here.
     */
    private final File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");

    @Before
    public void setUp() throws Exception {
        ProtectionTest.freshApp(app);
    }

    /**
     * Pages through 45 one-byte records by scrolling to the last row until the load-more module
     * reports End, then checks that the list holds each record exactly once.
     */
    @Test
    public void pagesHoldEveryRecordOnce() throws Exception {
        for (int i = 0; i < 45; i++) record(new File(camera, "IMG_" + i + ".jpg"), new byte[]{(byte) i}, 0);
        RecycleBinActivity bin = openBin();
        BaseLoadMoreModule loadMore = bin.adapter.getLoadMoreModule();
        while (loadMore.getLoadMoreStatus() != LoadMoreStatus.End) {
            // The count before the scroll lets the wait tell a new page from none. The wait ends
            // when rows were added or when the module reports End.
            int shown = bin.adapter.getData().size();
            bin.binding.binRecyclerView.scrollToPosition(bin.adapter.getItemCount() - 1);
            ProtectionTest.waitFor(() -> bin.adapter.getData().size() > shown || loadMore.getLoadMoreStatus() == LoadMoreStatus.End);
        }
        Set<Long> ids = new HashSet<>();
        for (FileItem item : bin.adapter.getData()) ids.add(item.getId());
        assertEquals(45, bin.adapter.getData().size());
        // The size alone would pass if one record repeated at a page edge while another was
        // missing; the id set would then hold 44. Both checks together mean 45 distinct records.
        assertEquals(45, ids.size());
    }

    @Test
    public void recoverPutsTheBytesBackAndDropsTheRecord() throws Exception {
        // Recover sits behind the paywall (see paywallForNonSubscriber), so the subscription must
        // be seen before the bin opens.
        subscribe();
        File photo = new File(camera, "IMG_1.jpg");
        record(photo, new byte[]{1, 2, 3}, 0);
        // Installed before recover so the bytes the app streams into its MediaStore entry land as
        // camera/IMG_1.jpg, which the wait below looks for.
        mediaStoreWritesFiles();
        RecycleBinActivity bin = openBin();
        select(bin, 0);
        StartApp.click(bin, "bin_recover");

        // The file appearing shows the write, and the empty adapter shows the record left the
        // list; the database count is checked after.
        ProtectionTest.waitFor(() -> photo.exists() && bin.adapter.getData().isEmpty());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(photo.toPath()));
        assertEquals(0, ProtectionTest.count(app));
        // With the only record gone, the empty view is shown and the message counts one file.
        assertEquals(View.VISIBLE, bin.binding.binEmpty.getVisibility());
        assertTrue(StartApp.texts(bin).contains("1 file recovered"));
    }

    /** A long press selects one row, select-all the rest; delete then removes every copy and record. */
    @Test
    public void deleteRemovesTheCopiesAndTheRecords() throws Exception {
        subscribe();
        // record returns the copy files, not the originals, so the checks at the end look at the
        // protected copies being removed.
        File first = record(new File(camera, "IMG_1.jpg"), new byte[]{1}, 0);
        File second = record(new File(camera, "IMG_2.jpg"), new byte[]{2}, 0);
        RecycleBinActivity bin = openBin();
        select(bin, 0);
        // The long press already selected row 0; bin_select adds the rest, giving both rows.
        StartApp.click(bin, "bin_select");
        assertEquals(2, bin.adapter.getSelectedItems().size());
        // The inner click returns the activity that shows the confirm, and btn_ok is clicked
        // there; the test expects nothing to be deleted before that confirm.
        StartApp.click(StartApp.click(bin, "bin_delete"), "btn_ok");

        ProtectionTest.waitFor(() -> ProtectionTest.count(app) == 0 && bin.adapter.getData().isEmpty());
        assertFalse(first.exists());
        assertFalse(second.exists());
    }

    /** Recover, delete and share open the offer for a non-subscriber, and change nothing. */
    @Test
    public void paywallForNonSubscriber() throws Exception {
        // No subscribe call, so the user stays a non-subscriber throughout.
        File copy = record(new File(camera, "IMG_1.jpg"), new byte[]{1}, 0);
        // Each action gets a fresh bin and selection, because the offer screen opens on top. Both
        // are finished before the next round.
        for (String action : new String[]{"bin_recover", "bin_delete", "bin_share"}) {
            RecycleBinActivity bin = openBin();
            select(bin, 0);
            Activity top = StartApp.click(bin, action);
            assertTrue(action, top instanceof TryActivity);
            top.finish();
            bin.finish();
        }
        // Checked after all three actions: neither the copy nor its record changed.
        assertTrue(copy.exists());
        assertEquals(1, ProtectionTest.count(app));
    }

    /** The item screen previews each type; its share hands the protected copy to another app. */
    @Test
    public void itemScreenForEachType() throws Exception {
        File docs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        // Records are inserted as document (type 2), video (1), then image (0). The previews array
        // expects image, player, document for rows 0 to 2, so the test relies on the last record
        // being shown first.
        record(new File(docs, "a.pdf"), new byte[]{1}, 2);
        record(new File(camera, "VID_1.mp4"), new byte[]{2}, 1);
        record(new File(camera, "IMG_1.jpg"), new byte[]{3}, 0);
        RecycleBinActivity bin = openBin();
        int[] previews = {R.id.bin_item_image, R.id.bin_item_player, R.id.bin_item_document};
        for (int i = 0; i < 3; i++) {
            bin.binding.binRecyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
            RecycleBinItemActivity item = (RecycleBinItemActivity) StartApp.follow(bin, 1);
            // Opening row i passes that row's record to the item screen, so the protect paths must
            // match.
            assertEquals(bin.adapter.getData().get(i).getProtectPath(), item.protectFile.getProtectPath());
            assertEquals(View.VISIBLE, item.findViewById(previews[i]).getVisibility());
            item.findViewById(R.id.bin_item_share).performClick();
            // Share starts a chooser; the shared stream sits inside the chooser's EXTRA_INTENT,
            // not on the chooser itself.
            Intent chooser = shadowOf(item).getNextStartedActivity();
            Uri shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
            // The URI carries the app's FileProvider authority (package name plus
            // ".fileProvider"), and its path ends with the copy's file name, so the protected copy
            // is what gets shared.
            assertEquals(app.getPackageName() + ".fileProvider", shared.getAuthority());
            assertTrue(shared.getPath().endsWith(new File(item.protectFile.getProtectPath()).getName()));
            item.finish();
        }
    }

    /** A reload empties the list at once, so a row tapped before the new page arrives opens nothing. */
    @Test
    public void rowTappedDuringReloadOpensNothing() throws Exception {
        record(new File(camera, "IMG_1.jpg"), new byte[]{1}, 0);
        RecycleBinActivity bin = openBin();
        // The row view is taken before the reload, so it is the stale one.
        View row = bin.binding.binRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        bin.reloadData();
        // Clicked right after reloadData with no waiting, while the list is still empty.
        row.performClick();
        assertEquals(null, shadowOf(bin).getNextStartedActivity());
    }

    /** Pull to refresh after the first page asks for the first page again, which replaces the list. */
    @Test
    public void refreshReplacesTheListWithTheFirstPage() {
        // TryActivity is started only to have an Activity to build the helper with.
        Activity any = StartApp.start(new Intent(app, TryActivity.class));
        List<Integer> asked = new ArrayList<>();
        // The load listener only records which page was asked for; data is fed in by hand with
        // addData.
        RecyclerAdapterHelper<FileItem> helper = new RecyclerAdapterHelper.Builder<>(any, new RecyclerView(any),
                new DeleteFileAdapter(R.layout.item_bin, any), new SwipeRefreshLayout(any))
                .setLoadListener((page, pageSize) -> asked.add(page)).build();
        helper.addData(Arrays.asList(new FileItem(), new FileItem()));
        // Refresh goes through the listener the helper set on the SwipeRefreshLayout, after a
        // first page of two rows.
        helper.refreshHelper.getRefreshListener().onRefresh();
        helper.addData(Arrays.asList(new FileItem(), new FileItem()));
        // Exactly one request, for page 1: neither build nor the first addData asked for a page,
        // and the refresh asked for page 1.
        assertEquals(Arrays.asList(1), asked);
        // Two rows, not four: the page after a refresh replaces the list instead of being
        // appended.
        assertEquals(2, helper.getData().size());
    }

    /** The start page is no orientation: the default list stays vertical. */
    @Test
    public void startPageLeavesTheListVertical() {
        Activity any = StartApp.start(new Intent(app, TryActivity.class));
        RecyclerView list = new RecyclerView(any);
        // RecyclerView.HORIZONTAL is 0, so a start page of 0 taken as an orientation would lay the
        // list out horizontally; the default manager must stay VERTICAL.
        new RecyclerAdapterHelper.Builder<>(any, list, new DeleteFileAdapter(R.layout.item_bin, any)).setStartPage(0).build();
        assertEquals(RecyclerView.VERTICAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
    }

    /** Closing a video's item screen releases its player: the playback thread ends. */
    @Test
    public void closingAVideoReleasesItsPlayer() throws Exception {
        record(new File(camera, "VID_1.mp4"), new byte[]{2}, 1);
        RecycleBinActivity bin = openBin();
        // Threads are counted before the item opens, so players left from earlier work don't skew
        // the comparison.
        long before = playbackThreads();
        bin.binding.binRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Built from the started intent with Robolectric.buildActivity, so the test holds the
        // controller and can drive pause, stop and destroy itself.
        ActivityController<RecycleBinItemActivity> item =
                Robolectric.buildActivity(RecycleBinItemActivity.class, shadowOf(bin).getNextStartedActivity()).setup();
        // Exactly one new playback thread means the video preview created one player.
        assertEquals(before + 1, playbackThreads());
        item.pause().stop().destroy();
        // The count must drop back to the starting value after destroy; a player kept past
        // onDestroy would leave its thread alive and the wait would fail.
        ProtectionTest.waitFor(() -> playbackThreads() == before);
    }

    /**
     * Counts live threads across the whole JVM whose name is exactly ExoPlayer:Playback.
     */
    static long playbackThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getName().equals("ExoPlayer:Playback")).count();
    }

    /** The item screen recreated after the process died (not through start) still deletes on confirm. */
    @Test
    public void recreatedItemScreenStillDeletes() throws Exception {
        File copy = record(new File(camera, "IMG_1.jpg"), new byte[]{1}, 0);
        RecycleBinActivity bin = openBin();
        // The intent carries the row's FileItem as the extra "file", which is all a rebuilt screen
        // would get.
        Intent intent = new Intent(app, RecycleBinItemActivity.class).putExtra("file", bin.adapter.getData().get(0));
        bin.finish();
        // With the bin finished and the static sharedViewModel cleared, the item screen has only
        // its intent extra, as after process death.
        RecycleBinItemActivity.sharedViewModel = null;
        Activity item = StartApp.start(intent);
        // Delete opens a confirm. btn_ok on it must remove both the record and the copy without
        // the bin's view model.
        StartApp.click(StartApp.click(item, "bin_item_delete"), "btn_ok");
        ProtectionTest.waitFor(() -> ProtectionTest.count(app) == 0);
        assertFalse(copy.exists());
    }

    /** Opens the bin and waits for its first page. */
    RecycleBinActivity openBin() throws Exception {
        // Requires at least one record in the database: with none, the wait for a non-empty
        // adapter never holds.
        RecycleBinActivity bin = (RecycleBinActivity) StartApp.start(new Intent(app, RecycleBinActivity.class));
        ProtectionTest.waitFor(() -> !bin.adapter.getData().isEmpty());
        return (RecycleBinActivity) StartApp.follow(bin, 1);
    }

    /** A long press selects the row and shows the actions. */
    static void select(RecycleBinActivity bin, int position) {
        // The view holder must exist, so position must be a row that is laid out.
        bin.binding.binRecyclerView.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        StartApp.follow(bin, 1);
    }

    /** A protected copy of original (already deleted) with the record the dispatcher writes; returns the copy. */
    File record(File original, byte[] bytes, int type) throws Exception {
        // One timestamp serves both the copy's file name and the record's deleteTime.
        long time = System.currentTimeMillis();
        File copy = ProtectedCopyPaths.getCopyFile(app, time + ProtectedCopyPaths.getCopySuffix(original.getName()));
        // Only the copy is written. The original path stays absent, as for a file already deleted.
        Files.write(copy.toPath(), bytes);
        FileItem item = new FileItem();
        item.setProtectPath(copy.getPath());
        item.setOriginalPath(original.getPath());
        item.setFileName(original.getName());
        item.setFileSize(bytes.length);
        item.setFileType(type);
        item.setDeleteTime(time);
        // The insert runs on its own thread and join waits for it, so the record exists before the
        // caller opens the bin.
        Thread insert = new Thread(() -> FileDatabase.getInstance(app).fileDao().insert(item));
        insert.start();
        insert.join();
        return copy;
    }

    /** The user owns the weekly subscription, and the app's own query finds it. */
    void subscribe() throws Exception {
        // The purchase JSON carries the weekly SKU as productId; the signature is empty.
        BillingClient.addPurchase(BillingClient.ProductType.SUBS, new Purchase(
                "{\"productId\":\"" + ControllerModel.subsSKUSWeekly + "\",\"orderId\":\"GPA.1\"}", ""));
        Activity any = StartApp.start(new Intent(app, TryActivity.class));
        // checkSubsOrder is the app's own query, run from a started activity. The host is finished
        // only after ControllerModel.isSubsWeekly turns true.
        ControllerModel.getInstance().checkSubsOrder(any);
        ProtectionTest.waitFor(ControllerModel::isSubsWeekly);
        any.finish();
    }

    /**
     * Robolectric has no MediaStore: the bytes the app writes into the entry it inserts land where MediaStore puts
     * them, RELATIVE_PATH/DISPLAY_NAME (RELATIVE_PATH keeps the whole folder, as the test storage is not under
     * /storage/emulated/0).
     */
    void mediaStoreWritesFiles() {
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        resolver.setNextDatabaseIdForInserts(0);
        // The stream supplier is tied to the URI ending in /1 under the external_primary files
        // URI; setNextDatabaseIdForInserts on the line above sets the ids the shadow resolver
        // gives to inserts.
        resolver.registerOutputStreamSupplier(Uri.parse(MediaStore.Files.getContentUri("external_primary") + "/1"), () -> {
            List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
            // The most recent insert is the entry being written, so its values give the target
            // folder and name.
            ContentValues values = inserts.get(inserts.size() - 1).getContentValues();
            // RELATIVE_PATH is used as the whole folder and created if missing, so with
            // DISPLAY_NAME IMG_1.jpg the bytes end up at that folder/IMG_1.jpg.
            File folder = new File(values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            folder.mkdirs();
            try {
                return new FileOutputStream(new File(folder, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            } catch (IOException e) {
                // The supplier cannot throw a checked exception, so an IOException while opening
                // the file is rethrown unchecked.
                throw new UncheckedIOException(e);
            }
        });
    }
}
