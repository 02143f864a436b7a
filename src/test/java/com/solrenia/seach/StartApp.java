/*
 * Runs as a test of its own and provides the static steps the other tests share for driving the
 * app. launch, click and start all lead into follow. follow keeps a static stack of open
 * activities, advances the main looper in half-second steps, grants each permission request, opens
 * every started activity through start, and returns the top of the stack. The stack and the last
 * answered request are static, so they outlive a single test; follow drops activities of an
 * earlier test's application before it uses the stack.
 */
package com.solrenia.seach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrenia.seach.activity.TryActivity;
import com.tellalor.restore.handler.WorkerClassRegistry;

import prefs.PrefsHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start command (see README): starts the app under Robolectric from its launcher activity as a user does. App is
 * created first, the launcher activity is launched, the main looper runs through its delays, each permission request
 * is answered "allow", and each activity the app starts is opened in turn. Then it clicks the view ids given in
 * -Dstart.clicks (comma-separated), and prints the activity reached and the texts on screen, with a PNG of the
 * screen in target/start.png. Before the start, -Dstart.storage=DIR copies DIR's tree into the device's storage,
 * -Dstart.config=FILE puts a JSON file in as the remote config, and -Dstart.server=URL sets the app's server.
 * The static methods are the same steps a test takes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

    static {
        // Robolectric's native graphics look up their JNI classes once, on the first call that reads a file
        // descriptor, on whatever thread makes it. Made from an image-loading thread at the end of a test, that look-up
        // has failed now and then and aborted the JVM; one call here makes it on the test's own thread first.
        try (FileInputStream none = new FileInputStream("/dev/null")) {
            BitmapFactory.decodeFileDescriptor(none.getFD());
        } catch (Exception e) {
            // A failure here stops the class from loading, so none of its steps can run.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        // The device's storage is mounted before the app starts, as on a phone (App is created on first use here).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // What a run puts on the device first: files into its storage, the remote config, the app's server.
        String storage = System.getProperty("start.storage", "");
        // Copied before launch, so the app's first look at its storage already sees these files.
        if (!storage.isEmpty()) copyTree(new File(storage), Environment.getExternalStorageDirectory());
        String config = System.getProperty("start.config", "");
        if (!config.isEmpty()) {
            // Put in the app's files folder as remote_config.json, replacing any file already
            // there.
            Files.copy(Paths.get(config), new File(RuntimeEnvironment.getApplication().getFilesDir(),
                    "remote_config.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        String server = System.getProperty("start.server", "");
        if (!server.isEmpty()) PrefsHelper.put("api_base_url", server);
        Activity activity = launch();
        String clicks = System.getProperty("start.clicks", "");
        // Empty entries are skipped, so an unset property or a trailing comma does nothing. Each
        // click starts from the activity the previous one reached.
        for (String id : clicks.split(",")) {
            if (id.trim().isEmpty()) continue;
            activity = click(activity, id.trim());
        }
        System.out.println("Activity: " + activity.getClass().getName());
        for (String text : texts(activity)) System.out.println("  " + text);
        // A relative path, resolved against the working directory.
        File png = new File("target/start.png");
        screenshot(activity, png);
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    private static void copyTree(File from, File to) throws Exception {
        // Recurses into folders, creating each target folder, and copies files over any existing
        // ones. The target root keeps to's name, not from's.
        if (from.isDirectory()) {
            to.mkdirs();
            for (File child : from.listFiles()) copyTree(child, new File(to, child.getName()));
        } else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Starts the launcher activity and follows the app until it rests; returns the activity on top. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Bound before the launcher starts, so a bind the app makes while starting finds a binder.
        bindWorkers();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Thirty follow steps, restarted each time an activity opens, so splash delays have time
        // to run out.
        return follow(start(intent), 30);
    }

    /** launch(), then closes the weekly offer a user without a subscription lands on (close, then the popup's no). */
    public static Activity launchToMain() {
        Activity top = launch();
        // The second check covers the popup that the close button leaves on the same TryActivity;
        // its noBt leaves the screen.
        if (top instanceof TryActivity) top = click(top, "btn_close");
        if (top instanceof TryActivity) top = click(top, "noBt");
        return top;
    }

    /** Lets the anti-delete workers bind as the system binds a service of the app: created, with its binder. */
    public static void bindWorkers() {
        Application app = RuntimeEnvironment.getApplication();
        // Each registry class is created as a service and its onBind binder is taken once. That
        // binder is registered so a later bindService to the same component receives it.
        for (Class<?> type : new WorkerClassRegistry().getWorkerClasses()) {
            Service service = Robolectric.setupService(type.asSubclass(Service.class));
            IBinder binder = service.onBind(new Intent(app, type));
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), binder);
        }
    }

    /** The activities open, the top one last. */
    private static final List<Activity> stack = new ArrayList<>();

    /** Opens the activity the intent names over the others, as the system does. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start and resume and makes the window visible before returning;
            // the activity becomes the new top.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            stack.add(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the view of that id name on the top dialog or the activity, then follows the app. */
    public static Activity click(Activity activity, String idName) {
        // The id name is resolved in the activity's package. An unknown name gives 0, which
        // matches no view and ends in the exception below.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog takes precedence, so a view with the same id name behind it is not
        // clicked.
        if (dialog != null && dialog.isShowing()) view = dialog.findViewById(id);
        if (view == null) view = activity.findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on " + activity);
        view.performClick();
        return follow(activity, 10);
    }

    /**
     * Runs the main looper in steps of half a second (background work gets time between them), answers permission
     * requests "allow", and opens each activity that is started; returns the activity on top when nothing more moves.
     */
    private static ShadowActivity.PermissionsRequest answered;

    public static Activity follow(Activity activity, int steps) {
        Application app = RuntimeEnvironment.getApplication();
        stack.removeIf(open -> open.getApplication() != app); // left by an earlier test
        // The activity passed in joins the stack when the test started it some other way.
        if (!stack.contains(activity)) stack.add(activity);
        for (int i = 0; i < steps; i++) {
            // Half a second of looper time, then 50 ms of real time so background threads can post
            // back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            for (Activity open : new ArrayList<>(stack)) {
                ShadowActivity shadow = shadowOf(open);
                ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
                // An identity check, so each request object is answered exactly once.
                if (request != null && request != answered) {
                    answered = request;
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                    int[] results = new int[request.requestedPermissions.length];
                    Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                    open.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                }
                // Drains the activity's started intents. A permission screen is answered in place,
                // an explicit intent opens as the new top, and an implicit one is dropped.
                for (Intent next = shadow.getNextStartedActivity(); next != null;
                        next = shadow.getNextStartedActivity()) {
                    if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) allow(open, next);
                    else if (next.getComponent() != null) start(next);
                    // Any start resets the counter, so steps counts quiet rounds. A chain of
                    // starts can run far beyond steps.
                    i = 0;
                }
            }
            // Activities started from the application context queue on the application, not on an
            // activity.
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null;
                    next = shadowOf(app).getNextStartedActivity()) {
                if (next.getComponent() != null) start(next);
                i = 0;
            }
            // Finished activities leave the stack, so the top returned is one that is still open.
            stack.removeIf(Activity::isFinishing);
        }
        // If every activity has finished, the one passed in is returned.
        return stack.isEmpty() ? activity : stack.get(stack.size() - 1);
    }

    /** Answers the system's permission screen "allow", as a user taps it. */
    private static void allow(Activity activity, Intent request) {
        // Each named permission is granted and answered with RESULT_OK, carrying one granted code
        // per name, in the form the system's screen returns.
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** The texts shown: the top dialog's, then the activity's. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        // All showing dialogs are collected in the order the shadow lists them, not only the top
        // one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
        }
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view hides its whole subtree. Empty texts are skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Draws the activity's window, and a dialog shown over it, into a PNG. */
    public static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At least 1 by 1, because a window not yet laid out has zero size and a bitmap needs
        // positive dimensions.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is drawn over the activity on the same canvas, from the canvas origin.
        if (dialog != null && dialog.isShowing()) dialog.getWindow().getDecorView().draw(canvas);
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
