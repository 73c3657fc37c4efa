// Stand-in for the Bukkit API's org.bukkit.plugin.java.JavaPluginLoader: reads plugin.yml from a jar or class folder, gives it its own class loader, creates the main class.
package org.bukkit.plugin.java;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import org.bukkit.Server;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
    record Pending(Server server, PluginDescriptionFile description, File dataFolder, File file, ClassLoader classLoader) { }

    static final ThreadLocal<Pending> PENDING = new ThreadLocal<>();

    private final Server server;
    private final File pluginsFolder;

    public JavaPluginLoader(Server server, File pluginsFolder) {
        this.server = server;
        this.pluginsFolder = pluginsFolder;
    }

    /** Reads a file of a jar or class folder directly (null when absent). */
    public static InputStream openResource(File source, String name) {
        if (source == null) return null;
        try {
            if (source.isDirectory()) {
                File f = new File(source, name);
                return f.isFile() ? new ByteArrayInputStream(Files.readAllBytes(f.toPath())) : null;
            }
            try (JarFile jar = new JarFile(source)) {
                ZipEntry entry = jar.getEntry(name);
                if (entry == null) return null;
                try (InputStream in = jar.getInputStream(entry)) { return new ByteArrayInputStream(in.readAllBytes()); }
            }
        } catch (IOException e) {
            return null;
        }
    }

    public PluginDescriptionFile getPluginDescription(File file) throws InvalidDescriptionException {
        InputStream in = openResource(file, "plugin.yml");
        if (in == null) throw new InvalidDescriptionException("Jar does not contain plugin.yml");
        return new PluginDescriptionFile(in);
    }

    /** Creates the plug-in of a jar or class folder with its own URLClassLoader (parent: the server's loader). */
    public Plugin loadPlugin(File file, PluginDescriptionFile description) throws InvalidPluginException {
        try {
            // Bukkit's plug-in class loader also finds classes of other loaded plug-ins; this one
            // sees only its own file and the server's class path.
            URLClassLoader loader = new URLClassLoader(description.getName(), new URL[] {file.toURI().toURL()}, JavaPluginLoader.class.getClassLoader());
            return create(Class.forName(description.getMain(), true, loader), description, file, loader);
        } catch (IOException | ClassNotFoundException e) {
            throw new InvalidPluginException("Cannot find main class '" + description.getMain() + "'", e);
        }
    }

    /** Creates a plug-in whose class is on the server's class path (the stand-in plug-ins). */
    public Plugin loadPlugin(Class<?> mainClass, PluginDescriptionFile description) throws InvalidPluginException {
        return create(mainClass, description, null, mainClass.getClassLoader());
    }

    private Plugin create(Class<?> main, PluginDescriptionFile description, File file, ClassLoader loader) throws InvalidPluginException {
        if (!JavaPlugin.class.isAssignableFrom(main)) throw new InvalidPluginException("main class '" + main.getName() + "' does not extend JavaPlugin");
        File dataFolder = new File(pluginsFolder, description.getName());
        PENDING.set(new Pending(server, description, dataFolder, file, loader));
        try {
            JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
            if (plugin.getDescription() == null) plugin.init(server, description, dataFolder, file, loader);
            return plugin;
        } catch (ReflectiveOperationException e) {
            throw new InvalidPluginException("Abnormal plugin type", e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e);
        } finally {
            PENDING.remove();
        }
    }

    /**
     * Bukkit's loader also fires PluginEnableEvent after enabling, and PluginDisableEvent on
     * disable; this stub fires neither.
     */
    public void enablePlugin(Plugin plugin) { ((JavaPlugin) plugin).setEnabled(true); }

    public void disablePlugin(Plugin plugin) { ((JavaPlugin) plugin).setEnabled(false); }
}
