/*
 * Integration tests that drive a simulated server through typed command lines with run and check
 * the text each command prints. The scenarios cover power-up drops, join signs, lobby items,
 * blocked commands, arena chat, protection events, special mobs, the enemy detector and the boss
 * and action bars. Most power-up tests call onlyPowerup first, then killUntilDrop, which keeps
 * killing mobs read from the entity listing with MOB until one drops. pickUp then walks bob onto
 * the drop. The server, arena and config file persist between the helper calls of one test, so
 * each step sees what the earlier ones changed.
 */
package Handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import Zombies.GameTest;

class HandlersTest extends GameTest {

	/**
	 * The pairs are read as old text then new text: they zero the start and round delays and turn
	 * HideChat on, which chatFormatAndHiddenChat relies on when eve outside the arena sees no
	 * arena chat.
	 */
	@Override
	protected void configure(Path dataFolder) throws Exception {
		editConfig(dataFolder, "Start: 3000", "Start: 0", "Round: 5000", "Round: 0", "HideChat: false", "HideChat: true");
	}

	/** Only this power-up can drop (the others' MinRound out of reach), lasting the given seconds; then /zombies reload. */
	private void onlyPowerup(String type, int seconds) throws Exception {
		// The file on disk is edited rather than the loaded config, because the reload that
		// follows reads it again.
		File file = dir.resolve("plugins/Zombies/config.yml").toFile();
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		// MinRound 1 makes the chosen type eligible from the first round, and 99 keeps every other
		// type out of reach for the whole test.
		for (String t : config.getConfigurationSection("Powerups").getKeys(false)) config.set("Powerups." + t + ".MinRound", t.equals(type) ? 1 : 99);
		config.set("Powerups." + type + ".Duration", seconds);
		config.save(file);
		run("admin /zombies reload");
	}

	/** Sets these keys ("key", value, ...) in the map file, then /zombies reload loads the map again. */
	private String editMapAndReload(Object... keysAndValues) throws Exception {
		editMap(keysAndValues);
		return run("admin /zombies reload");
	}

	/**
	 * Captures the entity id and its x y z in the Castle world; requiring the Zombies metadata key
	 * keeps players and holograms from matching.
	 */
	private static final Pattern MOB = Pattern.compile("#(\\d+) \\w+ '[^']*' at Castle (\\S+) (\\S+) (\\S+) .*meta\\{.*Zombies=");

	/**
	 * bob kills mobs, standing 2 blocks west of each and dy higher, until one drops a power-up: returns where it lies
	 * ("x y z"), or what he was told when he stood below it (it takes effect at once).
	 */
	private String killUntilDrop(double dy) {
		// Each pass advances 150 ticks so that new mobs spawn, then walks the fresh listing; after
		// 300 passes with no drop the test fails.
		for (int kills = 0; kills < 300; kills++) {
			Matcher m = MOB.matcher(run("tick 150", "entities " + MAP));
			while (m.find()) {
				double x = Double.parseDouble(m.group(2)), y = Double.parseDouble(m.group(3)), z = Double.parseDouble(m.group(4));
				// With dy -1 bob stands a block below the mob, where a drop appears on top of him
				// and is picked up at once; that is the case returned as his messages.
				String out = run("bob tp " + MAP + " " + (x - 2) + " " + (y + dy) + " " + z);
				// out accumulates every reply, so a "found" from any hit is kept, and the loop
				// ends once a hit reports the id is gone.
				for (int hits = 0; hits < 200 && !out.contains("no entity"); hits++) out += run("bob hit " + m.group(1));
				if (out.contains("found")) return out;
				// A hologram means a drop lies on the ground; the spot returned is the mob's last
				// position one block up, e.g. 3.5 64.0 2.5 gives "3.5 65.0 2.5".
				if (!arena().getPowerupHolograms().isEmpty()) return x + " " + (y + 1) + " " + z;
			}
		}
		throw new AssertionError("no power-up dropped");
	}

	private String killUntilDrop() {
		return killUntilDrop(0.01);
	}

