/*
 * Stand-in for the BungeeCord proxy's task scheduler: one-shot and repeating tasks run on their
 * delays in a thread pool, and can be cancelled.
 */
package net.md_5.bungee;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.scheduler.ScheduledTask;
import net.md_5.bungee.api.scheduler.TaskScheduler;

class Scheduler implements TaskScheduler {

	/**
	 * All plug-ins' tasks share two threads in this stub, unlike BungeeCord, which runs each
	 * plug-in's tasks on that plug-in's own executor service.
	 */
	private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(2);
	private final AtomicInteger ids = new AtomicInteger();
	private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
	private final Logger logger;

	Scheduler(Logger logger) {
		this.logger = logger;
	}

	private class Task implements ScheduledTask, Runnable {
		private final int id = ids.incrementAndGet();
		private final Plugin owner;
		private final Runnable task;
		private final boolean once;
		private ScheduledFuture<?> future;

		Task(Plugin owner, Runnable task, boolean once) {
			this.owner = owner;
			this.task = task;
			this.once = once;
		}

		@Override
		public void run() {
			try {
				task.run();
			} catch (Throwable t) {
				logger.log(Level.WARNING, "Task " + id + " of " + owner.getDescription().getName() + " failed", t);
			}
			if (once) {
				tasks.remove(id);
			}
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public Plugin getOwner() {
			return owner;
		}

		@Override
		public Runnable getTask() {
			return task;
		}

		@Override
		public void cancel() {
			future.cancel(false);
			tasks.remove(id);
		}
	}

	@Override
	public ScheduledTask schedule(Plugin owner, Runnable task, long delay, TimeUnit unit) {
		Task scheduled = new Task(owner, task, true);
		tasks.put(scheduled.id, scheduled);
		scheduled.future = executor.schedule(scheduled, delay, unit);
		return scheduled;
	}

	@Override
	public ScheduledTask schedule(Plugin owner, Runnable task, long delay, long period, TimeUnit unit) {
		Task scheduled = new Task(owner, task, false);
		tasks.put(scheduled.id, scheduled);
		scheduled.future = executor.scheduleAtFixedRate(scheduled, delay, period, unit);
		return scheduled;
	}

	@Override
	public ScheduledTask runAsync(Plugin owner, Runnable task) {
		return schedule(owner, task, 0, TimeUnit.MILLISECONDS);
	}

	@Override
	public void cancel(int id) {
		Task task = tasks.get(id);
		if (task != null) {
			task.cancel();
		}
	}

	@Override
	public void cancel(ScheduledTask task) {
		task.cancel();
	}

	@Override
	public int cancel(Plugin owner) {
		int cancelled = 0;
		for (Task task : tasks.values()) {
			if (task.owner == owner) {
				task.cancel();
				cancelled++;
			}
		}
		return cancelled;
	}

	@Override
	public Unsafe unsafe() {
		// Null in this stub, unlike BungeeCord, whose Unsafe hands out a plug-in's executor
		// service.
		return null;
	}

	/** Lets the one-shot tasks already scheduled run, and stops the repeating ones. */
	void shutdown() {
		executor.shutdown();
		try {
			executor.awaitTermination(1, TimeUnit.MINUTES);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
