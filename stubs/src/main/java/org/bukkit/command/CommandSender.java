// Stand-in for the Bukkit API's org.bukkit.command.CommandSender.
package org.bukkit.command;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.permissions.Permissible;

public interface CommandSender extends Permissible {
    void sendMessage(String message);

    default void sendMessage(String... messages) { for (String m : messages) sendMessage(m); }

    String getName();

    default Server getServer() { return Bukkit.getServer(); }
}
