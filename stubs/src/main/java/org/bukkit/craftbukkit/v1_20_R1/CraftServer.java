// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.CraftServer: the in-memory server, its plug-ins, worlds, players (the names of all who ever joined kept in names.txt), ticks and typed lines.
package org.bukkit.craftbukkit.v1_20_R1;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_20_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_20_R1.boss.CraftBossBar;
import org.bukkit.craftbukkit.v1_20_R1.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_20_R1.scheduler.CraftScheduler;
import org.bukkit.craftbukkit.v1_20_R1.scoreboard.CraftScoreboardManager;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class CraftServer implements Server {
    /** The file in the server folder that holds the name of every player who ever joined, one "uuid\tname" line each. */
    public static final String NAMES_FILE = "names.txt";
    private static volatile List<String> capture;
    private static final List<Throwable> errors = Collections.synchronizedList(new ArrayList<>());

    private final File workDir;
    private final Logger logger = Logger.getLogger("Minecraft");
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final SimplePluginManager pluginManager;
    private final CraftScheduler scheduler = new CraftScheduler();
    private final List<World> worlds = new CopyOnWriteArrayList<>();
    private final List<CraftBossBar> bossBars = new CopyOnWriteArrayList<>();
    private final Map<UUID, CraftPlayer> players = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<UUID, String> knownNames = new ConcurrentHashMap<>();
    private final CraftConsoleCommandSender console = new CraftConsoleCommandSender();
    private volatile ScoreboardManager scoreboardManager;
    private volatile int currentTick;
    private volatile boolean stopped, shutdownRequested;

    private CraftServer(File workDir) {
        this.workDir = workDir;
        this.pluginManager = new SimplePluginManager(this, commandMap, new File(workDir, "plugins"));
        File names = new File(workDir, NAMES_FILE);
        try {
            if (names.isFile()) for (String line : Files.readAllLines(names.toPath(), StandardCharsets.UTF_8)) {
                String[] uuidAndName = line.split("\t", 2);
                knownNames.put(UUID.fromString(uuidAndName[0]), uuidAndName[1]);
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot load the player names from " + names + ": " + e.getMessage(), e);
        }
    }

    // ---- harness

    /** Starts a server in workDir: the main world "world", the stand-in plug-ins, then the plug-ins of workDir/plugins and the extra ones (jars or class folders). */
    public static CraftServer start(File workDir, File... extraPlugins) {
        CraftServer s = new CraftServer(workDir.getAbsoluteFile());
        errors.clear();
        Bukkit.setServer(s);
        synchronized (s) {
            s.createWorld(new WorldCreator("world"));
            for (String[] standIn : new String[][] {{"me.clip.placeholderapi.PlaceholderAPIPlugin", "PlaceholderAPI"},
                    {"be.maximvdw.placeholderapi.MVdWPlaceholderAPI", "MVdWPlaceholderAPI"}}) {
                Plugin p = s.pluginManager.loadStandIn(standIn[0], standIn[1]);
                if (p != null) {
                    p.onLoad();
                    s.pluginManager.enablePlugin(p);
                }
            }
            List<File> files = new ArrayList<>();
            File[] inFolder = new File(s.workDir, "plugins").listFiles();
            if (inFolder != null) {
                Arrays.sort(inFolder);
                for (File f : inFolder) {
                    if (f.isFile() && f.getName().endsWith(".jar") || f.isDirectory() && new File(f, "plugin.yml").isFile()) files.add(f);
                }
            }
            for (File f : extraPlugins) files.add(f.getAbsoluteFile());
            for (Plugin p : s.pluginManager.loadPlugins(files)) s.pluginManager.enablePlugin(p);
        }
        return s;
    }

    /** Runs one typed line (design.md's table) on the main thread; returns what was printed meanwhile. */
    public synchronized List<String> line(String typedLine) {
        List<String> previous = capture;
        List<String> out = Collections.synchronizedList(new ArrayList<>());
        capture = out;
        try {
            if (!stopped) run(typedLine);
        } catch (Throwable t) {
            error("Error running line '" + typedLine + "'", t);
        } finally {
            capture = previous;
        }
        if (shutdownRequested) stop();
        synchronized (out) { return new ArrayList<>(out); }
    }

    /** Runs n ticks at once: each ticks every world, then the due tasks. */
    public synchronized void tick(int n) {
        for (int i = 0; i < n && !stopped; i++) {
            currentTick++;
            // Each tick runs the worlds before the due tasks, the reverse of CraftBukkit, whose
            // scheduler heartbeat comes first in the tick.
            for (World w : worlds) {
                try {
                    ((CraftWorld) w).tick();
                } catch (Throwable t) {
                    error("Exception ticking world " + w.getName(), t);
                }
            }
            scheduler.mainThreadHeartbeat(currentTick);
            if (shutdownRequested) stop();
        }
    }

    /** Disables the plug-ins, saves the worlds, and resets Bukkit's server. */
    public synchronized void stop() {
        if (stopped) return;
        stopped = true;
        System.err.println("[server] Stopping the server");
        pluginManager.disablePlugins();
        scheduler.shutdown();
        for (World w : worlds) {
            try {
                ((CraftWorld) w).save();
            } catch (Throwable t) {
                error("Could not save world " + w.getName(), t);
            }
        }
        players.clear();
        if (Bukkit.getServer() == this) Bukkit.setServer(null);
    }

    public boolean isStopped() { return stopped; }

    /** The one way a stand-in prints what reaches a player or the console: stdout, and the running line()'s result. */
    public static void print(String s) {
        System.out.println(s);
        List<String> c = capture;
        if (c != null) c.add(s);
    }

    /** A server error (an exception in a handler, task, command...): printed on stderr and kept for getErrors(). */
    public static void error(String message, Throwable t) {
        System.err.println("[server] " + message);
        if (t != null) t.printStackTrace();
        errors.add(t != null ? t : new RuntimeException(message));
    }

    /** The errors reported since the server started. */
    public static List<Throwable> getErrors() {
        synchronized (errors) { return new ArrayList<>(errors); }
    }

    public int getCurrentTick() { return currentTick; }

    /** Joins a player: spawns him at the first world's spawn, then PlayerJoinEvent (its join message goes to everyone). */
    public synchronized CraftPlayer addPlayer(String name) {
        Player online = getPlayerExact(name);
        if (online != null) return (CraftPlayer) online;
        CraftPlayer p = new CraftPlayer(name);
        if (knownNames.put(p.getUniqueId(), name) == null) {
            try {
                workDir.mkdirs();
                Files.writeString(new File(workDir, NAMES_FILE).toPath(), p.getUniqueId() + "\t" + name + "\n", StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                error("Could not save the name of " + name, e);
            }
        }
        players.put(p.getUniqueId(), p);
        // Every join, first or not, starts at the first world's spawn, where CraftBukkit puts a
        // returning player back where his saved data left him.
        p.moveTo(worlds.get(0).getSpawnLocation());
        PlayerJoinEvent event = new PlayerJoinEvent(p, "\u00A7e" + name + " joined the game");
        pluginManager.callEvent(event);
        broadcast(event.getJoinMessage());
        return p;
    }

    /** A player leaves: his open inventory closes, PlayerQuitEvent, then he is taken out of the world. */
    public synchronized void removePlayer(CraftPlayer p) {
        if (!players.containsKey(p.getUniqueId())) return;
        p.closeInventory();
        PlayerQuitEvent event = new PlayerQuitEvent(p, "\u00A7e" + p.getName() + " left the game");
        pluginManager.callEvent(event);
        players.remove(p.getUniqueId());
        p.remove();
        broadcast(event.getQuitMessage());
    }

    /**
     * Reaches online players only, while CraftBukkit's join and quit messages also go to the
     * console log.
     */
    private void broadcast(String message) {
        if (message == null || message.isEmpty()) return;
        for (Player o : getOnlinePlayers()) o.sendMessage(message);
    }

    // ---- Server

    public String getName() { return "CraftBukkit"; }

    public String getVersion() { return "stand-in (MC: 1.20.1)"; }

    public String getBukkitVersion() { return "1.20.1-R0.1-SNAPSHOT"; }

    public Logger getLogger() { return logger; }

    /**
     * Gives a copy taken at the call, which later joins and quits leave unchanged, unlike
     * CraftBukkit's live read-only view of its player list.
     */
    public Collection<? extends Player> getOnlinePlayers() {
        synchronized (players) { return Collections.unmodifiableList(new ArrayList<>(players.values())); }
    }

    public Player getPlayer(UUID id) { return players.get(id); }

    public Player getPlayerExact(String name) {
        for (Player p : getOnlinePlayers()) if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        if (found != null) return found;
        String lower = name.toLowerCase(Locale.ENGLISH);
        int delta = Integer.MAX_VALUE;
        for (Player p : getOnlinePlayers()) {
            if (p.getName().toLowerCase(Locale.ENGLISH).startsWith(lower) && p.getName().length() - lower.length() < delta) {
                found = p;
                delta = p.getName().length() - lower.length();
            }
        }
        return found;
    }

    /**
     * A new object is built on each call for an offline UUID, where CraftBukkit caches one; its
     * name is null for a UUID neither read from names.txt nor seen joining.
     */
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player p = getPlayer(id);
        return p != null ? p : new CraftOfflinePlayer(id, knownNames.get(id));
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public List<World> getWorlds() { return new ArrayList<>(worlds); }

    public World getWorld(String name) {
        for (World w : worlds) if (w.getName().equalsIgnoreCase(name)) return w;
        return null;
    }

    /** The loaded world of that name, or a new one in workDir/&lt;name&gt; (its saved blocks loaded). */
    public World createWorld(WorldCreator creator) {
        synchronized (worlds) {
            World w = getWorld(creator.name());
            if (w != null) return w;
            // No WorldInitEvent or WorldLoadEvent is fired for the new world, unlike CraftBukkit.
            w = new CraftWorld(creator.name(), new File(workDir, creator.name()));
            worlds.add(w);
            return w;
        }
    }

    public boolean unloadWorld(World world, boolean save) {
        // Like CraftBukkit, this refuses the first world and a world with players, but it fires no
        // WorldUnloadEvent, so no plug-in can cancel the unload.
        if (world == null || worlds.indexOf(world) <= 0 || !world.getPlayers().isEmpty()) return false;
        if (save) ((CraftWorld) world).save();
        return worlds.remove(world);
    }

    public boolean unloadWorld(String name, boolean save) { return unloadWorld(getWorld(name), save); }

    public File getWorldContainer() { return workDir; }

    public ConsoleCommandSender getConsoleSender() { return console; }

    public PluginCommand getPluginCommand(String name) {
        Command c = commandMap.getCommand(name);
        return c instanceof PluginCommand pc ? pc : null;
    }

    public SimpleCommandMap getCommandMap() { return commandMap; }

    public boolean dispatchCommand(CommandSender sender, String commandLine) throws CommandException {
        if (commandMap.dispatch(sender, commandLine)) return true;
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) { return new CraftInventory(owner, size, title); }

    public ScoreboardManager getScoreboardManager() {
        synchronized (knownNames) {
            if (scoreboardManager == null) scoreboardManager = new CraftScoreboardManager();
        }
        return scoreboardManager;
    }

    public BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        CraftBossBar bar = new CraftBossBar(title, color, style, flags);
        bossBars.add(bar);
        return bar;
    }

    /** The boss bars this player sees (for "<player> info"). */
    public List<CraftBossBar> bossBarsOf(Player p) {
        List<CraftBossBar> seen = new ArrayList<>();
        for (CraftBossBar bar : bossBars) if (bar.isVisible() && bar.getPlayers().contains(p)) seen.add(bar);
        return seen;
    }

    public BlockData createBlockData(Material material) { return new CraftBlockData(material); }

    /** The main thread is the one running a line, a tick or the start. */
    public boolean isPrimaryThread() { return Thread.holdsLock(this); }

    /** Stops the server once the running line or tick ends (at once when none runs). */
    public void shutdown() {
        shutdownRequested = true;
        if (!Thread.holdsLock(this)) stop();
    }

    // ---- typed lines

    private static final String LINES = "join, op, perm, setblock, world, tick, stop, entities, block, /<command>, <player> <verb>, <entityId> hit <player> <damage>";
    private static final String VERBS = "/<command>, quit, tp, right-click, left-click, hold, sneak, unsneak, hit, click, close, chat, sign, papi, mvdw, inv, info";

    private static void usage(String message) { print("error: " + message); }

    private static String rest(String line, int tokens) {
        String[] parts = line.split("\\s+", tokens + 1);
        return parts.length > tokens ? parts[tokens] : "";
    }

    private void run(String typed) {
        String t = typed.strip();
        if (t.isEmpty() || t.startsWith("#")) return;
        String[] w = t.split("\\s+");
        switch (w[0]) {
            case "join" -> {
                if (w.length != 2) { usage("join <player>"); return; }
                if (getPlayerExact(w[1]) != null) { usage(w[1] + " is already online"); return; }
                addPlayer(w[1]);
            }
            case "op", "perm" -> {
                if (w[0].equals("op") ? w.length != 2 : w.length != 3) { usage("op <player> | perm <player> <node>"); return; }
                CraftPlayer p = online(w[1]);
                if (p == null) return;
                if (w[0].equals("op")) p.setOp(true); else p.grant(w[2]);
            }
            case "setblock" -> {
                if (w.length != 6) { usage("setblock <world> <x> <y> <z> <MATERIAL>"); return; }
                World world = world(w[1]);
                int[] xyz = ints(w, 2);
                Material m = Material.getMaterial(w[5].toUpperCase(Locale.ENGLISH));
                if (m == null) { usage("unknown material " + w[5]); return; }
                if (world != null && xyz != null) world.getBlockAt(xyz[0], xyz[1], xyz[2]).setType(m);
            }
            case "world" -> {
                if (w.length != 2) { usage("world <name>"); return; }
                Bukkit.createWorld(new WorldCreator(w[1]));
            }
            case "tick" -> {
                Integer n = w.length == 2 ? integer(w[1]) : null;
                if (n == null || n < 0) { usage("tick <n>"); return; }
                tick(n);
            }
            case "stop" -> stop();
            case "entities" -> {
                if (w.length != 2) { usage("entities <world>"); return; }
                World world = world(w[1]);
                if (world != null) for (Entity e : world.getEntities()) print(((CraftEntity) e).describe());
            }
            case "block" -> {
                if (w.length != 5) { usage("block <world> <x> <y> <z>"); return; }
                World world = world(w[1]);
                int[] xyz = ints(w, 2);
                if (world != null && xyz != null) print(((CraftWorld) world).describeBlock(xyz[0], xyz[1], xyz[2]));
            }
            default -> {
                if (w[0].startsWith("/")) {
                    command(console, t.substring(1));
                } else if (w[0].equals("console") && w.length > 1 && w[1].startsWith("/")) {
                    command(console, rest(t, 1).substring(1));
                } else if (integer(w[0]) != null) {
                    entityHits(w);
                } else if (w.length < 2) {
                    usage("unknown line '" + t + "' (lines: " + LINES + ")");
                } else {
                    CraftPlayer p = online(w[0]);
                    if (p != null) playerLine(p, t, w);
                }
            }
        }
    }

    private void playerLine(CraftPlayer p, String t, String[] w) {
        if (w[1].startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(p, rest(t, 1));
            pluginManager.callEvent(event);
            if (event.isCancelled()) return;
            command(event.getPlayer(), event.getMessage().substring(1));
            return;
        }
        switch (w[1]) {
            case "quit" -> removePlayer(p);
            case "tp" -> {
                if (w.length != 6 && w.length != 8) { usage("<player> tp <world> <x> <y> <z> [yaw pitch]"); return; }
                World world = world(w[2]);
                double[] d = doubles(w, 3);
                if (world == null || d == null) return;
                Location to = new Location(world, d[0], d[1], d[2], w.length == 8 ? (float) d[3] : p.getLocation().getYaw(), w.length == 8 ? (float) d[4] : p.getLocation().getPitch());
                PlayerMoveEvent event = new PlayerMoveEvent(p, p.getLocation(), to);
                pluginManager.callEvent(event);
                if (!event.isCancelled() && event.getTo() != null) p.teleport(event.getTo());
            }
            case "right-click", "left-click" -> {
                boolean right = w[1].startsWith("right");
                Block block = null;
                if (w.length == 5) {
                    int[] xyz = ints(w, 2);
                    if (xyz == null) return;
                    block = p.getWorld().getBlockAt(xyz[0], xyz[1], xyz[2]);
                } else if (w.length != 2) { usage("<player> right-click|left-click [<x> <y> <z>]"); return; }
                Action action = block == null ? (right ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR) : (right ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK);
                ItemStack item = p.getItemInHand();
                if (item != null && item.getType() == Material.AIR) item = null;
                pluginManager.callEvent(new PlayerInteractEvent(p, action, item, block, BlockFace.UP));
            }
            case "hold" -> {
                Integer slot = w.length == 3 ? integer(w[2]) : null;
                if (slot == null || slot < 0 || slot > 8) { usage("<player> hold <slot 0-8>"); return; }
                PlayerItemHeldEvent event = new PlayerItemHeldEvent(p, p.getInventory().getHeldItemSlot(), slot);
                pluginManager.callEvent(event);
                if (!event.isCancelled()) p.getInventory().setHeldItemSlot(slot);
            }
            case "sneak", "unsneak" -> {
                boolean sneak = w[1].equals("sneak");
                PlayerToggleSneakEvent event = new PlayerToggleSneakEvent(p, sneak);
                pluginManager.callEvent(event);
                if (!event.isCancelled()) p.setSneaking(sneak);
            }
            case "hit" -> {
                Integer id = w.length == 3 ? integer(w[2]) : null;
                if (id == null) { usage("<player> hit <entityId>"); return; }
                Entity target = entity(id);
                if (target == null) return;
                if (!(target instanceof Damageable d)) { usage("entity " + id + " cannot be damaged"); return; }
                d.damage(attackDamage(p.getItemInHand()), p);
            }
            case "click" -> {
                Integer slot = w.length == 3 ? integer(w[2]) : null;
                InventoryView view = p.getOpenInventory();
                if (slot == null || slot != InventoryView.OUTSIDE && (slot < 0 || slot >= view.countSlots())) {
                    usage("<player> click <slot 0-" + (view.countSlots() - 1) + ">");
                    return;
                }
                pluginManager.callEvent(new InventoryClickEvent(view, view.getSlotType(slot), slot, ClickType.LEFT, InventoryAction.PICKUP_ALL));
            }
            case "close" -> p.closeInventory(); // CraftPlayer.closeInventory fires InventoryCloseEvent on the open view
            case "chat" -> {
                String message = rest(t, 2);
                if (message.isEmpty()) { usage("<player> chat <text>"); return; }
                // The event is fired with async true on the thread running the line, where
                // isPrimaryThread also gives true. CraftBukkit fires it off the main thread, and
                // Bukkit's plug-in manager refuses async events on the main thread.
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, p, message, new LinkedHashSet<>(getOnlinePlayers()));
                pluginManager.callEvent(event);
                if (event.isCancelled()) return;
                String formatted = String.format(event.getFormat(), event.getPlayer().getDisplayName(), event.getMessage());
                for (Player r : new ArrayList<>(event.getRecipients())) r.sendMessage(formatted);
            }
            case "sign" -> {
                if (w.length < 5) { usage("<player> sign <x> <y> <z> <line1>|<line2>|..."); return; }
                int[] xyz = ints(w, 2);
                if (xyz == null) return;
                String[] given = rest(t, 5).split("\\|", -1);
                if (given.length > 4) { usage("a sign has 4 lines"); return; }
                String[] lines = {"", "", "", ""};
                System.arraycopy(given, 0, lines, 0, given.length);
                CraftWorld world = (CraftWorld) p.getWorld();
                Block block = world.getBlockAt(xyz[0], xyz[1], xyz[2]);
                if (!CraftWorld.isSign(block.getType())) { usage("no sign at " + xyz[0] + " " + xyz[1] + " " + xyz[2]); return; }
                SignChangeEvent event = new SignChangeEvent(block, p, lines);
                pluginManager.callEvent(event);
                if (!event.isCancelled()) world.setSignLines(xyz[0], xyz[1], xyz[2], event.getLines());
            }
            case "papi" -> print(me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(p, rest(t, 2)));
            case "mvdw" -> {
                if (w.length != 3) { usage("<player> mvdw <name>"); return; }
                print(be.maximvdw.placeholderapi.PlaceholderAPI.replacePlaceholders(p, w[2]));
            }
            case "inv" -> print(p.describeInventory());
            case "info" -> print(p.describe());
            default -> usage("unknown verb '" + w[1] + "' (verbs: " + VERBS + ")");
        }
    }

    /** Vanilla melee damage of the held item (swords, axes, pickaxes, shovels, trident; else a fist's 1). */
    private static double attackDamage(ItemStack item) {
        String n = item == null ? "" : item.getType().name();
        // Only base values are used: attack cooldown, enchantments, critical hits and potion
        // effects, which change vanilla melee damage, are not counted. An iron sword gives 4 + 2 =
        // 6.
        int tier = n.startsWith("WOODEN_") || n.startsWith("GOLDEN_") ? 0 : n.startsWith("STONE_") ? 1 : n.startsWith("IRON_") ? 2 : n.startsWith("DIAMOND_") ? 3 : n.startsWith("NETHERITE_") ? 4 : -1;
        if (n.equals("TRIDENT")) return 9;
        if (tier < 0) return 1;
        if (n.endsWith("_SWORD")) return 4 + tier;
        if (n.endsWith("_AXE")) return new double[] {7, 9, 9, 9, 10}[tier];
        if (n.endsWith("_PICKAXE")) return 2 + tier;
        if (n.endsWith("_SHOVEL")) return 2.5 + tier;
        return 1;
    }

    /** {@code <entityId> hit <player> <damage>}. */
    private void entityHits(String[] w) {
        Double damage = w.length == 4 && w[1].equals("hit") ? number(w[3]) : null;
        if (damage == null) { usage("<entityId> hit <player> <damage>"); return; }
        Entity damager = entity(integer(w[0]));
        CraftPlayer p = online(w[2]);
        if (damager != null && p != null) p.damage(damage, damager);
    }

    /** A command line typed by a player (after PlayerCommandPreprocessEvent) or the console; an exception tells the sender as a server does. */
    private void command(CommandSender sender, String commandLine) {
        try {
            dispatchCommand(sender, commandLine);
        } catch (CommandException ex) {
            sender.sendMessage("\u00A7cAn internal error occurred while attempting to perform this command");
            error("Command exception: /" + commandLine, ex.getCause() != null ? ex.getCause() : ex);
        }
    }

    private CraftPlayer online(String name) {
        Player p = getPlayerExact(name);
        if (p == null) usage("no player " + name + " online");
        return (CraftPlayer) p;
    }

    private World world(String name) {
        World w = getWorld(name);
        if (w == null) usage("no world " + name);
        return w;
    }

    private Entity entity(int id) {
        for (World w : worlds) for (Entity e : w.getEntities()) if (e.getEntityId() == id) return e;
        for (Player p : getOnlinePlayers()) if (p.getEntityId() == id) return p;
        usage("no entity " + id);
        return null;
    }

    private static Integer integer(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Double number(String s) {
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int[] ints(String[] w, int from) {
        int[] r = new int[3];
        for (int i = 0; i < 3; i++) {
            Integer v = from + i < w.length ? integer(w[from + i]) : null;
            if (v == null) { usage("expected whole-number coordinates x y z"); return null; }
            r[i] = v;
        }
        return r;
    }

    private static double[] doubles(String[] w, int from) {
        double[] r = new double[w.length - from];
        for (int i = 0; i < r.length; i++) {
            Double v = number(w[from + i]);
            if (v == null) { usage("expected numbers, got " + w[from + i]); return null; }
            r[i] = v;
        }
        return r;
    }
}
