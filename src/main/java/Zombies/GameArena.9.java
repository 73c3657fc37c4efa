package Zombies;

import SolroBex.ActionBar;
import Events.ArenaPlayerKillEnemyEvent;

import TorbeDor.ArmorHologram;
import TorbeDor.Hologram;
import TorbeDor.PerkHologram;
import TorbeDor.PowerSwitchHologram;
import TorbeDor.PowerupHologram;
import TorbeDor.TeamMachineHologram;
import TorbeDor.UltimateMachineHologram;
import TorbeDor.WeaponHologram;
import TorbeDor.QuavaVanHologram;

import Powerups.PowerupType;

import Utils.EntityUtils;
import Utils.LocationUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class GameArena {

    private FileConfiguration fileConfiguration;

    private int totalkills;

    private Location spawnLocation;

    private final Map<String, Integer> playerGold = new HashMap<>();
    private final Map<String, Integer> playerKills = new HashMap<>();
    private final Map<String, List<Location>> unlockedDoorSpawners = new HashMap<>();

    private final Map<String, List<Location>> doorLocations = new HashMap<>();
    private final Map<String, Hologram> doorHolograms = new HashMap<>();

    private final Map<String, List<Location>> windowBlockLocations = new HashMap<>();
    private final Map<String, List<Location>> windowZombieLocations = new HashMap<>();
    private final Map<String, List<Location>> windowPlayerLocations = new HashMap<>();

    private final Map<Player, String> repairingWindows = new HashMap<>();

    private final Map<Location, BlockData> oldMaterialData = new HashMap<>();

    private final Map<String, List<Hologram>> connectedDoors = new HashMap<>();
    private final Map<String, Boolean> powerSwitchDoors = new HashMap<>();

    private final Map<String, List<ArmorHologram>> armorHolograms = new HashMap<>();
    private final Map<String, List<WeaponHologram>> weaponHolograms = new HashMap<>();
    private final Map<String, List<PerkHologram>> perkHolograms = new HashMap<>();
    private final Map<String, List<PowerSwitchHologram>> powerSwitchHolograms = new HashMap<>();
    private final Map<String, List<UltimateMachineHologram>> ultimateMachineHolograms = new HashMap<>();
    private final Map<String, List<PowerupHologram>> powerupHolograms = new HashMap<>();
    private final Map<String, List<TeamMachineHologram>> teamMachineHolograms = new HashMap<>();

    private QuavaVanHologram quavaVanHologram;

    private final GameArena arena;

    // Minor Minecraft version, e.g. 13 for "1.13.2-R0.1-SNAPSHOT"
    private static final int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#")
            .split("#")[1]);

    private final Map<Player, Long> playerRepairDelay = new HashMap<>();

    public List<PowerupHologram> getPowerupHolograms() {
        List<PowerupHologram> holograms = new ArrayList<>();
        for (List<PowerupHologram> hologram : this.powerupHolograms.values()) {
            holograms.addAll(hologram);
        }
        return holograms;
    }

    public List<PowerSwitchHologram> getPowerSwitchHolograms(Player player) {
        return this.powerSwitchHolograms.get(player.getUniqueId().toString());
    }

    public List<PowerSwitchHologram> getPowerSwitchHolograms() {
        List<PowerSwitchHologram> holograms = new ArrayList<>();
        for (List<PowerSwitchHologram> hologram : this.powerSwitchHolograms.values()) {
            holograms.addAll(hologram);
        }
        return holograms;
    }

    public List<UltimateMachineHologram> getUltimateMachineHolograms(Player player) {
        return this.ultimateMachineHolograms.get(player.getUniqueId().toString());
    }

    public List<UltimateMachineHologram> getUltimateMachineHolograms() {
        List<UltimateMachineHologram> holograms = new ArrayList<>();
        for (List<UltimateMachineHologram> hologram : this.ultimateMachineHolograms.values()) {
            holograms.addAll(hologram);
        }
        return holograms;
    }

    public List<TeamMachineHologram> getTeamMachineHolograms(Player player) {
        return this.teamMachineHolograms.get(player.getUniqueId().toString());
    }

    public List<TeamMachineHologram> getTeamMachineHolograms() {
        List<TeamMachineHologram> holograms = new ArrayList<>();
        for (List<TeamMachineHologram> hologram : this.teamMachineHolograms.values()) {
            holograms.addAll(hologram);
        }
        return holograms;
    }

    public List<PerkHologram> getPerkHolograms(Player player) {
        return this.perkHolograms.get(player.getUniqueId().toString());
    }

    public List<PerkHologram> getPerkHolograms() {
        List<PerkHologram> holograms = new ArrayList<>();
        for (List<PerkHologram> hologram : this.perkHolograms.values()) {
            holograms.addAll(hologram);
        }
        return holograms;
    }

    public List<WeaponHologram> getWeaponHolograms(Player player) {
        return this.weaponHolograms.get(player.getUniqueId().toString());
    }

    public List<WeaponHologram> getWeaponHolograms() {
        List<WeaponHologram> holograms = new ArrayList<>();
        for (List<WeaponHologram> hologram : this.weaponHolograms.values()) {
            holograms.addAll(hologram);
        }
        return holograms;
    }

    public List<ArmorHologram> getArmorHolograms(Player player) {
        return this.armorHolograms.get(player.getUniqueId().toString());
    }

    public List<ArmorHologram> getArmorHolograms() {
        List<ArmorHologram> holograms = new ArrayList<>();
        for (List<ArmorHologram> hologram : this.armorHolograms.values()) {
            holograms.addAll(hologram);
        }
        return holograms;
    }

    public PowerupHologram getPowerupHologram(Player player, Location location) {
        if (this.powerupHolograms.containsKey(player.getUniqueId().toString())) {
            for (PowerupHologram powerupHologram : this.powerupHolograms.get(player.getUniqueId().toString())) {
                if (powerupHologram.getLocation().equals(location)) {
                    return powerupHologram;
                }
            }
        }
        return null;
    }

    public PowerSwitchHologram getPowerSwitchHologram(Player player, Location location) {
        if (this.powerSwitchHolograms.containsKey(player.getUniqueId().toString())) {
            for (PowerSwitchHologram powerSwitchHologram : this.powerSwitchHolograms.get(player.getUniqueId().toString())) {
                if (powerSwitchHologram.getLocations().contains(location)) {
                    return powerSwitchHologram;
                }
            }
        }
        return null;
    }

    public UltimateMachineHologram getUltimateMachineHologram(Player player, Location location) {
        if (this.ultimateMachineHolograms.containsKey(player.getUniqueId().toString())) {
            for (UltimateMachineHologram ultimateMachineHologram : this.ultimateMachineHolograms.get(player.getUniqueId().toString())) {
                if (ultimateMachineHologram.getLocations().contains(location)) {
                    return ultimateMachineHologram;
                }
            }
        }
        return null;
    }

    public TeamMachineHologram getTeamMachineHologram(Player player, Location location) {
        if (this.teamMachineHolograms.containsKey(player.getUniqueId().toString())) {
            for (TeamMachineHologram teamMachineHologram : this.teamMachineHolograms.get(player.getUniqueId().toString())) {
                if (teamMachineHologram.getLocations().contains(location)) {
                    return teamMachineHologram;
                }
            }
        }
        return null;
    }

    public PerkHologram getPerkHologram(Player player, Location location) {
        if (this.perkHolograms.containsKey(player.getUniqueId().toString())) {
            for (PerkHologram perkHologram : this.perkHolograms.get(player.getUniqueId().toString())) {
                if (perkHologram.getLocations().contains(location)) {
                    return perkHologram;
                }
            }
        }
        return null;
    }

    public WeaponHologram getWeaponHologram(Player player, Location location) {
        if (this.weaponHolograms.containsKey(player.getUniqueId().toString())) {
            for (WeaponHologram weaponHologram : this.weaponHolograms.get(player.getUniqueId().toString())) {
                if (weaponHologram.getLocations().contains(location)) {
                    return weaponHologram;
                }
            }
        }
        return null;
    }

    public ArmorHologram getArmorHologram(Player player, Location location) {
        if (this.armorHolograms.containsKey(player.getUniqueId().toString())) {
            for (ArmorHologram armorHologram : this.armorHolograms.get(player.getUniqueId().toString())) {
                if (armorHologram.getLocations().contains(location)) {
                    return armorHologram;
                }
            }
        }
        return null;
    }

    public boolean isDoorUnlockable(Player player, Location location) {
        String door = this.getDoor(player, location);
        if (this.powerSwitchDoors.containsKey(door)) {
            if (this.powerSwitchDoors.get(door)) {
                if (this.isPowerSwitchActivated()) {
                    return true;
                }
                return false;
            }
            return true;
        }
        return true;
    }

    public String getDoor(Player player, Location location) {
        List<String> doors = new ArrayList<>();
        String returnDoor;
        Hologram door = null;
        for (Map.Entry<String, List<Location>> entry : this.doorLocations.entrySet()) {
            if (entry.getValue().contains(location)) {
                doors.add(entry.getKey());
            }
        }
        for (String door2 : doors) {
            if (this.connectedDoors.containsKey(door2)) {
                for (Hologram hologram : this.connectedDoors.get(door2)) {
                    if (door == null) {
                        door = hologram;
                        continue;
                    }
                    // Step from the player's eyes towards the hologram to check for a clear line of sight
                    boolean found = false;
                    Location loc = hologram.getLocation();
                    Location target = player.getEyeLocation();
                    Vector direction = loc.toVector().subtract(target.toVector());
                    double d = 0.2;
                    double length = direction.length() - d;
                    double dX = direction.getX() / length * d;
                    double dY = direction.getY() / length * d;
                    double dZ = direction.getZ() / length * d;
                    Location current = target.clone();
                    for (double lengthSquared = 0; lengthSquared <= length; lengthSquared += d) {
                        current.add(dX, dY, dZ);
                        if (current.getBlock().getType() != Material.AIR) {
                            found = true;
                        }
                    }
                    if (!found) {
                        door = hologram;
                    }
                }
            }
        }
        returnDoor = this.getDoorByHologram(door);
        if (returnDoor == null && doors.size() > 0) {
            returnDoor = doors.get(0);
        }
        return returnDoor;
    }

    public String getDoorByHologram(Hologram hologram) {
        String doorReturn = null;
        for (Map.Entry<String, Hologram> entry : this.doorHolograms.entrySet()) {
            if (entry.getValue().equals(hologram)) {
                doorReturn = entry.getKey();
                break;
            }
        }
        return doorReturn;
    }

    public String getFakeName(String key) {
        String path = "Door." + key + ".FakeName";
        String fakeName = this.fileConfiguration.getString(path);
        if (fakeName != null) {
            return fakeName;
        }
        return key;
    }

    public void unlockDoors() {
        for (String door : this.doorLocations.keySet()) {
            this.unlockDoor(door);
        }
    }

    public boolean unlockDoor(String key) {
        if (this.doorLocations.containsKey(key)) {
            for (Location location : this.doorLocations.get(key)) {
                this.oldMaterialData.put(location, location.getBlock().getBlockData());
                location.getBlock().setType(Material.AIR);
            }
            if (this.connectedDoors.containsKey(key)) {
                for (Hologram hologram : this.connectedDoors.get(key)) {
                    hologram.destroyFromAll(this);
                }
                this.connectedDoors.remove(key);
            }
            Hologram hologram = this.doorHolograms.get(key);
            String hologramDoor = this.getOtherDoorByHologram(key, hologram);
            if (hologramDoor != null) {
                this.connectedDoors.remove(hologramDoor);
                this.doorHolograms.remove(hologramDoor);
                if (this.doorLocations.containsKey(hologramDoor)) {
                    for (Location location : this.doorLocations.get(hologramDoor)) {
                        this.oldMaterialData.put(location, location.getBlock().getBlockData());
                        location.getBlock().setType(Material.AIR);
                    }
                }
            }
            if (hologram != null) {
                hologram.destroyFromAll(this);
            }
            this.doorHolograms.remove(key);
            if (!this.unlockedDoorSpawners.containsKey(key)) {
                List<String> locations = this.fileConfiguration.getStringList("Door." + key + ".Spawners");
                List<Location> spawners = new ArrayList<>();
                for (String str : locations) {
                    Location loc = new Location(Bukkit.getWorld(str.split(":")[0]),
                            Integer.parseInt(str.split(":")[1]),
                            Integer.parseInt(str.split(":")[2]),
                            Integer.parseInt(str.split(":")[3]));
                    if (!this.existAnyLocation(loc)) {
                        spawners.add(loc);
                    }
                }
                if (!spawners.isEmpty()) {
                    this.unlockedDoorSpawners.put(key, spawners);
                }
            }
            return true;
        }
        return false;
    }

    public boolean unlockDoor(Player player, String key) {
        if (player == null) {
            this.unlockDoor(key);
            return true;
        }
        if (key != null) {
            int gold = this.getRequiredGold(key);
            if (this.getGold(player) >= gold) {
                this.playerGold.put(player.getUniqueId().toString(), this.getGold(player) - gold);
                this.unlockDoor(key);
                return true;
            }
        }
        return false;
    }

    private boolean existAnyLocation(Location location) {
        for (List<Location> locations : this.unlockedDoorSpawners.values()) {
            if (locations.contains(location)) {
                return true;
            }
        }
        return false;
    }

    private String getOtherDoorByHologram(String key, Hologram hologram) {
        for (Map.Entry<String, List<Hologram>> entry : this.connectedDoors.entrySet()) {
            if (entry.getValue().contains(hologram)) {
                if (!entry.getKey().equals(key)) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    public Location getSpawnLocation() {
        return this.spawnLocation;
    }

    public Set<String> getWindowNames() {
        return this.windowBlockLocations.keySet();
    }

    public List<Location> getWindowBlockLocations(String key) {
        if (this.windowBlockLocations.get(key) == null) {
            return new ArrayList<>();
        }
        return this.windowBlockLocations.get(key);
    }

    public List<Location> getWindowZombieLocations(String key) {
        if (this.windowZombieLocations.get(key) == null) {
            return new ArrayList<>();
        }
        return this.windowZombieLocations.get(key);
    }

    public List<Location> getWindowPlayerLocations(String key) {
        if (this.windowPlayerLocations.get(key) == null) {
            return new ArrayList<>();
        }
        return this.windowPlayerLocations.get(key);
    }

    public void sendRepairWindowInformation(Player player) {
        Location playerLocation = player.getLocation();
        String windowReturn = null;
        for (String key : this.getWindowNames()) {
            List<Location> locations = this.getWindowPlayerLocations(key);
            boolean equals = false;
            for (Location windowLocation : locations) {
                if (!equals) {
                    equals = LocationUtils.isSimilar(playerLocation, windowLocation);
                }
            }
            if (equals) {
                windowReturn = key;
            }
        }
        if (windowReturn != null) {
            boolean added = true;
            for (Location window : this.getWindowBlockLocations(windowReturn)) {
                if (window.getBlock().getType() == Material.AIR || (Main.getInstance().getConfiguration().getBoolean("Window.BarrierWall") && window.getBlock().getType() == Material.BARRIER)) {
                    added = false;
                }
            }
            if (!added) {
                ActionBar actionBar = new ActionBar();
                actionBar.setMessage(Main.getInstance().getConfiguration().getMessage("WindowRepairInformation"));
                actionBar.send(player);
            }
        }
    }

    public boolean repairWindow(Player player) {
        Location playerLocation = player.getLocation();
        String windowReturn = null;
        for (String key : this.getWindowNames()) {
            List<Location> locations = this.getWindowPlayerLocations(key);
            boolean equals = false;
            for (Location windowLocation : locations) {
                if (!equals) {
                    equals = LocationUtils.isSimilar(playerLocation, windowLocation);
                }
            }
            if (equals) {
                windowReturn = key;
            }
        }
        if (windowReturn != null) {
            boolean added = true;
            for (Location window : this.getWindowBlockLocations(windowReturn)) {
                if (window.getBlock().getType() == Material.AIR || (Main.getInstance().getConfiguration().getBoolean("Window.BarrierWall") && window.getBlock().getType() == Material.BARRIER)) {
                    added = false;
                }
            }
            if (!added && !this.repairingWindows.containsValue(windowReturn)) {
                this.repairingWindows.put(player, windowReturn);
                if (EntityUtils.isNearbyEnemy(player.getLocation(), 2)) {
                    String message = Main.getInstance().getConfiguration().getMessage("WindowRepairFailed");
                    if (message != null && !message.isEmpty()) {
                        player.sendMessage(message);
                    }
                } else {
                    String message = Main.getInstance().getConfiguration().getMessage("WindowRepair");
                    if (message != null && !message.isEmpty()) {
                        player.sendMessage(message);
                    }
                }
                return true;
            }
        }
        return false;
    }

    public boolean stopRepairWindow(Player player) {
        if (this.repairingWindows.containsKey(player)) {
            List<Location> locations = this.getWindowBlockLocations(this.repairingWindows.get(player));
            boolean returnBoolean = false;
            for (Location window : locations) {
                if (window.getBlock().getType() == Material.AIR || (Main.getInstance().getConfiguration().getBoolean("Window.BarrierWall") && window.getBlock().getType() == Material.BARRIER)) {
                    returnBoolean = true;
                }
            }
            this.repairingWindows.remove(player);
            this.playerRepairDelay.remove(player);
            if (returnBoolean) {
                String message = Main.getInstance().getConfiguration().getMessage("WindowRepairStopped");
                if (message != null && !message.isEmpty()) {
                    player.sendMessage(message);
                }
            }
            return returnBoolean;
        }
        return false;
    }

    public boolean isRepairing(Player player) {
        return this.repairingWindows.containsKey(player);
    }

    public void repairWindows() {
        for (String key : this.getWindowNames()) {
            for (Location location : this.getWindowBlockLocations(key)) {
                if (location.getBlock().getType() == Material.AIR || (Main.getInstance().getConfiguration().getBoolean("Window.BarrierWall") && location.getBlock().getType() == Material.BARRIER)) {
                    BlockData materialData = this.oldMaterialData.get(location);
                    if (materialData != null) {
                        if (versionId >= 13) {
                            location.getBlock().setBlockData(materialData);
                        }
                        this.oldMaterialData.remove(location);
                    }
                }
            }
        }
    }

    public void repair() {
        for (Map.Entry<Location, BlockData> materialDataEntry : this.oldMaterialData.entrySet()) {
            Location location = materialDataEntry.getKey();
            BlockData blockData = materialDataEntry.getValue();
            if (versionId >= 13) {
                if (blockData != null && location != null) {
                    location.getBlock().setBlockData(blockData, true);
                }
            }
        }
    }

    public void addResetableMaterialData(Location location, BlockData materialData) {
        this.oldMaterialData.put(location, materialData);
    }

    public void resetGold(String key) {
        if (this.playerGold.containsKey(key)) {
            this.playerGold.put(key, 0);
        }
    }

    public List<String> getGoldPlayers() {
        List<String> returnList = new ArrayList<>();
        returnList.addAll(this.playerGold.keySet());
        return returnList;
    }

    public void addGold(String key, int value) {
        this.playerGold.put(key, this.getGold(key) + value);
    }

    public void addGold(Player player, int value) {
        if (value > 0) {
            int finalValue = value;
            if (Main.getInstance().getPowerupHandler().isActive(this.arena, PowerupType.DOUBLE_GOLD)) {
                finalValue *= 2;
            }
            String message = Main.getInstance().getConfiguration().getMessage("EarnGold");
            if (message != null && !message.isEmpty()) {
                player.sendMessage(message.replace("%gold%", String.valueOf(finalValue)));
            }
            this.playerGold.put(player.getUniqueId().toString(), this.getGold(player) + finalValue);
        }
    }

    public void removeGold(Player player, int value) {
        this.playerGold.put(player.getUniqueId().toString(), this.getGold(player) - value);
    }

    public void addKills(Player player, int value) {
        this.totalkills = this.totalkills + 1;
        this.playerKills.put(player.getUniqueId().toString(), this.getKills(player) + value);
        Bukkit.getPluginManager().callEvent(new ArenaPlayerKillEnemyEvent(player, this.arena));
    }

    public FileConfiguration getFileConfiguration() {
        return this.fileConfiguration;
    }

    public void reloadHolograms(Player player) {
        for (List<Hologram> holograms : this.connectedDoors.values()) {
            for (Hologram hologram : holograms) {
                hologram.destroyFrom(Collections.singletonList(player));
                hologram.show(Collections.singletonList(player));
            }
        }
        for (Hologram hologram : this.doorHolograms.values()) {
            hologram.destroyFrom(Collections.singletonList(player));
            hologram.show(Collections.singletonList(player));
        }
        if (this.armorHolograms.containsKey(player.getUniqueId().toString())) {
            for (ArmorHologram hologram : this.armorHolograms.get(player.getUniqueId().toString())) {
                if (hologram.getItemHologram() != null) {
                    hologram.getItemHologram().destroyFrom(player);
                }
                if (hologram.getHologram() != null) {
                    hologram.getHologram().destroyFrom(player);
                }
                if (hologram.getItemHologram() != null) {
                    hologram.getItemHologram().show(player);
                }
                if (hologram.getHologram() != null) {
                    hologram.getHologram().show(player);
                }
            }
        }
        if (this.weaponHolograms.containsKey(player.getUniqueId().toString())) {
            for (WeaponHologram hologram : this.weaponHolograms.get(player.getUniqueId().toString())) {
                if (hologram.getItemHologram() != null) {
                    hologram.getItemHologram().destroyFrom(player);
                }
                if (hologram.getHologram() != null) {
                    hologram.getHologram().destroyFrom(player);
                }
                if (hologram.getItemHologram() != null) {
                    hologram.getItemHologram().show(player);
                }
                if (hologram.getHologram() != null) {
                    hologram.getHologram().show(player);
                }
            }
        }
        if (this.quavaVanHologram != null) {
            if (this.quavaVanHologram.getItemHologram() != null) {
                this.quavaVanHologram.getItemHologram().destroyFrom(player);
                this.quavaVanHologram.getItemHologram().show(player);
            }
        }
        if (this.perkHolograms.containsKey(player.getUniqueId().toString())) {
            for (PerkHologram hologram : this.perkHolograms.get(player.getUniqueId().toString())) {
                if (hologram.getHologram() != null) {
                    hologram.getHologram().destroyFrom(player);
                    hologram.getHologram().show(player);
                }
            }
        }
        if (this.powerSwitchHolograms.containsKey(player.getUniqueId().toString())) {
            for (PowerSwitchHologram hologram : this.powerSwitchHolograms.get(player.getUniqueId().toString())) {
                if (hologram.getHologram() != null) {
                    hologram.getHologram().destroyFrom(player);
                    hologram.getHologram().show(player);
                }
            }
        }
        if (this.ultimateMachineHolograms.containsKey(player.getUniqueId().toString())) {
            for (UltimateMachineHologram hologram : this.ultimateMachineHolograms.get(player.getUniqueId().toString())) {
                if (hologram.getHologram() != null) {
                    hologram.getHologram().destroyFrom(player);
                    hologram.getHologram().show(player);
                }
            }
        }
        if (this.teamMachineHolograms.containsKey(player.getUniqueId().toString())) {
            for (TeamMachineHologram hologram : this.teamMachineHolograms.get(player.getUniqueId().toString())) {
                if (hologram.getHologram() != null) {
                    hologram.getHologram().destroyFrom(player);
                    hologram.getHologram().show(player);
                }
            }
        }
        if (this.powerupHolograms.containsKey(player.getUniqueId().toString())) {
            for (PowerupHologram hologram : this.powerupHolograms.get(player.getUniqueId().toString())) {
                if (hologram.getItemHologram() != null) {
                    hologram.getItemHologram().destroyFrom(player);
                }
                if (hologram.getHologram() != null) {
                    hologram.getHologram().destroyFrom(player);
                }
                if (hologram.getItemHologram() != null) {
                    hologram.getItemHologram().show(player);
                }
                if (hologram.getHologram() != null) {
                    hologram.getHologram().show(player);
                }
            }
        }
    }
}
