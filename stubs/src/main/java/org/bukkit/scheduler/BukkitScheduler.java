// Stand-in for the Bukkit server's scheduler, written for this project: counts ticks and runs what is due on each tick().
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private long currentTick = 0;
    private int nextId = 1;
    private int runningId = -1;

    private static class Task {
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long due;

        Task(Plugin plugin, Runnable runnable, long due, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    /** Runs on the next tick. */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
        return scheduleSyncRepeatingTask(plugin, task, 1, 0);
    }

    /** A period of 0 or less runs the task once. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.put(nextId, new Task(plugin, task, currentTick + Math.max(1, delay), period));
        return nextId++;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    public void cancelTasks(Plugin plugin) {
        tasks.values().removeIf(task -> task.plugin == plugin);
    }

    public boolean isQueued(int taskId) {
        return tasks.containsKey(taskId);
    }

    public boolean isCurrentlyRunning(int taskId) {
        return runningId == taskId;
    }

    /** Host side: one server tick; a real server ticks 20 times a second. */
    public void tick() {
        currentTick++;
        for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
            Task task = entry.getValue();
            if (task.due > currentTick || tasks.get(entry.getKey()) != task) {
                continue;
            }
            if (task.period > 0) {
                task.due += task.period;
            } else {
                tasks.remove(entry.getKey());
            }
            runningId = entry.getKey();
            try {
                task.runnable.run();
            } finally {
                runningId = -1;
            }
        }
    }
}
