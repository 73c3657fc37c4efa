/*
 * Drives the plugin through admin /zombies commands on a test server and checks each feature three
 * ways: the chat replies, the keys written to the map file or config.yml, and what a player sees
 * in a game started after a reload. configure removes the start and round delays and seeds Castle
 * and Abbey stats for alice and bob, which the stats tests rank. Helpers read the map file afresh,
 * rebuild a player's hologram lines from the packets he was sent, aim the admin at a block, and
 * find mobs by position in the entities listing. Most features also have a test of refused input,
 * which then checks that nothing was written.
 */
package Zombies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.network.protocol.game.PacketPlayOutEntityDestroy;
import net.minecraft.network.protocol.game.PacketPlayOutSpawnEntity;
import net.minecraft.server.network.PlayerConnection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

/** The admin's /zombies commands: map set-up (the map file, then the game using it), stats, live control, reload. */
class AdminCommandsTest extends GameTest {

	/**
	 * The coloured prefix the plugin puts before its own replies; some replies, such as the
	 * gold-number error, are matched after the bare "[admin] " tag instead.
	 */
	private static final String P = "§8[§2Zombies§8] ";

	/** Mobs spawn without the wall-clock delays; alice and bob have recorded stats on Castle, bob a loss on Abbey too. */
	@Override
	protected void configure(Path dataFolder) throws Exception {
		// Each replacement pair sets a wall-clock delay to zero, so mobs come on tick counts
		// alone; the seeded stats give bob 20 Castle kills and a 200000 ms fastest win, and alice
		// 12 kills and 300000 ms.
		editConfig(dataFolder, "Start: 3000", "Start: 0", "Round: 5000", "Round: 0");
		// map:fastestWinTime:survivedRounds:wins:looses:kills:gamesPlayed
		Files.writeString(dataFolder.resolve("storedPlayerStats.yml"),
				uuid("alice") + ": Castle:300000:0:3:0:12:4\n" + uuid("bob") + ": Abbey:0:0:0:1:0:1,Castle:200000:0:1:0:20:2\n");
	}

	private File mapFile() {
		return dir.resolve("plugins/Zombies/Maps/" + MAP + ".yml").toFile();
	}

	/**
	 * Loads the file anew on every call, so a value read after a command reflects what that
	 * command saved.
	 */
	private YamlConfiguration map() {
		return YamlConfiguration.loadConfiguration(mapFile());
	}

	/** Edits the map file the way an admin edits it by hand. */
	/** The hologram lines a player sees: armour stands sent to him and not destroyed since. */
	private List<String> holograms(String player) {
		// Works from the packets already sent to the player rather than from server entities, so
		// the result is what his client was told.
		PlayerConnection connection = ((CraftPlayer) server.getPlayerExact(player)).getHandle().c;
		// Keyed by entity id in spawn order: a destroy removes the id, and a later spawn with the
		// same id replaces the earlier name.
		Map<Integer, String> shown = new LinkedHashMap<>();
		// Holds the list's monitor while looping, so an append made under the same lock cannot
		// change the list mid-iteration.
		synchronized (connection.sent) {
			for (Object packet : connection.sent) {
				if (packet instanceof PacketPlayOutSpawnEntity spawn) shown.put(spawn.id, spawn.entity.getBukkitEntity().getCustomName());
				if (packet instanceof PacketPlayOutEntityDestroy destroy) for (int id : destroy.ids) shown.remove(id);
			}
		}
		// A name can be null for a stand spawned without one, which is why some callers guard
		// against null.
		return new ArrayList<>(shown.values());
	}

	/** The admin looks east at block x y z from two blocks away and selects it as position n. */
	private String look(int n, int x, int y, int z) {
		// Worked example: look(1, -10, 64, 5) puts the admin's feet at -11.5 63 5.5, facing yaw
		// -90 (toward +x) with level pitch. At the usual eye height of about 1.62, the eyes sit
		// near y 64.6, inside block y 64, so the gaze meets the block at x -10.
		return run("admin tp " + MAP + " " + (x - 1.5) + " " + (y - 1) + " " + (z + .5) + " -90 0", "admin /zombies createArea " + n);
	}

	/** Whether the printed entities hold one whose line contains the text, within 4 blocks of x z. */
	private static boolean mobNear(String entities, String text, double x, double z) {
		// Captures x, y and z after the world name, but only x and z are compared, each within 4
		// on its own; so mobNear(out, text, 12, 0) accepts x from 8 to 16 and z from -4 to 4 at
		// any height.
		Pattern at = Pattern.compile(" at Castle (-?[\\d.]+) (-?[\\d.]+) (-?[\\d.]+)");
		for (String line : entities.split("\n")) {
			Matcher m = at.matcher(line);
			// The text and the coordinates must be on the same line, so the name of one mob and
			// the position of another never combine into a match.
			if (line.contains(text) && m.find() && Math.abs(Double.parseDouble(m.group(1)) - x) < 4 && Math.abs(Double.parseDouble(m.group(3)) - z) < 4) return true;
		}
		return false;
	}

	/**
	 * The reload comes first so the arena picks up what earlier commands wrote to the map file;
	 * reloadLoadsMapsAddedSince shows that a map is not playable before a reload.
	 */
	private String playBob() {
		return run("admin /zombies reload", "join bob", "bob /zombies join " + MAP, "tick 2", "admin /zombies start " + MAP, "tick 2");
	}

