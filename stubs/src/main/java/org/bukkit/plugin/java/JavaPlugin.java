// Stand-in for the Bukkit API's org.bukkit.plugin.java.JavaPlugin (a plug-in's main class; JavaPluginLoader initialises it).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private boolean enabled;
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder, file, configFile;
    private ClassLoader classLoader;
    private FileConfiguration newConfig;
    private Logger logger;

    public JavaPlugin() {
        JavaPluginLoader.Pending p = JavaPluginLoader.PENDING.get();
        // Bukkit throws IllegalStateException when a JavaPlugin is not loaded by its plug-in class
        // loader; here a plug-in created outside JavaPluginLoader is left with no server,
        // description or folders.
        if (p != null) init(p.server(), p.description(), p.dataFolder(), p.file(), p.classLoader());
    }

    final void init(Server server, PluginDescriptionFile description, File dataFolder, File file, ClassLoader classLoader) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.file = file;
        this.classLoader = classLoader;
        this.configFile = new File(dataFolder, "config.yml");
        // Bukkit gives a PluginLogger that prefixes each message with the plug-in's prefix or
        // name; this is a plain java.util.logging logger named after the plug-in.
        this.logger = Logger.getLogger(description.getName());
    }

    public final File getDataFolder() { return dataFolder; }

    public final PluginDescriptionFile getDescription() { return description; }

    public final Server getServer() { return server; }

    public final boolean isEnabled() { return enabled; }

    public final String getName() { return description.getName(); }

    public Logger getLogger() { return logger; }

    protected File getFile() { return file; }

    protected final ClassLoader getClassLoader() { return classLoader; }

    final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable(); else onDisable();
    }

    public FileConfiguration getConfig() {
        if (newConfig == null) reloadConfig();
        return newConfig;
    }

    public void reloadConfig() {
        newConfig = YamlConfiguration.loadConfiguration(configFile);
        InputStream defaults = getResource("config.yml");
        if (defaults != null) newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Could not save config to " + configFile, ex);
        }
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) saveResource("config.yml", false);
    }

    /** Copies a file of the plug-in's jar/folder into the data folder. */
    public void saveResource(String resourcePath, boolean replace) {
        resourcePath = resourcePath.replace('\\', '/');
        InputStream in = getResource(resourcePath);
        if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found in " + file);
        File out = new File(dataFolder, resourcePath);
        try (in) {
            // Bukkit logs a warning that the file already exists; this stub returns silently.
            if (out.exists() && !replace) return;
            out.getParentFile().mkdirs();
            Files.write(out.toPath(), in.readAllBytes());
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Could not save " + out.getName() + " to " + out, ex);
        }
    }

    /** A file of this plug-in's own jar or class folder (not of the server's class path), or null. */
    public InputStream getResource(String filename) {
        return JavaPluginLoader.openResource(file, filename);
    }

    public PluginCommand getCommand(String name) {
        String alias = name.toLowerCase(java.util.Locale.ENGLISH);
        PluginCommand command = server.getPluginCommand(alias);
        if (command == null || command.getPlugin() != this) command = server.getPluginCommand(description.getName().toLowerCase(java.util.Locale.ENGLISH) + ":" + alias);
        return command != null && command.getPlugin() == this ? command : null;
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    public void onLoad() { }

    public void onEnable() { }

    public void onDisable() { }

    @Override
    public String toString() { return description.getFullName(); }
}
