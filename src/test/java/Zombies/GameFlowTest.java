/*
 * Drives whole games of the Zombies plug-in through typed lines and checks what players would see:
 * titles, chat, inventories, sidebar lines, spawned entities and files on disk. Every test's
 * config.yml gets the FAST replacements through configure. Tests that need other settings stop the
 * server and start it again with restartWith, which applies FAST first and then their own pairs.
 * Most tests build the Castle map with setUpMap or startGame, change map keys with editMap
 * followed by a reload, and then advance time with "tick n" before asserting. entityId and sidebar
 * parse the printed output and are public static so other GameTest subclasses can reuse them.
 */
package Zombies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.Test;

/** The game's flow (jobs 20-25): lobby, start, rounds and spawning, win, lose, restart, endless mode, scoreboard, slots. */
public class GameFlowTest extends GameTest {

	/** Spawning without wall-clock pauses, windows repaired without delay, a pistol that fires every tick and holds 12 bullets. */
	public static final String[] FAST = {"Start: 3000", "Start: 0", "Round: 5000", "Round: 0", "RepairDelay: 500", "RepairDelay: 0",
			"    Ammo: 300\n    ClipAmmo: 10\n    FireRate: 0.3\n    Reload: 1.5", "    Ammo: 12\n    ClipAmmo: 10\n    FireRate: 0.0\n    Reload: 0.05"};

	@Override
	protected void configure(Path dataFolder) throws Exception {
		// The base class calls this before the server starts. FAST is read as (old, new) pairs
		// applied in order to the bundled config text, and String.replace leaves the text
		// unchanged when an old value is absent.
		editConfig(dataFolder, FAST);
	}

	/** The first entity id of this type (e.g. "ZOMBIE", or "\\w+" for any game mob) in the map's world, or -1. */
	public static int entityId(GameTest t, String type) {
		// The type is put into the regex unescaped, so "\\w+" matches any one-word type. The line
		// must also carry metadata naming this arena, and both an Arena key and a Zombies key. For
		// example, "#17 ZOMBIE ... meta{Arena=Castle, Zombies=...}" gives substring(1, first
		// space) = "17".
		for (String line : t.run("entities " + MAP).split("\n")) {
			if (line.matches("#\\d+ " + type + " .* meta\\{Arena=" + MAP + ", Zombies=.*")) return Integer.parseInt(line.substring(1, line.indexOf(' ')));
		}
		// -1 means no game mob of that type is in the world yet, for example before a round's
		// first spawn.
		return -1;
	}

	/** The line of a player's sidebar that starts with this text. */
	public static String sidebar(GameTest t, String player, String start) {
		for (String line : t.run(player + " info").split("\n")) {
			// Stripping ignores the indentation of the info output, and the first line with that
			// prefix wins. A prefix such as "bob" would also match any other line that begins with
			// bob.
			if (line.strip().startsWith(start)) return line.strip();
		}
		// An empty result makes the callers' assertEquals fail and show the empty value.
		return "";
	}

	@Test
	void startGivesItemsScoreboardAndGold() {
		setUpMap();
		// "join bob" puts bob on the server, since setUpMap has already joined admin. The two
		// ticks let both arena joins take effect before the sidebar is read.
		run("join bob", "admin /zombies join " + MAP, "bob /zombies join " + MAP, "tick 2");
		assertEquals("§fPlayers: §a2/4 = 6", sidebar(this, "bob", "§fPlayers"));

		String out = run("admin /zombies start " + MAP, "tick 2");
		assertTrue(out.contains("[bob] title: §cRound 1"), out);
		String inv = run("bob inv");
		assertTrue(inv.contains("0: IRON_SWORD x1 name='§fKnife'") && inv.contains("1: WOODEN_HOE x10 name='§aPistol'"), inv);
		assertEquals("§fZombies Left: §a8 = 12", sidebar(this, "bob", "§fZombies Left"));
		assertEquals("bob§f: §60 = 9", sidebar(this, "bob", "bob"));
		// The gold message appears within the 20 ticks, and bob's own sidebar line then goes from
		// 0 to 20.
		assertTrue(run("admin /zombies giveGold bob 20", "tick 20").contains("[bob] §6+20 gold"));
		assertEquals("bob§f: §620 = 9", sidebar(this, "bob", "bob"));
	}

