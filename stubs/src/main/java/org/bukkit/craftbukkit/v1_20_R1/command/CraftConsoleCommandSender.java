// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.command.CraftConsoleCommandSender (the server console).
package org.bukkit.craftbukkit.v1_20_R1.command;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_20_R1.CraftServer;

public class CraftConsoleCommandSender implements ConsoleCommandSender {
    public void sendMessage(String message) { CraftServer.print("[console] " + message); }

    public String getName() { return "CONSOLE"; }

    /**
     * Always true, unlike CraftBukkit, which follows permission defaults.
     */
    public boolean hasPermission(String name) { return true; }

    public boolean isOp() { return true; }

    public void setOp(boolean value) { throw new UnsupportedOperationException("Cannot change operator status of server console"); }
}