	/** bob walks onto the drop; ticks until he picks it up (checked every 5 ticks). */
	private String pickUp(String drop) {
		// Six single ticks cover one pickup check period of 5 ticks, and the loop stops early once
		// "found" shows up.
		String out = run("bob tp " + MAP + " " + drop);
		for (int i = 0; i < 6 && !out.contains("found"); i++) out += run("tick 1");
		return out;
	}

	/** The next mob, hit once by bob: what he is told, and "killed" if it died. */
	private String hitNextMob() {
		Matcher m = MOB.matcher(run("tick 150", "entities " + MAP));
		assertTrue(m.find());
		// The trailing space after the id keeps "#12" from matching inside "#123".
		return run("bob hit " + m.group(1)) + (run("entities " + MAP).contains("#" + m.group(1) + " ") ? "" : "killed");
	}

	private int gold() {
		// Twenty ticks let the sidebar refresh before bob's gold line is read.
		Matcher m = Pattern.compile("bob§f: §6(\\d+)").matcher(run("tick 20", "bob info"));
		assertTrue(m.find());
		return Integer.parseInt(m.group(1));
	}

	@Test
	void powerupsDropArePickedUpTakeEffectAndExpire() throws Exception {
		// The chest and the addQuavaVan spot give this map a lucky chest, whose price hologram the
		// Shopping Spree steps check at the end.
		setUpMap("setblock " + MAP + " 5 64 10 CHEST", "admin tp " + MAP + " 5.5 65 10.5 0 90", "admin /zombies createArea 1",
				"admin /zombies createArea 2", "admin tp " + MAP + " 5.5 64 9.5", "admin /zombies addQuavaVan " + MAP);
		run("join bob", "bob /zombies join " + MAP, "tick 2", "admin /zombies start " + MAP, "tick 2");

		onlyPowerup("INSTA_KILL", 60);
		String drop = killUntilDrop();
		// bob still stands two blocks west of the drop, so ticking alone must not pick it up.
		assertFalse(run("tick 5").contains("found"));
		String out = pickUp(drop);
		assertTrue(out.contains("[bob] title: §cInsta Kill"), out);
		assertTrue(out.contains("[bob] §ebob §7found §cInsta Kill §7for 60s!"), out);
		out = hitNextMob();
		assertTrue(out.startsWith("[bob] §6+50 gold\n") && out.endsWith("killed"), out); // one hit, Gold.InstaKill (it may end the round)

		onlyPowerup("DOUBLE_GOLD", 60);
		assertTrue(pickUp(killUntilDrop()).contains("found §6Double Gold"));
		assertTrue(hitNextMob().contains("[bob] §6+100 gold"));

		// Bonus Gold acts once, so its duration is set to 0.
		onlyPowerup("BONUS_GOLD", 0);
		drop = killUntilDrop();
		int gold = gold();
		assertTrue(pickUp(drop).contains("found §6Bonus Gold"));
		// Bonus Gold adds 200, read from the sidebar before and after the pickup.
		assertEquals(gold + 200, gold());

		// One pistol shot takes the clip from 10 to 9, so the Max Ammo refill can be seen as x10.
		out = run("bob hold 1", "bob right-click", "bob hold 0", "bob inv");
		assertTrue(out.contains("1: WOODEN_HOE x9 name='§aPistol'"), out);
		onlyPowerup("MAX_AMMO", 0);
		out = killUntilDrop(-1) + run("bob inv");
		assertTrue(out.contains("[bob] §ebob §7found §6Max Ammo") && out.contains("1: WOODEN_HOE x10 name='§aPistol'"), out);

		// Waiting 200 ticks near the window lets the zombies break both of its blocks, so both
		// read AIR before the Carpenter drop.
		out = run("bob tp " + MAP + " 12.5 64 1.5", "tick 200", "block " + MAP + " 10 64 0", "block " + MAP + " 10 65 0");
		assertTrue(out.contains("AIR"), out);
		onlyPowerup("CARPENTER", 0);
		drop = killUntilDrop();
		for (Matcher m = MOB.matcher(run("entities " + MAP)); m.find();) run("bob hit " + m.group(1));
		out = pickUp(drop) + run("block " + MAP + " 10 64 0", "block " + MAP + " 10 65 0");
		// Carpenter puts the broken window back as oak planks.
		assertTrue(out.contains("Castle 10 64 0: OAK_PLANKS\nCastle 10 65 0: OAK_PLANKS"), out);

		onlyPowerup("SHOPPING_SPREE", 1);
		out = pickUp(killUntilDrop()) + run("entities " + MAP);
		// During the spree the lucky chest hologram shows 10 gold instead of its usual price.
		assertTrue(out.contains("ARMOR_STAND '§610 gold'"), out);
		// The one-second duration runs on wall-clock time, so the test sleeps before ticking;
		// afterwards the price reads 950 again.
		Thread.sleep(1000);
		out = run("tick 25", "entities " + MAP);
		assertTrue(out.contains("ARMOR_STAND '§6950 gold'"), out);
	}

