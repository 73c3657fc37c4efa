package Zombies;

import Utils.EntityUtils;
import Utils.LocationUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class GameArena {

    private int zombiesLeft;
    private final Map<String, List<Location>> windowBlockLocations = new HashMap<String, List<Location>>();
    private final Map<String, List<Location>> windowPlayerLocations = new HashMap<String, List<Location>>();

    private final Map<Player, String> repairingWindows = new HashMap<Player, String>();
    private final Map<Location, BlockData> oldMaterialData = new HashMap<>();

    private final Map<Entity, Integer> livingEntities = new HashMap<Entity, Integer>();

    private int livingEntitiesLivingTime;
    private boolean livingEntitiesLivingTimeEnabled;

    // Minor server version, e.g. 13 for 1.13.x
    private final static int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#")
            .split("#")[1]);

    private final Map<Player, Long> playerRepairDelay = new HashMap<>();

    private void repairWindow() {
        List<Player> gotRemoved = new ArrayList<>();
        for (Player player : new ArrayList<>(repairingWindows.keySet())) {
            if (!playerRepairDelay.containsKey(player)) {
                playerRepairDelay.put(player, System.currentTimeMillis() + Main.getInstance().getConfiguration().getInteger("Window.RepairDelay"));
            } else {
                long time = playerRepairDelay.get(player);
                if (System.currentTimeMillis() <= time) continue;
                playerRepairDelay.put(player, System.currentTimeMillis() + Main.getInstance().getConfiguration().getInteger("Window.RepairDelay"));
                if (repairingWindows.containsKey(player)) {
                    String windowName = repairingWindows.get(player);
                    List<Location> loc = getWindowPlayerLocations(windowName);
                    boolean stop = false;
                    for (Location location : loc) {
                        if (!stop && LocationUtils.isSimilar(location, player.getLocation())) stop = true;
                    }
                    // player left the window's repair spot
                    if (!stop && Main.getInstance().getConfiguration().getGameArena(player) != null) {
                        if (Main.getInstance().getConfiguration().getGameArena(player).stopRepairWindow(player)) {
                            String msg = Main.getInstance().getConfiguration().getMessage("WindowRepairStopped");
                            if (msg != null && !msg.isEmpty()) player.sendMessage(msg);
                        }
                        windowName = null;
                    }
                    if (windowName == null) continue;
                    if (EntityUtils.isNearbyEnemy(player.getLocation(), 2)) {
                        String msg = Main.getInstance().getConfiguration().getMessage("WindowRepairFailed");
                        if (msg != null && !msg.isEmpty()) player.sendMessage(msg);
                        continue;
                    }
                    List<Location> blockLocations = getWindowBlockLocations(windowName);
                    boolean windowRepaired = true;
                    boolean doOnce = false;
                    // restore at most one missing block per tick
                    for (int i = 0; i < blockLocations.size(); i++) {
                        Location location = blockLocations.get(i);
                        if (location.getBlock().getType() == Material.AIR && !doOnce || Main.getInstance().getConfiguration()
                                .getBoolean("Window.BarrierWall") && location.getBlock().getType() == Material.BARRIER && !doOnce) {
                            BlockData materialData = oldMaterialData.get(location);
                            if (materialData != null) {
                                if (versionId >= 13) location.getBlock().setBlockData(materialData);
                                if (Main.getInstance().getConfiguration().getBoolean("Window.BarrierWall")) {
                                    for (Location barrierLocation : blockLocations) {
                                        if (barrierLocation.getBlock().getType() == Material.AIR &&
                                                blockLocations.contains(barrierLocation.getBlock().getRelative(BlockFace.DOWN).getLocation()))
                                            barrierLocation.getBlock().setType(Material.BARRIER, true);
                                    }
                                }
                                location.getWorld().playSound(location, Sound.valueOf(Main.getInstance().getConfiguration()
                                        .getSound("RepairWindow")), 1.0F, Main.getInstance().getConfiguration()
                                        .convertDouble("SoundPitch.RepairWindow"));
                                addGold(player, getFileConfiguration().getInt("Gold.RepairWindow"));
                                doOnce = true;
                                oldMaterialData.remove(location);
                            }
                        }
                        if (location.getBlock().getType() == Material.AIR || Main.getInstance().getConfiguration()
                                .getBoolean("Window.BarrierWall") && location.getBlock().getType() == Material.BARRIER)
                            windowRepaired = false;
                    }
                    if (windowRepaired) {
                        player.getWorld().playSound(player.getLocation(), Sound.valueOf(Main.getInstance()
                                .getConfiguration().getSound("RepairedWindow")), 1.0F, Main.getInstance()
                                .getConfiguration().convertDouble("SoundPitch.RepairedWindow"));
                        String msg = Main.getInstance().getConfiguration().getMessage("WindowRepaired");
                        if (msg != null && !msg.isEmpty()) {
                            player.sendMessage(msg);
                        }
                        gotRemoved.add(player);
                    }
                }
            }
        }
        for (Player player : gotRemoved) {
            repairingWindows.remove(player);
            playerRepairDelay.remove(player);
        }
    }

    public void addEntityToLivingEntity(Entity entity) {
        livingEntities.put(entity, livingEntitiesLivingTime);
    }

    public void removeEntityFromLivingEntity(Entity entity) {
        livingEntities.remove(entity);
    }

    public void clearLivingEntites() {
        livingEntities.clear();
    }

    public void trackLivingEntities() {
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Iterator<Map.Entry<Entity, Integer>> it = livingEntities.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<Entity, Integer> entry = it.next();
                    Entity entity = entry.getKey();
                    int value = entry.getValue();
                    if (livingEntitiesLivingTimeEnabled && value <= 0 || !entity.isValid()) {
                        it.remove();
                        entity.remove();
                        int remaining = getZombiesLeft();
                        remaining--;
                        setZombiesLeft(remaining);
                    } else {
                        if (livingEntitiesLivingTimeEnabled) {
                            entry.setValue(value - 1);
                        }
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 20, 20);
    }
}
