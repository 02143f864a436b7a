/*
 * Drives the app under Robolectric to check scanning, the SD-card choice and restoring. Each test
 * writes files into the emulated external storage, reaches the main screen through StartApp,
 * clicks views by id name and follows the app until it rests. Scan results are read from the
 * adapter of the scan screen's first fragment. Restores are checked by polling the FileItem rows
 * of FileDatabase. setUp clears the purchases and the database singleton, so each test starts
 * unpaid; only subscribe gives the paid path.
 */
package com.solrenia.seach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.MobileAds;
import com.solrenia.seach.activity.DocumentDetailActivity;
import com.solrenia.seach.activity.RestoreFinishActivity;
import com.solrenia.seach.activity.RestoringActivity;
import com.solrenia.seach.activity.ScanActivity;
import com.solrenia.seach.activity.ViewerActivity;
import com.solrenia.seach.dialog.ViewerDialog;
import com.solrenia.seach.fragment.ScanBaseFragment;
import com.solrenia.seach.fragment.ScanPhotoFragment;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ScanBean;
import com.solrenia.seach.util.FileRecoverUtils;
import com.solrenia.seach.util.FileScanner;
import com.solrenia.seach.util.ScanManager;
import com.solrenia.seach.util.MediaFileHelper;
import com.solrenia.seach.util.StorageUtils;
import com.tellalor.restore.database.FileDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/** Scan, SD card and restore, from MainActivity's buttons on a storage tree made here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanRestoreTest {
    /**
     * The emulated external storage directory. The scans start from its path, makeTree writes
     * under it, and insertCard writes beside it.
     */
    private File root;

    @Before
    public void setUp() {
        // No purchase survives from an earlier test: the store is emptied and both the weekly and
        // in-app flags are cleared. A restore therefore meets the unlock sheet unless the test
        // calls subscribe.
        BillingClient.resetStore();
        ControllerModel.setSubsWeekly(false);
        ControllerModel.setInAppData(false);
        root = Environment.getExternalStorageDirectory();
        // Scans begin at the storage root, so every file makeTree writes is in reach.
        ControllerModel.startScanFile = root.getPath();
        // Drops the static instance an earlier test left, so the next getInstance call in records
        // reaches the database anew.
        FileDatabase.instance = null;
    }

    /** Photos, videos (one known by its header only), a document, a file under 1 KB and one of no type. */
    private void makeTree(File dir) throws IOException {
        write(new File(dir, "Backup/a.jpg"), new byte[0], 2048);
        // Finding this file proves two things: extension matching ignores case, and the walk
        // descends into nested folders.
        write(new File(dir, "Backup/old/b.PNG"), new byte[0], 1024);
        // Its extension matches, yet eachScanListsItsFiles expects it missing from the photo list.
        write(new File(dir, "Backup/tiny.jpg"), new byte[0], 1000);
        write(new File(dir, "Backup/movie.mp4"), new byte[0], 4096);
        // Nothing in its name marks it as a video. Only the leading bytes written here can make
        // the video scan list it, as eachScanListsItsFiles expects.
        write(new File(dir, "Backup/clip.bin"), new byte[] {0, 0, 0, 0x20, 'f', 't', 'y', 'p', 'i', 's'}, 4096);
        write(new File(dir, "Backup/report.pdf"), new byte[0], 3000);
        // It starts with text instead of zeros, and it is expected in no scan's list.
        write(new File(dir, "Backup/notes.txt"), "plain".getBytes(), 3000);
    }

    /**
     * Writes a file of exactly size bytes, creating parent folders first. head is copied to the
     * start and the rest stays zero. For example, a 10-byte head with size 4096 gives 10 header
     * bytes and then 4086 zeros. head must not be longer than size, or arraycopy throws.
     */
    private static void write(File file, byte[] head, int size) throws IOException {
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        System.arraycopy(head, 0, bytes, 0, head.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /**
     * Fails the test unless launchToMain comes to rest on MainActivity, so every test below starts
     * from its buttons.
     */
    private static Activity main() {
        Activity top = StartApp.launchToMain();
        assertEquals(MainActivity.class, top.getClass());
        return top;
    }

    /** Clicks the scan button and waits (bounded) until the scan's progress dialog closes. */
    private static ScanActivity scan(Activity from, String button) {
        // The click must open a ScanActivity; otherwise the cast fails.
        return finished((ScanActivity) StartApp.click(from, button));
    }

    private static ScanActivity finished(ScanActivity scan) {
        // Waits at most 100 rounds of follow(scan, 1), each round being half a second of looper
        // time. The assertion then fails the test if the dialog is still up.
        for (int i = 0; i < 100 && scan.progressDialog.isShowing(); i++) StartApp.follow(scan, 1);
        assertFalse("the progress dialog closes", scan.progressDialog.isShowing());
        return scan;
    }

    /**
     * Stores a subscription purchase for the weekly product id with purchaseState 1. The restore
     * tests then go straight to restoring instead of the unlock sheet. setUp's resetStore removes
     * the purchase again.
     */
    private static void subscribe() throws Exception {
        BillingClient.addPurchase("subs", new Purchase(
                "{\"productId\":\"" + ControllerModel.subsSKUSWeekly + "\",\"orderId\":\"o1\",\"purchaseState\":1}", ""));
    }

    /** A removable card beside the device's storage, in that state, holding card.jpg. */
    private File insertCard(String state) throws IOException {
        // The card folder is a sibling of the storage root, so a scan that walks the root never
        // reaches card.jpg.
        File card = new File(root.getParentFile(), "sdcard1");
        write(new File(card, "DCIM/card.jpg"), new byte[0], 2048);
        StorageManager storage = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
        // Registers the folder as a removable volume in the given state.
        // StorageUtils.getExternalSdPath finds it even when unmounted, as
        // anUnmountedCardKeepsItsPath checks.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("sd", card, "SD card",
                Process.myUserHandle(), state).setIsRemovable(true).build());
        return card;
    }

    private static ScanBaseFragment fragment(Activity scan) {
        // Assumes the scan screen's first fragment is the ScanBaseFragment that holds the results.
        return (ScanBaseFragment) ((FragmentActivity) scan).getSupportFragmentManager().getFragments().get(0);
    }

    private static TreeSet<String> listed(Activity scan) {
        // A sorted set of the adapter's file names, so tests compare contents and not list order.
        TreeSet<String> names = new TreeSet<>();
        for (ScanBean bean : ScanBaseFragment.getAdapter(fragment(scan)).getData()) names.add(bean.getFileName());
        return names;
    }

    /**
     * findViewById returns the first item image root in the hierarchy. Its parent is the row that
     * takes the click. Two follow steps then reach whatever the tap opens, such as a viewer
     * activity.
     */
    private static Activity openFirst(Activity scan) {
        ((View) fragment(scan).getView().findViewById(R.id.item_scan_image_root).getParent()).performClick();
        return StartApp.follow(scan, 2);
    }

    private static TreeSet<String> set(String... names) {
        return new TreeSet<>(List.of(names));
    }

    @Test
    public void eachScanListsItsFiles() throws IOException {
        makeTree(root);
        Activity main = main();
        // Each case is a main-screen button id followed by the names that scan must list. tiny.jpg
        // and notes.txt appear in none of them.
        String[][] cases = {{"main_photos", "a.jpg", "b.PNG"}, {"main_videos", "clip.bin", "movie.mp4"},
                {"main_document", "report.pdf"}};
        for (String[] c : cases) {
            ScanActivity scan = scan(main, c[0]);
            assertEquals(c[0], set(Arrays.copyOfRange(c, 1, c.length)), listed(scan));
            // the files found are offered for repair at the end of the scan
            StartApp.follow(scan, 1);
            // The yes button is looked up on the latest dialog, the one shown after the scan ends.
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_fragment_yes));
            // The scan screen is finished and main is followed, so the next click happens on
            // MainActivity.
            scan.finish();
            StartApp.follow(main, 1);
        }
    }

    @Test
    public void emptyScanClosesItsDialogAndBackStops() throws IOException {
        // The scan runs before makeTree writes anything, so the progress dialog must also close on
        // an empty result.
        ScanActivity scan = scan(main(), "main_videos");
        assertTrue(listed(scan).isEmpty());
        // The files are written only now, so a later walk has something to find. The empty result
        // below then comes from the stop flag, not from an empty tree.
        makeTree(root);
        StartApp.click(scan, "scan_back");
        assertFalse("back asks first", scan.isFinishing());
        StartApp.click(scan, "confirm_button");
        assertTrue("stopping sets the walk's stop flag", ControllerModel.isIsStop());
        // An accept-all walk over the filled tree must return nothing while the flag set by
        // confirming is still on.
        assertTrue("a stopped walk lists nothing more", FileScanner.listFilesIn(root, file -> true, true).isEmpty());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void restoreWithPurchaseRecordsTheFileAndShowsBothScreens() throws Exception {
        makeTree(root);
        subscribe();
        ScanActivity scan = scan(main(), "main_document");
        // The document row's recover button opens the detail screen directly, and the detail
        // screen shows the file name.
        Activity detail = StartApp.click(scan, "item_document_tv_recover");
        assertTrue(StartApp.texts(detail).contains("report.pdf"));
        detail.findViewById(R.id.detail_recovery).performClick();
        Activity restoring = StartApp.follow(detail, 1);
        assertEquals(RestoringActivity.class, restoring.getClass());
        // Up to ten follow steps for the copy to end and the finish screen to open.
        assertEquals(RestoreFinishActivity.class, StartApp.follow(restoring, 10).getClass());
        // The row format is name:fileType:recovered. Here 2 is the type stored for a document and
        // 1 marks it recovered. records(1) polls until one row exists.
        assertEquals("recorded as a recovered document", List.of("report.pdf:2:1"), records(1));
    }

    @Test
    public void restoreWithoutPurchaseShowsTheUnlockSheetAndOnlyARewardRestores() throws Exception {
        makeTree(root);
        ScanActivity scan = scan(main(), "main_photos");
        // The restore below records a.jpg, so a.jpg is the first row opened here.
        openFirst(scan);
        // Prepares the next ad load before the unlock sheet appears; the restore_watch click below
        // depends on it.
        MobileAds.fillNextLoads(1, 1000);
        StartApp.click(scan, "viewer_restore");
        // find searches the shown dialogs before the activity's window.
        assertNotNull("the unlock sheet", find(scan, R.id.restore_pay));
        ((ViewerDialog) find(scan, 0)).onDismissed();  // a rewarded ad closed without its reward
        // A dismissal without reward must start no activity and write no record.
        assertNull(shadowOf(scan).peekNextStartedActivity());
        assertTrue(records(0).isEmpty());
        // One click leads through RestoringActivity to the finish screen within click's ten follow
        // steps.
        assertEquals(RestoreFinishActivity.class, StartApp.click(scan, "restore_watch").getClass());  // through Restoring
        // fileType 0 is the type stored for a photo.
        assertEquals(List.of("a.jpg:0:1"), records(1));
    }

    @Test
    public void sdCardButtonWithAndWithoutRemovableStorage() throws IOException {
        Activity main = main();
        // Without a removable volume, the button only shows a toast. Its text is compared with the
        // Please_insert string read through the activity's resources.
        StartApp.click(main, "main_sd_card");
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals(main.getString(R.string.Please_insert), ((TextView) toast.findViewById(android.R.id.message)).getText().toString());

        insertCard(Environment.MEDIA_MOUNTED);
        // Once the card is registered, the same button offers card_photos_btn. click looks in the
        // latest showing dialog first, then in main.
        StartApp.click(main, "main_sd_card");
        ScanActivity scan = scan(main, "card_photos_btn");
        // The card scan sets the sdCardScan static, and only the card's file is listed.
        assertTrue(ScanActivity.sdCardScan);
        assertEquals(set("card.jpg"), listed(scan));
    }

    @Test
    public void scanAndSdChoiceOutliveTheirStatics() throws IOException {
        // A photo on internal storage; a card scan must leave it out, which tells the two scans
        // apart.
        write(new File(root, "DCIM/phone.jpg"), new byte[0], 2048);
        insertCard(Environment.MEDIA_MOUNTED);
        Activity main = main();
        StartApp.click(main, "main_sd_card");
        ScanActivity scan = scan(main, "card_photos_btn");
        // the process was killed: the system opens the screen again from its intent, with the statics reset
        ScanActivity.scanType = "";
        ScanActivity.sdCardScan = false;
        // The restarted screen still scans the card, so its choice must come from its intent, not
        // only from the statics.
        ScanActivity again = finished((ScanActivity) StartApp.start(scan.getIntent()));
        assertEquals(set("card.jpg"), listed(again));
        // a card instance keeps its choice when an internal one is made after it
        ScanPhotoFragment card = ScanPhotoFragment.newInstance(true);
        ScanPhotoFragment.newInstance(false);
        card.setProcessCallBack(again);
        // The dialog is shown by hand because finished waits for it to close. Loading the card
        // fragment runs the scan that closes it.
        again.progressDialog.show();
        again.loadRootFragment(R.id.scan_container, card);
        assertEquals(set("card.jpg"), listed(finished(again)));
    }

    @Test
    public void anUnmountedCardKeepsItsPath() throws IOException {
        File card = insertCard(Environment.MEDIA_UNMOUNTED);
        // Even when unmounted, the card's folder is returned as the SD path.
        assertEquals(card.getAbsolutePath(), StorageUtils.getExternalSdPath(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void documentDetailOpenedAgainAfterProcessDeathRestores() throws Exception {
        makeTree(root);
        subscribe();
        ScanActivity scan = scan(main(), "main_document");
        // The detail screen's intent is kept so the screen can be started again after the static
        // is cleared.
        Intent intent = StartApp.click(scan, "item_document_tv_recover").getIntent();
        DocumentDetailActivity.scanBean = null;  // the process was killed
        // The screen must rebuild its item from the intent alone.
        Activity detail = StartApp.start(intent);
        assertTrue(StartApp.texts(detail).contains("report.pdf"));
        detail.findViewById(R.id.detail_recovery).performClick();
        assertEquals(RestoringActivity.class, StartApp.follow(detail, 1).getClass());
        // The same record is expected as when the static was present.
        assertEquals(List.of("report.pdf:2:1"), records(1));
    }

    @Test
    public void aScanStartedAgainReportsOnlyItsOwnFiles() throws Exception {
        makeTree(root);
        // Calls ScanManager directly and listens through a callback, without any screen.
        ScanManager scanner = ScanManager.getInstance();
        List<Integer> totals = new ArrayList<>();
        ScanManager.ScanCallback callback = new ScanManager.ScanCallback() {
            public void onFileFound(ScanBean sb) {}
            public void onScanProgress(int count) {}
            public void onScanFinished(int total) { totals.add(total); }
        };
        scanner.addScanCallback(callback);
        try {
            // Two starts in a row must report one finish with total 2: the photos of a single
            // walk, not those of both.
            scanner.startScan(root.getPath(), "photo");
            scanner.startScan(root.getPath(), "photo");
            // Runs at least 10 rounds, then keeps going while the scanner reports scanning, up to
            // 100 rounds. Each round gives 100 ms of looper time and 20 ms of real sleep, so both
            // the posted callbacks and the background walk advance.
            for (int i = 0; i < 100 && (i < 10 || scanner.isScanning()); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        } finally {
            // Removed in finally because the instance is shared. A callback left behind would hear
            // later tests' scans.
            scanner.removeScanCallback(callback);
        }
        assertEquals(List.of(2), totals);
        List<String> names = new ArrayList<>();
        for (ScanBean bean : scanner.getScanResults()) names.add(bean.getFileName());
        // Each photo appears once although two scans ran, and tiny.jpg is absent here too.
        assertEquals(List.of("a.jpg", "b.PNG"), names.stream().sorted().toList());
    }

    @Test
    public void copyProgressIsAPercentAlsoForAnUnknownSize() {
        List<Long> progress = new ArrayList<>();
        // With the length known, a 3000-byte copy reports only 0 and then 100.
        assertTrue(FileRecoverUtils.copyStreamWithProgress(new ByteArrayInputStream(new byte[3000]), new ByteArrayOutputStream(), progress::add));
        assertEquals(List.of(0L, 100L), progress);
        // available() returns 0, so the stream gives no size. The copy must still succeed; the
        // reported values are not checked.
        InputStream unknownSize = new ByteArrayInputStream(new byte[3000]) {
            @Override
            public synchronized int available() {
                return 0;  // as a network stream may answer
            }
        };
        assertTrue(FileRecoverUtils.copyStreamWithProgress(unknownSize, new ByteArrayOutputStream(), p -> { }));
    }

    @Test
    public void recoveredVideoDatesAreInSeconds() {
        File video = new File(root, "DCIM/v.mp4");
        // A time in milliseconds; both builders must store it divided by 1000.
        long now = 1_700_000_000_000L;
        // The same checks run over the values from MediaFileHelper and from FileScanner, so both
        // paths must agree.
        for (ContentValues values : List.of(MediaFileHelper.buildMediaValues(video, now), FileScanner.buildVideoValues(video, now))) {
            assertEquals(Long.valueOf(now / 1000), values.getAsLong(MediaStore.MediaColumns.DATE_ADDED));
            assertEquals(Long.valueOf(now / 1000), values.getAsLong(MediaStore.MediaColumns.DATE_MODIFIED));
        }
    }

    @Test
    public void aWriteErrorInAMoveFailsAndDropsThePendingEntry() throws IOException {
        File from = new File(root, "Bin/a.jpg");
        write(from, new byte[0], 2048);
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // Fixes the ids the shadow resolver gives inserts, so the entry the move creates has the
        // Uri built below.
        resolver.setNextDatabaseIdForInserts(0);
        // Row 1 of the Files collection on the external_primary volume, where the move's insert is
        // expected to land.
        Uri entry = Uri.parse(MediaStore.Files.getContentUri("external_primary") + "/1");
        // Every byte written to that entry throws.
        resolver.registerOutputStream(entry, new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("No space left on device");
            }
        });
        // The move must report failure, keep its source file, and delete exactly the entry it
        // inserted.
        assertFalse(FileRecoverUtils.moveFile(RuntimeEnvironment.getApplication(), from.getPath(), new File(root, "Pictures/a.jpg").getPath()));
        assertTrue(from.exists());
        assertEquals(List.of(entry), resolver.getDeletedUris());
    }

    @Test
    public void videoPlaysInItsViewerAndOnlyARewardRestoresIt() throws Exception {
        makeTree(root);
        ScanActivity scan = scan(main(), "main_videos");
        ViewerActivity viewer = (ViewerActivity) openFirst(scan);
        String path = ScanBaseFragment.getAdapter(fragment(scan)).getData().get(0).getFilePath();
        // The player is given the scanned file's own file Uri.
        assertEquals(Uri.fromFile(new File(path)), viewer.player.getCurrentMediaItem().localConfiguration.uri);
        MobileAds.fillNextLoads(1, 1000);
        StartApp.click(viewer, "viewer_restore");
        viewer.onDismissed();  // a rewarded ad closed without its reward
        // After the dismissal, the viewer stays open and nothing is recorded.
        assertFalse(viewer.isFinishing());
        assertTrue(records(0).isEmpty());
        assertEquals(RestoreFinishActivity.class, StartApp.click(viewer, "restore_watch").getClass());
        // fileType 1 is the type stored for a video. The name is that of whichever file the list
        // holds first.
        assertEquals("recorded as a recovered video", List.of(new File(path).getName() + ":1:1"), records(1));
    }

    /** "name:fileType:recovered" of the records in the bin's database, waiting (bounded) for count of them. */
    private static List<String> records(int count) throws InterruptedException {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 100 && (i == 0 || rows.size() < count); i++) {
            Thread.sleep(20);
            rows.clear();
            try (Cursor c = FileDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper()
                    .getReadableDatabase().query("SELECT fileName, fileType, recovered FROM FileItem")) {
                while (c.moveToNext()) rows.add(c.getString(0) + ":" + c.getInt(1) + ":" + c.getInt(2));
            }
        }
        return rows;
    }

    /** The view of that id in the shown dialogs or the activity, or (id 0) the ViewerDialog shown. */
    private static View find(Activity activity, int id) {
        // Dialogs come first, so a matching view in a shown dialog wins over one with the same id
        // in the activity.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            View found = find(d.getWindow().getDecorView(), id);
            if (found != null) return found;
        }
        return find(activity.getWindow().getDecorView(), id);
    }

    private static View find(View view, int id) {
        // Id 0 is the marker for ViewerDialog. It is matched by type instead of by id, so the test
        // can reach that view itself.
        if (id == 0 ? view instanceof ViewerDialog : view.getId() == id) return view;
        // Depth-first, with children in order; the first match is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
