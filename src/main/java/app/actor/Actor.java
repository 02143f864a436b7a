package app.actor;

/**
 * Actor接口
 *
 */
public interface Actor {
	
	/**
	 * 空Actor,所有操作均不执行.
	 */
	static final Actor NULL_ACTOR=new Actor() {
		
		// Every method here does nothing, so callers can hold this instead of null. getId returns
		// -1, the same empty value MessageEnvelope uses.
		@Override
		public void stop() {
		}
		
		@Override
		public void sendMessage(Object msg, Actor from) {
			
		}
		
		@Override
		public void setQueueSize(int queueSize) {
			
		}

		@Override
		public void tellMessage(Object msg, Actor from) {
			
		}


		@Override
		public void setMessageHandler(MessageHandler messageHandler) {
			
		}
		
		@Override
		public long getId() {
			return -1L;
		}
		
		@Override
		public void onIdle() {
			
		}
		
		@Override
		public void onDestroy() {
			
		}

		@Override
		public void onCreate() {
			
		}
	};

	/**
	 * Actor一般在构造完毕后做初始化
	 */
	public void onCreate();
	
	/**
	 * Actor本身当消息队列无消息时可以做一些额外操作
	 * 或者由调度线程来对空闲Actor进行相关操作
	 */
	public void onIdle();
	
	/**
	 * 获取Actor唯一Id
	 */
	public long getId();
	
	/**
	 * 设置消息队列大小
	 * @param queueSize 队列大小
	 */
	void setQueueSize(int queueSize);
	
	/**
	 * 设置消息处理器
	 * @param messageHandler 消息处理器
	 */
	public void setMessageHandler(MessageHandler messageHandler);

	/**
	 * 发送消息
	 * 
	 * @param msg 待发送的消息
	 * @param from 消息发送者
	 */
	void sendMessage(Object msg, Actor from);


	/**
	 * 发送消息并指定handler
	 * 
	 * @param msg 待发送的消息
	 * @param from 消息发送者
	 */
	void tellMessage(Object msg, Actor from);
	
	
	
	/**
	 * 停止Actor并从ActorSystem中删除
	 */
	@Deprecated
	public void stop();
	
	/**
	 * 标记本身Actor并未停止以及从ActorSystem中删除只是从对象池中移除
	 */
	public void onDestroy();
}
