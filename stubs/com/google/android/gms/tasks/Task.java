// Stand-in for Google Play services' Task: a result (or failure) that completes once; listeners run on the
// main looper, at once if the task has already completed, else when it completes.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {

    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeExecutionException(exception);
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }

    private void whenComplete(Runnable run) {
        synchronized (this) {
            if (!complete) {
                pending.add(run);
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(run);
    }

    synchronized boolean complete(TResult result, Exception exception) {
        if (complete) return false;
        this.result = result;
        this.exception = exception;
        complete = true;
        for (Runnable run : pending) new Handler(Looper.getMainLooper()).post(run);
        pending.clear();
        return true;
    }
}
