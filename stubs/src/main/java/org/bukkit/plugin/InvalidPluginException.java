// Stand-in for the Bukkit API's org.bukkit.plugin.InvalidPluginException.
package org.bukkit.plugin;

public class InvalidPluginException extends Exception {
    public InvalidPluginException(String message) { super(message); }

    public InvalidPluginException(String message, Throwable cause) { super(message, cause); }
}
