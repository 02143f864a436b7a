/*
 * A generic single-method listener handing one value of type T to onCall.
 */
package picture.listener;

/**
 * Delivers one result.
 */
public interface ResultCallback<T> {
    void onCall(T data);
}
