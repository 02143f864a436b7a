/*
 * Tests the privacy vault, where photos, videos and documents from shared storage are moved into
 * the app's private Privacy folder and listed by type. The tests drive the real screens, from the
 * vault opened on Main to the add pickers, select mode, delete, and recovery back into a folder
 * under DCIM. Recovery depends on the subscription, so the billing store is reset before every
 * test. Each list's adapter holds a date header at position 0 followed by the files, which is why
 * "two rows" means one stored item. Background work is awaited with waitFor, which pumps the main
 * looper while real threads run.
 */
package com.solrenia.seach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.PathUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.solrenia.seach.activity.PrivacyFileActivity;
import com.solrenia.seach.activity.PrivacyFilePreviewActivity;
import com.solrenia.seach.activity.PrivacyPhotoActivity;
import com.solrenia.seach.activity.PrivacyRecoveryActivity;
import com.solrenia.seach.activity.PrivacyVaultActivity;
import com.solrenia.seach.activity.PrivacyVideoActivity;
import com.solrenia.seach.activity.PrivacyVideoPreviewActivity;
import com.solrenia.seach.adaper.PrivacyFileAdapter;
import com.solrenia.seach.adaper.PrivacyPhotoAdapter;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.PrivacyBean;
import com.solrenia.seach.room.privacy.PrivacyDataRoom;
import com.solrenia.seach.util.ScanManager;
import com.solrenia.seach.util.PrivacyFileMover;

