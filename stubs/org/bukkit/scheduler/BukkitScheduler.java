// Stand-in for the Bukkit server API (see README.md): tasks run on server ticks, which pass only when the host says so.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    private static class Task {
        final JavaPlugin plugin;
        final Runnable runnable;
        final long period;
        long nextRun;

        Task(JavaPlugin plugin, Runnable runnable, long nextRun, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }

    /** First run after delay ticks (the next tick for 0), then every period ticks; -1 runs once. */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        // Returns no BukkitTask, so a task cannot be cancelled.
        tasks.add(new Task(plugin, task, currentTick + Math.max(delay, 0), period == 0 ? 1 : period));
    }

    /** One tick: the tasks due run in the order they are due; one that throws is logged. */
    public void tick() {
        currentTick++;
        List<Task> due = new ArrayList<>();
        for (Task task : tasks) {
            if (task.nextRun <= currentTick) {
                due.add(task);
            }
        }
        due.sort((a, b) -> Long.compare(a.nextRun, b.nextRun));
        for (Task task : due) {
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                Logger.getLogger("Minecraft").log(Level.SEVERE, "Task of " + task.plugin.getName() + " threw an exception", e);
            }
            if (task.period > 0) {
                task.nextRun += task.period;
            } else {
                tasks.remove(task);
            }
        }
    }
}
