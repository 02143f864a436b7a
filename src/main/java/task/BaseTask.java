/*
 * Base for tasks aimed at an ActivityCallbacks target; it holds a cancellation flag, an id and the
 * id of the running actor.
 */
package task;

import app.ActivityCallbacks;

import app.actor.ActorCallback;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseTask<T extends ActivityCallbacks> implements ActorCallback {

    public static volatile AtomicInteger counter = new AtomicInteger();

    public T target;
    public int id;
    /**
     * Volatile so that a cancel set on another thread is seen by onRelease.
     */
    public volatile boolean cancelled = false;
    /**
     * The actor that runs this task.
     */
    public long actorId;

    public void setActorId(long actorId) {
        this.actorId = actorId;
    }

}
