/*
 * Keeps registered actors by id and runs their work on one shared thread pool; actors hand it
 * runnables through execute.
 */
package app.actor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Actor容器: 登记Actor, 并提供执行它们消息的线程池.
 */
public class ActorSystem {

	public final ThreadPoolExecutor executor;

	public final Map<Long, Actor> actors = new ConcurrentHashMap<>();

	/**
	 * max is raised to at least core, since ThreadPoolExecutor rejects a smaller maximum;
	 * keepAlive must be positive because core threads may time out.
	 */
	public ActorSystem(int corePoolSize, int maxPoolSize, int keepAlive, TimeUnit unit) {
		// An unbounded queue never makes the pool grow past its core size, so the core threads
		// are allowed to time out instead.
		executor = new ThreadPoolExecutor(corePoolSize, Math.max(corePoolSize, maxPoolSize), keepAlive, unit,
				new LinkedBlockingQueue<Runnable>());
		executor.allowCoreThreadTimeOut(true);
	}

	public void addActor(Actor actor) {
		// A second actor with the same id replaces the first without getting onDestroy.
		actors.put(actor.getId(), actor);
	}

	/**
	 * 从系统中删除Actor并通知它已销毁; 未知id不做任何事.
	 */
	public void releaseActor(long actorId) {
		Actor actor = actors.remove(actorId);
		if (actor != null) {
			actor.onDestroy();
		}
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
