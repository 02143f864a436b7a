/*
 * run does the work and may throw; it returns nothing.
 */
package task;

/**
 * Work without a result that TaskExecutor.execute runs off the main thread.
 *
 * @param <T> the kind of item the task works on
 */
public abstract class RunTask<T> {

    public abstract void run() throws Exception;
}
