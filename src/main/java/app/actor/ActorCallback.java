package app.actor;

/**
 * 对Actor回调
 */
public interface ActorCallback {

    /**
     * 回应回调
     *
     * @param ackId 回应id
     */
    default void onAck(long ackId) {
    }

    /**
     * 释放Actor
     */
    void onRelease();

}
