// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.scheduler.CraftScheduler: a task list run at each tick's heartbeat, in order.
package org.bukkit.craftbukkit.v1_20_R1.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.bukkit.craftbukkit.v1_20_R1.CraftServer;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
    /** How long a tick waits for the asynchronous runs it started (so that a replay stays in order). */
    public static final long ASYNC_WAIT_MS = 5000;

    private final List<CraftTask> tasks = new ArrayList<>(), pending = new ArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(1);
    private final AtomicInteger threads = new AtomicInteger();
    private volatile int currentTick;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Craft Scheduler Thread - " + threads.incrementAndGet());
        t.setDaemon(true);
        return t;
    });

    public int getCurrentTick() { return currentTick; }

    private BukkitTask handle(Plugin plugin, Runnable task, long delay, long period, boolean sync) {
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        if (task == null) throw new IllegalArgumentException("Task cannot be null");
        if (!plugin.isEnabled()) throw new org.bukkit.plugin.IllegalPluginAccessException("Plugin attempted to register task while disabled");
        if (period == 0) period = 1; else if (period < -1) period = -1;
        CraftTask t = new CraftTask(ids.getAndIncrement(), plugin, task, period, sync);
        synchronized (this) {
            t.nextRun = currentTick + Math.max(delay, 0);
            pending.add(t);
        }
        return t;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) { return handle(plugin, task, 0, -1, true); }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return handle(plugin, task, delay, -1, true); }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return handle(plugin, task, delay, period, true); }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return handle(plugin, task, 0, -1, false); }

    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) { return handle(plugin, task, delay, -1, false); }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) { return handle(plugin, task, delay, period, false); }

    public synchronized void cancelTask(int taskId) {
        for (CraftTask t : tasks) if (t.id == taskId) t.cancelled = true;
        for (CraftTask t : pending) if (t.id == taskId) t.cancelled = true;
    }

    public synchronized void cancelTasks(Plugin plugin) {
        for (CraftTask t : tasks) if (t.plugin == plugin) t.cancelled = true;
        for (CraftTask t : pending) if (t.plugin == plugin) t.cancelled = true;
    }

    public synchronized void cancelAll() {
        tasks.forEach(t -> t.cancelled = true);
        pending.forEach(t -> t.cancelled = true);
        tasks.clear();
        pending.clear();
    }

    public synchronized boolean isCurrentlyRunning(int taskId) {
        for (CraftTask t : tasks) if (t.id == taskId) return t.running;
        return false;
    }

    public synchronized boolean isQueued(int taskId) {
        for (CraftTask t : tasks) if (t.id == taskId && !t.cancelled) return true;
        for (CraftTask t : pending) if (t.id == taskId && !t.cancelled) return true;
        return false;
    }

    /** Runs the tasks due at this tick on the calling (main) thread; asynchronous ones on the pool, waited for at the end. */
    public void mainThreadHeartbeat(int tick) {
        List<CraftTask> due = new ArrayList<>();
        synchronized (this) {
            currentTick = tick;
            tasks.addAll(pending);
            pending.clear();
            tasks.removeIf(t -> t.cancelled);
            for (CraftTask t : tasks) if (t.nextRun <= tick) due.add(t);
        }
        due.sort(Comparator.<CraftTask>comparingLong(t -> t.nextRun).thenComparingInt(t -> t.id));
        List<Future<?>> started = new ArrayList<>();
        for (CraftTask t : due) {
            if (t.cancelled) continue;
            if (t.sync) {
                run(t);
            } else if (!t.running) {
                t.running = true;
                started.add(executor.submit(() -> run(t)));
            }
            synchronized (this) {
                if (t.period > 0 && !t.cancelled) t.nextRun = tick + t.period;
                else tasks.remove(t);
            }
        }
        // Here the tick waits up to ASYNC_WAIT_MS for the asynchronous runs it started before it
        // returns, unlike CraftBukkit, whose heartbeat hands them to its pool and goes on without
        // waiting.
        long end = System.currentTimeMillis() + ASYNC_WAIT_MS;
        for (Future<?> f : started) {
            try {
                f.get(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            } catch (Exception ignored) {
                // still running: it goes on in the background, as on a server
            }
        }
    }

    private void run(CraftTask t) {
        t.running = true;
        try {
            t.task.run();
        } catch (Throwable e) {
            CraftServer.error("Task #" + t.id + " for " + t.plugin.getDescription().getFullName() + " generated an exception", e);
        } finally {
            t.running = false;
        }
    }

    public void shutdown() {
        cancelAll();
        executor.shutdownNow();
    }
}
