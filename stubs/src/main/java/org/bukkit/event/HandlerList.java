// Stand-in for the Bukkit API's org.bukkit.event.HandlerList (the plug-in manager keeps the handlers; see SimplePluginManager).
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class HandlerList {
    public HandlerList() { }

    /** Unregisters every handler of the plug-in (for all events, as the server keeps one registry). */
    public static void unregisterAll(Plugin plugin) {
        if (Bukkit.getServer() != null) ((org.bukkit.plugin.SimplePluginManager) Bukkit.getPluginManager()).unregisterAll(plugin);
    }

    /** Unregisters every handler of the listener. */
    public static void unregisterAll(Listener listener) {
        if (Bukkit.getServer() != null) ((org.bukkit.plugin.SimplePluginManager) Bukkit.getPluginManager()).unregisterAll(listener);
    }
}
