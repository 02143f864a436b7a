/*
 * Builds actors by reflection and registers them with one of the two shared ActorSystem instances
 * held by ActorManager, the general one or the fight one. Each create method runs the same
 * sequence: instantiate through the no-argument constructor, optionally set the queue size, call
 * onCreate, then addActor. If any step throws, it returns null. The release methods pass an id
 * back to the matching system. All methods synchronize on the ActorFactory class, so calls through
 * this class run one at a time.
 */
package app.actor;

/**
 * Actor创建工厂
 *
 */
public class ActorFactory {

	/**
	 * 创建ActorSystem Actor
     * @param actorClass ActorSystem Actor类
	 * @return 基本的Actor实例
	 */
	public synchronized static Actor createActor(Class<? extends Actor>actorClass) {
		ActorSystem actorSystem =ActorManager.getActorSystem();
		Actor actor=null;
		try {
			// Any exception here, such as a class with no accessible no-argument constructor,
			// lands in the catch and yields null, so callers must check the result.
			actor = actorClass.newInstance();
			actor.onCreate();
			actorSystem.addActor(actor);
		} catch (Exception e) {
			e.printStackTrace();
			actor = null;
		}
		return actor;
	}

    /**
     * 创建ActorSystem Actor
     * @param actorClass ActorSystem Actor类
     * @param queueMaxSize 消息队列max size
     * @return 基本的Actor实例
     */
    public synchronized static Actor createActorWithQueue(Class<? extends Actor>actorClass, int queueMaxSize) {
        ActorSystem actorSystem =ActorManager.getActorSystem();
        Actor actor=null;
        try {
            actor = actorClass.newInstance();
            // The queue size is applied before onCreate and before the actor is registered, so it
            // is in place before the system holds the actor.
            actor.setQueueSize(queueMaxSize);
            actor.onCreate();
            actorSystem.addActor(actor);
        } catch (Exception e) {
            e.printStackTrace();
            actor = null;
        }
        return actor;
    }


    /**
     * 创建FightActorSystem Actor
     * @param actorClass ActorSystem Actor类
     * @return 基本的Actor实例
     */
    public synchronized static Actor createFightActor(Class<? extends Actor>actorClass) {
        ActorSystem actorSystem =ActorManager.getFightActorSystem();
        Actor actor=null;
        try {
            actor = actorClass.newInstance();
            actor.onCreate();
            actorSystem.addActor(actor);
        } catch (Exception e) {
            e.printStackTrace();
            actor = null;
        }
        return actor;
    }

    /**
     * 创建FightActorSystem Actor
     * @param actorClass ActorSystem Actor类
     * @param queueMaxSize 消息队列max size
     * @return 基本的Actor实例
     */
    public synchronized static Actor createFightActorWithQueue(Class<? extends Actor>actorClass, int queueMaxSize) {
        ActorSystem actorSystem =ActorManager.getFightActorSystem();
        Actor actor=null;
        try {
            actor = actorClass.newInstance();
            actor.setQueueSize(queueMaxSize);
            actor.onCreate();
            actorSystem.addActor(actor);
        } catch (Exception e) {
            e.printStackTrace();
            actor = null;
        }
        return actor;
    }


    /**
     * 释放Actor
     * @param actorId Actor id
     */
    public synchronized static void releaseActor(long actorId) {
        ActorSystem actorSystem =ActorManager.getActorSystem();
        // The id must belong to an actor added to the general system; fight actors are released
        // through releaseFightActor instead.
        actorSystem.releaseActor(actorId);
    }

    public synchronized static void releaseFightActor(long actorId) {
        ActorSystem actorSystem =ActorManager.getFightActorSystem();
        actorSystem.releaseActor(actorId);
    }
}
