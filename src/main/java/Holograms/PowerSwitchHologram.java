/*
 * Holds one player's view of the arena's power switch. The constructor reads the price, trigger
 * area and hologram point from the arena configuration, then shows a header with a footer
 * containing the price. purchase checks ownership and gold, calls setUnlocked, sets the arena's
 * power flag, sends a title to the arena's displayed players and charges gold. It then powers the
 * arena's perk, ultimate machine and team machine holograms and unlocks every other power switch
 * hologram. setUnlocked fills three perk slots with placeholders, redraws the footer and may
 * unlock the doors.
 */
package Holograms;

import TitleAPI.Title;

import Utils.ItemStackUtils;
import Utils.LocationUtils;

import Zombies.Configuration;
import Zombies.GameArena;
import Zombies.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class PowerSwitchHologram {

    private Hologram hologram;

    private List<Location> locations;

    private Player player;

    private boolean unlocked;

    private String message;

    /**
     * Price read from PowerSwitch.Gold; it is 0 when the key is absent.
     */
    private int gold;

    /**
     * Minor server version; for example, "1.12.2-R0.1-SNAPSHOT" gives 12. The dots become # first
     * because split takes a regular expression, in which "." matches any character.
     */
    private int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].
            replace(".", "#").split("#")[1]);

    public PowerSwitchHologram(Player player) {
        this.player = player;

        // With no arena the remaining fields stay null or zero.
        if(Main.getInstance().getConfiguration().getGameArena(player) == null)
            return;

        FileConfiguration fileConfiguration = Main.getInstance().getConfiguration().
                getGameArena(player).getFileConfiguration();

        gold = fileConfiguration.getInt("PowerSwitch.Gold");

        // Pos1, Pos2 and Hologram have the form world:x:y:z. The corners must be integers, while
        // the hologram point may be fractional.
        String[] pos1 = fileConfiguration.getString("PowerSwitch.Pos1").split(":");
        String[] pos2 = fileConfiguration.getString("PowerSwitch.Pos2").split(":");
        String[] hologram = fileConfiguration.getString("PowerSwitch.Hologram").split(":");

        Location pos1Original = new Location(Bukkit.getWorld(pos1[0]), Integer.valueOf(pos1[1]),
                Integer.valueOf(pos1[2]), Integer.valueOf(pos1[3]));
        Location pos2Original = new Location(Bukkit.getWorld(pos2[0]), Integer.valueOf(pos2[1]),
                Integer.valueOf(pos2[2]), Integer.valueOf(pos2[3]));
        Location holo = new Location(Bukkit.getWorld(hologram[0]), Double.valueOf(hologram[1]),
                Double.valueOf(hologram[2]), Double.valueOf(hologram[3]));

        this.locations = LocationUtils.getBlocks(pos1Original, pos2Original);
        this.hologram = new Hologram(holo);

        this.message = Main.getInstance().getConfiguration().getMessage("PowerSwitch.HologramHeader");
        // The inactive footer shows the price through %goldValue%.
        this.hologram.setCleanLines(message, Main.getInstance().getConfiguration().getMessage(
                "PowerSwitch.InactiveHologramFooter").replace("%goldValue%", String.valueOf(gold)));
        this.hologram.show(player);
    }

    public void restore(Player player) {
        hologram.show(player);
    }

    public List<Location> getLocations() {
        return locations;
    }

    public Player getPlayer() {
        return player;
    }

    public int getGold() {
        return gold;
    }

    /**
     * Gives the owning player the three active-perk slots and switches the footer. It returns
     * early, leaving unlocked false, when there is no player or no arena.
     */
    public void setUnlocked() {
        List<String> inkSackLores = new ArrayList<>();

        if(player == null)
            return;

        GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);

        if(gameArena == null)
            return;

        for(String line : gameArena.getFileConfiguration().
                getStringList("InventoryItems.ActivePerkSlot.Lores"))
            inkSackLores.add(Configuration.translateTextCodes(line));

        // Inventory slots 6, 7 and 8, the last three hotbar slots, each get a placeholder ink sack
        // named from InventoryItems.ActivePerkSlot.DisplayName, with %id% set to 1, 2 and 3 in
        // turn. The same lore list is passed to all three.
        player.getInventory().setItem(6,
                ItemStackUtils.getItem(
                        versionId >= 13 ? Material.LEGACY_INK_SACK : Material.getMaterial("INK_SACK"),
                        1,
                        8,
                        Configuration.translateTextCodes(
                                gameArena.getFileConfiguration().
                                        getString("InventoryItems.ActivePerkSlot.DisplayName").
                                        replace("%id%",
                                                String.valueOf(1))),
                        inkSackLores
                )
        );

        player.getInventory().setItem(7,
                ItemStackUtils.getItem(
                        versionId >= 13 ? Material.LEGACY_INK_SACK : Material.getMaterial("INK_SACK"),
                        1,
                        8,
                        Configuration.translateTextCodes(
                                gameArena.getFileConfiguration().
                                        getString("InventoryItems.ActivePerkSlot.DisplayName").
                                        replace("%id%",
                                                String.valueOf(2))),
                        inkSackLores
                )
        );

        player.getInventory().setItem(8,
                ItemStackUtils.getItem(
                        versionId >= 13 ? Material.LEGACY_INK_SACK : Material.getMaterial("INK_SACK"),
                        1,
                        8,
                        Configuration.translateTextCodes(
                                gameArena.getFileConfiguration().
                                        getString("InventoryItems.ActivePerkSlot.DisplayName").
                                        replace("%id%",
                                                String.valueOf(3))),
                        inkSackLores
                )
        );

        // unlocked is set only after the items are placed, so an early return above leaves it
        // false.
        unlocked = true;

        String footer = Main.getInstance().getConfiguration().getMessage("PowerSwitch.ActiveHologramFooter");

        hologram.destroyFrom(player);
        hologram.setCleanLines(this.message, footer);
        hologram.show(player);

        // PowerSwitchUnlockDoors is read from the main configuration. purchase calls setUnlocked
        // on every power switch hologram, so with this flag true, unlockDoors runs once per
        // hologram.
        if(Main.getInstance().getConfiguration().getBoolean("PowerSwitchUnlockDoors"))
            gameArena.unlockDoors();
    }

    /**
     * Returns false silently when there is no arena, and with a message and sound when power is
     * already on or gold is short.
     */
    public boolean purchase(Player player) {
        GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);

        if(gameArena == null)
            return false;

        if(isUnlocked()) {
            player.
                    sendMessage(Main.getInstance().getConfiguration().getMessage("PowerSwitch.AlreadyActivated"));
            player.playSound(player.getEyeLocation(),
                    Sound.valueOf(Main.getInstance().getConfiguration().getSound("NotEnoughGold")),
                    1.0f,
                    Main.getInstance().getConfiguration().convertDouble("SoundPitch.NotEnoughGold"));
            return false;
        }

        if(gameArena.getGold(player) < getGold()) {
            player.sendMessage(Main.getInstance().getConfiguration().getMessage("NotEnoughGold"));
            player.playSound(player.getEyeLocation(),
                    Sound.valueOf(Main.getInstance().getConfiguration().getSound("NotEnoughGold")),
                    1.0f,
                    Main.getInstance().getConfiguration().convertDouble("SoundPitch.NotEnoughGold"));
            return false;
        }

        // The buyer's hologram is unlocked and the arena flag is set before the title is sent;
        // gold is removed only after all checks have passed.
        setUnlocked();
        gameArena.setPowerSwitchActivated(true);

        Title title = new Title();

        title.setFadeIn(5);
        title.setStay(20);
        title.setFadeOut(5);

        // Both %displayName% and %playerName% are filled from the buyer, so every viewer is told
        // who turned the power on.
        title.setTitle(Main.getInstance().getConfiguration().getMessage("PowerSwitch.Title").
                replace("%displayName%", player.getDisplayName()).replace("%playerName%", player.getName()));
        title.setSubTitle(Main.getInstance().getConfiguration().getMessage("PowerSwitch.SubTitle").
                replace("%displayName%", player.getDisplayName()).replace("%playerName%", player.getName()));

        // The times are sent before the title and subtitle, to every player the arena lists as
        // displayed.
        title.sendTimes(gameArena.getDisplayedPlayers());
        title.sendTitle(gameArena.getDisplayedPlayers());
        title.sendSubTitle(gameArena.getDisplayedPlayers());

        player.playSound(player.getEyeLocation(),
                Sound.valueOf(Main.getInstance().getConfiguration().getSound("PowerSwitchActivated")),
                1.0f,
                Main.getInstance().getConfiguration().convertDouble("SoundPitch.PowerSwitchActivated"));
        gameArena.removeGold(player, getGold());

        // Each perk hologram the arena returns here gets setActivated, which lets its purchase
        // pass the power check.
        for(PerkHologram perkHologram : gameArena.getPerkHolograms())
            perkHologram.setActivated();

        for(UltimateMachineHologram ultimateMachineHologram : gameArena.getUltimateMachineHolograms())
            ultimateMachineHologram.setActivated();

        for(TeamMachineHologram teamMachineHologram : gameArena.getTeamMachineHolograms())
            teamMachineHologram.setActivated();

        // This hologram is skipped because setUnlocked already ran for it above; the others give
        // their owners the perk slots too.
        for(PowerSwitchHologram powerSwitchHologram : gameArena.getPowerSwitchHolograms())
            if(!powerSwitchHologram.equals(this))
                powerSwitchHologram.setUnlocked();

        return true;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public Hologram getHologram() {
        return hologram;
    }
}
