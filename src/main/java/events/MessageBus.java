/*
 * Keeps one Channel per string key in a shared static map; get creates it on first use and hands
 * the same Channel to every later caller. A Channel is LiveData that counts its values, and each
 * observer records the count when it subscribes, so the value already held is not replayed to it.
 */
package events;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide events by key: a screen observes a key while it is alive, and a post reaches every
 * observer on the main thread. An observer sees only what is posted after it subscribed.
 */
public class MessageBus {

    public static final Map<String, Channel<?>> channels = new HashMap<>();

    /**
     * The type argument only steers the unchecked cast; a key must always be used with the same
     * type, or observers get values of another class.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Channel<T> get(String key, Class<T> type) {
        Channel<?> channel = channels.get(key);
        if (channel == null) {
            channel = new Channel<T>();
            channels.put(key, channel);
        }
        return (Channel<T>) channel;
    }

    public static class Channel<T> extends MutableLiveData<T> {

        /**
         * Raised on every setValue, including those that postValue makes later on the main thread.
         */
        public int version;

        @Override
        public void setValue(T value) {
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            // Example: a channel is at version 2 and holds a value; a new observer records 2,
            // LiveData hands it the held value at once and the check drops it; the next post makes
            // 3 and is delivered.
            final int subscribed = version;
            super.observe(owner, value -> {
                if (version > subscribed) {
                    observer.onChanged(value);
                }
            });
        }

        /**
         * Delivers value to the observers; callable from any thread.
         */
        public void post(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setValue(value);
            } else {
                // Off the main thread the value is queued; several posts made before the main
                // thread runs collapse into the last one.
                postValue(value);
            }
        }
    }
}
