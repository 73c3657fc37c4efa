package Zombies;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_20_R1.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in in the stand-in server as the start does, driven by typed lines. */
public abstract class GameTest {

	protected static final String MAP = "Castle";

	protected CraftServer server;

	@TempDir
	protected Path dir;

	@BeforeEach
	void startServer() throws Exception {
		// The plug-in is loaded from wherever Main's classes were built, whether a folder or a
		// jar.
		File plugin = new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// configure runs before the server starts, so files it writes are in place when the
		// plug-in loads.
		configure(dir.resolve("plugins/Zombies"));
		server = CraftServer.start(dir.toFile(), plugin);
	}

	@AfterEach
	void stopServer() {
		// Each test gets a fresh server in a fresh temporary folder, so nothing carries over
		// between tests.
		server.stop();
	}

	/** Called before the start with the plug-in's data folder, e.g. to write a config.yml. */
	protected void configure(Path dataFolder) throws Exception {
	}

	/** Writes the plug-in's config.yml with these replacements of its lines ("old", "new", ...). */
	protected static void editConfig(Path dataFolder, String... replacements) throws Exception {
		// This starts from the config.yml packed with the plug-in, so a replacement whose old text
		// is not in it silently changes nothing.
		String text = new String(GameTest.class.getResourceAsStream("/config.yml").readAllBytes(), "UTF-8");
		// Every occurrence is replaced, not just the first. An odd number of arguments throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < replacements.length; i += 2) text = text.replace(replacements[i], replacements[i + 1]);
		Files.createDirectories(dataFolder);
		Files.writeString(dataFolder.resolve("config.yml"), text);
	}

	/** Runs typed lines; returns what they printed. */
	protected String run(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines) {
			// Each printed line ends in '\n', so tests can match a whole line by its ending.
			for (String printed : server.line(line)) out.append(printed).append('\n');
		}
		return out.toString();
	}

	/** The admin looks down at block x y z (a stone marker if it is air) and selects it as position n. */
	protected String select(int n, int x, int y, int z) {
		// createArea takes the block the admin looks at, so an air block gets a stone marker for
		// the selection and loses it again afterwards.
		boolean marker = server.line("block " + MAP + " " + x + " " + y + " " + z).toString().contains("AIR");
		// The admin stands centred on top of the block, looking straight down. For example, block
		// 10 64 0 gives 10.5 65 0.5 with pitch 90.
		String out = run((marker ? "setblock " + MAP + " " + x + " " + y + " " + z + " STONE" : "#"),
				"admin tp " + MAP + " " + (x + .5) + " " + (y + 1) + " " + (z + .5) + " 0 90",
				"admin /zombies createArea " + n);
		if (marker) run("setblock " + MAP + " " + x + " " + y + " " + z + " AIR");
		return out;
	}

	/** Selects the cuboid from (x1 y1 z1) to (x2 y2 z2), then runs the admin's command at (x, 64, z). */
	protected String area(int x1, int y1, int z1, int x2, int y2, int z2, double x, double z, String command) {
		return select(1, x1, y1, z1) + select(2, x2, y2, z2) + run("admin tp " + MAP + " " + x + " 64 " + z, "admin /zombies " + command);
	}

	/**
	 * The map Castle: spawn and lobby at 0 64 0, window W1 (planks at 10 64..65 0) with its zombie area
	 * east and its player area west, the default spawner S1 at 12 64 0, the power switch (200 gold) at
	 * 0 64 10 and the ultimate machine (300 gold) at 3 64 10; then loaded by /zombies reload.
	 */
	protected String setUpMap(String... extraSetup) {
		StringBuilder out = new StringBuilder(run("world " + MAP, "join admin", "op admin", "admin tp " + MAP + " 0.5 64 0.5",
				"admin /zombies addMap " + MAP, "admin /zombies setSpawn " + MAP, "admin /zombies setLobby " + MAP,
				"setblock " + MAP + " 10 64 0 OAK_PLANKS"));
		// Both planks are set before their select, so select finds no air and leaves them standing
		// as the window.
		out.append(select(1, 10, 64, 0)).append(run("setblock " + MAP + " 10 65 0 OAK_PLANKS")).append(select(2, 10, 65, 0));
		out.append(run("admin /zombies saveBlockWindow W1 " + MAP));
		// The zombie area lies east of the window (x 11 to 13) and the player area west (x 7 to
		// 9), each one block deep at y 64.
		out.append(area(11, 64, -1, 13, 64, 1, 12.5, 0.5, "saveZombieWindowArea W1 " + MAP));
		out.append(area(7, 64, -1, 9, 64, 1, 8.5, 0.5, "savePlayerWindowArea W1 " + MAP));
		// S1 is placed where the admin stands, inside W1's zombie area.
		out.append(run("admin tp " + MAP + " 12.5 64 0.5", "admin /zombies addDefaultSpawner S1 " + MAP, "admin /zombies connectSpawner S1 W1 " + MAP,
				"setblock " + MAP + " 0 64 10 LEVER", "setblock " + MAP + " 3 64 10 ANVIL"));
		// The lever and anvil are set before their select, so they stay in place as the switch and
		// the machine.
		out.append(area(0, 64, 10, 0, 64, 10, 0.5, 9.5, "savePowerSwitch 200 " + MAP));
		out.append(area(3, 64, 10, 3, 64, 10, 3.5, 9.5, "saveUltimateMachine 300 " + MAP));
		// Extra setup runs before the reload, so the arena is not loaded yet when it runs.
		out.append(run(extraSetup));
		out.append(run("admin tp " + MAP + " 0.5 64 0.5", "admin /zombies reload"));
		return out.toString();
	}

	/** Sets the map up, lets the players join it, and starts the game. */
	protected String startGame(String... players) {
		setUpMap();
		StringBuilder out = new StringBuilder();
		for (String player : players) {
			// admin already joined the server in setUpMap.
			if (!player.equals("admin")) out.append(run("join " + player));
			out.append(run(player + " /zombies join " + MAP, "tick 2"));
		}
		return out.append(run("admin /zombies start " + MAP, "tick 2")).toString();
	}

	/** Sets keys of the map file ("key", value, ...) as an admin editing it would; a /zombies reload loads it. */
	protected void editMap(Object... keyValues) throws Exception {
		File file = dir.resolve("plugins/Zombies/Maps/" + MAP + ".yml").toFile();
		YamlConfiguration map = YamlConfiguration.loadConfiguration(file);
		// Keys must be Strings. An odd number of arguments throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keyValues.length; i += 2) map.set((String) keyValues[i], keyValues[i + 1]);
		map.save(file);
	}

	/** The UUID the server gives a player of this name. */
	protected static String uuid(String player) {
		// This is the name-based UUID that Bukkit gives a player in offline mode.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + player).getBytes(StandardCharsets.UTF_8)).toString();
	}

	/** Waits for the stats thread to write what it was handed. */
	protected static void awaitStats() throws Exception {
		// get() returns once this empty task has run. It waits for earlier tasks only if the
		// executor runs them one at a time, in order.
		Main.getInstance().getStats().getExecutorService().submit(() -> { }).get();
	}

	protected GameArena arena() {
		return Main.getInstance().getConfiguration().getArenaByName(MAP);
	}
}
