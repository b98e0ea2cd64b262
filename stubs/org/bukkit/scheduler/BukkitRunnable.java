// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable, BukkitTask {
    private long due, period;
    private boolean cancelled;

    /**
     * Ignores the plugin and allows scheduling again, unlike Bukkit, which throws
     * IllegalStateException when the runnable is already scheduled.
     */
    public BukkitTask runTaskLater(Plugin plugin, long delay) {
        due = Bukkit.now + delay;
        Bukkit.tasks.add(this);
        return this;
    }

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        this.period = period;
        return runTaskLater(plugin, delay);
    }

    public void cancel() { cancelled = true; }

    /** Runs the tasks due; those scheduled meanwhile wait for the next tick. */
    public static void tick() {
        Bukkit.now++;
        for (BukkitRunnable task : new ArrayList<>(Bukkit.tasks)) {
            if (task.due <= Bukkit.now && !task.cancelled) {
                task.run();
                task.due += task.period;
                if (task.period == 0) task.cancel();
            }
        }
        Bukkit.tasks.removeIf(task -> task.cancelled);
    }
}