	@Test
	void roundsSpawnTheirTypesAtTheSpawnerAndBossesAtTheirSpawns() throws Exception {
		setUpMap();
		// Round 1 then holds only one pig zombie and round 2 only one Bombie. The file change
		// takes effect only after the reload below.
		editMap("Round.1.Entities.NormalZombie", 0, "Round.1.Entities.PigZombie", 1, "Round.2.Entities.NormalZombie", 0, "Round.2.Entities.Bombie", 1);
		// The admin stands at 0.5 64 -20.5 so that addBossSpawn records that spot for the Bombie.
		run("admin tp " + MAP + " 0.5 64 -20.5", "admin /zombies addBossSpawn Bombie " + MAP, "admin /zombies reload", "join bob");
		run("admin /zombies join " + MAP, "bob /zombies join " + MAP, "tick 2", "admin /zombies start " + MAP, "tick 52");

		String entities = run("entities " + MAP);
		// The pig zombie must appear near spawner S1 at 12 64 0, hence x between 10 and 12.
		assertTrue(entities.matches("(?s).*ZOMBIFIED_PIGLIN .* at Castle 1[012]\\.\\d\\d 64\\.00 0\\.\\d\\d .*ZombieName=§cPig Zombie.*"), entities);
		int pig = entityId(this, "ZOMBIFIED_PIGLIN");
		run("admin hit " + pig, "admin hit " + pig, "admin hit " + pig);
		// The fourth hit kills the only mob of round 1, and one more tick brings the title for
		// round 2.
		String out = run("admin hit " + pig, "tick 1");
		assertTrue(out.contains("[bob] title: §cRound 2"), out);

		out = run("tick 150");
		assertTrue(out.contains("[bob] §4§cBombie §chas appeared!"), out);
		out = run("tick 20", "entities " + MAP);
		assertTrue(out.matches("(?s).*#\\d+ ZOMBIE '§cBombie' at Castle 0\\.50 64\\.00 -1[0-9]\\.\\d\\d health 100\\.0/100\\.0.*"), out);
		// A health-bar armor stand rides the boss.
		assertTrue(out.matches("(?s).*ARMOR_STAND '§8\\[§c\\|+§8\\]' .* riding #\\d+.*"), out);
	}

	@Test
	void zombiesTargetThePlayersInTheMapWhileAnotherStandsInAnotherWorld() {
		startGame("admin", "bob");
		// bob stands in another world, yet the assertion below expects the map's zombie to have a
		// target.
		run("bob tp world 0.5 64 0.5");
		spawnedZombie();
		String entities = run("entities " + MAP);
		assertTrue(entities.matches("(?s).*ZOMBIE .* target #\\d+ meta.*"), entities);
	}

	@Test
	void zombiesLeftFollowTheRoundsOfTheMap() {
		startGame("admin", "bob");
		assertEquals("§fZombies Left: §a8 = 12", sidebar(this, "bob", "§fZombies Left"));
		run("admin /zombies skipRound " + MAP, "tick 20");
		assertEquals("§fZombies Left: §a10 = 12", sidebar(this, "bob", "§fZombies Left"));
		run("admin /zombies skipRound " + MAP, "tick 20");
		// Two skips lead to round 3, and the count of zombies left follows each round's map entry:
		// 8, then 10, then 18.
		assertEquals("§c§cRound 3 = 13", sidebar(this, "bob", "§c§cRound"));
		assertEquals("§fZombies Left: §a18 = 12", sidebar(this, "bob", "§fZombies Left"));
	}

	@Test
	void lastRoundWinsRewardsAndRestartsTheArenaInItsSavedWorld() throws Exception {
		// %player% is expanded for each player, so the console runs "reward win admin" and "reward
		// win bob".
		restartWith("Rewards:\n  Enabled: false", "Rewards:\n  Enabled: true", "GameWin: []", "GameWin: [reward win %player%]");
		// The command must be registered after restartWith, because the restart brings up a new
		// server.
		List<String> rewards = rewardCommand();
		setUpMap();
		// With one round, skipping round 1 wins the game.
		editMap("Rounds", 1);
		Bukkit.getWorld(MAP).save();
		// The saved copy is taken before the gold block and the extra region file exist, so the
		// restart is expected to remove both.
		copy(dir.resolve(MAP), dir.resolve("worldsaves/" + MAP));
		run("admin /zombies reload", "join bob", "admin /zombies join " + MAP, "bob /zombies join " + MAP, "tick 2", "admin /zombies start " + MAP, "tick 2");

		run("setblock " + MAP + " 5 64 5 GOLD_BLOCK", "admin /zombies skipRound " + MAP);
		Files.writeString(dir.resolve(MAP + "/r.1.1.mca"), "a chunk the host generated while they played");
		String out = run("tick 20");
		assertTrue(out.contains("[bob] title: §aYou win! | §7You survived 1 rounds."), out);
		assertEquals(List.of("win admin", "win bob"), rewards);
		// 200 ticks bring the countdown to 1 second, and the next 80 ticks complete the restart.
		assertTrue(run("tick 200").contains("[bob] §7The arena restarts in §c1 §7seconds."));
		run("tick 80");
		assertTrue(run("block " + MAP + " 5 64 5").contains("AIR"), "the world is back as saved in worldsaves/Castle");
		assertTrue(run("block " + MAP + " 10 64 0").contains("OAK_PLANKS"));
		assertFalse(Files.exists(dir.resolve(MAP + "/r.1.1.mca")), "files the played world gained are gone");
		run("bob /zombies join " + MAP, "tick 2");
		assertTrue(run("bob info").contains("at Castle 0.50 64.00 0.50"), "the arena takes players again");
		assertTrue(arena().hasPlayer(Bukkit.getPlayerExact("bob")) && !arena().hasStarted());
	}

