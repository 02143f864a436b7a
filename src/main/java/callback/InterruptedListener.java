/*
 * Single-method callback that is handed an InterruptedException to report an interruption.
 */
package callback;

public interface InterruptedListener {
    public void onInterrupted(InterruptedException e);
}
