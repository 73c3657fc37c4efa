// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.scheduler.CraftTask (one scheduled task).
package org.bukkit.craftbukkit.v1_20_R1.scheduler;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

public class CraftTask implements BukkitTask {
    final int id;
    final Plugin plugin;
    final Runnable task;
    final long period; // -1: once
    final boolean sync;
    long nextRun;
    volatile boolean cancelled, running;

    CraftTask(int id, Plugin plugin, Runnable task, long period, boolean sync) {
        this.id = id;
        this.plugin = plugin;
        this.task = task;
        this.period = period;
        this.sync = sync;
    }

    public int getTaskId() { return id; }

    public Plugin getOwner() { return plugin; }

    public boolean isSync() { return sync; }

    public boolean isCancelled() { return cancelled; }

    /**
     * Only sets the flag; CraftBukkit cancels through the scheduler's cancelTask.
     */
    public void cancel() { cancelled = true; }
}