	// ---- 10 doors

	@Test
	void doorsAreSavedConnectedAndOpenedByTheGame() {
		// The iron bars are the door blocks: D1 spans two of them, at 5 64 -5 and 5 64 -6, and the
		// fake door D2 spans one, at -5 64 -5.
		setUpMap("setblock Castle 5 64 -5 IRON_BARS", "setblock Castle 5 64 -6 IRON_BARS", "setblock Castle -5 64 -5 IRON_BARS");
		// D2 is toggled once, so it needs the power switch; D1 is toggled twice, which takes it
		// back to not needing it. The fake name Secret_Room is stored and shown with the
		// underscore turned into a space.
		String out = area(5, 64, -5, 5, 64, -6, 4.5, -4.5, "saveDoor 100 D1 Castle")
				+ area(-5, 64, -5, -5, 64, -5, -4.5, -4.5, "saveFakeDoor 50 D2 Secret_Room Castle")
				+ run("admin /zombies connectDoors D1 D2 Castle", "admin /zombies toggleDoor D2 2 Castle",
						"admin /zombies togglePowerSwitchDoor D2 Castle", "admin /zombies togglePowerSwitchDoor D1 Castle", "admin /zombies togglePowerSwitchDoor D1 Castle");
		assertTrue(out.contains(P + "§aDoor has been saved!"), out);
		assertTrue(out.contains(P + "§aDoor has been saved with Fake-Name: §eSecret Room §a!"), out);
		assertTrue(out.contains("§aDoor §eD1 §ahas been connected to Door(s) ( §eD2 §a)"), out);
		assertTrue(out.contains("§aDoor §7D2 §ahas been saved and will open automatically at Round §72§a!"), out);
		assertTrue(out.contains("§aDoor §7D2 §ahas been saved and will §7require §aPower Switch!"), out);
		assertTrue(out.contains("§aDoor §7D1 §ahas been saved and will §7not require §aPower Switch!"), out);
		YamlConfiguration map = map();
		assertEquals("Castle:5:64:-5", map.getString("Door.D1.Pos1"));
		assertEquals("Castle:5:64:-6", map.getString("Door.D1.Pos2"));
		assertEquals(100, map.getInt("Door.D1.Gold"));
		// The hologram position is the x and z passed to area at the door's height, stored with
		// decimals and followed by fields left unchecked.
		assertTrue(map.getString("Door.D1.Hologram").startsWith("Castle:4.5:64.0:-4.5:"), map.getString("Door.D1.Hologram"));
		assertEquals("Secret Room", map.getString("Door.D2.FakeName"));
		assertEquals("D2", map.getString("Door.D1.Doors"));
		assertEquals(2, map.getInt("Door.D2.UnlockedRound"));
		assertTrue(map.getBoolean("Door.D2.PowerSwitch"));
		// The second toggle removes the key rather than storing false.
		assertFalse(map.isSet("Door.D1.PowerSwitch"));

		// S2 is a spawner tied to door D1 and connected to window W1, placed where the admin
		// stands at 20.5 64 20.5.
		run("admin tp Castle 20.5 64 20.5", "admin /zombies addSpawner S2 D1 Castle", "admin /zombies connectSpawner S2 W1 Castle");
		playBob();
		List<String> holograms = holograms("bob");
		// Each door shows its name, or its fake name, together with its gold cost.
		assertTrue(holograms.containsAll(List.of("§aD1", "§6100 gold", "§aSecret Room", "§650 gold")), holograms.toString());
		// D1's blocks sell D2, connected to it, and D2 needs the power switch
		out = run("bob tp Castle 4.5 64 -4.5", "bob right-click 5 64 -5");
		assertTrue(out.contains("[bob] §cThis door needs the power switch."), out);
		// round 2 opens D2 by itself, and with it D1, connected to it
		out = run("admin /zombies skipRound Castle", "tick 2", "block Castle -5 64 -5", "block Castle 5 64 -6");
		assertTrue(out.contains("[bob] title: §cRound 2"), out);
		assertTrue(out.contains("Castle -5 64 -5: AIR") && out.contains("Castle 5 64 -6: AIR"), out);
		assertFalse(holograms("bob").contains("§aSecret Room") || holograms("bob").contains("§aD1"), holograms("bob").toString());
		// The pattern wants a zombie at height 64 with z from 10 up to below 21, around S2's spot
		// at z 20.5.
		assertTrue(run("tick 60", "entities Castle").matches("(?s).*ZOMBIE 'Zombie' at Castle \\S+ 64\\.00 (1\\d|20)\\..*"), "D1's spawner S2 spawns: " + run("entities Castle"));
	}