	@Test
	void shoppingSpreeOnAMapWithoutLuckyChest() throws Exception {
		startGame("bob");
		onlyPowerup("SHOPPING_SPREE", 1);
		// Here setUpMap has no lucky chest, yet the spree is still announced and gets a boss bar;
		// the final check expects no server errors.
		String out = pickUp(killUntilDrop()) + run("tick 1", "bob info");
		assertTrue(out.contains("[bob] §ebob §7found §dShopping Spree §7for 1s!") && out.contains("boss bar: §dShopping Spree"), out);
		Thread.sleep(1000);
		assertFalse(run("tick 25", "bob info").contains("boss bar"));
		assertEquals(List.of(), server.getErrors());
	}

	@Test
	void joinSign() {
		setUpMap();
		// Sign lines are given separated by '|', and six ticks let the sign redraw with the arena
		// state and a 0/4 player count.
		String out = run("setblock " + MAP + " 3 64 -3 OAK_SIGN", "admin sign 3 64 -3 Zombies|Castle", "tick 6", "block " + MAP + " 3 64 -3");
		assertTrue(out.contains("§aArena Sign has been added."), out);
		assertTrue(out.contains("Castle 3 64 -3: OAK_SIGN [§2[Zombies]|§aCastle|§70/4|§aWaiting]"), out);
		// A right-click on the sign joins bob to the arena, and the count becomes 1/4.
		out = run("join bob", "bob tp " + MAP + " 3.5 64 -1.5", "bob right-click 3 64 -3", "tick 6", "block " + MAP + " 3 64 -3");
		assertTrue(out.contains("Castle 3 64 -3: OAK_SIGN [§2[Zombies]|§aCastle|§71/4|§aWaiting]"), out);
		assertTrue(arena().hasPlayer(server.getPlayerExact("bob")));

		out = run("setblock " + MAP + " 4 64 -3 OAK_SIGN", "admin sign 4 64 -3 Zombies|Nowhere", "block " + MAP + " 4 64 -3");
		// A sign naming an unknown arena is refused and the block is removed.
		assertTrue(out.contains("§cArena could not be found.") && out.contains("Castle 4 64 -3: AIR"), out);
	}

	@Test
	void inventoryItemRunsItsCommands() throws Exception {
		setUpMap();
		// The leave item is off in the default map file, so the map is edited and reloaded before
		// bob joins.
		String out = editMapAndReload("InventoryItems.Lobby.LeaveArena.Enabled", true);
		out += run("join bob", "bob /zombies join " + MAP, "tick 2", "bob inv");
		assertTrue(out.contains("8: RED_BED x1 name='§cLeave Arena'"), out);
		out = run("bob hold 8", "bob right-click");
		assertTrue(out.contains("[bob] §8[§2Zombies§8] §7You left the arena."), out);
		assertFalse(arena().hasPlayer(server.getPlayerExact("bob")));
	}

