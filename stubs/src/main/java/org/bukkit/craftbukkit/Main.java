// Stand-in for CraftBukkit's org.bukkit.craftbukkit.Main: starts the server in a folder, ticks it 20 times a second, runs typed lines.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import org.bukkit.craftbukkit.v1_20_R1.CraftServer;

public final class Main {
    private Main() { }

    /** Usage: java -jar stubs-...-server.jar [workDir] [--paused]; --paused: no real-time ticks, only typed "tick n" (a repeatable replay). */
    public static void main(String[] args) throws Exception {
        if (System.getProperty("java.util.logging.SimpleFormatter.format") == null) {
            System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
        }
        File workDir = new File(".");
        boolean paused = false;
        // Each argument other than --paused becomes the server folder, the last one winning, where
        // CraftBukkit's Main parses named options.
        for (String a : args) {
            if (a.equals("--paused")) paused = true; else workDir = new File(a);
        }
        CraftServer server = CraftServer.start(workDir.getAbsoluteFile());
        System.err.println("[server] Done: type lines (join <player>, <player> /<command>, tick <n>, stop ...)");
        if (!paused) {
            Thread ticker = new Thread(() -> {
                long next = System.nanoTime();
                while (!server.isStopped()) {
                    server.tick(1);
                    next += 50_000_000L;
                    long wait = next - System.nanoTime();
                    if (wait < -5_000_000_000L) next = System.nanoTime(); // far behind: don't catch up
                    if (wait > 0) {
                        try {
                            Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }, "Server thread");
            ticker.setDaemon(true);
            ticker.start();
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !server.isStopped() && (line = in.readLine()) != null; ) server.line(line);
        server.stop();
        System.out.flush();
        System.exit(0);
    }
}