	/**
	 * Each refused command must leave the map file as the one good save made it, which the checks
	 * at the end confirm.
	 */
	@Test
	void doorCommandsRejectBadInput() {
		setUpMap("setblock Castle 5 64 -5 IRON_BARS");
		String out = run("admin /zombies saveDoor 100 D1 Castle")
				+ area(5, 64, -5, 5, 64, -5, 4.5, -4.5, "saveDoor abc D1 Castle")
				+ run("admin /zombies saveDoor 100 D1 Castle") // the bad gold did not use up the positions
				+ area(5, 64, -5, 5, 64, -5, 4.5, -4.5, "saveFakeDoor 100 D1 Other Castle")
				+ run("admin /zombies connectDoors DX D1 Castle", "admin /zombies toggleDoor D1 x Castle", "admin /zombies saveDoor 100 D2 Nowhere");
		// This reply comes from the very first saveDoor, run before any position was picked.
		assertTrue(out.contains(P + "§cYou have to configure the 1 + 2 Position first!"), out);
		assertTrue(out.contains("[admin] abc is not a valid gold number!"), out);
		assertTrue(out.contains(P + "§aDoor has been saved!"), out);
		assertTrue(out.contains(P + "§cThe Door Name already exist!"), out);
		assertTrue(out.contains(P + "§cDoor DX doesn't exist!"), out);
		assertTrue(out.contains(P + "§7x §cis not a valid number!"), out);
		assertTrue(out.contains(P + "§cThe Map §7Nowhere §cdoes not exist!"), out);
		YamlConfiguration map = map();
		// D1 is the only door and has no fake name or unlock round, so the refused saveFakeDoor
		// and toggleDoor left it unchanged.
		assertEquals(List.of("D1"), new ArrayList<>(map.getConfigurationSection("Door").getKeys(false)));
		assertNull(map.getString("Door.D1.FakeName"));
		assertFalse(map.isSet("Door.D1.UnlockedRound"));
	}

	// ---- 11 windows

	@Test
	void windowAreasAreSavedAndZombiesBreakTheWindow() throws Exception {
		setUpMap("setblock Castle -10 64 5 OAK_PLANKS", "setblock Castle -10 65 5 OAK_PLANKS");
		// The block window takes its two positions from look, and the zombie and player areas take
		// theirs from area. The final savePlayerWindowArea has no fresh positions and is refused,
		// so a successful save uses up the selection.
		String out = look(1, -10, 64, 5) + look(2, -10, 65, 5) + run("admin /zombies saveBlockWindow W2 Castle")
				+ area(-13, 64, 4, -11, 64, 6, -12.5, 5.5, "saveZombieWindowArea W2 Castle")
				+ area(-9, 64, 4, -7, 64, 6, -8.5, 5.5, "savePlayerWindowArea W2 Castle")
				+ run("admin /zombies savePlayerWindowArea W2 Castle");
		assertTrue(out.contains(P + "§aBlock Window has been saved!"), out);
		assertTrue(out.contains(P + "§aZombie Window Area has been saved!"), out);
		assertTrue(out.contains(P + "§aPlayer Window Area has been saved!"), out);
		assertTrue(out.contains(P + "§cYou have to configure the 1 + 2 Position first!"), out);
		YamlConfiguration map = map();
		assertEquals("Castle:-10:64:5", map.getString("Window.W2.Block.Pos1"));
		assertEquals("Castle:-10:65:5", map.getString("Window.W2.Block.Pos2"));
		assertEquals("Castle:-13:64:4", map.getString("Window.W2.Zombie.Pos1"));
		assertEquals("Castle:-11:64:6", map.getString("Window.W2.Zombie.Pos2"));
		assertEquals("Castle:-9:64:4", map.getString("Window.W2.Player.Pos1"));
		assertEquals("Castle:-7:64:6", map.getString("Window.W2.Player.Pos2"));

		// a zombie in the window's zombie area (drawn there by bob) breaks its blocks, one every two seconds
		run("admin tp Castle -12.5 64 5.5", "admin /zombies addDefaultSpawner S2 Castle", "admin /zombies connectSpawner S2 W2 Castle", "admin tp Castle 0.5 64 0.5");
		playBob();
		out = run("bob tp Castle -12.5 64 5.5", "tick 100", "block Castle -10 64 5", "block Castle -10 65 5", "tick 40", "block Castle -10 64 5", "block Castle -10 65 5");
		// Order matters: the lower block at y 64 is gone within the first 100 ticks, while the
		// upper one lasts until the next 40.
		assertTrue(out.contains("Castle -10 64 5: AIR\nCastle -10 65 5: OAK_PLANKS\nCastle -10 64 5: AIR\nCastle -10 65 5: AIR"), out);
	}

	// ---- 12 spawners and boss spawns