	@Test
	void blockedCommands() {
		setUpMap();
		String blocked = "[bob] §cYou cannot use this command in an arena.";
		String unknown = "[bob] Unknown command.";
		// Outside an arena /spawn just fails as unknown; inside one it is blocked before reaching
		// the command system.
		assertTrue(run("join bob", "bob /spawn").contains(unknown));
		String out = run("bob /zombies join " + MAP, "tick 2", "bob /spawn");
		assertTrue(out.contains(blocked) && !out.contains(unknown), out);
		// /zombies itself stays usable while in an arena.
		out = run("bob /zombies");
		assertTrue(!out.contains(blocked) && !out.isEmpty(), out);
		// The zombies.bypass permission lets the command through, which then fails as unknown
		// again.
		out = run("perm bob zombies.bypass", "bob /spawn");
		assertTrue(out.contains(unknown) && !out.contains(blocked), out);
	}

	@Test
	void chatFormatAndHiddenChat() {
		startGame("bob", "carl");
		// dave joins after the start and becomes a spectator; eve never joins an arena.
		run("join dave", "join eve", "dave /zombies join " + MAP, "tick 2");
		String out = run("bob chat hi");
		assertTrue(out.contains("[carl] §7bob: §fhi") && out.contains("[dave] §7bob: §fhi") && !out.contains("[eve]"), out);
		out = run("dave chat boo");
		// Spectator chat gets a prefix and reaches only dave here, not the living players.
		assertEquals("[dave] §8[Spectator] §7dave: §fboo\n", out);
		out = run("eve chat yo");
		// Outside chat keeps the default format and reaches admin and eve, but no arena players.
		assertEquals("[admin] <eve> yo\n[eve] <eve> yo\n", out);
	}

	@Test
	void worldAndPlayerProtection() {
		startGame("bob", "carl");
		run("join dave", "dave /zombies join " + MAP, "tick 2");
		Player bob = server.getPlayerExact("bob"), admin = server.getPlayerExact("admin");
		Matcher mob = MOB.matcher(run("tick 60", "entities " + MAP));
		assertTrue(mob.find());
		// bob hits carl, and the mob hits admin, dave and bob for 5 each; of the four only bob
		// should lose health.
		String out = run("bob hit " + server.getPlayerExact("carl").getEntityId(), mob.group(1) + " hit admin 5", mob.group(1) + " hit dave 5",
				mob.group(1) + " hit bob 5", "carl info", "admin info", "dave info", "bob info");
		assertTrue(out.contains("'carl' at Castle 0.50 64.00 0.50 health 20.0/20.0"), out); // no PvP
		assertTrue(out.contains("'admin' at Castle 0.50 64.00 0.50 yaw 0.0 pitch 90.0 health 20.0/20.0"), out); // not in the arena
		assertTrue(out.contains("'dave' at Castle 0.50 64.00 0.50 health 20.0/20.0"), out); // spectator
		assertTrue(out.contains("'bob' at Castle 0.50 64.00 0.50 health 15.0/20.0"), out);

		Block block = server.getWorld(MAP).getBlockAt(10, 64, 0);
		// The events are built directly and fired through the plugin manager, so their cancelled
		// flags show what the listeners decided.
		BlockBreakEvent breakByBob = new BlockBreakEvent(block, bob), breakByAdmin = new BlockBreakEvent(block, admin);
		PlayerSwapHandItemsEvent swap = new PlayerSwapHandItemsEvent(bob, bob.getItemInHand(), null);
		FoodLevelChangeEvent food = new FoodLevelChangeEvent(bob, 19);
		// bob drops one of his 10 pistol bullets: the host takes it off the held stack, and gives it back if the drop is cancelled
		ItemStack bullet = bob.getInventory().getItem(1).clone();
		bullet.setAmount(1);
		bob.getInventory().getItem(1).setAmount(9);
		run("bob hold 1");
		PlayerDropItemEvent drop = new PlayerDropItemEvent(bob, server.getWorld(MAP).dropItem(bob.getLocation(), bullet));
		for (Event e : new Event[] {breakByBob, breakByAdmin, swap, food, drop}) server.getPluginManager().callEvent(e);
		// bob's break, hand swap and food change are cancelled; admin, who is not in an arena, may
		// break the block.
		assertTrue(breakByBob.isCancelled() && !breakByAdmin.isCancelled() && swap.isCancelled() && food.isCancelled());
		assertTrue(drop.isCancelled() && run("bob inv").contains("1: WOODEN_HOE x9 "), run("bob inv"));
	}

