package picture.listener;

/**
 * Four no-argument hooks that mirror the start, stop, pause and resume lifecycle events.
 */
public interface LifecycleListener {
    void onStart();

    void onStop();

    void onPause();

    void onResume();
}