	@Test
	void spawnersAndBossSpawnsPlaceTheMobs() throws Exception {
		setUpMap("setblock Castle -5 64 -5 IRON_BARS");
		// addSpawner uses the admin's block position, so standing at -12.5 64 0.5 stores
		// Castle:-13:64:0 with each coordinate rounded down. Boss spawns keep the exact decimals.
		String out = area(-5, 64, -5, -5, 64, -5, -4.5, -4.5, "saveDoor 100 D1 Castle")
				+ run("admin tp Castle -12.5 64 0.5", "admin /zombies addSpawner S2 D1 Castle", "admin /zombies connectSpawner S2 W1 Castle",
						"admin tp Castle 30.5 64 30.5", "admin /zombies addBossSpawn inferno Castle",
						"admin tp Castle 40.5 64 -40.5", "admin /zombies addDefaultBossSpawn Castle", "admin tp Castle 0.5 64 0.5");
		assertTrue(out.contains(P + "§aSpawner has been added!"), out);
		assertTrue(out.contains(P + "§aSpawner §eS2 §ahas been connected to Window §eW1"), out);
		// The lower-case name inferno is stored and reported as INFERNO.
		assertTrue(out.contains(P + "§aBoss Spawn for §7( §8INFERNO §7) §ahas been added!"), out);
		assertTrue(out.contains(P + "§aDefault Boss Spawn has been added!"), out);
		YamlConfiguration map = map();
		// Castle:12:64:0 is the prepared map's default spawner; S2 is listed under door D1 and
		// also gets its own section.
		assertEquals(List.of("Castle:12:64:0"), map.getStringList("DefaultSpawners"));
		assertEquals(List.of("Castle:-13:64:0"), map.getStringList("Door.D1.Spawners"));
		assertEquals("Castle:-13:64:0", map.getString("Spawner.S2.Position"));
		assertEquals("W1", map.getString("Spawner.S2.Window"));
		assertEquals(List.of("Castle:30.5:64.0:30.5"), map.getStringList("BossSpawns.INFERNO"));
		assertEquals(List.of("Castle:40.5:64.0:-40.5"), map.getStringList("BossSpawns.Default"));

		// mobs spawn every 150 ticks from tick 50 and walk to bob: round 1 at S1, and at S2 once its door is open;
		// round 2 (only an inferno and a bombie) at their boss spawns
		editMap("Round.1.Entities.NormalZombie", 4, "Round.2.Entities.NormalZombie", 0, "Round.2.Entities.Inferno", 1, "Round.2.Entities.Bombie", 1);
		playBob();
		out = run("tick 60", "entities Castle");
		assertTrue(mobNear(out, "ZOMBIE 'Zombie'", 12, 0), out);
		// S2 at x -13 must stay silent while D1 is closed.
		assertFalse(mobNear(out, "ZOMBIE", -13, 0), out);
		// 150 ticks after opening cover the next wave, which now also comes from S2.
		out = run("admin /zombies openDoor D1 Castle", "tick 150", "entities Castle");
		assertTrue(mobNear(out, "ZOMBIE 'Zombie'", -13, 0), out);
		out = run("admin /zombies skipRound Castle", "tick 150", "entities Castle");
		assertTrue(mobNear(out, "ZOMBIE '§6Inferno'", 30.5, 30.5), out);
		// The bombie's name is not checked, so any zombie near the default boss spawn counts.
		assertTrue(mobNear(out, "ZOMBIE", 40.5, -40.5), out);
	}

	/**
	 * The refused commands must leave the prepared spawners as they were and write no boss spawn
	 * for a refused type.
	 */
	@Test
	void spawnerCommandsRejectBadInput() {
		setUpMap();
		String out = run("admin /zombies addDefaultSpawner S1 Castle", "admin /zombies addSpawner S3 DX Castle",
				"admin /zombies connectSpawner S1 WX Castle", "admin /zombies connectSpawner SX W1 Castle",
				"admin /zombies addBossSpawn NORMAL_ZOMBIE Castle", "admin /zombies addBossSpawn Dragon Castle", "admin /zombies addDefaultBossSpawn Nowhere");
		assertTrue(out.contains(P + "§cSpawner §eS1 §cdoes already exist!"), out);
		assertTrue(out.contains(P + "§cThe Door Name doesn't exist!"), out);
		assertTrue(out.contains(P + "§cWindow WX doesn't exist!"), out);
		assertTrue(out.contains(P + "§cSpawner SX doesn't exist!"), out);
		// NORMAL_ZOMBIE gets the same refusal as the unknown name Dragon.
		assertTrue(out.contains(P + "§7NORMAL_ZOMBIE §cis not a valid Zombie Type Name!"), out);
		assertTrue(out.contains(P + "§7Dragon §cis not a valid Zombie Type Name!"), out);
		assertTrue(out.contains(P + "§cThe Map §7Nowhere §cdoesn't exist!"), out);
		YamlConfiguration map = map();
		assertEquals(List.of("Castle:12:64:0"), map.getStringList("DefaultSpawners"));
		assertEquals("W1", map.getString("Spawner.S1.Window"));
		assertFalse(map.isSet("BossSpawns.NORMAL_ZOMBIE"));
	}

	// ---- 13 shops and machines

