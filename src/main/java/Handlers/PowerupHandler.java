/*
 * Drops, tracks and applies timed powerups for each game arena. spawnPowerup picks an eligible
 * type through getPowerupType. On a 10% roll it either activates that type at once or places
 * per-player holograms, which are recorded in powerupHolograms. Three repeating tasks started in
 * the constructor despawn unclaimed drops, prune expired timers, and award a drop to a living
 * player who walks onto it. Every activation goes through a PowerupActivateEvent that this class
 * also handles: it stores the expiry in powerupDuration and applies the effect, and isActive and
 * getTimeLeft read that expiry.
 */
package Handlers;

import Holograms.PowerupHologram;

import Powerups.PowerupActivateEvent;
import Powerups.PowerupDeactivateEvent;
import Powerups.PowerupType;

import TitleAPI.Title;

import Weapons.Weapon;

import Zombies.GameArena;
import Zombies.Main;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PowerupHandler implements Listener {

    /**
     * Drops still on the ground, keyed arena → powerup type → drop location (one block above the
     * drop point) → one hologram per displayed player. spawnPowerup puts a single location per
     * type, and the pickup task relies on that by reading only the first location.
     */
    private Map<GameArena, Map<PowerupType, Map<Location, List<PowerupHologram>>>> powerupHolograms = new HashMap<>();
    /**
     * Expiry time, in epoch milliseconds, of each running powerup per arena. activatePowerup
     * writes it, and isActive and getTimeLeft read it.
     */
    private Map<GameArena, Map<PowerupType, Long>> powerupDuration = new HashMap<>();
    /**
     * Epoch millisecond time after which an unclaimed drop is despawned. Entries are written only
     * when PerksRemoveCooldownEnabled is set at the moment the drop spawns.
     */
    private Map<GameArena, Map<PowerupType, Long>> powerupRemoveDuration = new HashMap<>();
    private Title title;
    private SimpleDateFormat simpleDateFormat;

    public PowerupHandler() {
        title = new Title();
        // Only the millisecond digits of this pattern reach the output. getTimeLeft computes whole
        // seconds separately, so counts above 59 are not wrapped.
        this.simpleDateFormat = new SimpleDateFormat("ss.SSS");
        // Despawn task, run every 20 ticks after a 20-tick delay. It removes the holograms of
        // drops whose despawn time has passed, then clears their despawn timers.
        new BukkitRunnable() {
            @Override
            public void run() {
                // The flag is read on every run, so turning it off also stops despawning for drops
                // that already have a timer.
                if (Main.getInstance().getConfiguration().getBoolean("PerksRemoveCooldownEnabled")) {
                    // Expired types are gathered first and removed from powerupRemoveDuration
                    // after the loop. Removing them while iterating its entry sets would throw
                    // ConcurrentModificationException.
                    final Map<GameArena, List<PowerupType>> removePowerups = new HashMap<>();
                    for (Map.Entry<GameArena, Map<PowerupType, Long>> arenaEntry : powerupRemoveDuration.entrySet()) {
                        GameArena gameArena = arenaEntry.getKey();
                        List<PowerupType> powerupTypes = new ArrayList<>();
                        for (Map.Entry<PowerupType, Long> powerupRemove : arenaEntry.getValue().entrySet()) {
                            long expireDuration = powerupRemove.getValue();
                            // The comparison is strictly later than the deadline, so a drop timed
                            // for 5000 survives the run where the clock reads exactly 5000.
                            if (System.currentTimeMillis() > expireDuration) {
                                powerupTypes.add(powerupRemove.getKey());
                            }
                        }
                        // An expired type with no hologram entry is not added to removePowerups,
                        // so its timer entry is not cleared by this task.
                        if (powerupHolograms.containsKey(gameArena)) {
                            for (PowerupType powerupType : powerupTypes) {
                                if (powerupHolograms.get(gameArena).containsKey(powerupType)) {
                                    for (Map.Entry<Location, List<PowerupHologram>> holograms : powerupHolograms.get(gameArena).get(powerupType).entrySet()) {
                                        for (PowerupHologram hologram : holograms.getValue()) {
                                            // Each player's hologram is removed from the arena,
                                            // then the whole type entry is dropped from the map.
                                            // That makes hasSpawned false, so the type can be
                                            // chosen again.
                                            gameArena.removePowerupHologram(hologram);
                                        }
                                    }
                                    Map<PowerupType, Map<Location, List<PowerupHologram>>> arenaHolograms = powerupHolograms.get(gameArena);
                                    if (arenaHolograms.containsKey(powerupType)) {
                                        arenaHolograms.remove(powerupType);
                                    }
                                    powerupHolograms.put(gameArena, arenaHolograms);

                                    List<PowerupType> typeList = new ArrayList<>();
                                    if (removePowerups.containsKey(gameArena)) {
                                        typeList = removePowerups.get(gameArena);
                                    }
                                    typeList.add(powerupType);
                                    removePowerups.put(gameArena, typeList);
                                }
                            }
                        }
                    }
                    // Second pass: clears despawn timers only for the types whose holograms were
                    // removed above.
                    for (Map.Entry<GameArena, List<PowerupType>> entry : removePowerups.entrySet()) {
                        GameArena gameArena = entry.getKey();
                        if (powerupRemoveDuration.containsKey(gameArena)) {
                            Map<PowerupType, Long> actives = powerupRemoveDuration.get(gameArena);
                            for (PowerupType powerupType : entry.getValue()) {
                                if (actives.containsKey(powerupType)) {
                                    actives.remove(powerupType);
                                }
                            }
                            powerupRemoveDuration.put(gameArena, actives);
                        }
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 20, 20);
        // Cleanup task, run every 20 ticks: deletes expired powerupDuration entries in the same
        // collect-then-remove order. It fires no PowerupDeactivateEvent, and within this class
        // only isActive schedules that event, so an expiry removed here first produces none from
        // this class.
        new BukkitRunnable() {
            @Override
            public void run() {
                final Map<GameArena, List<PowerupType>> removePowerups = new HashMap<>();
                for (Map.Entry<GameArena, Map<PowerupType, Long>> entry : powerupDuration.entrySet()) {
                    GameArena gameArena = entry.getKey();
                    for (Map.Entry<PowerupType, Long> powerup : entry.getValue().entrySet()) {
                        PowerupType powerupType = powerup.getKey();
                        Long expireDuration = powerup.getValue();
                        // This uses >= while isActive uses <, so both treat the exact expiry
                        // millisecond as expired.
                        if (System.currentTimeMillis() >= expireDuration) {
                            List<PowerupType> powerupTypes = new ArrayList<>();
                            if (removePowerups.containsKey(gameArena)) {
                                powerupTypes = removePowerups.get(gameArena);
                            }
                            powerupTypes.add(powerupType);
                            removePowerups.put(gameArena, powerupTypes);
                        }
                    }
                }
                for (Map.Entry<GameArena, List<PowerupType>> entry : removePowerups.entrySet()) {
                    GameArena gameArena = entry.getKey();
                    for (PowerupType powerupType : entry.getValue()) {
                        // When the arena has no map, an empty one is created and stored back,
                        // leaving the arena with an empty entry.
                        Map<PowerupType, Long> durations = new HashMap<>();
                        if (PowerupHandler.this.powerupDuration.containsKey(gameArena)) {
                            durations = PowerupHandler.this.powerupDuration.get(gameArena);
                        }
                        if (durations.containsKey(powerupType)) {
                            durations.remove(powerupType);
                        }
                        PowerupHandler.this.powerupDuration.put(gameArena, durations);
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 20, 20);
        // Pickup task, run every 5 ticks. For each dropped type it looks for a living arena player
        // in the same world within distanceSquared 2 (about 1.41 blocks) of the drop location. It
        // removes that drop's holograms, and the second loop activates the powerup for that
        // player.
        new BukkitRunnable() {
            @Override
            public void run() {
                final Map<GameArena, Map<PowerupType, Player>> powerupArena = new HashMap<>();
                for (Map.Entry<GameArena, Map<PowerupType, Map<Location, List<PowerupHologram>>>> powerup : powerupHolograms.entrySet()) {
                    for (Map.Entry<PowerupType, Map<Location, List<PowerupHologram>>> locationPowerupHolograms : powerup.getValue().entrySet()) {
                        boolean foundPlayer = false;
                        Player nearbyPlayer = null;
                        GameArena gameArena;
                        PowerupType powerupType = locationPowerupHolograms.getKey();
                        Map<Location, List<PowerupHologram>> locationListMap = locationPowerupHolograms.getValue();
                        // Reads only the first location and the first hologram list. spawnPowerup
                        // stores exactly one location per type, so these two belong together.
                        Location location = locationListMap.keySet().iterator().next();
                        List<PowerupHologram> powerupHolograms = locationListMap.values().iterator().next();
                        for (Player player : Bukkit.getOnlinePlayers()) {
                            // The world check comes before distanceSquared, which throws for
                            // locations in different worlds. Once foundPlayer is set, the
                            // remaining players are skipped, so the first qualifying player in
                            // online-player order gets the drop.
                            if (!foundPlayer && (gameArena = Main.getInstance().getConfiguration().getGameArena(player)) != null && gameArena.isAlive(player) && player.getWorld().equals(location.getWorld()) && player.getLocation().distanceSquared(location) <= 2) {
                                for (PowerupHologram powerupHologram : powerupHolograms) {
                                    gameArena.removePowerupHologram(powerupHologram);
                                }
                                foundPlayer = true;
                                nearbyPlayer = player;
                            }
                        }
                        if (foundPlayer) {
                            Map<PowerupType, Player> pickups = new HashMap<>();
                            // Winners are collected per arena and activated only in the second
                            // loop, so powerupHolograms is not modified while it is still being
                            // iterated.
                            GameArena playerArena = Main.getInstance().getConfiguration().getGameArena(nearbyPlayer);
                            if (playerArena != null) {
                                if (powerupArena.containsKey(playerArena)) {
                                    pickups = powerupArena.get(playerArena);
                                }
                                pickups.put(powerupType, nearbyPlayer);
                                powerupArena.put(playerArena, pickups);
                            }
                        }
                    }
                }
                for (Map.Entry<GameArena, Map<PowerupType, Player>> arena : powerupArena.entrySet()) {
                    for (Map.Entry<PowerupType, Player> powerupPlayer : arena.getValue().entrySet()) {
                        final PowerupType powerupType = powerupPlayer.getKey();
                        final Player player = powerupPlayer.getValue();
                        final GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
                        // Fires the PowerupActivateEvent; activatePowerup then records the expiry
                        // and applies the effect.
                        PowerupHandler.this.activate(player, gameArena, powerupType);

                        // Removing the type from the arena's hologram map marks the drop as
                        // claimed. hasSpawned then returns false, and the despawn task has nothing
                        // left to remove for it.
                        Map<PowerupType, Map<Location, List<PowerupHologram>>> hologramMap = new HashMap<>();
                        if (PowerupHandler.this.powerupHolograms.containsKey(gameArena)) {
                            hologramMap = PowerupHandler.this.powerupHolograms.get(gameArena);
                        }
                        if (hologramMap.containsKey(powerupType)) {
                            hologramMap.remove(powerupType);
                        }
                        PowerupHandler.this.powerupHolograms.put(gameArena, hologramMap);

                        // Clears the despawn timer so the despawn task does not later act on this
                        // claimed type.
                        if (Main.getInstance().getConfiguration().getBoolean("PerksRemoveCooldownEnabled")) {
                            Map<PowerupType, Long> removeDurations = new HashMap<>();
                            if (PowerupHandler.this.powerupRemoveDuration.containsKey(gameArena)) {
                                removeDurations = PowerupHandler.this.powerupRemoveDuration.get(gameArena);
                            }
                            if (removeDurations.containsKey(powerupType)) {
                                removeDurations.remove(powerupType);
                            }
                            PowerupHandler.this.powerupRemoveDuration.put(gameArena, removeDurations);
                        }
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 5, 5); //every quarter of a second, check nearby players
    }

    /**
     * Spawns Powerup or Activates it
     */
    public void spawnPowerup(Player target, final GameArena gameArena, Location location) {
        // The type is chosen before the roll, so an arena with no eligible type never drops
        // anything. When a type exists, only rolls 90 to 99 out of 0 to 99 drop it, a 10% chance;
        // every other roll does nothing.
        PowerupType powerupType = this.getPowerupType(gameArena);
        if (powerupType == null) {
            return;
        }
        int randomNumber = ThreadLocalRandom.current().nextInt(0, 100);
        if (randomNumber >= 90) {
            // For example, a target at Y 64.0 with a drop point at Y 65.0 gets the powerup
            // activated with no hologram and no despawn timer.
            double y = location.getY();
            //Activates the powerup directly if the target is below the drop location
            if (target.getLocation().getY() < y) {
                this.activate(target, gameArena, powerupType);
                return;
            }

            List<PowerupHologram> hologramList = new ArrayList<>();
            // One hologram is made per displayed player, each raised one block above the drop
            // point. The same raised location becomes the map key that the pickup task measures
            // distance to.
            for (Player player : gameArena.getDisplayedPlayers()) {
                PowerupHologram powerupHologram = new PowerupHologram(player, location.clone().add(0, 1, 0), powerupType);
                gameArena.addPowerupHologram(powerupHologram);
                hologramList.add(powerupHologram);
            }
            Map<Location, List<PowerupHologram>> holograms = new HashMap<>();
            holograms.put(location.clone().add(0, 1, 0), hologramList);
            Map<PowerupType, Map<Location, List<PowerupHologram>>> locations = new HashMap<>();
            if (this.powerupHolograms.containsKey(gameArena)) {
                locations = this.powerupHolograms.get(gameArena);
            }
            // This replaces any earlier entry for the type. getPowerupType excludes every type
            // that hasSpawned reports, so a type chosen through it has no entry here.
            locations.put(powerupType, holograms);
            this.powerupHolograms.put(gameArena, locations);
            if (Main.getInstance().getConfiguration().getBoolean("PerksRemoveCooldownEnabled")) {
                // The config value is added directly to epoch milliseconds, so PerksRemoveCooldown
                // is read as milliseconds: 30000 makes the drop despawn 30 seconds later.
                int time = Main.getInstance().getConfiguration().getInteger("PerksRemoveCooldown");
                Map<PowerupType, Long> powerupTypeLongMap = new HashMap<>();
                if (this.powerupRemoveDuration.containsKey(gameArena)) {
                    powerupTypeLongMap = this.powerupRemoveDuration.get(gameArena);
                }
                powerupTypeLongMap.put(powerupType, System.currentTimeMillis() + time);
                this.powerupRemoveDuration.put(gameArena, powerupTypeLongMap);
            }
        }
    }

    /**
     * Fires the activate event for the powerup
     */
    private void activate(Player player, GameArena gameArena, PowerupType powerupType) {
        // Duration is read in seconds and converted, so a Duration of 30 at time T expires at T +
        // 30000 ms. A missing key reads as 0 through getInt, and activatePowerup does not record a
        // zero duration.
        int duration = Main.getInstance().getConfiguration().getFileConfiguration().getInt("Powerups." + powerupType.name() + ".Duration");
        long expireDuration = System.currentTimeMillis() + (duration * 1000);
        Bukkit.getPluginManager().callEvent(new PowerupActivateEvent(player, gameArena, powerupType, duration, expireDuration));
    }

    /**
     * @param gameArena
     * @param powerupType Powerup Type
     * @return Checks if Powerup is Active
     */
    public boolean isActive(final GameArena gameArena, final PowerupType powerupType) {
        // A null arena is never active.
        if (gameArena == null) {
            return false;
        }
        if (this.powerupDuration.containsKey(gameArena) && this.powerupDuration.get(gameArena).containsKey(powerupType)) {
            // The first call that finds the expiry passed removes the entry and schedules a
            // PowerupDeactivateEvent 20 ticks later. Later calls find no entry and return false,
            // so this path schedules the event once per expiry.
            boolean isActive = System.currentTimeMillis() < this.powerupDuration.get(gameArena).get(powerupType);
            if (!isActive) {
                this.powerupDuration.get(gameArena).remove(powerupType);
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        Bukkit.getPluginManager().callEvent(new PowerupDeactivateEvent(gameArena, powerupType));
                    }
                }.runTaskLater(Main.getInstance(), 20);
            }
            return isActive;
        }
        return false;
    }

    /**
     * @param gameArena
     * @param powerupType Powerup Type
     * @return Checks if Powerup has been spawned in arena
     */
    public boolean hasSpawned(GameArena gameArena, PowerupType powerupType) {
        if (gameArena == null) {
            return false;
        }
        if (this.powerupHolograms.containsKey(gameArena) && this.powerupHolograms.get(gameArena).containsKey(powerupType)) {
            return true;
        }
        return false;
    }

    /**
     * Gets available Powerup
     */
    public PowerupType getPowerupType(GameArena gameArena) {
        // A type is eligible only when it has no drop on the ground, is not running, and the round
        // has reached its MinRound. For example, with MinRound 5 a type is excluded in round 4 and
        // eligible from round 5.
        int currentRound = gameArena.getRound();
        List<PowerupType> powerupTypeList = new ArrayList<>();
        for (PowerupType powerupType : PowerupType.values()) {
            int minRound = Main.getInstance().getConfiguration().getInteger("Powerups." + powerupType.name() + ".MinRound");
            boolean isExcluded = false;
            if (this.hasSpawned(gameArena, powerupType)) {
                isExcluded = true;
            }
            // As a side effect, isActive may remove an expired entry and schedule the deactivate
            // event.
            if (this.isActive(gameArena, powerupType)) {
                isExcluded = true;
            }
            if (currentRound < minRound && !isExcluded) {
                isExcluded = true;
            }
            if (!isExcluded) {
                powerupTypeList.add(powerupType);
            }
        }
        if (!powerupTypeList.isEmpty()) {
            // Picks uniformly among the eligible types. When none qualifies it returns null, which
            // spawnPowerup treats as no drop.
            return powerupTypeList.get(ThreadLocalRandom.current().nextInt(powerupTypeList.size()));
        }
        return null;
    }

    /**
     * @param gameArena
     * @param powerupType Powerup Type
     * @return Returns how much time left before Powerup goes off
     */
    public String getTimeLeft(GameArena gameArena, PowerupType powerupType) {
        // isActive runs first, so an expired entry has already been removed and the get below
        // finds a value.
        if (this.isActive(gameArena, powerupType)) {
            long duration = this.powerupDuration.get(gameArena).get(powerupType);
            duration -= System.currentTimeMillis();
            // Whole seconds come from division and only the fraction comes from the formatter. For
            // 12345 ms left, %02d gives 12 and the formatter's digits such as 12.345 become .345
            // after substring(2). That gives 12.345, and cutting the last two characters yields
            // 12.3; 75000 ms gives 75.0.
            String time = String.format("%02d", duration / 1000) + this.simpleDateFormat.format(duration).substring(2);
            return time.substring(0, time.length() - 2);
        }
        return "0.0";
    }

    /**
     * Deactivates were;
     * Shopping Spree
     */
    @EventHandler
    public void deactivatePowerup(PowerupDeactivateEvent event) {
        // Only SHOPPING_SPREE needs work on expiry: the hologram from getQuavaVanHologram
        // refreshes its gold display.
        if (event.getPowerupType() == PowerupType.SHOPPING_SPREE) {
            event.getGameArena().getQuavaVanHologram().updateGold();
        }
    }

    /**
     * Activates were;
     * Max Ammo
     * Bonus Gold
     * Carpenter
     * Shopping Spree
     */
    @EventHandler
    public void activatePowerup(PowerupActivateEvent event) {
        // Handles every PowerupActivateEvent, including those fired by activate. A null arena
        // skips all feedback and effects.
        Player player = event.getPlayer();
        int duration = event.getDuration();
        long expireDuration = event.getExpireDuration();
        PowerupType powerupType = event.getPowerupType();
        GameArena gameArena = event.getGameArena();
        if (gameArena == null) {
            return;
        }
        for (Player arenaPlayer : gameArena.getDisplayedPlayers()) {
            // Plays the configured pickup sound at each displayed player's eye location.
            // Sound.valueOf throws if the configured name is not a Sound constant.
            arenaPlayer.playSound(arenaPlayer.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("PowerupPickup")), 1, Main.getInstance().getConfiguration().convertDouble("SoundPitch.PowerupPickup"));
        }
        // The single shared Title object is set again on each activation before it is sent to the
        // arena's displayed players.
        this.title.setTitle(Main.getInstance().getConfiguration().getMessage("Powerups." + powerupType.name() + ".Title"));
        this.title.sendTimes(gameArena.getDisplayedPlayers());
        this.title.sendTitle(gameArena.getDisplayedPlayers());

        // The %displayName%, %playerName% and %duration% placeholders in the configured message
        // are filled from the event's player and duration.
        gameArena.sendMessage(Main.getInstance().getConfiguration().getMessage("Powerups." + powerupType.name() + ".Message").replace("%displayName%", player.getDisplayName()).replace("%playerName%", player.getName()).replace("%duration%", String.valueOf(duration)));
        // Only timed powerups are recorded. A duration of 0 leaves no powerupDuration entry, so
        // isActive stays false and the type stays eligible for the next drop.
        if (duration > 0) {
            Map<PowerupType, Long> longMap = new HashMap<>();
            if (this.powerupDuration.containsKey(gameArena)) {
                longMap = this.powerupDuration.get(gameArena);
            }
            longMap.put(powerupType, expireDuration);
            this.powerupDuration.put(gameArena, longMap);
        }
        /*
         * Max Ammo
         */
        if (powerupType == PowerupType.MAX_AMMO) {
            // Reloads every weapon of every arena player through loadWeaponAmmo. Only living
            // players also get the inventory item refreshed: durability resets to 0 and the stack
            // amount becomes the clip ammo, so a clip of 8 shows as 8 items.
            for (Player arenaPlayer : gameArena.getPlayers()) {
                for (Map.Entry<Integer, Weapon> entry : Main.getInstance().getWeaponHandler().getWeapons(arenaPlayer).entrySet()) {
                    Integer slot = entry.getKey();
                    Weapon weapon = entry.getValue();
                    if (weapon == null) {
                        continue;
                    }
                    Main.getInstance().getWeaponHandler().loadWeaponAmmo(arenaPlayer, weapon);
                    if (gameArena.isAlive(arenaPlayer)) {
                        if (weapon.getClipAmmo() > 0) {
                            ItemStack itemStack = arenaPlayer.getInventory().getItem(slot);
                            itemStack.setDurability((short) 0);
                            itemStack.setAmount(weapon.getClipAmmo());
                            arenaPlayer.getInventory().setItem(slot, itemStack);
                        }
                    }
                }
            }
        }
        /*
         * Shopping Spree
         */
        if (powerupType == PowerupType.SHOPPING_SPREE) {
            // Refreshes the gold display when the spree starts; deactivatePowerup refreshes it
            // again when it ends.
            gameArena.getQuavaVanHologram().updateGold();
        }
        /*
         * Carpenter
         */
        if (powerupType == PowerupType.CARPENTER) {
            gameArena.repairWindows();
        }
        /*
         * Extra Gold
         */
        if (powerupType == PowerupType.BONUS_GOLD) {
            // Each entry from getGoldPlayers receives the same configured GoldValue, whoever
            // picked up the drop.
            int value = Main.getInstance().getConfiguration().getFileConfiguration().getInt("Powerups.BONUS_GOLD.GoldValue");
            for (String goldPlayer : gameArena.getGoldPlayers()) {
                gameArena.addGold(goldPlayer, value);
            }
        }
    }
}
