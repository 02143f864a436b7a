/*
 * Serializes an actor's messages. enqueue puts each one on a non-blocking queue and, if no drain
 * is running, schedules drain on the ActorManager's system pool, which handles entries in order
 * until the queue is empty. taskCount counts queued plus running messages and backs both the queue
 * limit and isIdle. stop marks the host stopped, removes it from the system and discards what is
 * still pending.
 */
package app.actor;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 任务Actor: 消息按发送顺序在ActorSystem的线程池上逐个执行, 同一时刻只执行一个.
 * ActorCallback消息执行其onRelease, 其他消息(以及tellMessage发送的)交给MessageHandler.
 */
public class TaskHost implements Actor {

	/**
	 * Shared by every host, so ids are unique within the process and start at 1.
	 */
	public static final AtomicLong ids = new AtomicLong();

	public final long id = ids.incrementAndGet();

	/**
	 * Entries are {msg, from, Boolean toHandler}.
	 */
	public final Queue<Object[]> queue = new ConcurrentLinkedQueue<>();
	public final AtomicInteger taskCount = new AtomicInteger();
	/**
	 * No limit until setQueueSize is called.
	 */
	public volatile int queueSize = Integer.MAX_VALUE;
	public volatile long lastTaskTime;
	/**
	 * True while a drain is scheduled or running; written under the host's monitor.
	 */
	public volatile boolean draining;
	public volatile boolean stopped;
	public volatile MessageHandler messageHandler;

	@Override
	public void onCreate() {
		lastTaskTime = System.currentTimeMillis();
	}

	@Override
	public void onIdle() {
		// Nothing is kept between messages, so an idle host has nothing to tidy.
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setQueueSize(int queueSize) {
		this.queueSize = queueSize;
	}

	@Override
	public void setMessageHandler(MessageHandler messageHandler) {
		this.messageHandler = messageHandler;
	}

	@Override
	public void sendMessage(Object msg, Actor from) {
		enqueue(msg, from, false);
	}

	@Override
	public void tellMessage(Object msg, Actor from) {
		enqueue(msg, from, true);
	}

	public void post(ActorCallback callback) {
		sendMessage(callback, null);
	}

	/**
	 * Messages sent to a stopped host, or beyond the queue size, are dropped.
	 */
	public void enqueue(Object msg, Actor from, boolean toHandler) {
		// With queueSize 2 and two messages still counted, a third is dropped without notice.
		if (stopped || taskCount.get() >= queueSize) {
			return;
		}
		taskCount.incrementAndGet();
		lastTaskTime = System.currentTimeMillis();
		queue.add(new Object[]{msg, from, toHandler});
		// The add comes before this check, so a drain that is just finishing either finds the
		// entry or has already cleared draining and lets this call start a new drain.
		synchronized (this) {
			if (draining) {
				return;
			}
			draining = true;
		}
		ActorManager.getActorSystem().execute(this::drain);
	}

	public void drain() {
		while (true) {
			Object[] entry = queue.poll();
			if (entry == null) {
				synchronized (this) {
					// Checked again under the lock: an entry added after the poll, by a sender
					// that still saw draining true, would otherwise sit in the queue with no drain
					// to run it.
					if (queue.isEmpty()) {
						draining = false;
						break;
					}
				}
				continue;
			}
			try {
				handle(entry[0], (Actor) entry[1], (Boolean) entry[2]);
			} catch (Throwable t) {
				// A failing message is logged and the drain goes on to the next one.
				t.printStackTrace();
			} finally {
				// Decremented only after handling, so isIdle stays false while a message runs.
				taskCount.decrementAndGet();
			}
		}
		onIdle();
	}

	public void handle(Object msg, Actor from, boolean toHandler) {
		if (!toHandler && msg instanceof ActorCallback) {
			((ActorCallback) msg).onRelease();
		} else if (messageHandler != null) {
			messageHandler.handleMessage(this, msg, from);
		}
	}

	/**
	 * True while no message is queued or running.
	 */
	public boolean isIdle() {
		return taskCount.get() == 0;
	}

	public boolean isBusy() {
		return taskCount.get() > 0;
	}

	public int getTaskCount() {
		return taskCount.get();
	}

	public long getLastTaskTime() {
		return lastTaskTime;
	}

	@Override
	public void stop() {
		stopped = true;
		ActorManager.getActorSystem().actors.remove(id);
		onDestroy();
	}

	/**
	 * Drops the messages not yet started; the one running finishes.
	 */
	@Override
	public void onDestroy() {
		int dropped = 0;
		// taskCount falls by the number discarded, so a stopped host reads idle once its running
		// message ends.
		while (queue.poll() != null) {
			dropped++;
		}
		taskCount.addAndGet(-dropped);
	}
}