	@Test
	void shopsAndMachinesAreSavedAndShownInTheGame() {
		// Five chests three blocks apart along z at x 20, one for each shop or machine.
		setUpMap("setblock Castle 20 64 0 CHEST", "setblock Castle 20 64 3 CHEST", "setblock Castle 20 64 6 CHEST", "setblock Castle 20 64 9 CHEST", "setblock Castle 20 64 12 CHEST");
		String out = area(20, 64, 0, 20, 64, 0, 19.5, 0.5, "saveWeaponShop 200 100 Shotgun Castle")
				+ area(20, 64, 3, 20, 64, 3, 19.5, 3.5, "saveArmorPackShop 300 Iron Up Castle")
				+ area(20, 64, 6, 20, 64, 6, 19.5, 6.5, "savePerkShop 400 Speed Castle")
				+ area(20, 64, 9, 20, 64, 9, 19.5, 9.5, "addTeamMachine Castle")
				+ area(20, 64, 12, 20, 64, 12, 19.5, 12.5, "addQuavaVan Castle");
		for (String saved : List.of("Weapon Shop has been saved!", "ArmorPack Shop has been saved!", "Perk Shop has been saved!", "Team Machine has been added!", "Weapons Chest has been added!"))
			assertTrue(out.contains(P + "§a" + saved), saved + "\n" + out);
		YamlConfiguration map = map();
		// The power switch and ultimate machine values come from the prepared map, not from these
		// commands, none of which targets 0 64 10; the game later shows them as holograms.
		assertEquals(200, map.getInt("PowerSwitch.Gold"));
		assertEquals("Castle:0:64:10", map.getString("PowerSwitch.Pos1"));
		assertEquals(300, map.getInt("UltimateMachine.Gold"));
		assertTrue(map.getString("UltimateMachine.Hologram").startsWith("Castle:3.5:64.0:9.5:"));
		// The position key joins the world, x, y and z of Pos1 and then of Pos2 with '#'; a
		// one-block selection repeats the same block.
		String at = "Castle#20#64#0#Castle#20#64#0";
		// Names are stored upper-cased: Shotgun as SHOTGUN, and "Iron Up" splits into type IRON
		// and pack UP.
		assertEquals("SHOTGUN", map.getString("WeaponShop.Position." + at + ".WeaponName"));
		assertEquals(200, map.getInt("WeaponShop.Position." + at + ".WeaponGold"));
		assertEquals(100, map.getInt("WeaponShop.Position." + at + ".AmmoGold"));
		at = "Castle#20#64#3#Castle#20#64#3";
		assertEquals("IRON", map.getString("ArmorShop.Position." + at + ".Type"));
		assertEquals("UP", map.getString("ArmorShop.Position." + at + ".Pack"));
		assertEquals(300, map.getInt("ArmorShop.Position." + at + ".Gold"));
		assertEquals("SPEED", map.getString("PerkShop.Position.Castle#20#64#6#Castle#20#64#6.PerkName"));
		assertEquals(400, map.getInt("PerkShop.Position.Castle#20#64#6#Castle#20#64#6.PerkGold"));
		assertEquals("Castle:20:64:9", map.getString("TeamMachine.Position.Castle#20#64#9#Castle#20#64#9.Pos1"));
		assertEquals("Castle:20:64:12", map.getString("QuavaVan.Position.Castle#20#64#12#Castle#20#64#12.Pos1"));

		playBob();
		List<String> holograms = holograms("bob");
		// The IRON/UP shop appears as "Iron Armor (upper)" next to its 300 gold.
		for (String line : List.of("§7Iron Armor (upper)", "§6300 gold", "§ePower Switch", "§6200 gold", "§6Ultimate Machine", "§bTeam Machine"))
			assertTrue(holograms.contains(line), line + " " + holograms);
		// Weapon and perk lines are matched only by containing the name, and the null check skips
		// unnamed stands.
		assertTrue(holograms.stream().anyMatch(line -> line != null && line.contains("Shotgun")), holograms.toString());
		assertTrue(holograms.stream().anyMatch(line -> line != null && line.contains("Speed")), holograms.toString());
	}

	@Test
	void shopCommandsRejectBadInput() {
		setUpMap("setblock Castle 20 64 0 CHEST", "setblock Castle 20 64 1 CHEST");
		// addTeamMachine runs before any position was picked, and the two x values give two gold
		// errors one after the other.
		String out = run("admin /zombies addTeamMachine Castle", "admin /zombies savePowerSwitch x Castle", "admin /zombies saveWeaponShop 200 x Shotgun Castle",
				"admin /zombies saveWeaponShop 200 100 Laser Castle", "admin /zombies savePerkShop 400 Wings Castle")
				+ area(20, 64, 0, 20, 64, 1, 19.5, 0.5, "saveWeaponShop 200 100 Shotgun Castle")
				+ area(20, 64, 1, 20, 64, 0, 19.5, 0.5, "saveWeaponShop 500 100 Sniper Castle");
		assertTrue(out.contains(P + "§cYou have to configure the 1 + 2 Position first!"), out);
		assertTrue(out.contains("[admin] x is not a valid gold number!\n[admin] x is not a valid gold number!"), out);
		assertTrue(out.contains(P + "§cThe Weapon §7Laser §cdoes not exist!"), out);
		assertTrue(out.contains(P + "§cThe Perk §7Wings §cdoes not exist!"), out);
		// The Sniper shop uses the same two chests with Pos1 and Pos2 swapped and is still
		// refused, so the section keeps one key even though the key text would differ.
		assertTrue(out.contains(P + "§cThere is already an Weapon Shop Position registered!"), out);
		YamlConfiguration map = map();
		assertEquals(200, map.getInt("PowerSwitch.Gold"));
		assertEquals(1, map.getConfigurationSection("WeaponShop.Position").getKeys(false).size());
		// The refused perk shop creates no PerkShop section at all.
		assertFalse(map.isSet("PerkShop"));
	}

	// ---- 14 practice dummies

