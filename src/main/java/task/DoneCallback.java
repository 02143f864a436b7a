/*
 * A callback that receives a finished task's result.
 */
package task;

public interface DoneCallback<T> {

    void onDone(T result);
}
