/*
 * call does the work and returns the result; P is not used by call itself.
 */
package task;

/**
 * Work that TaskExecutor.submit runs off the main thread and whose result it hands back.
 *
 * @param <P> the kind of input the task works on
 * @param <R> its result
 */
public abstract class CallableTask<P, R> {

    public abstract R call() throws Exception;
}
