/*
 * Provides the shared base for activities that scan storage for media albums. Work arrives as
 * BaseTask objects and is posted to pooled TaskHost actors, with at most two hosts for file tasks
 * and two for scan tasks. Each task is recorded by id so that it can be cancelled later. Counters
 * and flags are volatile or atomic because task threads update them while the UI reads them.
 * Subclasses run setupContent during onCreate, and onDestroy cancels tasks, stops the hosts and
 * unregisters the activity from ActivityHub.
 */
package com.solrenia.seach.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ActivityHub;
import app.CallbackAdapter;
import app.CallbackHandler;

import com.jaeger.library.StatusBarUtil;
import com.solrenia.seach.R;
import com.solrenia.seach.fragment.AbstractFragment;
import com.solrenia.seach.model.AlbumBean;
import com.solrenia.seach.model.SettingBean;

import app.actor.ActorCallback;
import app.actor.ActorFactory;
import app.actor.ActorManager;
import app.actor.TaskHost;

import task.BaseTask;
import task.DateGroupTask;
import task.FileScanTask;

import files.FileActionManager;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractActivity<T extends SettingBean> extends AppCompatActivity implements CallbackAdapter {
    public static final String TAG = "AbstractActivity";

    /**
     * Maps each actor id to its host. Both pools are filled by ActorManager.acquireActor, capped
     * by the MAX_* constants below, and emptied of running work in onDestroy.
     */
    public Map<Long, TaskHost> fileActors = new ConcurrentHashMap<>();
    public Map<Long, TaskHost> scanActors = new ConcurrentHashMap<>();
    public ActorManager                                 actorManager;
    public ActivityHub                                  activityHub;
    public DateGroupTask                                dateGroupTask;
    /**
     * Holds every enqueued task by its id. onDestroy walks this map to set each task's cancelled
     * flag.
     */
    public Map<Integer, BaseTask> actionsById = new ConcurrentHashMap<>();
    public T                                            settings;
    public FileActionManager                            fileActionManager;
    public long                                         startTimeMillis;
    public FileFilter                                   fileFilter;
    public Handler                                      handler;
    /**
     * Enqueue calls are dropped while this is false. onTasksFinished and onDestroy clear it, and
     * subclasses set it when a scan starts.
     */
    public volatile boolean isRunning = false;
    public volatile boolean isScanFinished = false;
    public volatile AtomicInteger scanCount = new AtomicInteger();
    public volatile int scanProgress = 0;
    public volatile AtomicInteger fileCount = new AtomicInteger();
    public volatile AtomicInteger dirCount = new AtomicInteger();
    public volatile AtomicInteger matchCount = new AtomicInteger();
    public volatile AtomicInteger addedCount = new AtomicInteger();
    public volatile AtomicInteger totalCount = new AtomicInteger();
    public volatile boolean albumLoadRequested = false;
    /**
     * updateScanState does nothing unless this is set. It is cleared once no file actor is busy.
     */
    public volatile boolean hasPendingTasks = false;

    @Override
    public void onTasksFinished() {
        // The check-and-clear ensures that stopScan runs once per running scan, even if this
        // method is called several times.
        if (isRunning) {
            isRunning = false;
            stopScan();
        }
    }

    @Override
    public boolean isSelectionMode() {
        // Reports the running flag as selection mode, so selection mode is on for as long as a
        // scan is running.
        return isRunning;
    }

    public static final int MAX_FILE_ACTORS = 2;
    public static final int MAX_SCAN_ACTORS = 2;

    /**
     * Holds albums for each pager page number. drainCurrentAlbums in the pager subclass removes
     * entries from these lists.
     */
    public Map<Integer, List<AlbumBean>> albumsByPage = new ConcurrentHashMap<>();


    public abstract boolean isAlbumAllowed(AlbumBean album);


    public abstract void setupContent(Bundle savedInstanceState);


    public abstract AbstractFragment createFragment(int page);

    public abstract T createSettings();

    public void enqueueFileAction(BaseTask task) {
        // The task is dropped without being recorded unless a scan is running. This also covers
        // the time after onDestroy.
        if (!isRunning) return;
        actionsById.put(task.id, task);
        // Either reuses an existing file actor or creates one, up to two. The actor id is stored
        // on the task before the task is posted.
        TaskHost host = actorManager.acquireActor(fileActors, MAX_FILE_ACTORS, "fileActors");
        task.setActorId(host.getId());
        host.post(task);
    }

    public void enqueueScanAction(BaseTask task) {
        if (!isRunning) return;
        // Any newly queued scan work marks the scan as unfinished until updateScanState clears the
        // flag again.
        isScanFinished = false;
        actionsById.put(task.id, task);
        TaskHost host = actorManager.acquireActor(scanActors, MAX_SCAN_ACTORS, "scanActors");
        host.post(task);
    }

    public void updateScanState() {
        // The scan counts as finished only when no file actor reports busy. For example, with two
        // file actors where one is busy, isScanFinished stays false and hasPendingTasks stays set.
        if (!hasPendingTasks || fileActors == null) return;
        boolean hasWork = false;
        for (TaskHost h : fileActors.values()) {
            if (h.isBusy()) { hasWork = true; break; }
        }
        if (!hasWork) {
            hasPendingTasks = false;
        }
        isScanFinished = !hasWork;
    }


    /**
     * Returns true only while a scan actor is still busy. If the scan is running and finished with
     * all scan actors idle, it posts dateGroupTask and then a callback that sends message 4, in that
     * order on the same host. It then returns false, the same as the not-ready case.
     */
    public boolean checkScanDone() {
        if (!isRunning || !isScanFinished) return false;
        // Check if there are pending scan tasks
        for (TaskHost host : scanActors.values()) {
            if (host.isBusy()) return true;
        }
        // All done - trigger callbacks
        activityHub.getScanTaskHost().post(dateGroupTask);
        activityHub.getScanTaskHost().post(new ActorCallback() {
            @Override
            public void onRelease() {
                sendMessage(4, null);
            }
        });
        return false;
    }

    public abstract void clearTasks();

    public abstract void stopScan();


    public BaseTask createFileAction(File dir) {
        // Only creates the task. The caller passes it to enqueueFileAction, which drops it unless
        // a scan is running.
        return new FileScanTask(this, dir);
    }

    public ActionBar setupActionBar(int layoutRes) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            bar.setCustomView(layoutRes);
            bar.setHomeButtonEnabled(true);
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setElevation(0.0F);
        }
        return bar;
    }

    public abstract List<AlbumBean> drainCurrentAlbums();

    public String getStoragePath() {
        // Returns the root of the primary external storage. Subclasses override this.
        return Environment.getExternalStorageDirectory().getPath();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public long getStartTime() {
        return startTimeMillis;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.barColor));

        fileActionManager  = FileActionManager.Provider.create(this);
        handler       = new CallbackHandler(null, this);
        actorManager   = ActorManager.getInstance();
        activityHub   = ActivityHub.getInstance();
        // Creation time; getStartTime returns this value.
        startTimeMillis   = System.currentTimeMillis();
        dateGroupTask        = new DateGroupTask(this);
        settings     = createSettings();

        fileFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Each file checked during the scan is passed to filterFile.
                return filterFile(file);
            }
        };

        // Subclass setup runs after handler, settings and fileFilter exist, and before the
        // activity is registered with activityHub.
        setupContent(savedInstanceState);
        activityHub.registerActivity(getLayoutType(), this);
    }

    @Override
    public void onDestroy() {
        // Cleared first so that enqueue calls made while shutting down are dropped.
        isRunning = false;

        // Cancel all pending tasks
        for (BaseTask action : actionsById.values()) {
            action.cancelled = true;
        }

        // Shutdown file actors
        for (TaskHost host : fileActors.values()) {
            // Each host is stopped and released inside its own try block, so a failure on one host
            // does not leave the remaining hosts running.
            try {
                host.stop();
                ActorFactory.releaseActor(host.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Shutdown scan actors
        for (TaskHost host : scanActors.values()) {
            try {
                host.stop();
                ActorFactory.releaseActor(host.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // clearTasks runs after the actors are stopped, and the activity is unregistered before
        // super.onDestroy.
        clearTasks();
        activityHub.unregisterActivity(getLayoutType());
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
