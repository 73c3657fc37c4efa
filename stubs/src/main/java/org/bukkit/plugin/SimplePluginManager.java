// Stand-in for the Bukkit API's org.bukkit.plugin.SimplePluginManager: the plug-ins, their permissions, and the event bus.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_20_R1.CraftServer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPluginLoader;

public final class SimplePluginManager implements PluginManager {
    private record Handler(Listener listener, Method method, Plugin plugin, int priority, boolean ignoreCancelled, long seq) { }

    private final Server server;
    private final SimpleCommandMap commandMap;
    private final JavaPluginLoader loader;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<String, Permission> permissions = new ConcurrentHashMap<>();
    private final Map<Class<?>, List<Handler>> handlers = new ConcurrentHashMap<>();
    private final Map<Class<?>, Boolean> ownList = new ConcurrentHashMap<>();
    private final AtomicLong seq = new AtomicLong();

    public SimplePluginManager(Server server, SimpleCommandMap commandMap, File pluginsFolder) {
        this.server = server;
        this.commandMap = commandMap;
        this.loader = new JavaPluginLoader(server, pluginsFolder);
    }

    /** Creates the stand-in plug-in of that class, if the class is there (null when not). */
    public Plugin loadStandIn(String className, String name) {
        try {
            Class<?> main = Class.forName(className);
            return add(loader.loadPlugin(main, new PluginDescriptionFile(name, "1.0", className)));
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Throwable e) {
            CraftServer.error("Could not load stand-in plugin " + name, e);
            return null;
        }
    }

    /** Loads the jars and class folders (each with its plugin.yml), in (soft)dependency order, calling onLoad; returns them. */
    public List<Plugin> loadPlugins(Collection<File> files) {
        Map<String, File> byName = new LinkedHashMap<>();
        Map<String, PluginDescriptionFile> descs = new LinkedHashMap<>();
        for (File f : files) {
            try {
                PluginDescriptionFile d = loader.getPluginDescription(f);
                if (plugins.containsKey(d.getName().toLowerCase(Locale.ENGLISH)) || descs.containsKey(d.getName())) {
                    CraftServer.error("Ambiguous plugin name '" + d.getName() + "': skipping " + f, null);
                    continue;
                }
                descs.put(d.getName(), d);
                byName.put(d.getName(), f);
            } catch (InvalidDescriptionException e) {
                CraftServer.error("Could not load '" + f + "': invalid plugin.yml", e);
            }
        }
        List<Plugin> loaded = new ArrayList<>();
        while (!descs.isEmpty()) {
            String next = null;
            for (PluginDescriptionFile d : descs.values()) {
                boolean ready = true;
                for (String dep : d.getDepend()) ready &= !descs.containsKey(dep);
                for (String dep : d.getSoftDepend()) ready &= !descs.containsKey(dep);
                if (ready) { next = d.getName(); break; }
            }
            if (next == null) next = descs.keySet().iterator().next(); // a cycle or a missing dependency
            PluginDescriptionFile d = descs.remove(next);
            List<String> missing = d.getDepend().stream().filter(dep -> getPlugin(dep) == null).toList();
            if (!missing.isEmpty()) {
                CraftServer.error("Could not load '" + byName.get(next) + "': Unknown/missing dependency plugins: " + missing, null);
                continue;
            }
            try {
                Plugin p = add(loader.loadPlugin(byName.get(next), d));
                System.err.println("[" + d.getName() + "] Loading " + d.getFullName());
                try {
                    p.onLoad();
                } catch (Throwable t) {
                    CraftServer.error(t.getMessage() + " initializing " + d.getFullName() + " (Is it up to date?)", t);
                }
                loaded.add(p);
            } catch (Throwable e) {
                CraftServer.error("Could not load '" + byName.get(next) + "'", e);
            }
        }
        return loaded;
    }

    private Plugin add(Plugin p) {
        plugins.put(p.getName().toLowerCase(Locale.ENGLISH), p);
        return p;
    }

    public Plugin getPlugin(String name) { return name == null ? null : plugins.get(name.replace(' ', '_').toLowerCase(Locale.ENGLISH)); }

