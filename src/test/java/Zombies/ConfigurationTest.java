package Zombies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Sound;
import org.junit.jupiter.api.Test;

/** The plug-in as the server enables it: the look-ups of messages, sounds and weapons every job uses. */
class ConfigurationTest extends GameTest {

	@Test
	void messagesSoundsAndWeaponsAreLookedUp() {
		Configuration configuration = Main.getInstance().getConfiguration();
		String premiumKick = configuration.getMessage("PremiumKick");
		assertFalse(premiumKick.isEmpty());
		assertEquals(premiumKick, configuration.getMessage("Messages.PremiumKick"), "a key given with its Messages. prefix");
		assertEquals("§8[§2Zombies§8] ", configuration.getPrefix());
		assertEquals("§aX §7y", Configuration.translateTextCodes("&aX &7y"));

		Sound.valueOf(configuration.getSound("NotEnoughGold"));

		assertEquals("Shotgun", configuration.getWeapon("SHOTGUN").getWeaponName(), "saveWeaponShop stores the name upper-case");
		assertNull(configuration.getWeapon("Bazooka"));
		assertEquals(12, configuration.getWeapons().size());
	}
}
