/*
 * Fills a YAML settings file with default values for a wave-based mob game: per-round spawn counts
 * and speeds, health, display names, an EMode block, gold rewards, inventory items and scoreboard
 * text. One static method loads the file through Bukkit's YamlConfiguration, registers each
 * default with addDefault while copyDefaults is on, then saves and reloads the file. Most groups
 * are registered only when the loaded file has no top-level section of that name, so a section
 * already in the file is left as the file has it. The top-level flags, player limits, Health and
 * Rounds keys are registered on every call and only fill paths the file is missing. Nothing is
 * returned; the rewritten file on disk is the result.
 */
package Utils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds no state, so the method can be called on any number of files. Calling it again on a file
 * it already filled leaves the stored values unchanged, because every default only fills a path
 * that is missing.
 */
public class MapUtils {

	/**
	 * The file does not need to exist: Bukkit loads a missing file as an empty configuration, so
	 * every gated section counts as absent and the save at the end writes the full set of defaults
	 * to that path.
	 */
	public static void loadDefaultSettings(File config) {
		FileConfiguration fg = YamlConfiguration.loadConfiguration(config);
		// With copyDefaults on, saving merges each registered default into the output wherever the
		// file has no value at that path. Without it, addDefault values would only serve as
		// fallbacks on reads, and nothing new would be written to disk.
		fg.options().copyDefaults(true);

		// The check runs before any Round default is registered, so it sees only what the file
		// holds. An existing Round section gets nothing added, even if it covers fewer than 30
		// rounds or lacks some mob keys.
		if (fg.getConfigurationSection("Round") == null) {
			// These counters live outside the loop, so each one is a running total, and the value
			// written for round i is the count reached after i iterations. NormalZombie is the
			// only counter that starts above zero.
			int lastNormalZombie = 8;
			int lastNormalStrongZombie = 0;
			int lastNormalProtectedZombie = 0;
			int lastPigZombie = 0;
			int lastTNTZombie = 0;
			int lastEmpoweredZombie = 0;
			int lastIronZombie = 0;
			int lastIronProtectedZombie = 0;
			int lastGlowingZombie = 0;
			int lastMagmaZombie = 0;
			int lastGuardianZombie = 0;
			int lastSkeleton = 0;
			int lastZombieWolf = 0;
			int lastEndermite = 0;
			int lastBlaze = 0;
			// Soldier, like the SantaHelperZombie through EnderZombie counters below, is never
			// incremented in the loop, so it defaults to 0 in all 30 rounds.
			int lastSoldier = 0;
			int lastWitch = 0;
			int lastCaveSpider = 0;
			int lastSpider = 0;
			int lastWitherZombie = 0;
			int lastSlimeZombie = 0;
			int lastSantaHelperZombie = 0;
			int lastEasterBunnyZombie = 0;
			int lastMosquito = 0;
			int lastClown = 0;
			int lastPenguin = 0;
			int lastEnderZombie = 0;
			int lastInferno = 0;
			int lastBombie = 0;
			int lastTheBroodmother = 0;
			int lastKingSlime = 0;
			int lastKingWither = 0;
			int lastHerobrine = 0;
			int lastSantaClaus = 0;
			int lastPennywise = 0;
			// The bound 30 is fixed here and is not read from the Rounds key. Each iteration
			// registers the Entities and Speed keys for one round.
			for (int i = 1; i <= 30; i++) {
				// Round 1 keeps the starting 8, and every later round adds 2, giving 8 + 2·(i−1):
				// 10 in round 2, 26 in round 10 and 66 in round 30.
				if (i > 1) {
					lastNormalZombie += 2;
				}

				// Each threshold block adds one per round once i passes its threshold, so the
				// count in round i is i minus the threshold. Here that is 1 in round 3 and 28 in
				// round 30. The wolf counter is in this group.
				if (i > 2) {
					lastNormalStrongZombie++;
					lastNormalProtectedZombie++;
					lastPigZombie++;
					lastTNTZombie++;
					lastEmpoweredZombie++;

					lastZombieWolf++;
				}

				// The threshold is 4: 1 in round 5, 26 in round 30.
				if (i > 4) {
					lastIronZombie++;
					lastIronProtectedZombie++;

					lastWitch++;
					lastCaveSpider++;
					lastSpider++;
				}

				// SlimeZombie has its own threshold of 5, one round later than the block above: 1
				// in round 6, 25 in round 30.
				if (i > 5) {
					lastSlimeZombie++;
				}

				// The threshold is 9: 1 in round 10, 21 in round 30.
				if (i > 9) {
					lastGlowingZombie++;
					lastWitherZombie++;
				}

				// The threshold is 14: 1 in round 15, 16 in round 30. In round 20 each of these
				// three is 6.
				if (i > 14) {
					lastMagmaZombie++;
					lastBlaze++;
					lastEndermite++;
				}

				// The threshold is 19: 1 in round 20, 11 in round 30.
				if (i > 19) {
					lastGuardianZombie++;
					lastSkeleton++;
				}

				// The boss counters are declared inside the loop, so they start at 0 again each
				// iteration. A boss therefore appears only in its exact round, not in every round
				// after it. KingSlime, KingWither, Herobrine, SantaClaus and Pennywise stay 0 in
				// every round.
				int normalInferno = 0;
				int normalBombie = 0;
				int normalTheBroodmother = 0;
				int normalKingSlime = 0;
				int normalKingWither = 0;
				int normalHerobrine = 0;
				int normalSantaClaus = 0;
				int normalPennywise = 0;
				// Exactly one boss per chosen round: Bombie in round 10, Inferno in round 20 and
				// TheBroodmother in round 30. All other rounds register 0 for these three.
				if (i == 10) {
					normalBombie++;
				}

				if (i == 20) {
					normalInferno++;
				}

				if (i == 30) {
					normalTheBroodmother++;
				}

				// Paths take the form Round.<i>.Entities.<mob>. As a trace, round 10 registers
				// NormalZombie 26, NormalStrongZombie 8, IronZombie 6, SlimeZombie 5,
				// GlowingZombie 1 and Bombie 1.
				fg.addDefault("Round." + i + ".Entities.NormalZombie", Integer.valueOf(lastNormalZombie));
				fg.addDefault("Round." + i + ".Entities.NormalStrongZombie", Integer.valueOf(lastNormalStrongZombie));
				fg.addDefault("Round." + i + ".Entities.NormalProtectedZombie",
						Integer.valueOf(lastNormalProtectedZombie));
				fg.addDefault("Round." + i + ".Entities.PigZombie", Integer.valueOf(lastPigZombie));
				fg.addDefault("Round." + i + ".Entities.TNTZombie", Integer.valueOf(lastTNTZombie));
				fg.addDefault("Round." + i + ".Entities.EmpoweredZombie", Integer.valueOf(lastEmpoweredZombie));
				fg.addDefault("Round." + i + ".Entities.IronZombie", Integer.valueOf(lastIronZombie));
				fg.addDefault("Round." + i + ".Entities.IronProtectedZombie",
						Integer.valueOf(lastIronProtectedZombie));
				fg.addDefault("Round." + i + ".Entities.GlowingZombie", Integer.valueOf(lastGlowingZombie));
				fg.addDefault("Round." + i + ".Entities.MagmaZombie", Integer.valueOf(lastMagmaZombie));
				fg.addDefault("Round." + i + ".Entities.GuardianZombie", Integer.valueOf(lastGuardianZombie));
				fg.addDefault("Round." + i + ".Entities.Skeleton", Integer.valueOf(lastSkeleton));
				// The zombie-wolf counter is written under the key Wolf, the same key the Health,
				// Name, EMode and Gold groups use, so readers must ask for Wolf.
				fg.addDefault("Round." + i + ".Entities.Wolf", Integer.valueOf(lastZombieWolf));
				fg.addDefault("Round." + i + ".Entities.Endermite", Integer.valueOf(lastEndermite));
				fg.addDefault("Round." + i + ".Entities.Blaze", Integer.valueOf(lastBlaze));
				fg.addDefault("Round." + i + ".Entities.Soldier", Integer.valueOf(lastSoldier));
				fg.addDefault("Round." + i + ".Entities.Witch", Integer.valueOf(lastWitch));
				fg.addDefault("Round." + i + ".Entities.CaveSpider", Integer.valueOf(lastCaveSpider));
				fg.addDefault("Round." + i + ".Entities.Spider", Integer.valueOf(lastSpider));
				fg.addDefault("Round." + i + ".Entities.WitherZombie", Integer.valueOf(lastWitherZombie));
				fg.addDefault("Round." + i + ".Entities.SlimeZombie", Integer.valueOf(lastSlimeZombie));
				fg.addDefault("Round." + i + ".Entities.SantaHelperZombie", Integer.valueOf(lastSantaHelperZombie));
				fg.addDefault("Round." + i + ".Entities.EasterBunnyZombie", Integer.valueOf(lastEasterBunnyZombie));
				fg.addDefault("Round." + i + ".Entities.Mosquito", Integer.valueOf(lastMosquito));
				fg.addDefault("Round." + i + ".Entities.Clown", Integer.valueOf(lastClown));
				fg.addDefault("Round." + i + ".Entities.Penguin", Integer.valueOf(lastPenguin));
				fg.addDefault("Round." + i + ".Entities.EnderZombie", Integer.valueOf(lastEnderZombie));
				// The boss keys take the per-iteration normal values rather than running totals,
				// which is why each boss count is 1 only in its own round.
				fg.addDefault("Round." + i + ".Entities.Inferno", Integer.valueOf(normalInferno));
				fg.addDefault("Round." + i + ".Entities.Bombie", Integer.valueOf(normalBombie));
				fg.addDefault("Round." + i + ".Entities.TheBroodmother", Integer.valueOf(normalTheBroodmother));
				fg.addDefault("Round." + i + ".Entities.KingSlime", Integer.valueOf(normalKingSlime));
				fg.addDefault("Round." + i + ".Entities.KingWither", Integer.valueOf(normalKingWither));
				fg.addDefault("Round." + i + ".Entities.Herobrine", Integer.valueOf(normalHerobrine));
				fg.addDefault("Round." + i + ".Entities.SantaClaus", Integer.valueOf(normalSantaClaus));
				fg.addDefault("Round." + i + ".Entities.Pennywise", Integer.valueOf(normalPennywise));

				// Speeds do not depend on i; the index only builds the path, so all 30 rounds get
				// identical values. Most mobs get 0.3. GuardianZombie and TheBroodmother get 0.5,
				// Penguin gets 0.2, and SantaClaus and Pennywise get 0.4. Changing one value here
				// changes it for every round.
				fg.addDefault("Round." + i + ".Speed.NormalZombie", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.NormalStrongZombie", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.NormalProtectedZombie", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.PigZombie", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.TNTZombie", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.EmpoweredZombie", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.IronZombie", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.IronProtectedZombie", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.GlowingZombie", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.MagmaZombie", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.GuardianZombie", Double.valueOf(0.5D));
				fg.addDefault("Round." + i + ".Speed.Skeleton", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.Wolf", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.Endermite", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.Blaze", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.Soldier", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.Witch", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.CaveSpider", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.Spider", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.WitherZombie", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.SlimeZombie", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.SantaHelperZombie", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.EasterBunnyZombie", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.Mosquito", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.Clown", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.Penguin", Double.valueOf(0.2D));
				fg.addDefault("Round." + i + ".Speed.EnderZombie", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.Inferno", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.Bombie", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.TheBroodmother", Double.valueOf(0.5D));
				fg.addDefault("Round." + i + ".Speed.KingSlime", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.KingWither", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.Herobrine", Double.valueOf(0.3D));
				fg.addDefault("Round." + i + ".Speed.SantaClaus", Double.valueOf(0.4D));
				fg.addDefault("Round." + i + ".Speed.Pennywise", Double.valueOf(0.4D));
			}
		}

		// This block, Health and Rounds have no section check. They are registered on every call,
		// so a file missing a single one of these keys gets just that key back, while values the
		// file already sets are kept.
		fg.addDefault("EndlessMode", Boolean.valueOf(false));
		fg.addDefault("Difficulty", Integer.valueOf(0));
		// MinPlayers and MaxPlayers are both 4, the same number of per-player lines as the InGame
		// scoreboard defaults below.
		fg.addDefault("MinPlayers", Integer.valueOf(4));
		fg.addDefault("MaxPlayers", Integer.valueOf(4));

		// Health values are doubles. Most mobs get 20.0. The exceptions are Wolf and Endermite at
		// 8, CaveSpider at 12, Spider at 16, Witch at 26, and the eight boss types at 100.
		fg.addDefault("Health.NormalZombie", Double.valueOf(20.0D));
		fg.addDefault("Health.NormalStrongZombie", Double.valueOf(20.0D));
		fg.addDefault("Health.NormalProtectedZombie", Double.valueOf(20.0D));
		fg.addDefault("Health.PigZombie", Double.valueOf(20.0D));
		fg.addDefault("Health.TNTZombie", Double.valueOf(20.0D));
		fg.addDefault("Health.EmpoweredZombie", Double.valueOf(20.0D));
		fg.addDefault("Health.IronZombie", Double.valueOf(20.0D));
		fg.addDefault("Health.IronProtectedZombie", Double.valueOf(20.0D));
		fg.addDefault("Health.GlowingZombie", Double.valueOf(20.0D));
		fg.addDefault("Health.MagmaZombie", Double.valueOf(20.0D));
		fg.addDefault("Health.GuardianZombie", Double.valueOf(20.0D));
		fg.addDefault("Health.Skeleton", Double.valueOf(20.0D));
		fg.addDefault("Health.Wolf", Double.valueOf(8.0D));
		fg.addDefault("Health.Endermite", Double.valueOf(8.0D));
		fg.addDefault("Health.Witch", Double.valueOf(26.0D));
		fg.addDefault("Health.CaveSpider", Double.valueOf(12.0D));
		fg.addDefault("Health.Spider", Double.valueOf(16.0D));
		fg.addDefault("Health.WitherZombie", Double.valueOf(20.0D));
		fg.addDefault("Health.SlimeZombie", Double.valueOf(20.0D));
		fg.addDefault("Health.SantaHelperZombie", Double.valueOf(20.0D));
		fg.addDefault("Health.EasterBunnyZombie", Double.valueOf(20.0D));
		fg.addDefault("Health.Blaze", Double.valueOf(20.0D));
		fg.addDefault("Health.Soldier", Double.valueOf(20.0D));
		fg.addDefault("Health.Mosquito", Double.valueOf(20.0D));
		fg.addDefault("Health.Clown", Double.valueOf(20.0D));
		fg.addDefault("Health.Penguin", Double.valueOf(20.0D));
		fg.addDefault("Health.EnderZombie", Double.valueOf(20.0D));
		fg.addDefault("Health.Inferno", Double.valueOf(100.0D));
		fg.addDefault("Health.Bombie", Double.valueOf(100.0D));
		fg.addDefault("Health.TheBroodmother", Double.valueOf(100.0D));
		fg.addDefault("Health.KingSlime", Double.valueOf(100.0D));
		fg.addDefault("Health.KingWither", Double.valueOf(100.0D));
		fg.addDefault("Health.Herobrine", Double.valueOf(100.0D));
		fg.addDefault("Health.SantaClaus", Double.valueOf(100.0D));
		fg.addDefault("Health.Pennywise", Double.valueOf(100.0D));

		// Rounds is 30, matching the loop bound above, but the two are independent: raising Rounds
		// in the file creates no Round entries past 30.
		fg.addDefault("Rounds", Integer.valueOf(30));

		// Names keep their '&' colour codes as written; nothing here translates them. Some types
		// share the same text, such as the three plain zombie types ("&7Zombie") and both iron
		// types, so a displayed name alone does not tell those types apart.
		if (fg.getConfigurationSection("Name") == null) {
			fg.addDefault("Name.NormalZombie", "&7Zombie");
			fg.addDefault("Name.NormalStrongZombie", "&7Zombie");
			fg.addDefault("Name.NormalProtectedZombie", "&7Zombie");
			fg.addDefault("Name.PigZombie", "&cPig Zombie");
			fg.addDefault("Name.TNTZombie", "&cExplosive Zombie");
			fg.addDefault("Name.EmpoweredZombie", "&cEmpowered Zombie");
			fg.addDefault("Name.IronZombie", "&fIron Zombie");
			fg.addDefault("Name.IronProtectedZombie", "&fIron Zombie");
			fg.addDefault("Name.GlowingZombie", "&6Blaze Zombie");
			fg.addDefault("Name.MagmaZombie", "&cMagma Zombie");
			fg.addDefault("Name.GuardianZombie", "&bGuardian Zombie");
			fg.addDefault("Name.Skeleton", "&8Skeleton");
			fg.addDefault("Name.Wolf", "&8Zombie Wolf");
			fg.addDefault("Name.Endermite", "&5Endermite");
			fg.addDefault("Name.Blaze", "&6Blaze");
			fg.addDefault("Name.Soldier", "&aSoldier");
			fg.addDefault("Name.Witch", "&5Witch");
			fg.addDefault("Name.CaveSpider", "&4Cave Spider");
			fg.addDefault("Name.Spider", "&cSpider");
			fg.addDefault("Name.WitherZombie", "&8Wither Zombie");
			fg.addDefault("Name.SlimeZombie", "&aSlime Zombie");
			fg.addDefault("Name.SantaHelperZombie", "&aSanta Helper");
			fg.addDefault("Name.EasterBunnyZombie", "&aEaster Bunny");
			fg.addDefault("Name.Mosquito", "&6Mosquito");
			fg.addDefault("Name.Clown", "&cClown");
			fg.addDefault("Name.Penguin", "&bPingu");
			fg.addDefault("Name.EnderZombie", "&5Ender Zombie");
			// The boss names add "&l" after their colour code. Every other name has a single code.
			fg.addDefault("Name.Inferno", "&c&lInferno");
			fg.addDefault("Name.Bombie", "&6&lBombie");
			fg.addDefault("Name.TheBroodmother", "&5&lThe Broodmother");
			fg.addDefault("Name.KingSlime", "&a&lKing Slime");
			fg.addDefault("Name.KingWither", "&8&lKing Wither");
			fg.addDefault("Name.Herobrine", "&4&lHerobrine");
			fg.addDefault("Name.SantaClaus", "&c&lSanta Claus");
			fg.addDefault("Name.Pennywise", "&4&lPennywise");
		}

		// One check decides all three EMode subsections, Default, RoundMultiplicator and Speed. An
		// EMode section that holds only one of them gets none of the others added.
		if (fg.getConfigurationSection("EMode") == null) {
			// Several Default values equal the round-30 counts the Round loop produces:
			// NormalZombie 66, the threshold-2 group 28, the iron types 26, GlowingZombie 21,
			// MagmaZombie 16, and GuardianZombie and Skeleton 11. Others differ: Witch is 16 here
			// but 26 in round 30, and Soldier is 16 here though every Round entry gives it 0.
			fg.addDefault("EMode.Default.NormalZombie", Integer.valueOf(66));
			fg.addDefault("EMode.Default.NormalStrongZombie", Integer.valueOf(28));
			fg.addDefault("EMode.Default.NormalProtectedZombie", Integer.valueOf(28));
			fg.addDefault("EMode.Default.PigZombie", Integer.valueOf(28));
			fg.addDefault("EMode.Default.TNTZombie", Integer.valueOf(28));
			fg.addDefault("EMode.Default.EmpoweredZombie", Integer.valueOf(28));
			fg.addDefault("EMode.Default.IronZombie", Integer.valueOf(26));
			fg.addDefault("EMode.Default.IronProtectedZombie", Integer.valueOf(26));
			fg.addDefault("EMode.Default.GlowingZombie", Integer.valueOf(21));
			fg.addDefault("EMode.Default.MagmaZombie", Integer.valueOf(16));
			fg.addDefault("EMode.Default.GuardianZombie", Integer.valueOf(11));
			fg.addDefault("EMode.Default.Skeleton", Integer.valueOf(11));
			fg.addDefault("EMode.Default.Wolf", Integer.valueOf(28));
			fg.addDefault("EMode.Default.Endermite", Integer.valueOf(16));
			fg.addDefault("EMode.Default.Blaze", Integer.valueOf(16));
			fg.addDefault("EMode.Default.Soldier", Integer.valueOf(16));
			fg.addDefault("EMode.Default.Witch", Integer.valueOf(16));
			fg.addDefault("EMode.Default.CaveSpider", Integer.valueOf(16));
			fg.addDefault("EMode.Default.Spider", Integer.valueOf(16));
			fg.addDefault("EMode.Default.WitherZombie", Integer.valueOf(16));
			fg.addDefault("EMode.Default.SlimeZombie", Integer.valueOf(16));
			fg.addDefault("EMode.Default.SantaHelperZombie", Integer.valueOf(0));
			fg.addDefault("EMode.Default.EasterBunnyZombie", Integer.valueOf(0));
			fg.addDefault("EMode.Default.Mosquito", Integer.valueOf(0));
			fg.addDefault("EMode.Default.Clown", Integer.valueOf(0));
			fg.addDefault("EMode.Default.Penguin", Integer.valueOf(0));
			fg.addDefault("EMode.Default.EnderZombie", Integer.valueOf(0));
			fg.addDefault("EMode.Default.Inferno", Integer.valueOf(0));
			fg.addDefault("EMode.Default.Bombie", Integer.valueOf(0));
			fg.addDefault("EMode.Default.TheBroodmother", Integer.valueOf(0));
			fg.addDefault("EMode.Default.KingSlime", Integer.valueOf(0));
			fg.addDefault("EMode.Default.KingWither", Integer.valueOf(0));
			fg.addDefault("EMode.Default.Herobrine", Integer.valueOf(0));
			fg.addDefault("EMode.Default.SantaClaus", Integer.valueOf(0));
			fg.addDefault("EMode.Default.Pennywise", Integer.valueOf(0));

			// NormalZombie's 2 and the 1 used by most others equal the per-round steps of the
			// Round loop. SantaHelperZombie through EnderZombie and all eight bosses get 0.
			// Soldier gets 1 here even though the loop never increments it.
			fg.addDefault("EMode.RoundMultiplicator.NormalZombie", Integer.valueOf(2));
			fg.addDefault("EMode.RoundMultiplicator.NormalStrongZombie", Integer.valueOf(1));
			fg.addDefault("EMode.RoundMultiplicator.NormalProtectedZombie", Integer.valueOf(1));
			fg.addDefault("EMode.RoundMultiplicator.PigZombie", Integer.valueOf(1));
			fg.addDefault("EMode.RoundMultiplicator.TNTZombie", Integer.valueOf(1));
			fg.addDefault("EMode.RoundMultiplicator.EmpoweredZombie", Integer.valueOf(1));
			fg.addDefault("EMode.RoundMultiplicator.IronZombie", Integer.valueOf(1));
			fg.addDefault("EMode.RoundMultiplicator.IronProtectedZombie", Integer.valueOf(1));
			fg.addDefault("EMode.RoundMultiplicator.GlowingZombie", Integer.valueOf(1));
			fg.addDefault("EMode.RoundMultiplicator.MagmaZombie", Integer.valueOf(1));
			fg.addDefault("EMode.RoundMultiplicator.GuardianZombie", Integer.valueOf(1));
			fg.addDefault("EMode.RoundMultiplicator.Skeleton", Integer.valueOf(1));
			fg.addDefault("EMode.RoundMultiplicator.Wolf", Integer.valueOf(1));
			fg.addDefault("EMode.RoundMultiplicator.Endermite", Integer.valueOf(1));
			fg.addDefault("EMode.RoundMultiplicator.Witch", Integer.valueOf(1));
			fg.addDefault("EMode.RoundMultiplicator.CaveSpider", Integer.valueOf(1));
			fg.addDefault("EMode.RoundMultiplicator.Spider", Integer.valueOf(1));
			fg.addDefault("EMode.RoundMultiplicator.WitherZombie", Integer.valueOf(1));
			fg.addDefault("EMode.RoundMultiplicator.SlimeZombie", Integer.valueOf(1));
			fg.addDefault("EMode.RoundMultiplicator.SantaHelperZombie", Integer.valueOf(0));
			fg.addDefault("EMode.RoundMultiplicator.EasterBunnyZombie", Integer.valueOf(0));
			fg.addDefault("EMode.RoundMultiplicator.Mosquito", Integer.valueOf(0));
			fg.addDefault("EMode.RoundMultiplicator.Clown", Integer.valueOf(0));
			fg.addDefault("EMode.RoundMultiplicator.Penguin", Integer.valueOf(0));
			fg.addDefault("EMode.RoundMultiplicator.EnderZombie", Integer.valueOf(0));
			fg.addDefault("EMode.RoundMultiplicator.Blaze", Integer.valueOf(1));
			fg.addDefault("EMode.RoundMultiplicator.Soldier", Integer.valueOf(1));
			fg.addDefault("EMode.RoundMultiplicator.Inferno", Integer.valueOf(0));
			fg.addDefault("EMode.RoundMultiplicator.Bombie", Integer.valueOf(0));
			fg.addDefault("EMode.RoundMultiplicator.TheBroodmother", Integer.valueOf(0));
			fg.addDefault("EMode.RoundMultiplicator.KingSlime", Integer.valueOf(0));
			fg.addDefault("EMode.RoundMultiplicator.KingWither", Integer.valueOf(0));
			fg.addDefault("EMode.RoundMultiplicator.Herobrine", Integer.valueOf(0));
			fg.addDefault("EMode.RoundMultiplicator.SantaClaus", Integer.valueOf(0));
			fg.addDefault("EMode.RoundMultiplicator.Pennywise", Integer.valueOf(0));

			// These speeds repeat the per-round Speed values exactly, including the 0.5, 0.2 and
			// 0.4 exceptions. They are separate keys, so editing one copy does not change the
			// other.
			fg.addDefault("EMode.Speed.NormalZombie", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.NormalStrongZombie", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.NormalProtectedZombie", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.PigZombie", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.TNTZombie", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.EmpoweredZombie", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.IronZombie", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.IronProtectedZombie", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.GlowingZombie", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.MagmaZombie", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.GuardianZombie", Double.valueOf(0.5D));
			fg.addDefault("EMode.Speed.Skeleton", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.Wolf", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.Endermite", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.Blaze", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.Soldier", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.Witch", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.CaveSpider", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.Spider", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.WitherZombie", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.SlimeZombie", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.SantaHelperZombie", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.EasterBunnyZombie", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.Mosquito", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.Clown", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.Penguin", Double.valueOf(0.2D));
			fg.addDefault("EMode.Speed.EnderZombie", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.Inferno", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.Bombie", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.TheBroodmother", Double.valueOf(0.5D));
			fg.addDefault("EMode.Speed.KingSlime", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.KingWither", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.Herobrine", Double.valueOf(0.3D));
			fg.addDefault("EMode.Speed.SantaClaus", Double.valueOf(0.4D));
			fg.addDefault("EMode.Speed.Pennywise", Double.valueOf(0.4D));
		}

		// RepairWindow shares this section with the per-mob rewards and is registered under the
		// same check. Most mobs, bosses included, get 33. Wolf, Endermite, Witch, CaveSpider and
		// Spider get 13.
		if (fg.getConfigurationSection("Gold") == null) {
			fg.addDefault("Gold.RepairWindow", Integer.valueOf(10));
			fg.addDefault("Gold.NormalZombie", Integer.valueOf(33));
			fg.addDefault("Gold.NormalStrongZombie", Integer.valueOf(33));
			fg.addDefault("Gold.NormalProtectedZombie", Integer.valueOf(33));
			fg.addDefault("Gold.PigZombie", Integer.valueOf(33));
			fg.addDefault("Gold.TNTZombie", Integer.valueOf(33));
			fg.addDefault("Gold.EmpoweredZombie", Integer.valueOf(33));
			fg.addDefault("Gold.IronZombie", Integer.valueOf(33));
			fg.addDefault("Gold.IronProtectedZombie", Integer.valueOf(33));
			fg.addDefault("Gold.GlowingZombie", Integer.valueOf(33));
			fg.addDefault("Gold.MagmaZombie", Integer.valueOf(33));
			fg.addDefault("Gold.GuardianZombie", Integer.valueOf(33));
			fg.addDefault("Gold.Skeleton", Integer.valueOf(33));
			fg.addDefault("Gold.Wolf", Integer.valueOf(13));
			fg.addDefault("Gold.Endermite", Integer.valueOf(13));
			fg.addDefault("Gold.Witch", Integer.valueOf(13));
			fg.addDefault("Gold.CaveSpider", Integer.valueOf(13));
			fg.addDefault("Gold.Spider", Integer.valueOf(13));
			fg.addDefault("Gold.WitherZombie", Integer.valueOf(33));
			fg.addDefault("Gold.SlimeZombie", Integer.valueOf(33));
			fg.addDefault("Gold.SantaHelperZombie", Integer.valueOf(33));
			fg.addDefault("Gold.EasterBunnyZombie", Integer.valueOf(33));
			fg.addDefault("Gold.Mosquito", Integer.valueOf(33));
			fg.addDefault("Gold.Clown", Integer.valueOf(33));
			fg.addDefault("Gold.Blaze", Integer.valueOf(33));
			fg.addDefault("Gold.Soldier", Integer.valueOf(33));
			fg.addDefault("Gold.Penguin", Integer.valueOf(33));
			fg.addDefault("Gold.EnderZombie", Integer.valueOf(33));
			fg.addDefault("Gold.Inferno", Integer.valueOf(33));
			fg.addDefault("Gold.Bombie", Integer.valueOf(33));
			fg.addDefault("Gold.TheBroodmother", Integer.valueOf(33));
			fg.addDefault("Gold.KingSlime", Integer.valueOf(33));
			fg.addDefault("Gold.KingWither", Integer.valueOf(33));
			fg.addDefault("Gold.Herobrine", Integer.valueOf(33));
			fg.addDefault("Gold.SantaClaus", Integer.valueOf(33));
			fg.addDefault("Gold.Pennywise", Integer.valueOf(33));
			// CriticalHit is stored as a Double, so the file gets 17.0, while InstaKill and the
			// per-mob values are Integers.
			fg.addDefault("Gold.CriticalHit", Double.valueOf(17.0D));
			fg.addDefault("Gold.InstaKill", Integer.valueOf(50));
		}

		// Every item that has an Enabled key starts disabled. Lists are passed via Arrays.asList
		// so YAML writes them as sequences, one entry per lore line or command.
		if (fg.getConfigurationSection("InventoryItems") == null) {
			fg.addDefault("InventoryItems.Lobby.LeaveArena.Enabled", Boolean.valueOf(false));
			fg.addDefault("InventoryItems.Lobby.LeaveArena.DisplayName", "&cLeave Arena");
			fg.addDefault("InventoryItems.Lobby.LeaveArena.Lores", Arrays.asList(new String[] { "&7Right-Click to leave the arena!" }));
			fg.addDefault("InventoryItems.Lobby.LeaveArena.Material", "RED_BED");
			fg.addDefault("InventoryItems.Lobby.LeaveArena.DataId", Integer.valueOf(0));
			fg.addDefault("InventoryItems.Lobby.LeaveArena.InventorySlot", Integer.valueOf(8));
			// The command is stored without a leading slash.
			fg.addDefault("InventoryItems.Lobby.LeaveArena.PerformedCommands", Arrays.asList(new String[] { "zombies leave" }));

			// The Book has no Material, DataId or PerformedCommands keys, unlike the LeaveArena
			// items. Its pages sit under Sites.<n>.MessageList, and each list entry is one line of
			// that page.
			fg.addDefault("InventoryItems.Lobby.Book.Enabled", Boolean.valueOf(false));
			fg.addDefault("InventoryItems.Lobby.Book.DisplayName", "&cBook");
			fg.addDefault("InventoryItems.Lobby.Book.Title", "&cDescription Book");
			fg.addDefault("InventoryItems.Lobby.Book.Author", "Example Author");
			fg.addDefault("InventoryItems.Lobby.Book.Lores", Arrays.asList(new String[] { "&7Right-Click to open the description book!" }));
			fg.addDefault("InventoryItems.Lobby.Book.InventorySlot", Integer.valueOf(0));
			fg.addDefault("InventoryItems.Lobby.Book.Sites.1.MessageList", Arrays.asList(new String[] { "An example &lBook", "message (multi-line)" }));
			fg.addDefault("InventoryItems.Lobby.Book.Sites.2.MessageList", Arrays.asList(new String[] { "Just another", "book site" }));

			// The Spectator and Finish LeaveArena entries repeat the Lobby values exactly. They
			// are separate paths, so each one has to be edited on its own.
			fg.addDefault("InventoryItems.Spectator.LeaveArena.Enabled", Boolean.valueOf(false));
			fg.addDefault("InventoryItems.Spectator.LeaveArena.DisplayName", "&cLeave Arena");
			fg.addDefault("InventoryItems.Spectator.LeaveArena.Lores", Arrays.asList(new String[] { "&7Right-Click to leave the arena!" }));
			fg.addDefault("InventoryItems.Spectator.LeaveArena.Material", "RED_BED");
			fg.addDefault("InventoryItems.Spectator.LeaveArena.DataId", Integer.valueOf(0));
			fg.addDefault("InventoryItems.Spectator.LeaveArena.InventorySlot", Integer.valueOf(8));
			fg.addDefault("InventoryItems.Spectator.LeaveArena.PerformedCommands", Arrays.asList(new String[] { "zombies leave" }));

			fg.addDefault("InventoryItems.Finish.LeaveArena.Enabled", Boolean.valueOf(false));
			fg.addDefault("InventoryItems.Finish.LeaveArena.DisplayName", "&cLeave Arena");
			fg.addDefault("InventoryItems.Finish.LeaveArena.Lores", Arrays.asList(new String[] { "&7Right-Click to leave the arena!" }));
			fg.addDefault("InventoryItems.Finish.LeaveArena.Material", "RED_BED");
			fg.addDefault("InventoryItems.Finish.LeaveArena.DataId", Integer.valueOf(0));
			fg.addDefault("InventoryItems.Finish.LeaveArena.InventorySlot", Integer.valueOf(8));
			fg.addDefault("InventoryItems.Finish.LeaveArena.PerformedCommands", Arrays.asList(new String[] { "zombies leave" }));

			fg.addDefault("InventoryItems.InGame.EnemyDetector.Enabled", Boolean.valueOf(false));
			fg.addDefault("InventoryItems.InGame.EnemyDetector.DisplayName", "&6Enemy Detector");
			fg.addDefault("InventoryItems.InGame.EnemyDetector.Lores", Arrays.asList(new String[] { "&7Detect enemies easier" }));
			fg.addDefault("InventoryItems.InGame.EnemyDetector.Material", "COMPASS");
			fg.addDefault("InventoryItems.InGame.EnemyDetector.DataId", Integer.valueOf(0));
			fg.addDefault("InventoryItems.InGame.EnemyDetector.InventorySlot", Integer.valueOf(4));
			// The raw empty list is written as an empty YAML sequence, so the detector has no
			// commands by default.
			fg.addDefault("InventoryItems.InGame.EnemyDetector.PerformedCommands", Collections.EMPTY_LIST);

			// The slot templates carry only a display name and lore, with no Enabled, Material or
			// InventorySlot keys; %id% is left in the text as a placeholder.
			fg.addDefault("InventoryItems.GunSlot.DisplayName", "&6Gun #%id%");
			fg.addDefault("InventoryItems.GunSlot.Lores", Arrays.asList(new String[] { "&7Purchase guns at &6Shops &7or at", "&7the &5Weapons Chest&7!" }));

			fg.addDefault("InventoryItems.ActivePerkSlot.DisplayName", "&ePerk #%id%");
			fg.addDefault("InventoryItems.ActivePerkSlot.Lores", Arrays.asList(new String[] { "&7Buy Perks at &bPerk Machines." }));

			// The inactive template has the same display name as the active one and differs only
			// in its longer lore.
			fg.addDefault("InventoryItems.InactivePerkSlot.DisplayName", "&ePerk #%id%");
			fg.addDefault("InventoryItems.InactivePerkSlot.Lores", Arrays
					.asList(new String[] { "&7Buy Perks at &bPerk Machines&7.", "&7Perk machines require the", "&7&6Power &7to be on. Find and", "&7activate the &6Power Switch &7in", "&7the &a&lPower Room &7in order to",
							"&7buy Perks!" }));
		}

		// The Lobby and InGame layouts share this one check, so an existing Scoreboard section
		// with only one layout gets no lines for the other.
		if (fg.getConfigurationSection("Scoreboard") == null) {
			fg.addDefault("Scoreboard.PlayerNameLength", Integer.valueOf(12));

			fg.addDefault("Scoreboard.Lobby.Title", "&e&lZOMBIES");
			// The lines that look blank differ in their colour code and number of spaces ("&a ",
			// "&b  ", "&c   "), so no two lines in a layout have the same text. New blank lines
			// need the same treatment.
			fg.addDefault("Scoreboard.Lobby.Line1", "&a ");
			fg.addDefault("Scoreboard.Lobby.Line2", "&fMap: &a%map%");
			fg.addDefault("Scoreboard.Lobby.Line3", "&fPlayers: &a%players%/%maxPlayers%");
			fg.addDefault("Scoreboard.Lobby.Line4", "&b  ");
			fg.addDefault("Scoreboard.Lobby.Line5", "&fStarting in &a%time%s");
			fg.addDefault("Scoreboard.Lobby.Line6", "&c   ");
			fg.addDefault("Scoreboard.Lobby.Line7", "&8-------------");
			fg.addDefault("Scoreboard.Lobby.Line8", "&6Server.com");

			fg.addDefault("Scoreboard.InGame.Title", "&e&lZOMBIES");
			fg.addDefault("Scoreboard.InGame.Line1", "&a ");
			fg.addDefault("Scoreboard.InGame.Line2", "&c%state%");
			fg.addDefault("Scoreboard.InGame.Line3", "&fZombies Left: &a%zombies%");
			fg.addDefault("Scoreboard.InGame.Line4", "&d  ");
			fg.addDefault("Scoreboard.InGame.Line5", "%displayName_1%&f: &6%gold_1%");
			fg.addDefault("Scoreboard.InGame.Line6", "%displayName_2%&f: &6%gold_2%");
			fg.addDefault("Scoreboard.InGame.Line7", "%displayName_3%&f: &6%gold_3%");
			fg.addDefault("Scoreboard.InGame.Line8", "%displayName_4%&f: &6%gold_4%");
			fg.addDefault("Scoreboard.InGame.Line9", "&b    ");
			fg.addDefault("Scoreboard.InGame.Line10", "&fZombie Kills: &a%kills%");
			fg.addDefault("Scoreboard.InGame.Line11", "&fTime: &a%time%");
			fg.addDefault("Scoreboard.InGame.Line12", "&c   ");
			fg.addDefault("Scoreboard.InGame.Line13", "&8-------------");
			fg.addDefault("Scoreboard.InGame.Line14", "&6Server.com");
		}

		// Save writes every value the file had plus each registered default whose path was
		// missing. Load then reads the written file back into fg.
		try {
			fg.save(config);
			fg.load(config);
		} catch (Exception e) {
			// Any failure from save or load is only printed. The method still returns normally,
			// and the caller gets no sign that the file was not written.
			e.printStackTrace();
		}
	}
}
