/*
 * Entry point of the plug-in: onEnable sets the static instance, completes config.yml from its
 * defaults, builds the configuration and stats objects, loads the arenas, then creates the shared
 * handlers, registers every listener and the four commands, and hooks the placeholder plug-ins
 * when they are enabled. Other classes reach all of these through getInstance and the getters.
 * onDisable finishes every arena, removes the stats handler's stats, cancels its tasks and shuts
 * down the stats executor. clearZombies removes an arena's mobs by their "Arena" metadata.
 */
package Zombies;

import BarAPI.DisplayBar;
import Handlers.ArmorShopHandler;
import Handlers.BlockedCommandHandler;
import Handlers.ChatHandler;
import Handlers.DoorHandler;
import Handlers.EntityHandler;
import Handlers.InventoryItemHandler;
import Handlers.JoinQuitHandler;
import Handlers.MenuHandler;
import Handlers.MultiArenaHandler;
import Handlers.PerkHandler;
import Handlers.PowerSwitchHandler;
import Handlers.PowerupHandler;
import Handlers.QuavaVanHandler;
import Handlers.SpectatorHandler;
import Handlers.SwapItemHandler;
import Handlers.TeamMachineHandler;
import Handlers.UltimateMachineHandler;
import Handlers.WeaponHandler;
import Handlers.WeaponShopHandler;
import Handlers.WindowHandler;
import Handlers.WorldHandler;
import MySQL.Stats;
import MySQL.StatsUtils;
import PlaceholderAPIHook.ClipPlaceholder;
import PlaceholderAPIHook.MaximvdwPlaceholder;
import Utils.EntityUtils;
import Utils.ItemStackUtils;
import Utils.StatsHandler;
import Utils.WorldReset;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Null until onEnable runs, so getInstance is only usable after the plug-in has been enabled.
     */
    private static Main instance;

    private Configuration configuration;
    private Stats stats;
    private StatsUtils statsUtils;
    private DisplayBar displayBar;
    private PowerupHandler powerupHandler;
    private WeaponHandler weaponHandler;
    private PerkHandler perkHandler;
    private MenuHandler menuHandler;
    private StatsHandler statsHandler;

    public static Main getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        // saveDefaultConfig writes the bundled config.yml only when none exists; copyDefaults with
        // saveConfig then adds to an existing file the keys it lacks.
        saveDefaultConfig();
        getConfig().options().copyDefaults(true);
        saveConfig();

        ItemStackUtils.loadUtils();
        configuration = new Configuration();
        stats = new Stats().register();
        statsUtils = new StatsUtils();
        EntityUtils.initialize();
        WorldReset.loadWorldFolder();
        // Arenas are loaded after the configuration and stats objects exist and before any handler
        // is created or registered.
        configuration.loadArenas();

        displayBar = new DisplayBar();
        powerupHandler = new PowerupHandler();
        weaponHandler = new WeaponHandler();
        perkHandler = new PerkHandler();
        menuHandler = new MenuHandler();
        statsHandler = new StatsHandler();

        Listener[] listeners = {powerupHandler, weaponHandler, perkHandler, menuHandler, statsHandler,
                new ArmorShopHandler(), new BlockedCommandHandler(), new ChatHandler(), new DoorHandler(),
                new EntityHandler(), new InventoryItemHandler(), new MultiArenaHandler(), new QuavaVanHandler(),
                new SpectatorHandler(), new SwapItemHandler(), new TeamMachineHandler(), new UltimateMachineHandler(),
                new WeaponShopHandler(), new WindowHandler(), new WorldHandler(), new PowerSwitchHandler(),
                new JoinQuitHandler()};
        // Each listener is registered with this plug-in as owner.
        for (Listener listener : listeners) {
            Bukkit.getPluginManager().registerEvents(listener, this);
        }

        Commands commands = new Commands();
        for (String name : new String[]{"zombies", "leave", "start", "stats"}) {
            // Each name must be declared in plugin.yml, since getCommand gives null for a command
            // that is not.
            getCommand(name).setExecutor(commands);
        }

        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            new ClipPlaceholder().load();
        }
        if (Bukkit.getPluginManager().isPluginEnabled("MVdWPlaceholderAPI")) {
            new MaximvdwPlaceholder().load();
        }
    }

    @Override
    public void onDisable() {
        // Each field is null-checked because it may never have been set if onEnable stopped early.
        if (configuration != null) {
            for (GameArena arena : new ArrayList<>(configuration.getArenaList())) {
                // A copy of the list is iterated and each finishGame is guarded, so one arena that
                // throws does not stop the others from finishing.
                try {
                    arena.finishGame();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (statsHandler != null) {
            statsHandler.removeStats();
            statsHandler.cancelTasks();
        }
        if (stats != null) {
            // shutdown stops new tasks from being accepted and lets queued ones run; it does not
            // wait for them.
            stats.getExecutorService().shutdown();
        }
    }

    /** Removes the arena's mobs (entities whose "Arena" metadata names it) and what rides them. */
    public void clearZombies(GameArena arena) {
        for (World world : Bukkit.getWorlds()) {
            // A copy, because entities are removed while looping.
            List<Entity> entities = new ArrayList<>(world.getEntities());
            for (Entity entity : entities) {
                // Players are never removed, even when they carry "Arena" metadata.
                if (entity instanceof Player || !entity.hasMetadata("Arena")) continue;
                if (arena.getName().equals(entity.getMetadata("Arena").get(0).asString())) {
                    removeWithPassengers(entity);
                }
            }
        }
    }

    private void removeWithPassengers(Entity entity) {
        // Only the first passenger is followed; the chain is removed from the top down and stops
        // at a player, who stays, together with anything riding on him.
        Entity passenger = entity.getPassenger();
        if (passenger != null && !(passenger instanceof Player)) {
            removeWithPassengers(passenger);
        }
        entity.remove();
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public Stats getStats() {
        return stats;
    }

    public StatsUtils getStatsUtils() {
        return statsUtils;
    }

    public DisplayBar getDisplayBar() {
        return displayBar;
    }

    public PowerupHandler getPowerupHandler() {
        return powerupHandler;
    }

    public WeaponHandler getWeaponHandler() {
        return weaponHandler;
    }

    public PerkHandler getPerkHandler() {
        return perkHandler;
    }

    public MenuHandler getMenuHandler() {
        return menuHandler;
    }
}
