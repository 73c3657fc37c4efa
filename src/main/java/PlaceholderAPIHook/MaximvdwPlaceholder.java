/*
 * Registers the same stat placeholder names with MVdWPlaceholderAPI, six global ones plus six for
 * every configured map, each returning a CachedPlayerStats value as a string. load starts a
 * repeating task that waits until that plugin is present and enabled, registers everything in one
 * pass and then cancels itself. The replacers look up the cache on every replace, but the map list
 * is read only once, when registration runs, so maps added to the configuration later get no
 * placeholders from this task.
 */
package PlaceholderAPIHook;

import MySQL.CachedPlayerStats;
import MySQL.StatsField;

import Zombies.Main;

import be.maximvdw.placeholderapi.PlaceholderAPI;
import be.maximvdw.placeholderapi.PlaceholderReplaceEvent;
import be.maximvdw.placeholderapi.PlaceholderReplacer;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

public class MaximvdwPlaceholder {

	public void load() {
		// The task first runs 5 ticks after load and then every 5 ticks, about every 250
		// milliseconds at 20 ticks per second. Registration therefore waits for MVdWPlaceholderAPI
		// to finish enabling even if it loads after this plugin, and if that plugin never appears
		// the task keeps polling.
		new BukkitRunnable() {
			@Override
			public void run() {
				// Both conditions must hold in the same run. Until then nothing is registered and
				// the task simply retries on its next tick.
				if (Bukkit.getPluginManager().getPlugin("MVdWPlaceholderAPI") != null && Bukkit.getPluginManager().isPluginEnabled("MVdWPlaceholderAPI")) {

					// Global Stats Placeholders //
					PlaceholderAPI.registerPlaceholder(Main.getInstance(), "zombies_global_stats_fastest_win_time",
							new PlaceholderReplacer() {
								@Override
								public String onPlaceholderReplace(PlaceholderReplaceEvent event) {
									// Each global replacer fetches the cached global stats for the
									// requesting player with its own field and reads that same
									// field back.
									return String.valueOf(CachedPlayerStats.getCachedGlobalStats(event.getPlayer(), StatsField.FASTEST_WIN_TIME).getStats(StatsField.FASTEST_WIN_TIME));
								}
							});
					PlaceholderAPI.registerPlaceholder(Main.getInstance(), "zombies_global_stats_survived_rounds",
							new PlaceholderReplacer() {
								@Override
								public String onPlaceholderReplace(PlaceholderReplaceEvent event) {
									return String.valueOf(CachedPlayerStats.getCachedGlobalStats(event.getPlayer(), StatsField.SURVIVED_ROUNDS).getStats(StatsField.SURVIVED_ROUNDS));
								}
							});
					PlaceholderAPI.registerPlaceholder(Main.getInstance(), "zombies_global_stats_wins",
							new PlaceholderReplacer() {
								@Override
								public String onPlaceholderReplace(PlaceholderReplaceEvent event) {
									return String.valueOf(CachedPlayerStats.getCachedGlobalStats(event.getPlayer(), StatsField.WINS).getStats(StatsField.WINS));
								}
							});
					PlaceholderAPI.registerPlaceholder(Main.getInstance(), "zombies_global_stats_looses",
							new PlaceholderReplacer() {
								@Override
								public String onPlaceholderReplace(PlaceholderReplaceEvent event) {
									return String.valueOf(CachedPlayerStats.getCachedGlobalStats(event.getPlayer(), StatsField.LOOSES).getStats(StatsField.LOOSES));
								}
							});
					PlaceholderAPI.registerPlaceholder(Main.getInstance(), "zombies_global_stats_kills",
							new PlaceholderReplacer() {
								@Override
								public String onPlaceholderReplace(PlaceholderReplaceEvent event) {
									return String.valueOf(CachedPlayerStats.getCachedGlobalStats(event.getPlayer(), StatsField.KILLS).getStats(StatsField.KILLS));
								}
							});
					PlaceholderAPI.registerPlaceholder(Main.getInstance(), "zombies_global_stats_games_played",
							new PlaceholderReplacer() {
								@Override
								public String onPlaceholderReplace(PlaceholderReplaceEvent event) {
									return String.valueOf(CachedPlayerStats.getCachedGlobalStats(event.getPlayer(), StatsField.GAMES_PLAYED).getStats(StatsField.GAMES_PLAYED));
								}
							});

					// Map Stats Placeholders //
					for (String map : Main.getInstance().getConfiguration().getMaps()) {
						// The loop variable map is captured by each anonymous replacer. Every
						// registered name, such as "zombies_map_stats_wins_Prison", therefore
						// reads stats for its own map rather than for the last map in the loop.
						PlaceholderAPI.registerPlaceholder(Main.getInstance(), "zombies_map_stats_fastest_win_time_" + map,
								new PlaceholderReplacer() {
									@Override
									public String onPlaceholderReplace(PlaceholderReplaceEvent event) {
										// Map replacers pass only the player and map name to the
										// cache, then pick the wanted field from the returned
										// stats.
										return String.valueOf(CachedPlayerStats.getCachedMapStats(event.getPlayer(), map).getStats(StatsField.FASTEST_WIN_TIME));
									}
								});
						PlaceholderAPI.registerPlaceholder(Main.getInstance(), "zombies_map_stats_survived_rounds_" + map,
								new PlaceholderReplacer() {
									@Override
									public String onPlaceholderReplace(PlaceholderReplaceEvent event) {
										return String.valueOf(CachedPlayerStats.getCachedMapStats(event.getPlayer(), map).getStats(StatsField.SURVIVED_ROUNDS));
									}
								});
						PlaceholderAPI.registerPlaceholder(Main.getInstance(), "zombies_map_stats_wins_" + map,
								new PlaceholderReplacer() {
									@Override
									public String onPlaceholderReplace(PlaceholderReplaceEvent event) {
										return String.valueOf(CachedPlayerStats.getCachedMapStats(event.getPlayer(), map).getStats(StatsField.WINS));
									}
								});
						PlaceholderAPI.registerPlaceholder(Main.getInstance(), "zombies_map_stats_looses_" + map,
								new PlaceholderReplacer() {
									@Override
									public String onPlaceholderReplace(PlaceholderReplaceEvent event) {
										return String.valueOf(CachedPlayerStats.getCachedMapStats(event.getPlayer(), map).getStats(StatsField.LOOSES));
									}
								});
						PlaceholderAPI.registerPlaceholder(Main.getInstance(), "zombies_map_stats_kills_" + map,
								new PlaceholderReplacer() {
									@Override
									public String onPlaceholderReplace(PlaceholderReplaceEvent event) {
										return String.valueOf(CachedPlayerStats.getCachedMapStats(event.getPlayer(), map).getStats(StatsField.KILLS));
									}
								});
						PlaceholderAPI.registerPlaceholder(Main.getInstance(), "zombies_map_stats_games_played_" + map,
								new PlaceholderReplacer() {
									@Override
									public String onPlaceholderReplace(PlaceholderReplaceEvent event) {
										return String.valueOf(CachedPlayerStats.getCachedMapStats(event.getPlayer(), map).getStats(StatsField.GAMES_PLAYED));
									}
								});
					}

					// Cancelling inside the check stops the timer right after the single
					// registration pass, so placeholders are never registered twice.
					cancel();
				}
			}
		}.runTaskTimer(Main.getInstance(), 5, 5);
	}

}
