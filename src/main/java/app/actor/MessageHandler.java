package app.actor;

/**
 * 消息处理器: 处理Actor收到的非ActorCallback消息.
 */
public interface MessageHandler {

	/**
	 * @param actor 收到消息的Actor
	 * @param msg 消息
	 * @param from 消息发送者, 可为null
	 */
	void handleMessage(Actor actor, Object msg, Actor from);
}
