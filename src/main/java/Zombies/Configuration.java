/*
 * Reads settings, color-translated texts, sound names and weapon definitions from the plug-in's
 * config.yml, and keeps the list of arenas built from the files in the Maps folder. Texts are
 * looked up under "Messages." first and then at the root. loadArenas fills the arena list and
 * reload rebuilds it, keeping arenas that are busy. refreshArena swaps one arena for a freshly
 * loaded copy in the same slot. Lookups by name, by player and by entity metadata all search that
 * list, and each weapon is built anew from its "Weapon." section on every request.
 */
package Zombies;

import Weapons.Weapon;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Access to config.yml (settings at the root, texts under "Messages.", sounds under "Sounds.")
 * and to the arenas loaded from the map files in "Maps/".
 */
public class Configuration {

    /**
     * The live list that other classes get from getArenaList; only loading, reload and
     * refreshArena add or replace entries.
     */
    private final List<GameArena> arenaList = new ArrayList<>();

    public static String translateTextCodes(String text) {
        if (text == null) return null;
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public FileConfiguration getFileConfiguration() {
        return Main.getInstance().getConfig();
    }

    // Messages

    private String messagePath(String key) {
        // "Prefix" becomes "Messages.Prefix", and a key that already starts with "Messages." is
        // left as it is.
        return key.startsWith("Messages.") ? key : "Messages." + key;
    }

    /** A text under "Messages."; settings read through it (e.g. "MySQL.Hostname") sit at the root. Never null. */
    public String getMessage(String key) {
        String message = getFileConfiguration().getString(messagePath(key));
        // Root fallback: for getMessage("MySQL.Hostname"), "Messages.MySQL.Hostname" is missing,
        // so the value at "MySQL.Hostname" is used; when both are missing the result is "".
        if (message == null) message = getFileConfiguration().getString(key);
        return message == null ? "" : translateTextCodes(message);
    }

    public List<String> getMessageList(String key) {
        List<String> lines = getFileConfiguration().getStringList(messagePath(key));
        // An empty list under "Messages." counts as missing, so the root path is tried instead.
        if (lines.isEmpty()) lines = getFileConfiguration().getStringList(key);
        List<String> translated = new ArrayList<>();
        for (String line : lines) {
            translated.add(translateTextCodes(line));
        }
        return translated;
    }

    public String getPrefix() {
        return getMessage("Prefix");
    }

    // Settings

    public boolean getBoolean(String path) {
        return getFileConfiguration().getBoolean(path);
    }

    public int getInteger(String path) {
        return getFileConfiguration().getInt(path);
    }

    public float convertDouble(String path) {
        return (float) getFileConfiguration().getDouble(path);
    }

    /** Name of a org.bukkit.Sound constant, from "Sounds.<key>". */
    public String getSound(String key) {
        return getFileConfiguration().getString("Sounds." + key);
    }

    public void reload(boolean reloadArenas) {
        Main.getInstance().reloadConfig();
        if (!reloadArenas) return;
        // Starts from every map file name; the names of busy arenas are struck out below, so they
        // are not loaded a second time.
        List<String> maps = getMaps();
        // Iterates over a copy because idle arenas are removed from arenaList inside the loop.
        for (GameArena arena : new ArrayList<>(arenaList)) {
            // Idle means not started and with no displayed players; such an arena is finished and
            // dropped, and its map is loaded again from disk below.
            boolean idle = !arena.hasStarted() && arena.getDisplayedPlayers().isEmpty();
            if (idle) {
                try {
                    arena.finishGame();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                arenaList.remove(arena);
            } else {
                maps.remove(arena.getName());
            }
        }
        // Loads the idle arenas' maps again and any map file that had no arena yet.
        for (String map : maps) {
            loadArena(new File(getMapsFolder(), map + ".yml"));
        }
        // Skipped while no MenuHandler exists yet.
        if (Main.getInstance().getMenuHandler() != null) {
            Main.getInstance().getMenuHandler().reload();
        }
    }

    // Arenas

    private File getMapsFolder() {
        return new File(Main.getInstance().getDataFolder(), "Maps");
    }

    /** Loads every Maps/*.yml; a map that fails to load is reported and skipped. */
    public void loadArenas() {
        for (String map : getMaps()) {
            loadArena(new File(getMapsFolder(), map + ".yml"));
        }
    }

    /**
     * An arena whose constructor throws is never added to the list; the caller gets null.
     */
    private GameArena loadArena(File file) {
        try {
            GameArena arena = new GameArena(file);
            arenaList.add(arena);
            return arena;
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage("§cThe Map §7" + file.getName() + " §ccouldn't be loaded: " + e);
            e.printStackTrace();
            return null;
        }
    }

    /** Replaces an arena by a fresh one loaded from its map file (after a game in multi-arena mode). */
    public GameArena refreshArena(GameArena oldArena) {
        try {
            GameArena arena = new GameArena(new File(getMapsFolder(), oldArena.getName() + ".yml"));
            // The new arena takes the old one's slot, so the list order, which decides the first
            // arena a joining player is sent to, stays the same; when the old arena is not in the
            // list, the new one is appended.
            int index = arenaList.indexOf(oldArena);
            if (index >= 0) {
                arenaList.set(index, arena);
            } else {
                arenaList.add(arena);
            }
            return arena;
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage("§cThe Map §7" + oldArena.getName() + " §ccouldn't be reloaded: " + e);
            e.printStackTrace();
            // On failure the list is unchanged and the old arena is handed back.
            return oldArena;
        }
    }

    public List<GameArena> getArenaList() {
        return arenaList;
    }

    public Collection<GameArena> getArenaListIncluded() {
        // A copy, so callers can iterate while arenas are added or replaced.
        return new ArrayList<>(arenaList);
    }

    /** Names of the map files in Maps/ (without ".yml"). */
    public List<String> getMaps() {
        List<String> maps = new ArrayList<>();
        String[] files = getMapsFolder().list();
        // File.list gives null when the Maps folder is missing or is not a directory; then there
        // are no maps.
        if (files == null) return maps;
        // Sorting makes the load order alphabetical, which is the order of arenaList after
        // loadArenas; "Spawn.yml" is cut to "Spawn" by dropping its last four characters.
        Arrays.sort(files);
        for (String name : files) {
            if (name.endsWith(".yml")) {
                maps.add(name.substring(0, name.length() - 4));
            }
        }
        return maps;
    }

    public GameArena getArenaByName(String name) {
        if (name == null) return null;
        // An exact match wins over a case-insensitive one, so with arenas "Map" and "map", asking
        // for "map" gives "map".
        for (GameArena arena : arenaList) {
            if (arena.getName().equals(name)) return arena;
        }
        for (GameArena arena : arenaList) {
            if (arena.getName().equalsIgnoreCase(name)) return arena;
        }
        return null;
    }

    public boolean isArena(String name) {
        return getArenaByName(name) != null;
    }

    /** The arena the player plays in or watches, or null. */
    public GameArena getGameArena(Player player) {
        // Players who play are looked for in every arena before displayed players are, so a player
        // playing in one arena and displayed in another gets the one he plays in.
        for (GameArena arena : arenaList) {
            if (arena.hasPlayer(player)) return arena;
        }
        for (GameArena arena : arenaList) {
            if (arena.isDisplayedPlayer(player)) return arena;
        }
        return null;
    }

    /** The arena named by the entity's "Arena" metadata, or null. */
    public GameArena getGameArena(Entity entity) {
        if (entity instanceof Player) return getGameArena((Player) entity);
        if (entity == null || !entity.hasMetadata("Arena")) return null;
        // Uses the first metadata value under "Arena", read as a string and matched like
        // getArenaByName.
        return getArenaByName(entity.getMetadata("Arena").get(0).asString());
    }

    // Weapons

    /** The weapon of section "Weapon.<Name>" (name matched ignoring case), or null. */
    public Weapon getWeapon(String name) {
        ConfigurationSection section = getFileConfiguration().getConfigurationSection("Weapon");
        if (section == null || name == null) return null;
        // The first key equal to the name ignoring case is used.
        for (String key : section.getKeys(false)) {
            if (key.equalsIgnoreCase(name)) return loadWeapon(key);
        }
        return null;
    }

    public Collection<Weapon> getWeapons() {
        List<Weapon> weapons = new ArrayList<>();
        ConfigurationSection section = getFileConfiguration().getConfigurationSection("Weapon");
        if (section == null) return weapons;
        for (String key : section.getKeys(false)) {
            weapons.add(loadWeapon(key));
        }
        return weapons;
    }

    /**
     * Every Ultimate value falls back to its base value when it is not set, and Bullets to 1.
     * Material.valueOf throws on an unknown or missing material name, which also makes getWeapon
     * and getWeapons throw.
     */
    private Weapon loadWeapon(String name) {
        FileConfiguration c = getFileConfiguration();
        String p = "Weapon." + name + ".";
        double damage = c.getDouble(p + "Damage");
        int ammo = c.getInt(p + "Ammo");
        int clipAmmo = c.getInt(p + "ClipAmmo");
        double fireRate = c.getDouble(p + "FireRate");
        double reload = c.getDouble(p + "Reload");
        int affectedEnemies = c.getInt(p + "AffectedEnemies");
        double cooldown = c.getDouble(p + "Cooldown");
        return new Weapon()
                .setWeaponName(name)
                .setDisplayName(c.getString(p + "DisplayName"))
                .setUltimateDisplayName(c.getString(p + "UltimateDisplayName", c.getString(p + "DisplayName")))
                .setMaterial(Material.valueOf(c.getString(p + "Material")))
                .setCustomModelData(c.getInt(p + "CustomModelData"))
                .setBullets(c.getInt(p + "Bullets", 1))
                .setDamage(damage)
                .setAmmo(ammo)
                .setClipAmmo(clipAmmo)
                .setFireRate(fireRate)
                .setReload(reload)
                .setAffectedEnemies(affectedEnemies)
                .setCooldown(cooldown)
                .setUltimateDamage(c.getDouble(p + "UltimateDamage", damage))
                .setUltimateAmmo(c.getInt(p + "UltimateAmmo", ammo))
                .setUltimateClipAmmo(c.getInt(p + "UltimateClipAmmo", clipAmmo))
                .setUltimateFireRate(c.getDouble(p + "UltimateFireRate", fireRate))
                .setUltimateReload(c.getDouble(p + "UltimateReload", reload))
                .setUltimateAffectedEnemies(c.getInt(p + "UltimateAffectedEnemies", affectedEnemies))
                .setUltimateCooldown(c.getDouble(p + "UltimateCooldown", cooldown))
                .setHitSound(c.getString(p + "HitSound"))
                .setShootSound(c.getString(p + "ShootSound"))
                .setParticle(c.getString(p + "Particle"))
                .setQuavaVan(c.getBoolean(p + "QuavaVan"))
                .setUltimate(false)
                .updateLores();
    }
}
