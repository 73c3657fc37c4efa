/*
 * Checks that each of the 21 arena events reaches a listener that another plugin registers. It
 * plays one scripted game from the lobby to a loss and restart, then a second game to a win. The
 * recorder keeps event names in a TreeSet, so repeats count once and a failure prints them sorted.
 * Each call to mob() advances the game 150 ticks and picks a mob id, so it also moves the script
 * forward.
 */
package Events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

import Zombies.GameTest;
import Zombies.Main;

class ArenaEventsTest extends GameTest {

	/** Another plug-in's listener: the names of the events it was given. */
	static class Recorder implements Listener {
		/**
		 * The sorted set collapses repeats, so its size is the number of distinct events seen.
		 */
		final Set<String> seen = new TreeSet<>();
		@EventHandler public void on(ArenaLoadEvent e) { seen.add(e.getEventName()); }
		@EventHandler public void on(ArenaLooseEvent e) { seen.add(e.getEventName()); }
		@EventHandler public void on(ArenaPlayerDeathEvent e) { seen.add(e.getEventName()); }
		@EventHandler public void on(ArenaPlayerJoinEvent e) { seen.add(e.getEventName()); }
		@EventHandler public void on(ArenaPlayerKillEnemyEvent e) { seen.add(e.getEventName()); }
		@EventHandler public void on(ArenaPlayerQuitEvent e) { seen.add(e.getEventName()); }
		@EventHandler public void on(ArenaPlayerRespawnEvent e) { seen.add(e.getEventName()); }
		@EventHandler public void on(ArenaPlayerReviveDeathEvent e) { seen.add(e.getEventName()); }
		@EventHandler public void on(ArenaPlayerReviveEvent e) { seen.add(e.getEventName()); }
		@EventHandler public void on(ArenaPlayerReviveFinishEvent e) { seen.add(e.getEventName()); }
		@EventHandler public void on(ArenaPlayerReviveStartEvent e) { seen.add(e.getEventName()); }
		@EventHandler public void on(ArenaPlayerReviveStopEvent e) { seen.add(e.getEventName()); }
		@EventHandler public void on(ArenaPreStartEvent e) { seen.add(e.getEventName()); }
		@EventHandler public void on(ArenaPreStopEvent e) { seen.add(e.getEventName()); }
		@EventHandler public void on(ArenaPreTickEvent e) { seen.add(e.getEventName()); }
		@EventHandler public void on(ArenaRestartEvent e) { seen.add(e.getEventName()); }
		@EventHandler public void on(ArenaStartEvent e) { seen.add(e.getEventName()); }
		@EventHandler public void on(ArenaStateChangeEvent e) { seen.add(e.getEventName()); }
		@EventHandler public void on(ArenaStopEvent e) { seen.add(e.getEventName()); }
		@EventHandler public void on(ArenaUpdateRoundEvent e) { seen.add(e.getEventName()); }
		@EventHandler public void on(ArenaWinEvent e) { seen.add(e.getEventName()); }
	}

	/**
	 * editConfig gets its texts in pairs: Start: 3000 with Start: 0, and Round: 5000 with Round:
	 * 0.
	 */
	@Override
	protected void configure(Path dataFolder) throws Exception {
		editConfig(dataFolder, "Start: 3000", "Start: 0", "Round: 5000", "Round: 0");
	}

	@Test
	void eventsFireForOtherPlugins() throws Exception {
		Recorder recorder = new Recorder();
		// The recorder is registered before the map is set up and reloaded, so events from the
		// first load on reach it.
		server.getPluginManager().registerEvents(recorder, Main.getInstance());
		setUpMap();
		File file = dir.resolve("plugins/Zombies/Maps/" + MAP + ".yml").toFile();
		YamlConfiguration map = YamlConfiguration.loadConfiguration(file);
		// With two minimum players, carl leaving drops the lobby below the minimum, which stops
		// the countdown. The value is saved before the script's reload command runs.
		map.set("MinPlayers", 2);
		map.save(file);
		// lobby countdown: started, stopped when carl leaves, started again and run out
		run("admin /zombies reload", "join bob", "join carl", "bob /zombies join " + MAP, "carl /zombies join " + MAP, "tick 40", "carl /leave", "tick 20",
				"carl /zombies join " + MAP, "tick 700");
		String mob = mob();
		while (!run("bob hit " + mob).contains("no entity")) ;
		// carl is knocked down: bob starts, stops, then finishes reviving him; knocked down again, he dies; the next round respawns him
		mob = mob();
		// The timing is 4 ticks of sneaking, an unsneak, then 40 ticks of sneaking to finish the
		// revive. 220 ticks after the second knock-down carl is dead, and the skipped round brings
		// him back.
		run(mob + " hit carl 25", "tick 4", "bob tp " + MAP + " 0.5 64 1.5", "bob sneak", "tick 4", "bob unsneak", "tick 4", "bob sneak", "tick 40", "bob unsneak",
				mob + " hit carl 25", "tick 220", "admin /zombies skipRound " + MAP, "tick 5");
		// both down: the game is lost and restarts
		mob = mob();
		run(mob + " hit carl 25", mob + " hit bob 25", "tick 300");
		// a new game, won at the last round
		run("tick 20", "bob /zombies join " + MAP, "carl /zombies join " + MAP, "tick 700");
		// Thirty skips with 2 ticks each take the second game past its last round.
		for (int i = 0; i < 30; i++) run("admin /zombies skipRound " + MAP, "tick 2");

		assertEquals(21, recorder.seen.size(), recorder.seen.toString()); // every one of Events/*
	}

	/** The id of a mob of the game, after the next spawn. */
	private String mob() {
		// Runs 150 ticks, lists the map's entities and returns the id on the first line that
		// carries Zombies metadata. The expected line shape is #id TYPE ... meta{...Zombies=...}.
		Matcher m = Pattern.compile("#(\\d+) \\w+ .*meta\\{.*Zombies=").matcher(run("tick 150", "entities " + MAP));
		assertTrue(m.find());
		return m.group(1);
	}
}