	@Test
	void everyoneDownOrDeadLosesAndEndsTheGame() throws Exception {
		restartWith("Rewards:\n  Enabled: false", "Rewards:\n  Enabled: true", "GameLoose: []", "GameLoose: [reward loose %player%]");
		List<String> rewards = rewardCommand();
		startGame("admin", "bob", "carl");
		int zombie = spawnedZombie();

		// Each hit of 30 is expected to down its target. The 40 ticks let that happen while admin
		// is still standing.
		String out = run(zombie + " hit bob 30", zombie + " hit carl 30", "tick 40");
		assertFalse(out.contains("Game over"), "two of three down, one standing: the game goes on\n" + out);
		out = run(zombie + " hit admin 30", "tick 40");
		assertTrue(out.contains("[admin] title: §cGame over! | §7You reached round 1."), "the last one standing goes down: lost\n" + out);
		assertTrue(arena().hasStopped());
		// One reward line is expected for each of the three players.
		assertEquals(3, rewards.size(), rewards.toString());
		assertTrue(out.contains("[admin] §7The arena restarts in §e10 §7seconds."), out);
	}

	@Test
	void theLastDeathEndsTheGameThoughAQuitterMayRejoin() {
		startGame("admin", "bob");
		int zombie = spawnedZombie();
		// Once bob has quit, admin is the only player left, so downing admin ends the game.
		String out = run("bob quit", zombie + " hit admin 30", "tick 40");
		assertTrue(out.contains("[admin] title: §cGame over! | §7You reached round 1."), out);
	}

	@Test
	void endlessModeGoesOnPastTheLastRoundWithGrowingCounts() throws Exception {
		setUpMap();
		editMap("Rounds", 1);
		// Endless mode is toggled on a one-round map and then loaded by the reload.
		run("admin /zombies toggleEndlessMode " + MAP, "admin /zombies reload", "join bob", "admin /zombies join " + MAP, "bob /zombies join " + MAP, "tick 2",
				"admin /zombies start " + MAP, "tick 2");

		String out = run("admin /zombies skipRound " + MAP, "tick 20");
		assertFalse(out.contains("You win!"), out);
		assertTrue(out.contains("[bob] title: §cRound 2"), out);
		assertEquals("§fZombies Left: §a495 = 12", sidebar(this, "bob", "§fZombies Left"), "EMode.Default plus one RoundMultiplicator");
		run("admin /zombies skipRound " + MAP, "tick 20");
		// Each further round adds 22 here, from 495 to 517.
		assertEquals("§fZombies Left: §a517 = 12", sidebar(this, "bob", "§fZombies Left"));

		run("tick 50");
		int mob = entityId(this, "\\w+");
		// Any game mob downs both players, which ends the game. awaitStats then waits until the
		// stats thread has written the file.
		run(mob + " hit bob 30", mob + " hit admin 30", "tick 40");
		awaitStats();
		String stats = Files.readString(dir.resolve("plugins/Zombies/storedPlayerStats.yml"));
		assertTrue(stats.contains(MAP + ":0:2:"), "round 2 survived, round 3 not\n" + stats);
	}