	@Test
	void practiceDummyStandsInTheLobbyAndThePracticeGunHitsIt() {
		// The admin stands on the dummy's spot; the stored entry also ends with 0.0 and 90.0,
		// matching the yaw and pitch the entities listing shows for the dummy.
		setUpMap("admin tp Castle -4.5 64 0.5", "admin /zombies savePracticeDummy Castle", "admin /zombies togglePracticeDummy Castle");
		assertEquals(List.of("Castle:-4.5:64.0:0.5:0.0:90.0"), map().getStringList("PracticeDummys"));
		assertTrue(map().getBoolean("PracticeDummyEnabled"));
		String out = run("entities Castle");
		assertTrue(out.contains("ZOMBIE 'Zombie' at Castle -4.50 64.00 0.50") && out.contains("meta{PracticeDummy=Castle}"), out);

		// The inventory is printed after 41 ticks in the lobby, and the gun must be there by then.
		out = run("join bob", "bob /zombies join Castle", "tick 41", "bob inv");
		assertTrue(out.contains("STONE_HOE x1 name='§7Practice Gun'"), out);
		assertTrue(holograms("bob").containsAll(List.of("§ePractice Dummy", "§7Shoot me with the practice gun")), holograms("bob").toString());
		// Yaw -90 faces +x, away from the dummy at x -4.5, so this shot must not hit.
		assertFalse(run("bob tp Castle 0.5 64 0.5 -90 0", "bob hold 0", "bob right-click").contains("ENTITY_ARROW_HIT"));
		// Yaw 90 faces -x, toward the dummy, and the hit is reported as an arrow-hit sound while
		// the dummy keeps 20 of 20 health.
		out = run("tick 20", "bob tp Castle 0.5 64 0.5 90 0", "bob right-click");
		assertTrue(out.contains("[bob] sound: ENTITY_ARROW_HIT"), out);
		assertTrue(run("entities Castle").contains("-4.50 64.00 0.50 yaw 0.0 pitch 90.0 health 20.0/20.0"));

		// reload leaves an arena with players as it is: bob leaves first
		out = run("bob quit", "admin /zombies togglePracticeDummy Castle", "admin /zombies reload", "entities Castle");
		assertTrue(out.contains(P + "§aPractice-Dummy has been §cdisabled§a!"), out);
		// After the toggle and the reload, the disabled dummy is gone from the world.
		assertFalse(out.contains("PracticeDummy=Castle"), out);
	}

	// ---- 15 map mode

	@Test
	void endlessModeAndDifficultyAreToggledAndShownInTheLobby() throws Exception {
		setUpMap();
		// toggleDifficulty cycles through Normal (0), Hard (1) and RIP and back to Normal, so one
		// call stores 1 and three calls in total return to 0.
		String out = run("admin /zombies toggleEndlessMode Castle", "admin /zombies toggleDifficulty Castle");
		assertTrue(out.contains(P + "§7Endless-Mode has been toggled §aon §7for Map §9Castle §7!"), out);
		assertTrue(out.contains(P + "§7Difficulty has been changed to §6Hard §7for Map §9Castle §7!"), out);
		assertTrue(map().getBoolean("EndlessMode"));
		assertEquals(1, map().getInt("Difficulty"));
		out = run("admin /zombies toggleDifficulty Castle", "admin /zombies toggleDifficulty Castle", "admin /zombies toggleEndlessMode Castle", "admin /zombies toggleEndlessMode Nowhere");
		assertTrue(out.contains("changed to §4RIP") && out.contains("changed to §aNormal"), out);
		assertTrue(out.contains("§7Endless-Mode has been toggled §coff"), out);
		assertTrue(out.contains(P + "§cThe Map §7Nowhere §cdoesn't exist!"), out);
		assertEquals(0, map().getInt("Difficulty"));

		// the arena reads them at reload: a lobby scoreboard line showing %mode% and %difficulty%
		run("admin /zombies toggleEndlessMode Castle", "admin /zombies toggleDifficulty Castle", "admin /zombies toggleDifficulty Castle");
		// The line is written to the map file before the reload, so the arena reads it at that
		// reload.
		editMap("Scoreboard.Lobby.Line4", "&f%mode% %difficulty%");
		out = run("admin /zombies reload", "join bob", "bob /zombies join Castle", "tick 41", "bob info");
		assertTrue(out.contains("§f§5Endless §4RIP"), out);
	}

	// ---- 16 stats holograms

