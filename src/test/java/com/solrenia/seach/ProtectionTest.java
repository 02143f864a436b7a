/*
 * Tests anti-delete protection from creating a file in a watched folder to the recycle bin.
 * freshApp tears down the process-wide keeper, dispatcher, database and view-model factory, then
 * starts the workers again, so each test runs as a newly started app. protect drops a file into a
 * watched folder and waits until the dispatcher shows a worker holding it. After the test deletes
 * the file, it waits for a FileItem record and for the bin's list to show the file. The
 * dispatcher's maps are read only on its own thread through onDispatcher.
 */
package com.solrenia.seach;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.solrenia.seach.activity.RecycleBinActivity;
import com.solrenia.seach.model.ControllerModel;
import com.tellalor.restore.database.FileDatabase;
import com.tellalor.restore.handler.MediaDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import keepalive.ServiceKeeper;

/**
 * Anti-delete protection: a file that appears in a watched folder is held open by a worker, and when it is
 * deleted its bytes end as a protected copy with a record that the recycle bin lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtectionTest {
    /**
     * The Robolectric application of the current test, which freshApp rebuilds the singletons
     * around.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        freshApp(app);
    }

    /**
     * One app a process, as on a device: the singletons that outlive a test's app (the dispatcher, the database, the
     * view models' factory) start afresh for this one, the workers are bound, and the user has not paid.
     */
    static void freshApp(Application app) throws Exception {
        // Also shared with other test classes, since freshApp is static and takes the application
        // as a parameter.
        BillingClient.resetStore();
        ControllerModel.setSubsWeekly(false);
        // Stops the old keeper before dropping it, so its dispatcher and workers do not keep
        // running against a stale app.
        if (ServiceKeeper.instance != null) ServiceKeeper.instance.stop();
        ServiceKeeper.instance = null;
        FileDatabase.instance = null;
        // AndroidViewModelFactory keeps a static instance bound to the first application; clearing
        // that field by reflection makes the next view model use this test's app.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        StartApp.bindWorkers();
        // false means a plain start; the restart test passes true to start the dispatcher again.
        ServiceKeeper.getInstance(app).start(false);
        // The watchers are checked on the dispatcher's thread, so a test never begins before some
        // folder is being watched.
        assertTrue(onDispatcher(dispatcher -> !dispatcher.watchers.isEmpty()));
    }

    @Test
    public void deletedPhotoEndsInTheBin() throws Exception {
        Activity main = StartApp.launchToMain();
        RecycleBinActivity bin = (RecycleBinActivity) StartApp.click(main, "main_bin");
        // The bin must first be shown empty, so the one item that appears later comes from this
        // delete.
        waitFor(() -> bin.binding.binEmpty.getVisibility() == View.VISIBLE);

        byte[] bytes = {1, 2, 3, 4, 5};
        File photo = protect(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Camera/IMG_1.jpg"), bytes);
        // Deletion happens only after protect has seen a worker holding the file, which is what
        // lets its bytes be kept.
        assertTrue(photo.delete());

        waitFor(() -> bin.adapter.getData().size() == 1);
        assertEquals(View.VISIBLE, bin.binding.binRecyclerView.getVisibility());
        assertTrue(StartApp.texts(bin).contains("IMG_1.jpg"));
        try (Cursor c = records(app)) {
            assertTrue(c.moveToFirst());
            assertEquals(photo.getPath(), c.getString(c.getColumnIndexOrThrow("originalPath")));
            // The record must mark the file as type 0 with an image/jpeg mime type.
            assertEquals(0, c.getInt(c.getColumnIndexOrThrow("fileType")));
            assertEquals("image/jpeg", c.getString(c.getColumnIndexOrThrow("mimeType")));
            File copy = new File(c.getString(c.getColumnIndexOrThrow("protectPath")));
            // The protected copy must hold exactly the bytes the deleted photo had.
            assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
        }
    }

    /** A worker that outlives the dispatcher answers the new one, so deletes after a restart are still caught. */
    @Test
    public void restartedDispatcherStillRecordsDeletes() throws Exception {
        File docs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        assertTrue(protect(new File(docs, "a.pdf"), new byte[]{7}).delete());
        // One record confirms protection works before the restart.
        waitFor(() -> count(app) == 1);

        // Restarts the dispatcher while the old workers stay; the second delete must still add a
        // record, making two.
        ServiceKeeper.getInstance(app).start(true);
        assertTrue(protect(new File(docs, "b.pdf"), new byte[]{8, 9}).delete());
        waitFor(() -> count(app) == 2);
    }

    /** Moves a file with these bytes into a watched folder and waits until a worker holds it open. */
    static File protect(File target, byte[] bytes) throws Exception {
        // The bytes are written to a temp file in the storage root and then moved in, so the
        // watched folder sees the file arrive with its content already there.
        File tmp = File.createTempFile("new", null, Environment.getExternalStorageDirectory());
        Files.write(tmp.toPath(), bytes);
        Files.move(tmp.toPath(), target.toPath());
        waitFor(() -> onDispatcher(dispatcher -> {
            // heldFiles maps a file path to the index of the worker holding it.
            Integer index = dispatcher.heldFiles.get(target.getPath());
            // The test treats a worker whose getResLimit is not -1 as holding the file open.
            return index != null && dispatcher.workers.get(index).getResLimit() != -1;
        }));
        return target;
    }

    /** Checks the dispatcher's state on its own thread, where it lives. */
    static boolean onDispatcher(Predicate<MediaDispatcher> check) {
        // Reads the dispatcher of the current ServiceKeeper, so it must run after freshApp has
        // started one.
        MediaDispatcher dispatcher = ServiceKeeper.instance.dispatcher;
        CompletableFuture<Boolean> result = new CompletableFuture<>();
        dispatcher.post(() -> result.complete(check.test(dispatcher)));
        try {
            // Waits at most 5 seconds; a timeout or an exception thrown by the check becomes an
            // AssertionError.
            return result.get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static Cursor records(Application app) {
        // Queries the FileItem table directly; the caller owns the cursor and must close it, as
        // count does.
        return FileDatabase.getInstance(app).getOpenHelper().getReadableDatabase().query("SELECT * FROM FileItem");
    }

    static int count(Application app) {
        try (Cursor c = records(app)) {
            return c.getCount();
        }
    }

    /** Runs the main looper in short steps, giving the background threads time, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 100 ms of main-looper time plus a 50 ms real sleep, about 10 seconds
        // of real waiting in all, before the final assert fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Unlike PrivacyVaultTest's waitFor, an interrupt here is thrown to the caller rather
            // than caught.
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