import io.reactivex.rxjava3.schedulers.Schedulers;
import privacy.PrivacyDataBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The privacy vault, reached from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyVaultTest {

    /**
     * Resets the state that outlives a single test: the billing store, the subscription flag, the
     * vault database singleton and the recovery folder path.
     */
    @Before
    public void reset() {
        BillingClient.resetStore();
        ControllerModel.setSubsWeekly(false);
        PrivacyDataRoom.instance = null; // a fresh vault database in this test's data folder
        // The device's storage is mounted and has a DCIM folder; the recovery folder is made inside it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The recovery folder is made inside DCIM, so DCIM itself must already exist.
        new File(PathUtils.getExternalDcimPath()).mkdirs();
        ControllerModel.recoverPath = PathUtils.getExternalDcimPath() + "/DigDeepRecovery";
    }

    @Test
    public void addsPhotoVideoAndFileThenDeletes() throws Exception {
        // Opens the vault as a non-subscriber; adding and deleting do not need a subscription.
        Activity vault = openVault(false);
        File photo = write("DCIM/Camera/cat.jpg");
        Activity photos = StartApp.click(vault, "privacy_vault_photo_root");
        pick(photos, "privacy_photo_add", photo, "image/jpeg");
        // Two rows means the date header plus the one picked photo.
        waitFor(() -> ((PrivacyPhotoActivity) photos).adapter != null && ((PrivacyPhotoActivity) photos).adapter.getData().size() == 2);
        // Position 1 is the photo itself, since position 0 is its date header.
        assertEquals(privateFile("cat.jpg").getPath(), ((PrivacyPhotoActivity) photos).adapter.getData().get(1).getPath());
        // The photo is moved into the vault, not copied, so the original must be gone.
        assertFalse(photo.exists());
        photos.finish();

        File clip = write("Movies/clip.mp4");
        Activity videos = StartApp.click(vault, "privacy_vault_video_root");
        pick(videos, "privacy_video_add", clip, "video/mp4");
        waitFor(() -> ((PrivacyVideoActivity) videos).adapter != null && ((PrivacyVideoActivity) videos).adapter.getData().size() == 2);
        assertTrue(privateFile("clip.mp4").exists());
        assertFalse(clip.exists());
        videos.finish();

        PrivacyFileActivity files = addFile(vault);
        // The vault's counts refresh asynchronously, so the test waits for the file count before
        // reading all three.
        waitFor(() -> "1".equals(text(vault, "privacy_vault_file_num")));
        assertEquals(Arrays.asList("1", "1", "1"), Arrays.asList(text(vault, "privacy_vault_photo_num"),
                text(vault, "privacy_vault_video_num"), text(vault, "privacy_vault_file_num")));

        selectFirstFile(files);
        // The delete button asks for confirmation; tv_confirm is the dialog's confirm button.
        StartApp.click(files, "privacy_file_delete");
        StartApp.click(files, "tv_confirm");
        waitFor(() -> files.adapter.getData().isEmpty() && "0".equals(text(vault, "privacy_vault_file_num")));
        // Once the list is empty, the delete action is hidden again.
        assertEquals(View.GONE, files.binding.privacyFileDelete.getVisibility());
    }

    @Test
    public void subscriberRecoversFileIntoRecoveryFolder() throws Exception {
        // The stored weekly purchase makes ControllerModel.isSubs true, which recovery requires.
        Activity vault = openVault(true);
        assertTrue(ControllerModel.isSubs());
        PrivacyFileActivity files = addFile(vault);
        selectFirstFile(files);
        StartApp.click(files, "privacy_file_recovery");
        AtomicReference<Activity> top = new AtomicReference<>(files);
        // Each poll advances from the current top screen with StartApp.follow and keeps the
        // result, so the wait ends once the recovery result screen is on top.
        waitFor(() -> top.updateAndGet(a -> StartApp.follow(a, 1)) instanceof PrivacyRecoveryActivity);
        // The recovery folder must hold exactly the one recovered file.
        File[] recovered = new File(ControllerModel.recoverPath).listFiles();
        assertEquals(1, recovered.length);
        // write stores a file's name up to its first dot, so "report.pdf" must come back
        // containing "report".
        assertEquals("report", new String(Files.readAllBytes(recovered[0].toPath())));
        assertTrue(recovered[0].getName().endsWith(".pdf"));
        // The result screen shows the folder the file was recovered into.
        assertTrue(text(top.get(), "privacy_recovery_content").endsWith(ControllerModel.recoverPath));
        // A recovered file leaves the vault list.
        waitFor(() -> files.adapter.getData().isEmpty());
    }

    @Test
    public void nonSubscriberRecoverWithoutAdShowsToast() throws Exception {
        PrivacyFileActivity files = addFile(openVault(false));
        selectFirstFile(files);
        StartApp.click(files, "privacy_file_recovery");
        // Without a subscription, and with no ad shown, recovery stops at this toast.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(files.getString(R.string.dialog_fragment_repair_no_ad), toast.getText().toString());
        // Nothing is recovered, so the recovery folder is never even created.
        assertFalse(new File(ControllerModel.recoverPath).exists());
        // Still the header plus the file: the file stays in the vault.
        assertEquals(2, files.adapter.getData().size());
    }

    /** A failed copy is no success: the mover gives no path and recoverFile reports an error. */
    @Test
    public void failedCopiesAreReportedAsFailures() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Moving a file that does not exist yields no path at all.
        assertNull(PrivacyFileMover.moveToPrivacy(app, new File(app.getCacheDir(), "gone.jpg")));

        File source = write("Download/a.pdf");
        // recoverFile must not report this as a success even though the source file exists.
        ControllerModel.recoverPath = source.getPath() + "/DigDeepRecovery"; // under a file: no folder can be made
        AtomicReference<Object> result = new AtomicReference<>();
        // The callback may run on another thread, so the result is kept in an AtomicReference and
        // polled.
        ScanManager.getInstance().recoverFile(app, "document", source.getPath(), new ScanManager.RecoverCallback() {
            @Override
            public void onSuccess(String path) {
                result.set(path);
            }

            @Override
            public void onError(Throwable t) {
                result.set(t);
            }
        });
        waitFor(() -> result.get() != null);
        // The error path must have run, not onSuccess with some path.
        assertTrue(result.get() instanceof Throwable);
    }

    /** Binding a recycled row to another item must not change the selection of the row's old item. */
    @Test
    public void recycledRowKeepsOldItemSelection() {
        Context app = RuntimeEnvironment.getApplication();
        // The adapters inflate rows with the app theme, so the parent list is given a themed
        // context.
        RecyclerView parent = new RecyclerView(new ContextThemeWrapper(app, R.style.AppTheme));
        parent.setLayoutManager(new LinearLayoutManager(app));
        // Runs the same check on the photo adapter (kind 0) and the file adapter (kind 1).
        for (int kind = 0; kind < 2; kind++) {
            PrivacyBean checked = new PrivacyBean(2, "2026-12-15", "/a.jpg", 1, 1, 1, 1, 1);
            PrivacyBean unchecked = new PrivacyBean(1, "2026-12-15", "/b.jpg", 1, 1, 2, 0, 1);
            List<PrivacyBean> rows = new ArrayList<>(Arrays.asList(checked, unchecked));
            BaseMultiItemQuickAdapter<PrivacyBean, BaseViewHolder> adapter =
                    kind == 0 ? new PrivacyPhotoAdapter(rows) : new PrivacyFileAdapter(rows);
            parent.setAdapter(adapter);
            // One holder is created and then bound to both positions, as a RecyclerView does when
            // it recycles a row.
            BaseViewHolder row = adapter.onCreateViewHolder(parent, PrivacyBean.FILE_VIEW);
            // Binding to position 0 and then to position 1 must leave each item's select value as
            // it was.
            adapter.onBindViewHolder(row, 0);
            adapter.onBindViewHolder(row, 1);
            assertEquals(1, checked.getSelect());
            assertEquals(0, unchecked.getSelect());
        }
    }

    /** A screen that is gone is no longer called when the vault changes. */
    @Test
    public void destroyedScreenStopsFollowingTheVault() {
        Context app = RuntimeEnvironment.getApplication();
        // This screen is set up and destroyed before the vault changes, so only a screen that
        // stopped following could keep its old count.
        ActivityController<PrivacyVaultActivity> gone = Robolectric.buildActivity(PrivacyVaultActivity.class).setup();
        gone.destroy();
        Activity live = StartApp.start(new Intent(app, PrivacyVaultActivity.class));
        // The insert runs on an io thread and the test blocks until it completes, so the change is
        // in the database before waiting.
        PrivacyDataRoom.getInstance(app).privacyDataDao()
                .insert(new PrivacyDataBean(1, "2026-12-15", 1, "/a.jpg")).subscribeOn(Schedulers.io()).blockingAwait();
        // The live screen reaching "1" shows that the change was delivered to screens that are
        // still following the vault.
        waitFor(() -> "1".equals(text(live, "privacy_vault_photo_num")));
        StartApp.follow(live, 4);
        // The destroyed screen must still show "0".
        assertEquals("0", text(gone.get(), "privacy_vault_photo_num"));
    }

    /** Select all marks the files, not the date headers, which have no path and no vault record. */
    @Test
    public void selectAllLeavesDateHeadersOut() throws Exception {
        for (Activity list : openLists()) {
            for (PrivacyBean row : rows(list)) {
                // Rows without a path are date headers and stay at 0; every file row is ticked by
                // select all.
                assertEquals(row.getPath() == null ? 0 : 1, row.getSelect());
            }
        }
    }

    /** A subscriber's recovery that fails (no recovery folder can be made) leaves every vault entry in place. */
    @Test
    public void failedRecoveryKeepsVaultEntries() throws Exception {
        // A subscriber, so each recovery button goes as far as trying the copy.
        ControllerModel.setSubsWeekly(true);
        Context app = RuntimeEnvironment.getApplication();
        Activity[] lists = openLists();
        // Position 1 on each list is that list's one stored item, after its date header.
        PrivacyBean clip = rows(lists[1]).get(1);
        PrivacyBean report = rows(lists[2]).get(1);
        ControllerModel.recoverPath = report.getPath() + "/DigDeepRecovery"; // under a file: no folder can be made
        // Every recovery entry point is tried: the three lists with select all ticked, then both
        // preview screens.
        StartApp.click(lists[0], "privacy_photo_recovery");
        StartApp.click(lists[1], "privacy_video_recovery");
        StartApp.click(lists[2], "privacy_file_recovery");
        StartApp.click(StartApp.start(new Intent(app, PrivacyVideoPreviewActivity.class)
                .putExtra("path", clip.getPath()).putExtra("position", clip.getId())), "video_preview_recovery");
        StartApp.click(StartApp.start(new Intent(app, PrivacyFilePreviewActivity.class)
                .putExtra("path", report.getPath()).putExtra("position", report.getId())), "file_preview_recovery");
        // All three vault records, one per type stored by openLists, must survive the failed
        // recoveries.
        assertEquals(3, PrivacyDataRoom.getInstance(app).privacyDataDao().getAll()
                .subscribeOn(Schedulers.io()).blockingFirst().size());
    }

    /** Leaving the video preview releases its player, whose playback thread then ends. */
    @Test
    public void leavingVideoPreviewReleasesPlayer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyVideoPreviewActivity.class)
                .putExtra("path", write("Movies/clip.mp4").getPath());
        // Counts the playback threads before the preview opens, so the test is not thrown by
        // threads from other tests.
        long before = RecycleBinTest.playbackThreads();
        ActivityController<PrivacyVideoPreviewActivity> preview =
                Robolectric.buildActivity(PrivacyVideoPreviewActivity.class, intent).setup();
        // Opening the preview starts exactly one new playback thread.
        assertEquals(before + 1, RecycleBinTest.playbackThreads());
        // Runs the normal leave sequence of pause, stop and destroy before waiting for the thread
        // to end.
        preview.pause().stop().destroy();
        waitFor(() -> RecycleBinTest.playbackThreads() == before);
    }

    /** Stores a photo, a video and a file in the vault, opens their three lists and ticks select all on each. */
    private static Activity[] openLists() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Index type - 1 pairs each type 1 to 3 with its file and with its list screen.
        String[] paths = {"DCIM/Camera/cat.jpg", "Movies/clip.mp4", "Download/report.pdf"};
        Class<?>[] screens = {PrivacyPhotoActivity.class, PrivacyVideoActivity.class, PrivacyFileActivity.class};
        Activity[] lists = new Activity[3];
        for (int type = 1; type <= 3; type++) {
            // Records are written straight into the vault database, blocking until done, instead
            // of going through the add pickers.
            PrivacyDataRoom.getInstance(app).privacyDataDao().insert(new PrivacyDataBean(type, "2026-12-15", type,
                    write(paths[type - 1]).getPath())).subscribeOn(Schedulers.io()).blockingAwait();
            Activity list = StartApp.start(new Intent(app, screens[type - 1]));
            // rows is null until the adapter exists, so the wait checks for that before counting
            // the header and the item.
            waitFor(() -> rows(list) != null && rows(list).size() == 2);
            lists[type - 1] = list;
        }
        ((PrivacyPhotoActivity) lists[0]).binding.photoSelect.setChecked(true);
        ((PrivacyVideoActivity) lists[1]).binding.selectBox.setChecked(true);
        ((PrivacyFileActivity) lists[2]).binding.privacyFileSelect.setChecked(true);
        // Select all is already ticked on each list in the order photo, video, file.
        return lists;
    }

    private static List<PrivacyBean> rows(Activity list) {
        // Picks the adapter field from whichever of the three list screens this is; any other kind
        // of activity is cast as a file list.
        BaseMultiItemQuickAdapter<PrivacyBean, BaseViewHolder> adapter = list instanceof PrivacyPhotoActivity
                ? ((PrivacyPhotoActivity) list).adapter : list instanceof PrivacyVideoActivity
                ? ((PrivacyVideoActivity) list).adapter : ((PrivacyFileActivity) list).adapter;
        // A null return means the screen has not built its adapter yet.
        return adapter == null ? null : adapter.getData();
    }

    /** Launches the app, closes the trial offer if it shows, and opens the vault from the main screen. */
    private static Activity openVault(boolean subscriber) throws Exception {
        // A subscriber gets a stored purchase of the weekly product, which the app finds when it
        // launches.
        if (subscriber) {
            BillingClient.addPurchase(BillingClient.ProductType.SUBS, new Purchase(
                    "{\"productId\":\"" + ControllerModel.subsSKUSWeekly + "\",\"orderId\":\"GPA.1\"}", "sig"));
        }
        return StartApp.click(StartApp.launchToMain(), "main_privacy_vault");
    }

    /** Taps add, sees PictureSelector open, and gives its result as it does when the user confirms the file. */
    private static void pick(Activity screen, String add, File file, String mimeType) {
        // The add button starts the picker, so the test checks that intent rather than running the
        // picker.
        screen.findViewById(id(add)).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        LocalMedia media = LocalMedia.create();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        media.setMimeType(mimeType);
        picked.add(media);
        // Hands the chosen media straight to the result listener set in the selector config, as
        // the picker does when the user confirms.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
    }

    /** Opens the file list, taps add and answers the system file picker with a document from Download. */
    private static PrivacyFileActivity addFile(Activity vault) throws Exception {
        // Creates the document in Download first, so the picked uri points at a real file that the
        // vault then moves.
        File report = write("Download/report.pdf");
        PrivacyFileActivity files = (PrivacyFileActivity) StartApp.click(vault, "privacy_vault_file_root");
        files.findViewById(id("privacy_file_add")).performClick();
        // The add button asks the system picker for a result, and that request is answered below.
        Intent request = shadowOf(files).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // A file manager's answer: its provider's root folder, then the path under the storage root.
        Uri picked = Uri.parse("content://com.android.fileexplorer.provider/external_files/Download/report.pdf");
        // Delivers the picked uri as an OK result to the same request the screen made.
        shadowOf(files).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> files.adapter != null && files.adapter.getData().size() == 2);
        assertTrue(privateFile("report.pdf").exists());
        // As with photos, the document is moved, so the original in Download is gone.
        assertFalse(report.exists());
        return files;
    }

    /** A long press enters select mode, then the first file's check box is ticked. */
    private static void selectFirstFile(PrivacyFileActivity files) {
        RecyclerView list = files.binding.privacyFileRv;
        // Position 1 is the first file, since position 0 is its date header.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // The row's check box shows only once select mode is on, so the test waits for it before
        // clicking.
        waitFor(() -> list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.item_privacy_file_select).getVisibility() == View.VISIBLE);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_privacy_file_select).performClick();
        // Clicking the box sets the item's select value to 1.
        assertEquals(1, files.adapter.getData().get(1).getSelect());
    }

    private static File write(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Parent folders are made first, so nested paths such as DCIM/Camera work from a fresh
        // storage root.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is the name cut at its first dot, e.g. "clip.mp4" gives "clip", so a
            // later read can tell which file it was.
            out.write(file.getName().replaceAll("\\..*", "").getBytes());
        }
        return file;
    }

    private static File privateFile(String name) {
        // The app's private folder where the vault keeps the files it has moved.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "Privacy/" + name);
    }

    private static int id(String name) {
        Context app = RuntimeEnvironment.getApplication();
        // Looks ids up by name at run time, so the tests can refer to views by their resource
        // names.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private static String text(Activity activity, String id) {
        return ((TextView) activity.findViewById(id(id))).getText().toString();
    }

    /** Runs the main looper in short steps, giving background threads time, until the condition holds (at most ~20 s). */
    private static void waitFor(BooleanSupplier condition) {
        // Each round advances main-looper time by 100 ms and also sleeps 50 ms of real time, so
        // both posted main-thread work and background threads move forward.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set instead of swallowing it, and the loop goes on
                // until the condition holds or the rounds run out.
                Thread.currentThread().interrupt();
            }
        }
        // Fails here if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }
}