	@Test
	void statsHologramsShowTheTopPlayers() throws Exception {
		// alice stands two blocks away while the admin saves the hologram at his own position,
		// which is stored with decimals.
		setUpMap("join alice", "join bob", "alice tp Castle 2.5 64 2.5", "admin tp Castle 0.5 64 0.5", "admin /zombies saveStatsHologram Castle");
		assertEquals("Castle:0.5:64.0:0.5", map().getString("StatsHologram"));
		String out = run("bob /zombies join Castle", "tick 41");
		List<String> holograms = holograms("bob");
		assertTrue(holograms.contains("§2§lBest players §7- Castle"), holograms.toString());
		// The Castle hologram ranks bob first; only the start of the line, his rank and name, is
		// checked.
		assertTrue(holograms.stream().anyMatch(line -> line.startsWith("§7#1 §abob")), holograms.toString());

		// The field may be given in lower case: kills is stored as KILLS.
		out = run("admin /zombies addGlobalStatsHologram 2 kills Kills", "admin /zombies addMapStatsHologram 1 WINS Wins Castle");
		assertTrue(out.contains(P + "§aStats have been added!"), out);
		YamlConfiguration config = YamlConfiguration.loadConfiguration(dir.resolve("plugins/Zombies/config.yml").toFile());
		assertEquals("KILLS", config.getString("Stats.Kills.StatsField"));
		assertTrue(config.getBoolean("Stats.Kills.Global"));
		assertEquals("Castle", config.getString("Stats.Wins.MapName"));
		assertEquals(1, config.getInt("Stats.Wins.Amount"));
		run("tick 200");
		holograms = holograms("bob");
		// Global kills: bob 20 (Castle 20, Abbey 0) ahead of alice's 12; bob's own figure, 20,
		// follows his personal header.
		assertTrue(holograms.containsAll(List.of("§6Global Stats", "§7Showing §ckills", "§71. §cbob §b20", "§72. §calice §b12", "§7Personal Global Stats", "20")), holograms.toString());
		// The map hologram shows one entry, alice with 3 wins, and bob's own 1 win.
		assertTrue(holograms.containsAll(List.of("§6Map Stats", "Castle", "§71. §calice §b3", "§7Personal Stats", "1")), holograms.toString());
		// alice sees the same top list and her own 12 kills.
		assertTrue(holograms("alice").containsAll(List.of("§71. §cbob §b20", "12")), holograms("alice").toString());

		out = run("admin /zombies removeStatsHologram Kills", "tick 100");
		assertTrue(out.contains(P + "§aStats got removed!"), out);
		assertFalse(holograms("bob").contains("§6Global Stats"), holograms("bob").toString());
		assertTrue(holograms("bob").contains("§6Map Stats"), holograms("bob").toString());

		// the global fastest win is the lowest time above 0 over the maps, also when the first map (Abbey) has none
		Files.copy(mapFile().toPath(), dir.resolve("plugins/Zombies/Maps/Abbey.yml"));
		run("admin /zombies addGlobalStatsHologram 1 FASTEST_WIN_TIME Fastest", "tick 200");
		// 00:03:20 is bob's 200000 ms (200 s) on Castle: it is below alice's 300000 ms, and
		// Abbey's 0 is skipped.
		assertTrue(holograms("bob").contains("00:03:20"), holograms("bob").toString());

		// After the restart alice is not online, yet her name still shows second on the map
		// hologram.
		server.stop();
		startServer();
		run("join bob", "bob /zombies join Castle", "tick 41");
		assertTrue(holograms("bob").stream().anyMatch(line -> line.startsWith("§7#2 §aalice")), "alice's name after a restart: " + holograms("bob"));
	}

	@Test
	void statsHologramCommandsRejectBadInput() {
		// The Kills hologram is made first, so the name Kills is taken later on; no refused
		// command may add a key under Stats.
		setUpMap("admin /zombies addGlobalStatsHologram 2 KILLS Kills");
		String out = run("admin /zombies addGlobalStatsHologram x KILLS Top", "admin /zombies addGlobalStatsHologram 2 HEADSHOTS Top",
				"admin /zombies addMapStatsHologram 2 WINS Kills Castle", "admin /zombies addMapStatsHologram 2 WINS Top Nowhere",
				"admin /zombies removeStatsHologram Top", "admin /zombies saveStatsHologram Nowhere");
		assertTrue(out.contains(P + "§c x is not a valid number!"), out);
		assertTrue(out.contains(P + "§cHEADSHOTS is not a valid Stats Name"), out);
		// An unknown field is followed by the list of valid field names.
		assertTrue(out.contains(P + "§a[FASTEST_WIN_TIME, SURVIVED_ROUNDS, WINS, LOOSES, KILLS, GAMES_PLAYED]"), out);
		assertTrue(out.contains(P + "§aKills§c is already in use!"), out);
		assertTrue(out.contains(P + "§cThe Map §7Nowhere §cdoes not exist!"), out);
		assertTrue(out.contains(P + "§cThat Stats Name is not in use!"), out);
		YamlConfiguration config = YamlConfiguration.loadConfiguration(dir.resolve("plugins/Zombies/config.yml").toFile());
		assertEquals(List.of("Kills"), new ArrayList<>(config.getConfigurationSection("Stats").getKeys(false)));
		assertEquals("KILLS", config.getString("Stats.Kills.StatsField"));
	}

	// ---- 17 stats queries

	@Test
	void statsQueriesListTheTopPlayers() {
		setUpMap("join alice", "join bob");
		String out = run("admin /zombies globalStats kills 3", "tick 2");
		assertTrue(out.contains("[admin] §aShowing Top §e3 §aGlobal Stats..\n"), out);
		// Only two players have stats, so the third of three slots prints ? for both name and
		// value; bob leads with 20 kills against alice's 12.
		assertTrue(out.contains("[admin] §a1. §ebob §7- §e20\n[admin] §a2. §ealice §7- §e12\n[admin] §a3. §e? §7- §e?\n"), out);
		out = run("admin /zombies mapStats WINS 2 Castle", "tick 2");
		assertTrue(out.contains("[admin] §aShowing Top §e2 §aMap Stats of §eCastle§a.."), out);
		assertTrue(out.contains("[admin] §a1. §ealice §7- §e3\n[admin] §a2. §ebob §7- §e1\n"), out);
		// the fastest win is the lowest time
		out = run("admin /zombies mapStats FASTEST_WIN_TIME 2 Castle", "tick 2");
		// Ranked ascending: bob's 200000 ms (00:03:20) comes before alice's 300000 ms (00:05:00),
		// shown as hours, minutes and seconds.
		assertTrue(out.contains("[admin] §a1. §ebob §7- §e00:03:20\n[admin] §a2. §ealice §7- §e00:05:00\n"), out);

		out = run("admin /zombies globalStats HEADSHOTS 3", "admin /zombies globalStats KILLS x", "admin /zombies mapStats WINS 2 Nowhere", "tick 2");
		assertTrue(out.contains(P + "§cHEADSHOTS is not a valid Stats Name"), out);
		assertTrue(out.contains("[admin] §7x is not a valid number!"), out);
		assertTrue(out.contains(P + "§cThe Map §7Nowhere §cdoes not exist!"), out);
		// None of the refused queries prints a header, even after the two ticks.
		assertFalse(out.contains("Showing Top"), out);
	}

