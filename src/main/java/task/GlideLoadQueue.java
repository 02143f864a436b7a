/*
 * Builds Glide bitmap requests for queued views in batches of five and passes each finished batch
 * to the fragment's handler as message 2. enqueue can be called from any thread because the queue
 * is concurrent. onRelease drains the queue, flushing every five items and then the remainder, so
 * 12 items give batches of 5, 5 and 2.
 */
package task;

import android.os.Message;

import app.ActivityHub;

import com.bumptech.glide.Glide;
import com.solrenia.seach.fragment.AbstractFragment;
import com.solrenia.seach.model.GlideLoadBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GlideLoadQueue extends BaseTask {
    public static final int BATCH_SIZE = 5; // 每批5张

    public AbstractFragment fragment;
    public Queue<GlideLoadBean> pending = new ConcurrentLinkedQueue<>();
    public List<GlideLoadBean> batch = new ArrayList<>();

    public GlideLoadQueue(AbstractFragment fragment) {
        this.fragment = fragment;
    }

    public void enqueue(GlideLoadBean data) {
        pending.offer(data);
    }

    @Override
    public void onRelease() {
        while (true) {
            GlideLoadBean data = pending.poll();
            if (data == null) {
                break;
            }

            // Cancellation drops the remaining queued items and returns without flushing the
            // current batch.
            if (cancelled) {
                clearPending();
                return;
            }
            batch.add(data);

            if (batch.size() == BATCH_SIZE) {
                flushBatch(); // 批量加载
            }
        }
        if (batch.isEmpty()) {
            return;
        }
        if (cancelled) {
            clearPending();
            return;
        }
        flushBatch();
    }

    public final void flushBatch() {
        for (GlideLoadBean data : batch) {
            // thumbnail(0.1f) makes Glide show a version at 10% size first; the built request is
            // stored on the bean.
            data.setRequest(Glide.with(data.getView())
                    .asBitmap()
                    .load(data.getUrl())
                    .thumbnail(0.1f)
                    .apply(ActivityHub.getInstance().getImageOptions()));
        }
        Message msg = new Message();
        msg.what = 2;
        // The batch is copied because it is cleared right after the message is sent.
        msg.obj = new Object[]{fragment, new ArrayList<>(batch)};
        fragment.getHandler().sendMessage(msg);
        batch.clear();
    }

    public final void clearPending() {
        pending.clear();
    }
}
