/*
 * submit and execute hand a task to a cached thread pool and return a Job at once. The worker
 * stores the outcome with finish, and each finish or callback registration posts deliver to the
 * main Handler, which passes the outcome to whatever callbacks are set at that moment.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import task.CallableTask;
import task.DoneCallback;
import task.ResultCallback;
import task.RunTask;

/**
 * Runs tasks on background threads and reports their outcome on the main thread, to the callbacks
 * set on the returned Job (they may be set after the task has already finished).
 */
public class TaskExecutor {

    /**
     * Creates threads as needed and reuses idle ones, so tasks start at once and finish in no
     * fixed order.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <R> Job<R> submit(final CallableTask<?, R> task) {
        final Job<R> job = new Job<>(mainHandler);
        executor.execute(() -> {
            try {
                // Any Throwable, errors included, becomes the Job's failure instead of ending the
                // worker thread.
                job.finish(task.call(), null);
            } catch (Throwable t) {
                job.finish(null, t);
            }
        });
        return job;
    }

    public Job<Void> execute(final RunTask<?> task) {
        final Job<Void> job = new Job<>(mainHandler);
        executor.execute(() -> {
            try {
                task.run();
                // A Void job finishes with a null result.
                job.finish(null, null);
            } catch (Throwable t) {
                job.finish(null, t);
            }
        });
        return job;
    }

    /**
     * The outcome of one task: onSuccess and onComplete get the result, onError the failure; each
     * is called at most once, on the main thread.
     */
    public static class Job<R> {
        public final Handler mainHandler;
        /**
         * Written under the Job's lock by finish and read by deliverIfFinished; once true it stays
         * true.
         */
        public boolean finished;
        public R result;
        public Throwable error;
        public ResultCallback<R> successCallback;
        public DoneCallback<R> completeCallback;
        public ResultCallback<Throwable> errorCallback;

        public Job(Handler mainHandler) {
            this.mainHandler = mainHandler;
        }

        /**
         * Each setter replaces an earlier callback of the same kind.
         */
        public synchronized Job<R> onSuccess(ResultCallback<R> callback) {
            successCallback = callback;
            deliverIfFinished();
            return this;
        }

        public synchronized Job<R> onComplete(DoneCallback<R> callback) {
            completeCallback = callback;
            deliverIfFinished();
            return this;
        }

        public synchronized Job<R> onError(ResultCallback<Throwable> callback) {
            errorCallback = callback;
            deliverIfFinished();
            return this;
        }

        public synchronized void finish(R result, Throwable error) {
            this.result = result;
            this.error = error;
            finished = true;
            deliverIfFinished();
        }

        /**
         * Posting moves delivery to the main thread, so callbacks never run on the worker thread.
         */
        public void deliverIfFinished() {
            if (finished) {
                mainHandler.post(this::deliver);
            }
        }

        /**
         * Hands the outcome to the callbacks set so far and clears them, so none is called twice.
         */
        public void deliver() {
            ResultCallback<Throwable> failure = null;
            ResultCallback<R> success = null;
            DoneCallback<R> complete = null;
            synchronized (this) {
                // On failure only the error callback is taken, and success and complete callbacks
                // are never called. Example: a task throws, then onSuccess and onError are set;
                // the first posted deliver calls onError, and the second finds errorCallback
                // cleared and does nothing.
                if (error != null) {
                    failure = errorCallback;
                    errorCallback = null;
                } else {
                    success = successCallback;
                    complete = completeCallback;
                    successCallback = null;
                    completeCallback = null;
                }
            }
            // Callbacks run after the lock is released, so they can register further callbacks on
            // this Job.
            if (failure != null) {
                failure.onResult(error);
            }
            if (success != null) {
                success.onResult(result);
            }
            if (complete != null) {
                complete.onDone(result);
            }
        }
    }
}
