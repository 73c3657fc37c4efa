// Stand-in for the Bukkit API's org.bukkit.configuration.ConfigurationOptions.
package org.bukkit.configuration;

public class ConfigurationOptions {
    private final Configuration configuration;
    private boolean copyDefaults;

    protected ConfigurationOptions(Configuration configuration) { this.configuration = configuration; }

    public Configuration configuration() { return configuration; }

    public char pathSeparator() { return '.'; }

    public boolean copyDefaults() { return copyDefaults; }

    /** When on, the defaults count as set values: getKeys/getValues/isSet see them and save writes them. */
    public ConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }
}