	// ---- 18 live control

	@Test
	void adminControlsARunningGame() {
		setUpMap("setblock Castle 5 64 -5 IRON_BARS");
		area(5, 64, -5, 5, 64, -5, 4.5, -4.5, "saveDoor 100 D1 Castle");
		playBob();
		// The gold shows up three ways: bob's own notice, the admin's confirmation and, after 40
		// ticks, bob's scoreboard line with 500.
		String out = run("admin /zombies find bob", "admin /zombies giveGold bob 500", "tick 40", "bob info");
		assertTrue(out.contains(P + "§7Player §ebob §7is currently in Arena §cCastle"), out);
		assertTrue(out.contains("[bob] §6+500 gold"), out);
		assertTrue(out.contains(P + "§ebob §7received §6500 Gold"), out);
		assertTrue(out.contains("bob§f: §6500 = "), out);
		// D9 was never saved, so the second openDoor fails, while D1's bar turns to air and its
		// hologram goes.
		out = run("admin /zombies openDoor D1 Castle", "admin /zombies openDoor D9 Castle", "block Castle 5 64 -5");
		assertTrue(out.contains(P + "§aThe Door §7D1 §aon Map §7Castle §a has been opened!"), out);
		assertTrue(out.contains(P + "§cThe Door §7D9 §con Map §7Castle §c could not be opened!"), out);
		assertTrue(out.contains("Castle 5 64 -5: AIR"), out);
		assertFalse(holograms("bob").contains("§aD1"), holograms("bob").toString());
		out = run("admin /zombies skipRound Castle", "tick 2");
		assertTrue(out.contains("[bob] title: §cRound 2"), out);
		// After the first stop and two ticks the arena no longer counts as running, so the second
		// stop is refused.
		out = run("admin /zombies stop Castle", "tick 2", "admin /zombies stop Castle");
		assertTrue(out.contains(P + "§aThe Arena is now ending!\n"), out);
		assertTrue(out.contains(P + "§cThe Arena is not running!"), out);
	}

	@Test
	void liveControlRejectsBadInput() {
		// bob is online but in no game, which giveGold and find each report in their own words.
		setUpMap("join bob");
		String out = run("admin /zombies giveGold bob x", "admin /zombies giveGold nobody 5", "admin /zombies giveGold bob 5",
				"admin /zombies find nobody", "admin /zombies find bob", "admin /zombies stop Nowhere", "admin /zombies skipRound Nowhere",
				"admin /zombies addMap Keep", "admin /zombies openDoor D1 Keep", "admin /zombies skipRound Keep");
		assertTrue(out.contains(P + "§7x §cis not a valid number"), out);
		assertTrue(out.contains(P + "§cThe Player §7nobody §cis not online!"), out);
		assertTrue(out.contains(P + "§cThe Player §7bob §cis not in a game"), out);
		assertTrue(out.contains(P + "§cPlayer §7nobody §cis not online!"), out);
		assertTrue(out.contains(P + "§cPlayer §7bob §cis currently not in a game."), out);
		assertTrue(out.contains(P + "§cThe Map §7Nowhere §cdoes not exist!"), out);
		assertTrue(out.contains(P + "§cThe Map §7Nowhere §cdoesn't exist!"), out);
		// Keep was added with addMap but no reload followed, so openDoor and skipRound cannot find
		// it; the two replies word the same case differently.
		assertTrue(out.contains(P + "§cThe Map §7Keep §cdoes not exist!") && out.contains(P + "§cThe Map §7Keep §cdoesn't exist!"), "added, not loaded yet\n" + out);
		// None of the refused giveGold commands gave bob any gold.
		assertFalse(out.contains("[bob] §6+"), out);
		assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
	}

	// ---- 19 reload

	@Test
	void reloadLoadsMapsAddedSince() {
		setUpMap();
		String out = run("admin /zombies addMap Keep", "admin /zombies setSpawn Keep", "admin /zombies setLobby Keep", "join bob", "bob /zombies join Keep", "tick 2");
		// Before the reload Keep is not loaded, so bob's join prints no join message.
		assertFalse(out.contains("[bob] §7bob §ejoined"), out);
		out = run("admin /zombies reload");
		assertTrue(out.contains(P + "§aReloading..\n") && out.contains(P + "§aReloading complete.\n"), out);
		out = run("bob /zombies join Keep", "tick 2", "bob info");
		assertTrue(out.contains("§fMap: §aKeep"), out);
		// find now places bob in the arena Keep.
		assertTrue(run("admin /zombies find bob").contains("is currently in Arena §cKeep"));
	}
}
