/*
 * Holds process-wide state behind a lazily created singleton: layout type mapped to registered
 * activity, two TaskHost actors made through ActorFactory, and the static album cache. init
 * creates the hosts, and release stops them and clears the screen map, so screens must register
 * again after release. getScanTaskHost creates the hosts on demand but getLoadTaskHost does not,
 * so the load host is null until init or getScanTaskHost has run.
 */
package app;

import android.app.Activity;

import com.bumptech.glide.request.RequestOptions;
import com.solrenia.seach.App;
import com.solrenia.seach.model.AlbumBean;
import com.solrenia.seach.model.ControllerModel;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.actor.ActorFactory;
import app.actor.TaskHost;

/**
 * App-wide hub: the open screens by layout type (so a detail screen can reach its list screen),
 * the two task hosts that scan and load albums, and the album cache.
 */
public class ActivityHub {

    /**
     * Paths under the apps' own data folders; albums there are hidden when the app switch is on.
     */
    public static final String ROOT_DIR = "/Android/data/";

    /**
     * Albums already found, by path, so a new scan starts from them.
     */
    public static final Map<String, AlbumBean> albumCache = new ConcurrentHashMap<>();

    /**
     * Set by getInstance on its first call and not cleared by release.
     */
    public static ActivityHub instance;

    /**
     * One activity per type: registering a second under the same type replaces the first.
     */
    public final Map<Integer, Activity> activities = new ConcurrentHashMap<>();
    public TaskHost scanTaskHost;
    public TaskHost loadTaskHost;

    public static synchronized ActivityHub getInstance() {
        if (instance == null) {
            instance = new ActivityHub();
        }
        return instance;
    }

    /**
     * Creates the task hosts; a second call keeps the ones there are.
     */
    public synchronized void init() {
        // The two hosts are separate actors, so loading is not queued behind scanning.
        if (scanTaskHost == null) {
            scanTaskHost = (TaskHost) ActorFactory.createActor(TaskHost.class);
        }
        if (loadTaskHost == null) {
            loadTaskHost = (TaskHost) ActorFactory.createActor(TaskHost.class);
        }
    }

    /**
     * Stops the task hosts and forgets the registered screens.
     */
    public synchronized void release() {
        // Each host is stopped, which drops its queued messages, before its id is released in
        // ActorFactory; the fields are nulled afterwards so the next getScanTaskHost builds fresh
        // hosts.
        for (TaskHost host : new TaskHost[]{scanTaskHost, loadTaskHost}) {
            if (host != null) {
                host.stop();
                ActorFactory.releaseActor(host.getId());
            }
        }
        scanTaskHost = null;
        loadTaskHost = null;
        activities.clear();
    }

    public void registerActivity(int type, Activity activity) {
        activities.put(type, activity);
    }

    public void unregisterActivity(int type) {
        activities.remove(type);
    }

    /**
     * The screen registered under type, or null.
     */
    public Activity getActivity(int type) {
        return activities.get(type);
    }

    /**
     * Created on first use when init has not run yet.
     */
    public synchronized TaskHost getScanTaskHost() {
        if (scanTaskHost == null) {
            init();
        }
        return scanTaskHost;
    }

    public TaskHost getLoadTaskHost() {
        return loadTaskHost;
    }

    public RequestOptions getImageOptions() {
        return App.getInstance().getRequestOptions();
    }

    public File getRecoverFile() {
        return ControllerModel.getInstance().recoverFile;
    }
}
