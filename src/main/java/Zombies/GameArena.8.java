package Zombies;

import TorbeDor.ArmorHologram;
import TorbeDor.Hologram;
import TorbeDor.PerkHologram;
import TorbeDor.PowerSwitchHologram;
import TorbeDor.PowerupHologram;
import TorbeDor.TeamMachineHologram;
import TorbeDor.UltimateMachineHologram;
import TorbeDor.WeaponHologram;
import TorbeDor.QuavaVanHologram;

import ScoreboardUtils.GameScoreboard;
import Utils.InventoryItem;
import Utils.ItemStackUtils;

import Weapons.Weapon;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class GameArena {

    private FileConfiguration fileConfiguration;

    private final String mapName;
    private final int minPlayers;
    private final int maxPlayers;
    private int lobbyTime;
    private String inGameTime;
    private String state;
    private int zombiesLeft;
    private int totalkills;
    private boolean inGame;
    private String gameDifficulty;
    private boolean powerSwitchActivated;
    private Location spawnLocation;

    private final Map<Player, GameScoreboard> gameScoreboards = new HashMap<>();

    private final Map<String, Integer> playerGold = new HashMap<>();
    private final Map<String, Integer> playerKills = new HashMap<>();

    private List<String> alivePlayers = new ArrayList<>();

    private final Map<String, List<ArmorHologram>> armorHolograms = new HashMap<>();
    private final Map<String, List<WeaponHologram>> weaponHolograms = new HashMap<>();
    private final Map<String, List<PerkHologram>> perkHolograms = new HashMap<>();
    private final Map<String, List<PowerSwitchHologram>> powerSwitchHolograms = new HashMap<>();
    private final Map<String, List<UltimateMachineHologram>> ultimateMachineHolograms = new HashMap<>();
    private final Map<String, List<PowerupHologram>> powerupHolograms = new HashMap<>();
    private final Map<String, List<TeamMachineHologram>> teamMachineHolograms = new HashMap<>();

    private QuavaVanHologram quavaVanHologram;

    private Hologram statsHologram;

    private final Map<String, Map<Integer, InventoryItem>> inventoryItems = new HashMap<>();

    private final List<Hologram> practiceNameHologram = new ArrayList<>();
    private final List<Hologram> practiceHologram = new ArrayList<>();

    // minor server version, e.g. 13 for 1.13.x
    private static final int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);

    public void loadPlayerSettings(List<Player> players) {
        for (Player player : players) {

            // destroy the stats and practice holograms
            if (statsHologram != null) statsHologram.destroyFrom(player);
            for (Hologram nameHologram : practiceNameHologram) nameHologram.destroyFrom(player);
            for (Hologram score : practiceHologram) score.destroyFrom(player);

            List<ArmorHologram> armorHolograms = new ArrayList<>();
            ConfigurationSection armorShopSection = fileConfiguration.getConfigurationSection("ArmorShop.Position");
            if (armorShopSection != null) {
                for (String armorKeys : armorShopSection.getKeys(false)) {
                    armorHolograms.add(new ArmorHologram(player, armorKeys));
                }
            }
            List<WeaponHologram> weaponHolograms = new ArrayList<>();
            ConfigurationSection weaponShopSection = fileConfiguration.getConfigurationSection("WeaponShop.Position");
            if (weaponShopSection != null) {
                for (String weaponKeys : weaponShopSection.getKeys(false)) {
                    weaponHolograms.add(new WeaponHologram(player, weaponKeys));
                }
            }
            List<PerkHologram> perkHolograms = new ArrayList<>();
            ConfigurationSection perkShopSection = fileConfiguration.getConfigurationSection("PerkShop.Position");
            if (perkShopSection != null) {
                for (String perkKeys : perkShopSection.getKeys(false)) {
                    PerkHologram perkHologram = new PerkHologram(player, perkKeys);
                    if (powerSwitchActivated) perkHologram.setActivated();
                    perkHolograms.add(perkHologram);
                }
            }
            List<PowerSwitchHologram> powerSwitchHolograms = new ArrayList<>();
            PowerSwitchHologram powerSwitchHologram = new PowerSwitchHologram(player);
            if (powerSwitchActivated) powerSwitchHologram.setUnlocked();
            powerSwitchHolograms.add(powerSwitchHologram);

            List<UltimateMachineHologram> ultimateMachineHolograms = new ArrayList<>();
            UltimateMachineHologram ultimateMachineHologram = new UltimateMachineHologram(player);
            if (powerSwitchActivated) ultimateMachineHologram.setActivated();
            ultimateMachineHolograms.add(ultimateMachineHologram);

            List<TeamMachineHologram> teamMachineHolograms = new ArrayList<>();
            ConfigurationSection teamMachine = fileConfiguration.getConfigurationSection("TeamMachine.Position");
            if (teamMachine != null) {
                for (String teamMachineKeys : teamMachine.getKeys(false)) {
                    TeamMachineHologram teamMachineHologram = new TeamMachineHologram(player, teamMachineKeys);
                    if (powerSwitchActivated) teamMachineHologram.setActivated();
                    teamMachineHolograms.add(teamMachineHologram);
                }
            }

            this.armorHolograms.put(player.getUniqueId().toString(), armorHolograms);
            this.weaponHolograms.put(player.getUniqueId().toString(), weaponHolograms);
            this.perkHolograms.put(player.getUniqueId().toString(), perkHolograms);
            this.powerSwitchHolograms.put(player.getUniqueId().toString(), powerSwitchHolograms);
            this.ultimateMachineHolograms.put(player.getUniqueId().toString(), ultimateMachineHolograms);
            this.teamMachineHolograms.put(player.getUniqueId().toString(), teamMachineHolograms);

            alivePlayers.add(player.getUniqueId().toString());

            ConfigurationSection effectsSection = Main.getInstance().getConfiguration().getFileConfiguration().getConfigurationSection("Effects");
            if (effectsSection != null) {
                for (String key : effectsSection.getKeys(false)) {
                    PotionEffectType cacheEffect = PotionEffectType.getByName(key);
                    int amplifier = Main.getInstance().getConfiguration().getFileConfiguration().getInt("Effects." + key + ".Amplifier");
                    assert cacheEffect != null;
                    player.addPotionEffect(new PotionEffect(cacheEffect, Integer.MAX_VALUE, amplifier, true, false));
                }
            }

            // setup weapons knife & pistol
            Weapon knifeWeapon = Main.getInstance().getConfiguration().getWeapon("Knife");
            Weapon pistolWeapon = Main.getInstance().getConfiguration().getWeapon("Pistol");

            player.getInventory().setItem(0, knifeWeapon.getItemStack());
            player.getInventory().setItem(1, pistolWeapon.getItemStack());

            // setup gunSlot
            List<String> gunSlotLores = new ArrayList<>();
            for (String weaponLore : fileConfiguration.getStringList("InventoryItems.GunSlot.Lores")) {
                gunSlotLores.add(Configuration.translateTextCodes(weaponLore));
            }
            player.getInventory().setItem(2, ItemStackUtils.getItem(
                    versionId >= 13 ? Material.LEGACY_INK_SACK : Material.getMaterial("INK_SACK"),
                    1,
                    7,
                    Configuration.translateTextCodes(fileConfiguration.getString("InventoryItems.GunSlot.DisplayName").replace("%id%", String.valueOf(2))),
                    gunSlotLores));

            // setup perkSlot
            List<String> perkSlotLores = new ArrayList<>();
            for (String perkLore : (powerSwitchActivated ? fileConfiguration.getStringList("InventoryItems.ActivePerkSlot.Lores") : fileConfiguration.getStringList("InventoryItems.InactivePerkSlot.Lores"))) {
                perkSlotLores.add(Configuration.translateTextCodes(perkLore));
            }

            player.getInventory().setItem(6, ItemStackUtils.getItem(
                    versionId >= 13 ? Material.LEGACY_INK_SACK : Material.getMaterial("INK_SACK"),
                    1,
                    8,
                    Configuration.translateTextCodes(powerSwitchActivated ? fileConfiguration.getString("InventoryItems.ActivePerkSlot.DisplayName").replace("%id%", String.valueOf(1))
                            : fileConfiguration.getString("InventoryItems.InactivePerkSlot.DisplayName").replace("%id%", String.valueOf(1))),
                    perkSlotLores));

            player.getInventory().setItem(7, ItemStackUtils.getItem(
                    versionId >= 13 ? Material.LEGACY_INK_SACK : Material.getMaterial("INK_SACK"),
                    1,
                    8,
                    Configuration.translateTextCodes(powerSwitchActivated ? fileConfiguration.getString("InventoryItems.ActivePerkSlot.DisplayName").replace("%id%", String.valueOf(2))
                            : fileConfiguration.getString("InventoryItems.InactivePerkSlot.DisplayName").replace("%id%", String.valueOf(2))),
                    perkSlotLores));

            player.getInventory().setItem(8, ItemStackUtils.getItem(
                    versionId >= 13 ? Material.LEGACY_INK_SACK : Material.getMaterial("INK_SACK"),
                    1,
                    8,
                    Configuration.translateTextCodes(powerSwitchActivated ? fileConfiguration.getString("InventoryItems.ActivePerkSlot.DisplayName").replace("%id%", String.valueOf(3))
                            : fileConfiguration.getString("InventoryItems.InactivePerkSlot.DisplayName").replace("%id%", String.valueOf(3))),
                    perkSlotLores));

            Main.getInstance().getWeaponHandler().addWeaponSlot(player, 1);
            Main.getInstance().getWeaponHandler().addWeaponSlot(player, 2);

            Main.getInstance().getWeaponHandler().loadWeaponAmmo(player, pistolWeapon);

            Main.getInstance().getPerkHandler().addPerkSlot(player, 6);
            Main.getInstance().getPerkHandler().addPerkSlot(player, 7);
            Main.getInstance().getPerkHandler().addPerkSlot(player, 8);

            playerGold.put(player.getUniqueId().toString(), Main.getInstance().getConfiguration().getInteger("GoldStart.Default"));
            playerKills.put(player.getUniqueId().toString(), 0);

            ConfigurationSection permissionsSection = Main.getInstance().getConfig().getConfigurationSection("GoldStart.Permissions");
            if (permissionsSection != null) {
                for (String key : permissionsSection.getKeys(false)) {
                    String cachePermission = Main.getInstance().getConfig().getString("GoldStart.Permissions." + key + ".PermissionName");
                    int goldAmount = Main.getInstance().getConfig().getInt("GoldStart.Permissions." + key + ".GoldValue");
                    assert cachePermission != null;
                    if (player.hasPermission(cachePermission)) addGold(player, goldAmount);
                }
            }

            if (spawnLocation != null) player.teleport(spawnLocation);
        }

        for (Map.Entry<Integer, InventoryItem> inventoryItemsEntry : inventoryItems.get("InGame").entrySet()) {
            for (Player player : players) {
                player.getInventory().setItem(inventoryItemsEntry.getKey(), inventoryItemsEntry.getValue().getItemStack());
            }
        }
    }

    public void setPowerSwitchActivated(boolean powerSwitchActivated) {
        this.powerSwitchActivated = powerSwitchActivated;
    }

    public boolean isPowerSwitchActivated() {
        return powerSwitchActivated;
    }

    public void applyScoreboard(Player player) {
        if (!inGame) {
            ConfigurationSection scoreboardSection = fileConfiguration.getConfigurationSection("Scoreboard.Lobby");

            assert scoreboardSection != null;
            String title = scoreboardSection.getString("Title");

            assert title != null;
            GameScoreboard gameScoreboard = new GameScoreboard(Configuration.translateTextCodes(title));

            List<String> lines = new ArrayList<>();
            for (String key : scoreboardSection.getKeys(false)) {
                if (key.startsWith("Line")) {
                    String line = fileConfiguration.getString("Scoreboard.Lobby." + key);
                    assert line != null;
                    lines.add(Configuration.translateTextCodes(line)
                            .replace("%difficulty%", gameDifficulty)
                            .replace("%mode%", isEndlessMode() ? Main.getInstance().getConfiguration().getMessage("Mode.Endless") : Main.getInstance().getConfiguration().getMessage("Mode.Normal"))
                            .replace("%map%", mapName)
                            .replace("%minPlayers%", String.valueOf(minPlayers))
                            .replace("%maxPlayers%", String.valueOf(maxPlayers))
                            .replace("%players%", String.valueOf(getDisplayedPlayers().size()))
                            .replace("%time%", String.valueOf(lobbyTime)));
                }
            }

            gameScoreboard.setLines(lines);
            gameScoreboard.update();
            gameScoreboard.setScoreboard(player);

            gameScoreboards.put(player, gameScoreboard);
        } else {
            ConfigurationSection scoreboardSection = fileConfiguration.getConfigurationSection("Scoreboard.InGame");

            assert scoreboardSection != null;
            String title = scoreboardSection.getString("Title");

            assert title != null;
            GameScoreboard gameScoreboard = new GameScoreboard(Configuration.translateTextCodes(title));

            List<String> lines = new ArrayList<>();
            for (String key : scoreboardSection.getKeys(false)) {
                if (key.startsWith("Line")) {
                    String line = fileConfiguration.getString("Scoreboard.InGame." + key);
                    assert line != null;
                    String formatted = Configuration.translateTextCodes(line)
                            .replace("%total_killed_mobs%", String.valueOf(totalkills))
                            .replace("%difficulty%", gameDifficulty)
                            .replace("%mode%", isEndlessMode() ? Main.getInstance().getConfiguration().getMessage("Mode.Endless") : Main.getInstance().getConfiguration().getMessage("Mode.Normal"))
                            .replace("%map%", mapName)
                            .replace("%minPlayers%", String.valueOf(minPlayers))
                            .replace("%maxPlayers%", String.valueOf(maxPlayers))
                            .replace("%players%", String.valueOf(getPlayers().size()))
                            .replace("%time%", inGameTime)
                            .replace("%state%", state)
                            .replace("%zombies%", String.valueOf(zombiesLeft))
                            .replace("%kills%", String.valueOf(getKills(player)));
                    Iterator<String> playerGoldIterator = playerGold.keySet().iterator();
                    for (int i = 1; i <= getMaxPlayers() + 15; i++) {
                        Player p = playerGoldIterator.hasNext() ? Bukkit.getPlayer(UUID.fromString(playerGoldIterator.next())) : null;
                        if (p != null && Main.getInstance().getConfiguration().getBoolean("FillEmptySlots")) {
                            if (!hasPlayer(p)) {
                                p = null;
                            }
                        }
                        if (p == null) {
                            formatted = formatted.replace("%playerGold%", String.valueOf(getGold(player)))
                                    .replace("%displayName_" + i + "%", Main.getInstance().getConfiguration().getMessage("EmptyPlayer"))
                                    .replace("%playerName_" + i + "%", Main.getInstance().getConfiguration().getMessage("EmptyPlayer"))
                                    .replace("%gold_" + i + "%", Main.getInstance().getConfiguration().getMessage("DeadState"));
                        } else {
                            String displayName = p.getDisplayName();
                            int maxDisplayNameLength = fileConfiguration.getInt("Scoreboard.PlayerNameLength");

                            if (displayName.length() > maxDisplayNameLength) {
                                displayName = displayName.substring(0, maxDisplayNameLength);
                            }
                            String playerName = p.getName();
                            int maxPlayerNameLength = fileConfiguration.getInt("Scoreboard.PlayerNameLength");

                            if (playerName.length() > maxPlayerNameLength) {
                                playerName = playerName.substring(0, maxPlayerNameLength);
                            }
                            formatted = formatted.replace("%playerGold%", String.valueOf(getGold(player)))
                                    .replace("%displayName_" + i + "%", displayName)
                                    .replace("%playerName_" + i + "%", playerName)
                                    .replace("%gold_" + i + "%",
                                            hasPlayer(p) ? (isRevivedPlayer(p)
                                            ? Main.getInstance().getConfiguration().getMessage("ReviveState") : String.valueOf(getGold(p))) : Main.getInstance().getConfiguration().getMessage("QuitState"));
                        }
                    }
                    lines.add(formatted);
                }
            }

            gameScoreboard.setLines(lines);
            gameScoreboard.update();
            gameScoreboard.setScoreboard(player);

            gameScoreboards.put(player, gameScoreboard);
        }
    }

    private void updateScoreboard() {
        for (Map.Entry<Player, GameScoreboard> scoreboardEntry : gameScoreboards.entrySet()) {
            Player player = scoreboardEntry.getKey();
            GameScoreboard gameScoreboard = scoreboardEntry.getValue();

            if (inGame) {
                ConfigurationSection scoreboardSection = fileConfiguration.getConfigurationSection("Scoreboard.InGame");
                List<String> lines = new ArrayList<>();

                assert scoreboardSection != null;
                for (String key : scoreboardSection.getKeys(false)) {
                    if (key.startsWith("Line")) {
                        String line = fileConfiguration.getString("Scoreboard.InGame." + key);
                        assert line != null;
                        String formatted = Configuration.translateTextCodes(line)
                                .replace("%total_killed_mobs%", String.valueOf(totalkills))
                                .replace("%difficulty%", gameDifficulty)
                                .replace("%mode%", isEndlessMode() ? Main.getInstance().getConfiguration().getMessage("Mode.Endless") : Main.getInstance().getConfiguration().getMessage("Mode.Normal"))
                                .replace("%map%", mapName)
                                .replace("%minPlayers%", String.valueOf(minPlayers))
                                .replace("%maxPlayers%", String.valueOf(maxPlayers))
                                .replace("%players%", String.valueOf(getPlayers().size()))
                                .replace("%time%", inGameTime)
                                .replace("%state%", state)
                                .replace("%zombies%", String.valueOf(zombiesLeft))
                                .replace("%kills%", String.valueOf(getKills(player)));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        formatted = formatted.replace("%day%", String.valueOf(calendar.get(Calendar.DATE)))
                                .replace("%month%", String.valueOf((calendar.get(Calendar.MONTH) + 1)))
                                .replace("%year%", String.valueOf(calendar.get(Calendar.YEAR)))
                                .replace("%shortYear%", String.valueOf(calendar.get(Calendar.YEAR)).substring(2))
                                .replace("%hour%", String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)))
                                .replace("%minute%", String.valueOf(calendar.get(Calendar.MINUTE)))
                                .replace("%second%", String.valueOf(calendar.get(Calendar.SECOND)));
                        Iterator<String> playerGoldIterator = playerGold.keySet().iterator();
                        for (int i = 1; i <= getMaxPlayers() + 15; i++) {
                            Player p = playerGoldIterator.hasNext() ? Bukkit.getPlayer(UUID.fromString(playerGoldIterator.next())) : null;
                            if (p != null && Main.getInstance().getConfiguration().getBoolean("FillEmptySlots")) {
                                if (!hasPlayer(p)) {
                                    p = null;
                                }
                            }
                            if (p == null) {
                                formatted = formatted.replace("%playerGold%", String.valueOf(getGold(player)))
                                        .replace("%displayName_" + i + "%", Main.getInstance().getConfiguration().getMessage("EmptyPlayer"))
                                        .replace("%playerName_" + i + "%", Main.getInstance().getConfiguration().getMessage("EmptyPlayer"))
                                        .replace("%gold_" + i + "%", Main.getInstance().getConfiguration().getMessage("DeadState"));
                            } else {

                                String displayName = p.getDisplayName();
                                int maxDisplayNameLength = fileConfiguration.getInt("Scoreboard.PlayerNameLength");

                                if (displayName.length() > maxDisplayNameLength) {
                                    displayName = displayName.substring(0, maxDisplayNameLength);
                                }
                                String playerName = p.getName();
                                int maxPlayerNameLength = fileConfiguration.getInt("Scoreboard.PlayerNameLength");

                                if (playerName.length() > maxPlayerNameLength) {
                                    playerName = playerName.substring(0, maxPlayerNameLength);
                                }
                                formatted = formatted.replace("%playerGold%", String.valueOf(getGold(player)))
                                        .replace("%displayName_" + i + "%", displayName)
                                        .replace("%playerName_" + i + "%", playerName)
                                        .replace("%gold_" + i + "%", hasPlayer(p) ? (isDead(p) ? Main.getInstance().getConfiguration().getMessage("DeadState") : isRevivedPlayer(p)
                                                ? Main.getInstance().getConfiguration().getMessage("ReviveState") : String.valueOf(getGold(p))) : Main.getInstance().getConfiguration().getMessage("QuitState"));
                            }
                        }
                        lines.add(formatted);
                    }
                }

                gameScoreboard.setLines(lines);
                gameScoreboard.update();
            } else {
                ConfigurationSection scoreboardSection = fileConfiguration.getConfigurationSection("Scoreboard.Lobby");
                List<String> lines = new ArrayList<>();

                assert scoreboardSection != null;
                for (String key : scoreboardSection.getKeys(false)) {
                    if (key.startsWith("Line")) {
                        String line = fileConfiguration.getString("Scoreboard.Lobby." + key);
                        assert line != null;
                        String formatted = Configuration.translateTextCodes(line)
                                .replace("%difficulty%", gameDifficulty)
                                .replace("%mode%", isEndlessMode() ? Main.getInstance().getConfiguration().getMessage("Mode.Endless") : Main.getInstance().getConfiguration().getMessage("Mode.Normal"))
                                .replace("%map%", mapName)
                                .replace("%minPlayers%", String.valueOf(minPlayers))
                                .replace("%maxPlayers%", String.valueOf(maxPlayers))
                                .replace("%players%", String.valueOf(getDisplayedPlayers().size()))
                                .replace("%time%", String.valueOf(lobbyTime));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        formatted = formatted.replace("%day%", String.valueOf(calendar.get(Calendar.DATE)))
                                .replace("%month%", String.valueOf((calendar.get(Calendar.MONTH) + 1)))
                                .replace("%year%", String.valueOf(calendar.get(Calendar.YEAR)))
                                .replace("%shortYear%", String.valueOf(calendar.get(Calendar.YEAR)).substring(2))
                                .replace("%hour%", String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)))
                                .replace("%minute%", String.valueOf(calendar.get(Calendar.MINUTE)))
                                .replace("%second%", String.valueOf(calendar.get(Calendar.SECOND)));
                        lines.add(formatted);
                    }
                }

                gameScoreboard.setLines(lines);
                gameScoreboard.update();
            }
        }
    }

    public int getRequiredGold(String id) {
        return fileConfiguration.getInt("Door." + id.replace(" ", "_") + ".Gold");
    }

    public void addPowerupHologram(PowerupHologram powerupHologram) {
        for (Player player : getDisplayedPlayers()) {
            List<PowerupHologram> powerupHolograms = new ArrayList<>();
            if (this.powerupHolograms.containsKey(player.getUniqueId().toString())) {
                powerupHolograms = getPowerupHolograms(player);
            }

            powerupHolograms.add(powerupHologram);
            this.powerupHolograms.put(player.getUniqueId().toString(), powerupHolograms);
        }
    }

    public void removePowerupHologram(PowerupHologram powerupHologram) {
        for (Player player : getDisplayedPlayers()) {
            List<PowerupHologram> powerupHolograms = new ArrayList<>();
            if (this.powerupHolograms.containsKey(player.getUniqueId().toString())) {
                powerupHolograms = getPowerupHolograms(player);
            }
            powerupHologram.getItemHologram().destroyFrom(player);
            powerupHologram.getHologram().destroyFrom(player);
            powerupHolograms.remove(powerupHologram);
            this.powerupHolograms.put(player.getUniqueId().toString(), powerupHolograms);
        }
    }

    public QuavaVanHologram getQuavaVanHologram() {
        return quavaVanHologram;
    }

    public List<PowerupHologram> getPowerupHolograms(Player player) {
        return this.powerupHolograms.get(player.getUniqueId().toString());
    }

}