	@Test
	void scoreboardShowsGameTimeGoldKillsAndZombiesLeft() {
		startGame("admin", "bob");
		assertEquals("§fTime: §a00:00 = 4", sidebar(this, "admin", "§fTime"));
		int zombie = spawnedZombie();
		// Four hits kill the zombie. Its gold shows on bob's sidebar as admin's 40, and zombies
		// left drops from 8 to 7.
		for (int i = 0; i < 4; i++) run("admin hit " + zombie);
		run("tick 1180");
		assertEquals("§fZombie Kills: §a1 = 5", sidebar(this, "admin", "§fZombie Kills"));
		assertEquals("§fZombie Kills: §a0 = 5", sidebar(this, "bob", "§fZombie Kills"));
		assertEquals("admin§f: §640 = 10", sidebar(this, "bob", "admin"));
		assertEquals("§fZombies Left: §a7 = 12", sidebar(this, "bob", "§fZombies Left"));
		// About 2 + 50 + 1180 = 1232 ticks have run, roughly 61.6 seconds at 20 ticks a second, so
		// the seconds digit is left open.
		assertTrue(sidebar(this, "admin", "§fTime").matches("§fTime: §a01:0\\d = 4"), sidebar(this, "admin", "§fTime"));
		assertEquals("§7-§f: §6§cDEAD = 8", sidebar(this, "admin", "§7-§f"), "an empty slot");
	}

	@Test
	void premiumPlayerTakesAFullLobbySlotAndLateJoinersFillEmptySlots() throws Exception {
		restartWith("PremiumKickEnabled: false", "PremiumKickEnabled: true", "FillEmptySlots: false", "FillEmptySlots: true");
		setUpMap();
		// MaxPlayers 2 lets bob and carl fill the lobby before dave, who holds zombies.fulljoin,
		// tries to join.
		editMap("MaxPlayers", 2);
		run("admin /zombies reload", "join bob", "join carl", "join dave", "perm dave zombies.fulljoin");
		run("bob /zombies join " + MAP, "carl /zombies join " + MAP, "tick 2");
		String out = run("dave /zombies join " + MAP, "tick 2");
		assertTrue(out.contains("[carl] §8[§2Zombies§8] §cYou made room for a player with a reserved slot."), out);
		assertFalse(arena().hasPlayer(Bukkit.getPlayerExact("carl")));
		assertTrue(arena().hasPlayer(Bukkit.getPlayerExact("dave")));

		// Once the game has started, bob's leaving frees a slot that carl takes by joining.
		run("admin /zombies start " + MAP, "tick 2", "bob /zombies leave", "tick 2", "carl /zombies join " + MAP, "tick 2");
		assertTrue(arena().isAlive(Bukkit.getPlayerExact("carl")), "carl plays in bob's empty slot");
		assertTrue(run("carl inv").contains("1: WOODEN_HOE x10 name='§aPistol'"), run("carl inv"));

		// With both slots taken, bob gets only the spectator's teleporter compass.
		assertTrue(run("bob /zombies rejoin " + MAP, "tick 2", "bob inv").contains("0: COMPASS x1 name='§aTeleporter'"), "no slot left: bob only spectates");
		assertFalse(arena().hasPlayer(Bukkit.getPlayerExact("bob")));
		assertEquals(2, arena().getPlayers().size());
	}

	/** Registers a console command "reward" (as an economy plug-in would have one) and returns the lines it received. */
	private List<String> rewardCommand() {
		// The list returned is the one the command appends to, so it fills while the game runs.
		List<String> received = new ArrayList<>();
		// The command is registered with "test" as its fallback prefix, and any sender's arguments
		// are joined with spaces and recorded.
		server.getCommandMap().register("test", new Command("reward") {
			@Override
			public boolean execute(CommandSender sender, String label, String[] args) {
				received.add(String.join(" ", args));
				return true;
			}
		});
		return received;
	}

	/** Waits for the first zombie of round 1 (spawned at tick 50 of the game) and returns its id. */
	private int spawnedZombie() {
		// The tick count starts from whenever this is called, and startGame has already run 2
		// ticks after the start.
		run("tick 50");
		return entityId(this, "ZOMBIE");
	}

	/** Stops the server, writes config.yml with FAST and these replacements, and starts it again. */
	private void restartWith(String... replacements) throws Exception {
		// The plug-in reads config.yml when the server starts, so the file is written between stop
		// and start. The field is reassigned so that stopServer stops the new server.
		server.stop();
		editConfig(dir.resolve("plugins/Zombies"), Stream.concat(Stream.of(FAST), Stream.of(replacements)).toArray(String[]::new));
		server = org.bukkit.craftbukkit.v1_20_R1.CraftServer.start(dir.toFile(), new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
	}

	private static void copy(Path from, Path to) throws Exception {
		try (Stream<Path> files = Files.walk(from)) {
			// Files.walk lists a directory before its contents, so each target directory exists
			// before files are copied into it.
			for (Path f : (Iterable<Path>) files::iterator) {
				Path target = to.resolve(from.relativize(f).toString());
				// Files.copy throws if the target already exists, so the destination must not yet
				// hold these files.
				if (Files.isDirectory(f)) Files.createDirectories(target);
				else Files.copy(f, target);
			}
		}
	}
}