    public Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }

    public boolean isPluginEnabled(String name) { return isPluginEnabled(getPlugin(name)); }

    public boolean isPluginEnabled(Plugin plugin) { return plugin != null && plugins.containsValue(plugin) && plugin.isEnabled(); }

    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        PluginDescriptionFile d = plugin.getDescription();
        for (Map.Entry<String, Map<String, Object>> e : d.getCommands().entrySet()) {
            PluginCommand c = new PluginCommand(e.getKey(), plugin);
            Map<String, Object> props = e.getValue();
            if (props.get("description") != null) c.setDescription(props.get("description").toString());
            if (props.get("usage") != null) c.setUsage(props.get("usage").toString());
            Object aliases = props.get("aliases");
            if (aliases instanceof List<?> l) c.setAliases(new ArrayList<>(l.stream().map(String::valueOf).toList()));
            else if (aliases != null) c.setAliases(new ArrayList<>(List.of(aliases.toString())));
            if (props.get("permission") != null) c.setPermission(props.get("permission").toString());
            if (props.get("permission-message") != null) c.setPermissionMessage(props.get("permission-message").toString());
            commandMap.register(d.getName(), c);
        }
        for (Permission p : d.getPermissions()) permissions.putIfAbsent(p.getName().toLowerCase(Locale.ENGLISH), p);
        System.err.println("[" + d.getName() + "] Enabling " + d.getFullName());
        try {
            loader.enablePlugin(plugin);
        } catch (Throwable t) {
            CraftServer.error("Error occurred while enabling " + d.getFullName() + " (Is it up to date?)", t);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        System.err.println("[" + plugin.getName() + "] Disabling " + plugin.getDescription().getFullName());
        try {
            loader.disablePlugin(plugin);
        } catch (Throwable t) {
            CraftServer.error("Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", t);
        }
        // Bukkit also unregisters the plug-in's services and plugin-messaging channels on disable;
        // this stub only cancels its tasks and removes its event handlers.
        try {
            server.getScheduler().cancelTasks(plugin);
        } catch (Throwable t) {
            CraftServer.error("Error occurred while cancelling tasks for " + plugin.getName(), t);
        }
        unregisterAll(plugin);
    }

    public void disablePlugins() {
        Plugin[] all = getPlugins();
        for (int i = all.length - 1; i >= 0; i--) disablePlugin(all[i]);
    }

    public Permission getPermission(String name) { return name == null ? null : permissions.get(name.toLowerCase(Locale.ENGLISH)); }

    public void addPermission(Permission perm) {
        // Bukkit's addPermission also records the permission's default for later permission
        // checks; this stub only stores the permission.
        if (permissions.putIfAbsent(perm.getName().toLowerCase(Locale.ENGLISH), perm) != null) {
            throw new IllegalArgumentException("The permission " + perm.getName() + " is already defined!");
        }
    }

    // ---- events ----

    public void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit throws IllegalPluginAccessException for a handler whose event class and
        // superclasses have no static getHandlerList; this stub files each handler under its
        // parameter's own class without that check, and callEvent walks the superclasses instead.
        if (!plugin.isEnabled()) throw new IllegalPluginAccessException("Plugin attempted to register " + listener + " while not enabled");
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method m : methods) {
            EventHandler eh = m.getAnnotation(EventHandler.class);
            if (eh == null || m.isBridge() || m.isSynthetic()) continue;
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                CraftServer.error(plugin.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \"" + m + "\" in " + listener.getClass(), null);
                continue;
            }
            m.setAccessible(true);
            handlers.computeIfAbsent(params[0], k -> new CopyOnWriteArrayList<>())
                    .add(new Handler(listener, m, plugin, eh.priority().getSlot(), eh.ignoreCancelled(), seq.incrementAndGet()));
        }
    }

    public void unregisterAll(Plugin plugin) { handlers.values().forEach(l -> l.removeIf(h -> h.plugin == plugin)); }

    public void unregisterAll(Listener listener) { handlers.values().forEach(l -> l.removeIf(h -> h.listener == listener)); }

    private boolean declaresHandlerList(Class<?> c) {
        return ownList.computeIfAbsent(c, k -> {
            try {
                return Modifier.isStatic(k.getDeclaredMethod("getHandlerList").getModifiers());
            } catch (NoSuchMethodException e) {
                return false;
            }
        });
    }

    /** Delivers the event to the handlers of its class and of its superclasses up to the first one with its own HandlerList, LOWEST to MONITOR. */
    public void callEvent(Event event) {
        // Bukkit throws IllegalStateException when an asynchronous event is fired from the main
        // server thread or a synchronous one from another thread; this stub runs every event on
        // the calling thread without those checks.
        List<Handler> todo = new ArrayList<>();
        for (Class<?> c = event.getClass(); c != null && Event.class.isAssignableFrom(c); c = c.getSuperclass()) {
            List<Handler> l = handlers.get(c);
            if (l != null) todo.addAll(l);
            if (declaresHandlerList(c)) break;
        }
        if (todo.isEmpty()) return;
        todo.sort(Comparator.comparingInt(Handler::priority).thenComparingLong(Handler::seq));
        for (Handler h : todo) {
            if (!h.plugin.isEnabled()) continue;
            if (h.ignoreCancelled && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                CraftServer.error("Could not pass event " + event.getEventName() + " to " + h.plugin.getDescription().getFullName(), e.getCause());
            } catch (Throwable e) {
                CraftServer.error("Could not pass event " + event.getEventName() + " to " + h.plugin.getDescription().getFullName(), e);
            }
        }
    }
}
