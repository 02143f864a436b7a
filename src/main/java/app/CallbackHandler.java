/*
 * Carries work from background threads to the UI: tasks post numbered messages to this handler,
 * and handleMessage dispatches them on the main looper by what and by whether the callbacks are a
 * CallbackAdapter.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.model.GlideLoadBean;

import java.util.List;

/**
 * Runs on the main thread what the background tasks send to a screen: message 2 loads a batch of
 * thumbnails into their views; 3, 4 and 5 and the rest go to a scanning screen's callbacks; a plain
 * list screen has its adapter redrawn on 5.
 */
public class CallbackHandler extends Handler {

    public final RecyclerView.Adapter adapter;
    public final ActivityCallbacks callbacks;

    /**
     * @param adapter may be null or not yet built; the screen's current adapter is used then
     */
    public CallbackHandler(RecyclerView.Adapter adapter, ActivityCallbacks callbacks) {
        // Bound to the main looper whichever thread builds it, so every handleMessage runs on the
        // UI thread.
        super(Looper.getMainLooper());
        this.adapter = adapter;
        this.callbacks = callbacks;
    }

    public RecyclerView.Adapter getAdapter() {
        // Read on every call, so an adapter the screen builds later is picked up.
        return adapter != null ? adapter : callbacks.getAdapter();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            // obj is {fragment, List<GlideLoadBean>} with the requests GlideLoadQueue built.
            List<GlideLoadBean> batch = (List<GlideLoadBean>) ((Object[]) msg.obj)[1];
            for (GlideLoadBean bean : batch) {
                // Each bean's request is loaded into its own view; entries with no request are
                // skipped.
                if (bean.getRequest() != null) {
                    bean.getRequest().into(bean.getView());
                }
            }
            // Message 2 never reaches the screen's callbacks.
            return;
        }
        // Without the scanning callbacks only message 5 has an effect; every other message is
        // dropped.
        if (!(callbacks instanceof CallbackAdapter)) {
            RecyclerView.Adapter current = getAdapter();
            // With no adapter yet there is nothing to redraw.
            if (msg.what == 5 && current != null) {
                current.notifyDataSetChanged();
            }
            return;
        }
        CallbackAdapter scanCallbacks = (CallbackAdapter) callbacks;
        switch (msg.what) {
            case 3:
                scanCallbacks.onUpdate();
                break;
            case 4:
                scanCallbacks.onTasksFinished();
                break;
            case 5:
                scanCallbacks.onScanResume();
                break;
            default:
                scanCallbacks.onMessage(msg);
                break;
        }
    }
}