	@Test
	void specialMobs() throws Exception {
		setUpMap();
		// Round 1 is replaced by one each of five special mobs and no normal zombie, so every mob
		// found by name is unique.
		editMapAndReload("Round.1.Entities.NormalZombie", 0, "Round.1.Entities.Bombie", 1, "Round.1.Entities.Inferno", 1, "Round.1.Entities.Mosquito", 1,
				"Round.1.Entities.PigZombie", 1, "Round.1.Entities.Endermite", 1);
		run("join bob", "join carl", "bob /zombies join " + MAP, "carl /zombies join " + MAP, "tick 2", "admin /zombies start " + MAP, "tick 2",
				"bob tp " + MAP + " 300.5 64 0.5", "carl tp " + MAP + " 1000.5 64 0.5");
		String out = run("tick 800", "entities " + MAP);
		assertTrue(out.contains("ENDERMITE 'Endermite' at Castle 300.50 64.00 0.50"), out); // came to bob
		assertTrue(out.matches("(?s).*ZOMBIFIED_PIGLIN .*meta\\{.*FireResistant=.*"), out);
		String mosquito = id(out, "Mosquito"), inferno = id(out, "Inferno"), bombie = id(out, "Bombie");

		out = run(mosquito + " hit bob 1", "bob info");
		// A Mosquito hit gives poison level 1 for 100 ticks.
		assertTrue(out.contains("POISON 1 (100t)"), out);
		out = run("carl tp " + MAP + " " + where(inferno), "tick 20", "carl info");
		assertTrue(out.contains("burning"), out);
		// Standing on the Bombie for 80 ticks lets it explode, and carl is told bob died.
		out = run("bob tp " + MAP + " " + where(bombie), "tick 80");
		assertTrue(out.contains("[carl] §cbob §7died."), out); // its explosion
	}

	@Test
	void enderZombieEndermitesAreNotZombiesLeft() throws Exception {
		setUpMap();
		editMapAndReload("Round.1.Entities.NormalZombie", 0, "Round.1.Entities.EnderZombie", 1);
		run("join bob", "bob /zombies join " + MAP, "tick 2", "admin /zombies start " + MAP, "tick 2", "bob tp " + MAP + " 300.5 64 0.5");
		// After bob hits the Ender Zombie, an Endermite shows up in the listing taken 40 ticks
		// later.
		String out = run("bob hit " + id(run("tick 150", "entities " + MAP), "Ender Zombie"), "tick 40", "entities " + MAP);
		String endermite = id(out, "Endermite");
		// Here out is replaced by each reply, not added to, so "no entity" refers to the latest
		// hit.
		for (int hits = 0; hits < 20 && !out.contains("no entity"); hits++) out = run("bob hit " + endermite);
		out = run("tick 40", "entities " + MAP);
		// Only the Ender Zombie is counted, so killing the Endermite neither lowers the count
		// below 1 nor starts round 2.
		assertTrue(out.contains("§fZombies Left: §a1 =") && !out.contains("Round 2"), out);
	}

	@Test
	void bombiesExplodeOnlyForTheirArena() throws Exception {
		setUpMap();
		// Tower is copied before the edit, so only Castle gets the Bombie round while both arenas
		// run.
		Files.copy(dir.resolve("plugins/Zombies/Maps/Castle.yml"), dir.resolve("plugins/Zombies/Maps/Tower.yml"));
		editMapAndReload("Round.1.Entities.NormalZombie", 0, "Round.1.Entities.Bombie", 1);
		run("join bob", "join dan", "bob /zombies join " + MAP, "dan /zombies join Tower", "tick 2", "admin /zombies start " + MAP,
				"admin /zombies start Tower", "tick 2", "setblock " + MAP + " 15 64 0 STONE", "bob tp " + MAP + " 20.5 64 0.5", "dan tp " + MAP + " 0.5 64 -50.5");
		String[] bombie = where(id(run("tick 300", "entities " + MAP), "Bombie")).split(" "); // stopped by the stone on its way to bob
		// admin, who is in no arena, stands 3 blocks south of the Bombie for 80 ticks.
		String out = run("admin tp " + MAP + " " + bombie[0] + " 64 " + (Double.parseDouble(bombie[2]) + 3), "tick 80", "entities " + MAP);
		assertTrue(out.matches("(?s).*'admin' at [^\n]* health 14\\.6/20\\.0.*"), out); // one explosion 3 blocks away in 80 ticks
	}

