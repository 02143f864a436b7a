/*
 * A single-method listener taking the input path and the path made from it.
 */
package picture.listener;

/**
 * Reports the result of a load: the source path and the path it produced.
 */
public interface LoadCallback {
    void onCallback(String srcPath, String resultPath);
}
