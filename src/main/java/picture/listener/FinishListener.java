/*
 * No-argument callback whose only method, onFinish, signals completion.
 */
package picture.listener;

public interface FinishListener {
    void onFinish() ;
}
