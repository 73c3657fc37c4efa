package MySQL;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_20_R1.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInfo;

import Zombies.GameTest;
import Zombies.Main;

/** Job 46: a game's win and kill recorded in MySQL (MariaDB) or in storedPlayerStats.yml, read back and printed. */
class StatsTest extends GameTest {

	private static final String URL = "jdbc:mysql://127.0.0.1:3306/test";

	private final boolean mySQL;

	StatsTest(TestInfo info) {
		// JUnit builds one instance per test method, so the method name picks the store: names
		// starting with mySQL use MariaDB, all others the local file.
		mySQL = info.getTestMethod().get().getName().startsWith("mySQL");
	}

	@Override
	protected void configure(Path dataFolder) throws Exception {
		// mobs spawn at once (the start delay is wall-clock time)
		editConfig(dataFolder, "  Start: 3000 # ms", "  Start: 0 # ms");
		// the MariaDB server of the machine, or the local file
		YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFolder.resolve("config.yml").toFile());
		config.set("MySQL.Enabled", true);
		config.set("MySQL.LocalFile", !mySQL);
		config.set("MySQL.Hostname", "127.0.0.1");
		config.set("MySQL.Port", "3306");
		config.set("MySQL.Database", "test");
		config.set("MySQL.Username", "root");
		config.set("MySQL.Password", "");
		config.save(dataFolder.resolve("config.yml").toFile());
	}

	/** The map (a one-round copy of Castle named map): player joins, kills one mob, and wins by the skipped round. */
	private void killOneAndWin(String map, String player) throws Exception {
		setUpMap();
		Path castle = dir.resolve("plugins/Zombies/Maps/Castle.yml");
		// With one round, skipping it wins the game; the original file is deleted so that the
		// reload loads only the copy named after map, while the world is still Castle.
		String text = Files.readString(castle).replace("Rounds: 30", "Rounds: 1");
		Files.delete(castle);
		Files.writeString(castle.resolveSibling(map + ".yml"), text);
		run("admin /zombies reload", "join " + player, player + " /zombies join " + map, "tick 2", "admin /zombies start " + map, "tick 60");
		Matcher mob = Pattern.compile("#(\\d+) ZOMBIE ").matcher(run("entities Castle"));
		assertTrue(mob.find(), "a mob spawned");
		// melee hits until the mob is gone
		for (int i = 0; i < 30 && run("entities Castle").contains("#" + mob.group(1) + " ZOMBIE"); i++) run(player + " hit " + mob.group(1));
		String out = run("admin /zombies skipRound " + map, "tick 20");
		assertTrue(out.contains("[" + player + "] title: §aYou win!"), out);
	}

	/** Reads the record back through StatsUtils and prints it through /zombies globalStats and mapStats. */
	private void assertRecorded(String map, String player) {
		StatsUtils stats = Main.getInstance().getStatsUtils();
		PlayerStats read = stats.getStats(map, uuid(player));
		assertEquals(1, read.getWins());
		assertEquals(1, read.getKills());
		assertEquals(1, read.getGamesPlayed());
		// The win took some time, so its recorded time is above 0.
		assertTrue(read.getFastestWinTime() > 0, read.getDatabaseMessage());
		// Ranks count from 1, and this player must be first in each list.
		assertEquals(uuid(player), stats.getHighestValues(map, StatsField.KILLS, 3).get(1).getUniqueId());
		assertEquals(uuid(player), stats.getHighestValues(StatsField.WINS, 3).get(1).getUniqueId());
		// For the fastest win time, lower is better, so the lowest values are the top ranks.
		assertEquals(uuid(player), stats.getLowestValues(map, StatsField.FASTEST_WIN_TIME, 3).get(1).getUniqueId());

		// Each command is given a tick to print its result.
		String out = run("admin /zombies globalStats KILLS 2", "tick 1", "admin /zombies mapStats WINS 1 " + map, "tick 1");
		assertTrue(out.contains("[admin] §aShowing Top §e2 §aGlobal Stats..\n[admin] §a1. §e" + player + " §7- §e1\n"), out);
		assertTrue(out.contains("[admin] §aShowing Top §e1 §aMap Stats of §e" + map + "§a..\n[admin] §a1. §e" + player + " §7- §e1\n"), out);
		assertTrue(CraftServer.getErrors().isEmpty(), CraftServer.getErrors().toString());
	}

	@Test
	void mySQLStoreRecordsAndReadsAWinAndAKill() throws Exception {
		// a map and a player of this test only, so other rows of the shared table rank below them
		String map = "StatsSqlT1", player = "statsSqlT1";
		try (Connection connection = DriverManager.getConnection(URL, "root", "");
				PreparedStatement delete = connection.prepareStatement("DELETE FROM zombies WHERE uuid = ?")) {
			// Removing the row left by an earlier run makes the counts start from zero.
			delete.setString(1, uuid(player));
			delete.executeUpdate();
		}
		assertTrue(Main.getInstance().getStats().isEnabled(), "connected to MariaDB");
		killOneAndWin(map, player);
		assertRecorded(map, player);
		try (Connection connection = DriverManager.getConnection(URL, "root", "");
				PreparedStatement select = connection.prepareStatement("SELECT mapRecordings FROM zombies WHERE uuid = ?")) {
			select.setString(1, uuid(player));
			var rows = select.executeQuery();
			// The win time can be any positive number; the other fields are the counts from this
			// single game.
			assertTrue(rows.next() && rows.getString(1).matches(map + ":[1-9]\\d*:0:1:0:1:1"), "the row in MariaDB");
		}
	}

	@Test
	void localFileRecordsAndReadsAWinAndAKill() throws Exception {
		killOneAndWin(MAP, "bob");
		assertRecorded(MAP, "bob");
		// Waits for the stats to be written to the file before the file is read.
		awaitStats();
		YamlConfiguration file = YamlConfiguration.loadConfiguration(dir.resolve("plugins/Zombies/storedPlayerStats.yml").toFile());
		assertTrue(file.getString(uuid("bob")).matches("Castle:[1-9]\\d*:0:1:0:1:1"), file.saveToString());
	}
}