	@Test
	void enemyDetector() throws Exception {
		setUpMap();
		editMapAndReload("InventoryItems.InGame.EnemyDetector.Enabled", true);
		String out = run("join bob", "bob /zombies join " + MAP, "tick 2", "admin /zombies start " + MAP, "tick 2", "bob tp " + MAP + " 100.5 64 0.5",
				"bob inv", "tick 100");
		// The compass sits in slot 4, and no action bar is sent while it is not held.
		assertTrue(out.contains("4: COMPASS x1 name='§6Enemy Detector'") && !out.contains("actionbar"), out);
		out = run("bob hold 4", "tick 20", "entities " + MAP);
		// the mob walks towards bob (5 blocks in 20 ticks): the distance shown lies between now's and 20 ticks before
		Matcher m = Pattern.compile("\\[bob\\] actionbar: §7Nearest enemy: §eX (\\d+) Y 0 Z 0\n(?s).*ZOMBIE 'Zombie' at Castle (\\S+) ").matcher(out);
		assertTrue(m.find(), out);
		// bob stands at x 100.5, so a zombie at x 60.2 gives 39.8, and the shown X must lie
		// between 39 and 45 given the lag and rounding.
		double distance = 100 - Double.parseDouble(m.group(2));
		assertTrue(Integer.parseInt(m.group(1)) >= distance - 1 && Integer.parseInt(m.group(1)) <= distance + 6, out);
	}

	@Test
	void bossBarAndActionBars() throws Exception {
		startGame("bob");
		// The left-click after the shot starts a reload, which the action bar reports.
		String out = run("bob hold 1", "bob right-click", "bob left-click", "tick 1", "bob hold 0");
		assertTrue(out.contains("[bob] actionbar: §7Reloading..."), out);
		out = run("bob tp " + MAP + " 12.5 64 1.5", "tick 200", "bob tp " + MAP + " 8.5 64 0.5", "tick 30"); // zombies break the window
		assertTrue(out.contains("[bob] actionbar: §7Sneak to repair the window"), out);

		onlyPowerup("DOUBLE_GOLD", 2);
		// With dy -1 the two-second Double Gold is picked up on the spot; the bar shows the
		// seconds left as 0d.d and its progress.
		out = killUntilDrop(-1) + run("tick 1", "bob info");
		assertTrue(out.matches("(?s).*\\[bob\\] bossbar: §6Double Gold 0\\d\\.\\d \\(1.00\\)\n.*boss bar: §6Double Gold 0\\d\\.\\d \\(1.00\\)\n.*"), out);
		// The duration runs on wall-clock time, so after two seconds plus two ticks the boss bar
		// is gone.
		Thread.sleep(2000);
		out = run("tick 2", "bob info");
		assertFalse(out.contains("boss bar"), out);
	}

	/** The id of the mob named so (ZombieName) in an entities list. */
	private static String id(String entities, String name) {
		// The name may follow a colour code and an optional bold code, and must end at a comma or
		// brace, e.g. "ZombieName=§c§lBombie}".
		Matcher m = Pattern.compile("#(\\d+) .*ZombieName=§.(§l)?" + name + "[,}]").matcher(entities);
		assertTrue(m.find(), entities);
		return m.group(1);
	}

	/** Where entity id stands ("x y z"). */
	private String where(String id) {
		// The id is followed by a space, so "#12" does not match "#123"; the result is the
		// coordinate text, ready for a tp command.
		Matcher m = Pattern.compile("#" + id + " \\w+ '[^']*' at Castle (\\S+ \\S+ \\S+)").matcher(run("entities " + MAP));
		assertTrue(m.find());
		return m.group(1);
	}
}
