// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

/**
 * Runs tasks by the ticks the host advances, in the order they were scheduled. Async tasks run
 * on the tick too. A delay under one tick means the next tick.
 */
public class BukkitScheduler {

	private final TreeMap<Integer, Task> tasks = new TreeMap<>();
	private int nextId = 1;
	private long now;

	private class Task implements BukkitTask {
		final int id;
		final Runnable run;
		final long period;
		long next;

		Task(Runnable run, long delay, long period) {
			this.id = nextId++;
			this.run = run;
			this.period = period;
			this.next = now + Math.max(1, delay);
			tasks.put(id, this);
		}

		public int getTaskId() { return id; }
		public void cancel() { cancelTask(id); }
	}

	public void tick() {
		now++;
		for (Task t : new ArrayList<>(tasks.values())) {
			if (t.next > now || !tasks.containsKey(t.id)) continue;
			if (t.period > 0) t.next = now + t.period;
			else tasks.remove(t.id);
			t.run.run();
		}
	}

	public BukkitTask runTask(Plugin plugin, Runnable task) { return new Task(task, 0, -1); }
	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return new Task(task, delay, -1); }
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return new Task(task, delay, Math.max(1, period)); }
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) { return runTaskTimer(plugin, task, delay, period).getTaskId(); }
	public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) { return runTaskTimer(plugin, task, delay, period).getTaskId(); }
	public boolean isQueued(int id) { return tasks.containsKey(id); }
	public void cancelTask(int id) { tasks.remove(id); }
	public void cancelAllTasks() { tasks.clear(); }
}
