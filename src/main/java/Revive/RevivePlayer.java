/*
 * Fakes a knocked-down player and runs the revive. sendStatus hides the real player from other
 * viewers and sends them packets for a copy lying down under a separate negative entity id. It
 * also seats the player on an invisible marker armor stand and spawns a countdown hologram. A
 * caller then drives one instance with setReviveTime, which ends in death at zero, and
 * setSneakTime, which ends in revival through resetStatus at zero. Both only act while active,
 * which sendStatus sets last and the zero branches and resetStatus clear. Packet classes and
 * methods are looked up once by reflection into static fields shared by all instances.
 */
package Revive;

import ActionBarAPI.ActionBar;

import Events.ArenaPlayerReviveDeathEvent;
import Events.ArenaPlayerReviveFinishEvent;
import Events.ArenaPlayerReviveStartEvent;
import Events.ArenaPlayerReviveStopEvent;

import Holograms.Hologram;

import TitleAPI.Title;

import Utils.Reflection;

import Zombies.Configuration;
import Zombies.GameArena;
import Zombies.Main;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Special class for reviving players
 */
public class RevivePlayer {

    /**
     * Packet interface class, used by sendPacket as the parameter type when it looks up the
     * connection's send method.
     */
    private static Class<?> packet;

    /**
     * getHandle reaches the server-side player object; the chain getDataWatcher then
     * getDataWatcherB yields the list passed to the metadata packet constructor.
     */
    private static Method getHandle, getDataWatcher, getDataWatcherB;
    private static Class<?> dataWatcher;
    private static Constructor<?> constructBlockPosition;
    private static Constructor<?> constructEntityDestroyPacket;
    private static Constructor<?> constructNamedEntitySpawnPacket;
    private static Constructor<?> constructMetaPacket;
    private static Constructor<?> constructRelEntityMovePacket;
    /**
     * Set after the first constructor run even when the lookup threw, so the lookup is never
     * repeated for later instances.
     */
    private static boolean invoked;

    /**
     * Id of the fake body; the same value goes into the spawn, metadata, move and destroy packets.
     */
    private int entityId;
    private Player player;
    private Player reviver;
    /**
     * location is the ground spot found by the downward scan and holds the body, hologram and
     * armor stand; respawnLocation is where the player stood when knocked down and where they are
     * teleported back.
     */
    private Location location, respawnLocation;
    private Hologram hologram;
    /**
     * reviveTime and sneakTime hold the latest countdown values passed in; defaultSneakTime keeps
     * the configured start so setReviveTime can restore it whenever a revive is interrupted.
     */
    private double reviveTime;
    private final double defaultSneakTime;
    private double sneakTime;
    private String entityName;
    /**
     * Raw configured hologram lines containing a %time% placeholder, kept so every countdown tick
     * can rebuild each line; null until sendStatus runs.
     */
    private List<String> hologramStringList;
    /**
     * True from the end of sendStatus until a zero branch or resetStatus clears it; the countdown
     * setters and resets skip their main work while it is false.
     */
    private boolean active;
    private ArmorStand invisibleArmorStand;
    /**
     * One-decimal format for countdown text; callers also turn a comma into a dot because the
     * default locale may use one, so 2.5 shows as "2.5" either way.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.0");
    private boolean sneaking;
    private final Title title;
    private final ActionBar actionBar;

    /**
     * Second dot-separated number in the part of the Bukkit version string before the first
     * hyphen; the packet code branches on it for the move offset and an extra metadata field.
     */
    private static final int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);

    public RevivePlayer() {
        // look up the reflection handles once
        if (!invoked) {
            // Resolves packet classes by full name and caches their constructors and methods; a
            // failure is printed and leaves every handle not yet assigned null.
            try {
                Class craftClass = Reflection.getCraftClass("entity.CraftPlayer");
                Class entityClass = Reflection.getMinecraftClass("net.minecraft.world.entity.Entity");
                Class entityHumanClass = Reflection.getMinecraftClass("net.minecraft.world.entity.player.EntityHuman");
                Class entityDestroyPacketClass = Reflection.getMinecraftClass("net.minecraft.network.protocol.game.PacketPlayOutEntityDestroy");
                Class namedEntitySpawnPacketClass = Reflection.getMinecraftClass("net.minecraft.network.protocol.game.PacketPlayOutNamedEntitySpawn");
                Class entityMetadataPacketClass = Reflection.getMinecraftClass("net.minecraft.network.protocol.game.PacketPlayOutEntityMetadata");
                Class relEntityMovePacketClass = Reflection.getMinecraftClass("net.minecraft.network.protocol.game.PacketPlayOutEntity$PacketPlayOutRelEntityMove");
                packet = Reflection.getMinecraftClass("net.minecraft.network.protocol.Packet");
                dataWatcher = Reflection.getMinecraftClass("net.minecraft.network.syncher.DataWatcher");
                Class blockPositionClass = Reflection.getMinecraftClass("net.minecraft.core.BlockPosition");
                constructEntityDestroyPacket = entityDestroyPacketClass.getConstructor(int[].class);
                constructNamedEntitySpawnPacket = namedEntitySpawnPacketClass.getConstructor(entityHumanClass);
                constructMetaPacket = entityMetadataPacketClass.getConstructor(int.class, List.class);
                constructBlockPosition = blockPositionClass.getConstructor(int.class, int.class, int.class);
                constructRelEntityMovePacket = relEntityMovePacketClass.getConstructor(int.class, short.class, short.class, short.class, boolean.class);
                getHandle = craftClass.getDeclaredMethod("getHandle");
                getDataWatcher = entityClass.getDeclaredMethod("aj");
                getDataWatcherB = dataWatcher.getMethod("b");
            } catch (Exception e) {
                e.printStackTrace();
            }
            invoked = true;
        }
        title = new Title();
        actionBar = new ActionBar();
        // Each instance starts with the configured Revive.SneakTime; defaultSneakTime keeps that
        // value for later resets.
        sneakTime = Main.getInstance().getConfig().getDouble("Revive.SneakTime");
        defaultSneakTime = sneakTime;
    }

    /**
     * Get the {@link Player} who is knocked down
     *
     * @return the {@link Player}
     */
    public Player getPlayer() {
        return player;
    }

    /**
     * Null until sendStatus spawns the stand.
     */
    public ArmorStand getInvisibleArmorStand() {
        return invisibleArmorStand;
    }

    /**
     * Set the sneak time
     *
     * @param reviver   the reviver
     * @param sneakTime the sneak time
     */
    public void setSneakTime(Player reviver, double sneakTime) {
        // check if the arena still exists
        if (Main.getInstance().getConfiguration().getGameArena(player) == null) return;

        // Ignored until sendStatus has activated the knockdown. The first call after sneaking
        // starts records the reviver, shows the title and fires the start event; later calls only
        // update the countdown.
        if (active) {
            if (!isSneaking()) {
                // player starts sneaking
                title.setTitle(Main.getInstance().getConfiguration().getMessage("ReviveTitle"));
                title.setFadeIn(5);
                title.setStay(100);
                title.setFadeOut(5);
                title.sendTimes(Arrays.asList(player));
                title.sendTitle(Arrays.asList(player));
                setSneaking(true);

                this.reviver = reviver;

                // run the start-sneak-event
                Bukkit.getPluginManager().callEvent(new ArenaPlayerReviveStartEvent(player, reviver, Main.getInstance().getConfiguration().getGameArena(player)));
            }

            // set the sneak time
            this.sneakTime = sneakTime;

            // set new time to the hologram
            List<String> holoList = new ArrayList<>();
            // Hologram lines are numbered from 1: line i gets the i-th configured string with
            // %time% replaced, and the full rebuilt list is also stored through setCleanLines.
            int i = 1;
            for (String s : hologramStringList) {
                holoList.add(Configuration.translateTextCodes(s).replace("%time%", decimalFormat.format(sneakTime).replace(",", ".")));
                hologram.changeTexts(Configuration.translateTextCodes(s).replace("%time%", decimalFormat.format(sneakTime).replace(",", ".")), i);
                i++;
            }
            hologram.setCleanLines(holoList);

            // check if the sneaking time is done
            if (sneakTime <= 0) {
                resetStatus();

                // if the reviver doesn't has a speed boost now, add one
                if (!reviver.hasPotionEffect(PotionEffectType.SPEED)) {
                    // Speed level II (amplifier 1) for 100 ticks (5 * 20), ambient and without
                    // particles; nothing is added when the reviver already has any speed effect.
                    reviver.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 5 * 20, 1, true, false));
                }

                Bukkit.getPluginManager().callEvent(new ArenaPlayerReviveFinishEvent(player, reviver, Main.getInstance().getConfiguration().getGameArena(player)));
                Main.getInstance().getConfiguration().getGameArena(player).sendMessage(
                        Main.getInstance().getConfiguration().getMessage("Revived")
                                .replace("%displayName%", reviver.getDisplayName())
                                .replace("%playerName%", reviver.getName())
                                .replace("%revivedDisplayName%", player.getDisplayName())
                );
            }
        }
    }

    /**
     * Get the current sneak time
     *
     * @return the sneak time
     */
    public double getSneakTime() {
        return sneakTime;
    }

    /**
     * Set the revive time
     *
     * @param reviveTime the revive time which must get set
     */
    public void setReviveTime(double reviveTime) {
        // check if the arena still exists
        if (Main.getInstance().getConfiguration().getGameArena(player) == null) return;

        // Any call cancels revive progress, active or not: the sneak countdown returns to its
        // configured start, and an ongoing revive ends with a title reset, the stop event and a
        // cleared reviver.
        sneakTime = defaultSneakTime;
        if (isSneaking()) {
            title.sendReset(Collections.singletonList(player));
            setSneaking(false);

            // run the stop-sneaking-event
            Bukkit.getPluginManager().callEvent(new ArenaPlayerReviveStopEvent(player, reviver, Main.getInstance().getConfiguration().getGameArena(player)));
            reviver = null;
        }

        if (active) {

            this.reviveTime = reviveTime;

            // display the action bar
            List<String> holoList = new ArrayList<>();
            int i = 1;
            // Unlike setSneakTime, this countdown also goes to the knocked player's action bar, in
            // the same one-decimal format.
            actionBar.setMessage(Main.getInstance().getConfiguration().getMessage("ReviveActionBar")
                    .replace("%time%", decimalFormat.format(reviveTime).replace(",", ".")));
            actionBar.send(player);

            // set new time to the hologram
            for (String s : hologramStringList) {
                holoList.add(Configuration.translateTextCodes(s).replace("%time%", decimalFormat.format(reviveTime).replace(",", ".")));
                hologram.changeTexts(Configuration.translateTextCodes(s).replace("%time%", decimalFormat.format(reviveTime).replace(",", ".")), i);
                i++;
            }
            hologram.setCleanLines(holoList);

            // check if the time is dead
            if (reviveTime <= 0) {
                Main.getInstance().getConfiguration().getGameArena(player).sendMessage(
                        Main.getInstance().getConfiguration().getMessage("ReviveDead")
                                .replace(
                                        "%displayName%",
                                        player.getDisplayName()
                                )
                                .replace(
                                        "%playerName%",
                                        player.getName()
                                )
                                .replace(
                                        "%name%",
                                        entityName
                                )
                );

                active = false;
                invisibleArmorStand.remove();

                // put the player back to the spawn
                player.teleport(respawnLocation);

                // destroy the player lying down
                try {
                    // Destroying the fake id removes the copy for each player the arena displays
                    // to.
                    Object packetEDH = constructEntityDestroyPacket.newInstance(new int[]{entityId});
                    for (Player p : Main.getInstance().getConfiguration().getGameArena(getPlayer()).getDisplayedPlayers()) {
                        sendPacket(p, packetEDH);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hologram.destroy();

                Title title = new Title();
                title.setFadeIn(5);
                title.setStay(50);
                title.setFadeOut(5);
                title.setTitle(Main.getInstance().getConfiguration().getMessage("DeathTitle"));
                title.setSubTitle(Main.getInstance().getConfiguration().getMessage("DeathSubTitle"));
                title.sendTimes(Arrays.asList(player));
                title.sendTitle(Arrays.asList(player));
                title.sendSubTitle(Arrays.asList(player));

                // run the death event
                Bukkit.getPluginManager().callEvent(new ArenaPlayerReviveDeathEvent(player, Main.getInstance().getConfiguration().getGameArena(player)));

                Main.getInstance().getConfiguration().getGameArena(player).setDead(player);
                Main.getInstance().getConfiguration().getGameArena(player).removeRevivePlayer(player, false);
            }
        }
    }

    /**
     * Get the current revive time
     *
     * @return the revive time
     */
    public double getReviveTime() {
        return reviveTime;
    }

    /**
     * Send the revive player status
     *
     * @param player    the player who is knocked down
     * @param lastDamage the last damage entity to get the zombie name
     */
    public RevivePlayer sendStatus(final Player player, Entity lastDamage) {
        // The name for the death message comes from the first value of the damager's ZombieName
        // metadata; with no damager, entityName keeps whatever it held before.
        if (lastDamage != null) {
            entityName = lastDamage.getMetadata("ZombieName").get(0).asString();
        }

        // The player is stored before the arena check, so getPlayer works even when the method
        // returns early without activating.
        this.player = player;

        // check if the arena still exists
        if (Main.getInstance().getConfiguration().getGameArena(player) == null) return this;

        respawnLocation = player.getLocation();
        // Ground below the player, e.g. standing in block Y 64 over solid ground at 63 gives Y 64;
        // if the scan finds nothing, the player's own location is used.
        location = getLocation(player, 1);
        if (location == null) location = player.getLocation();
        // Negative id derived from the player's real id, e.g. 42 gives -1042; the same player
        // always maps to the same value.
        entityId = -player.getEntityId() - 1000;

        try {
            Object entityHuman = getHandle.invoke(player);
            Object packetNSP = constructNamedEntitySpawnPacket.newInstance(entityHuman);
            // The spawn packet is built from the real player, then its field a is set to entityId,
            // the id the metadata and move packets also use.
            Reflection.setValue(packetNSP, "a", entityId);
            Object packetEM = constructMetaPacket.newInstance(entityId, getDataWatcherB.invoke(getDataWatcher.invoke(entityHuman)));

            Location bedLocation = location.clone();
            // The bed block change goes to Y 0 under the ground location and is sent to each
            // viewer through sendBlockChange, so it changes nothing in the world itself.
            bedLocation.setY(0);

            // Y offset of the move packet: for versionId above 8, -60.8 cast to short truncates to
            // -60; otherwise 0.
            Object packetREM = constructRelEntityMovePacket.newInstance(entityId, (short) 0, (short) (versionId > 8 ? -60.8 : 0.0), (short) 0, false);

            for (Player p : Main.getInstance().getConfiguration().getGameArena(player).getDisplayedPlayers()) {
                p.sendBlockChange(bedLocation, Bukkit.getServer().createBlockData(Material.LEGACY_BED_BLOCK));
                sendPacket(p, packetNSP);
                sendPacket(p, packetEM);
                sendPacket(p, packetREM);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        // Hiding the real player from every other viewer runs 10 ticks later; the arena is looked
        // up again inside the task, and nothing is hidden if it no longer exists.
        new BukkitRunnable() {
            @Override
            public void run() {
                final GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
                if (gameArena != null) {
                    for (final Player viewer : gameArena.getDisplayedPlayers()) {
                        if (!player.equals(viewer)) {
                            viewer.hidePlayer(player);
                        }
                    }
                }
            }
        }.runTaskLater(Main.getInstance(), 10L);

        List<String> holoList = new ArrayList<>();
        // Initial hologram text uses String.valueOf of Revive.Time, e.g. 10.0, not the one-decimal
        // format; the raw lines are kept for later countdown updates.
        hologramStringList = Main.getInstance().getConfig().getStringList("Revive.Hologram");
        for (String s : hologramStringList) {
            holoList.add(
                    Configuration.translateTextCodes(s).replace(
                            "%time%",
                            String.valueOf(
                                    Main.getInstance().getConfig().getDouble("Revive.Time")
                            )
                    )
            );
        }

        // The hologram sits 1.5 blocks above the ground location.
        hologram = new Hologram(location.clone().add(0, 1.5, 0));
        hologram.setCleanLines(holoList);
        hologram.spawn();

        // Invisible marker stand without gravity, 0.5 below the ground location, carrying the
        // player as passenger; resetStatus and the death branch remove it.
        invisibleArmorStand = location.getWorld().spawn(location.clone().add(0, -0.5, 0), ArmorStand.class);
        invisibleArmorStand.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), "Unknown"));
        invisibleArmorStand.setMarker(true);
        invisibleArmorStand.setVisible(false);
        invisibleArmorStand.setGravity(false);
        invisibleArmorStand.setPassenger(player);

        player.getWorld().playSound(player.getLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("KnockedDown")), 1.0f, Main.getInstance().getConfiguration().convertDouble("SoundPitch.ReviveKnockedDown"));

        // These run only when the arena existed; after an early return above the instance stays
        // inactive, so the setters and resets skip it.
        reviveTime = Main.getInstance().getConfig().getDouble("Revive.Time");
        active = true;

        return this;
    }

    /**
     * send the updated status
     *
     * @param player    the player for whom this status will be send
     */
    public RevivePlayer sendUpdateStatus(Player player) {
        // Re-sends the fake body to one viewer, built from the stored knocked player rather than
        // the argument; there is no active check, and location must already be set by sendStatus.
        try {
            Object entityHuman = getHandle.invoke(this.player);
            Object packetNSP = constructNamedEntitySpawnPacket.newInstance(entityHuman);
            Reflection.setValue(packetNSP, "a", entityId);
            Object packetEM = constructMetaPacket.newInstance(entityId, getDataWatcherB.invoke(getDataWatcher.invoke(entityHuman)));
            // For versionId below 14, field b of the metadata packet is also set to a block
            // position at the ground's X and Z with Y 0.
            if (versionId < 14) {
                Reflection.setValue(packetEM, "b", constructBlockPosition.newInstance(location.getBlockX(), 0, location.getBlockZ()));
            }
            Object packetREM = constructRelEntityMovePacket.newInstance(entityId, (short) 0, (short) (versionId > 8 ? -60.8 : 0.0), (short) 0, false);
            Location bedLocation = this.location.clone();
            bedLocation.setY(0);
            player.sendBlockChange(bedLocation, Bukkit.getServer().createBlockData(Material.LEGACY_BED_BLOCK));
            sendPacket(player, packetNSP);
            sendPacket(player, packetEM);
            sendPacket(player, packetREM);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        // After 10 ticks, re-hides the knocked player from every other viewer in the arena, not
        // only from the given one.
        new BukkitRunnable() {
            @Override
            public void run() {
                final GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(RevivePlayer.this.player);
                if (gameArena != null) {
                    for (final Player viewer : gameArena.getDisplayedPlayers()) {
                        if (!RevivePlayer.this.player.equals(viewer)) {
                            viewer.hidePlayer(RevivePlayer.this.player);
                        }
                    }
                }
            }
        }.runTaskLater(Main.getInstance(), 10L);

        return this;
    }

    /**
     * Reset the player status
     */
    public RevivePlayer resetStatus() {
        return resetStatus(false);
    }

    /**
     * Reset the player status
     */
    public RevivePlayer resetStatus(boolean start) {
        // check if the arena still exists
        if (Main.getInstance().getConfiguration().getGameArena(player) == null) return this;

        // The sneaking title is reset even when the knockdown is no longer active.
        if (isSneaking()) {
            title.sendReset(Arrays.asList(player));
            setSneaking(false);
        }
        // Undoes sendStatus: the stand is removed, other viewers see the player again, the player
        // goes back to respawnLocation and the fake body and hologram are destroyed.
        if (active) {
            invisibleArmorStand.remove();

            active = false;

            // display the player to others
            for (Player p : Main.getInstance().getConfiguration().getGameArena(this.player).getDisplayedPlayers()) {
                if (!p.equals(this.player)) {
                    p.showPlayer(this.player);
                }
            }

            // remove invisibility
            this.player.removePotionEffect(PotionEffectType.INVISIBILITY);

            // put the player back to the spawn
            this.player.teleport(respawnLocation);

            // destroy the player lying down
            try {
                Object packetEDH = constructEntityDestroyPacket.newInstance(new int[]{entityId});
                for (Player p : Main.getInstance().getConfiguration().getGameArena(getPlayer()).getDisplayedPlayers()) {
                    sendPacket(p, packetEDH);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            hologram.destroy();
            // start true keeps this entry in the arena by skipping removeRevivePlayer; the
            // no-argument form, and with it the revive in setSneakTime, passes false.
            if (!start) {
                Main.getInstance().getConfiguration().getGameArena(this.player).removeRevivePlayer(this.player, false);
            }
        }
        return this;
    }

    /**
     * Reset the player status
     *
     * @param player    the player for whom this status will be reset
     */
    public RevivePlayer resetStatus(Player player) {
        // Removes the fake body for one viewer only, and only while active; the arena check uses
        // the knocked player, not the argument.
        if (Main.getInstance().getConfiguration().getGameArena(this.player) == null) return this;
        if (active) {
            try {
                Object packetEDH = constructEntityDestroyPacket.newInstance(new int[]{entityId});
                sendPacket(player, packetEDH);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * Sends through field c of the player's server handle by calling its method a that takes a
     * packet; the method is looked up on each call, a null packet sends nothing, and failures are
     * printed instead of thrown.
     */
    private void sendPacket(Player player, Object packetObject) {
        try {
            if (packetObject == null) {
                return;
            }
            Object playerConnection = Reflection.getValue(getHandle.invoke(player), "c");
            Method send = Reflection.getMethod(playerConnection, "a", packet);
            assert send != null;
            send.invoke(playerConnection, packetObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check if the player is inside the knockdown area
     *
     * @return sneaking
     */
    public boolean isSneaking() {
        return sneaking;
    }

    /**
     * Set the player is inside the knockdown area
     *
     * @param sneaking sneaking
     */
    public RevivePlayer setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
        return this;
    }

    /**
     * Get the location of the knocked player
     *
     * @return the location
     */
    public Location getLocation() {
        return location;
    }

    /**
     * Get the hologram
     *
     * @return the hologram instance
     */
    public Hologram getHologram() {
        return hologram;
    }

    /**
     * Scans from the player's block Y down to 0 for the first solid block and returns a location y
     * above it with the player's exact X and Z; null when the player is below Y 0 or the column
     * has no solid block down to 0.
     */
    private Location getLocation(Player player, int y) {
        Location loc = player.getLocation();
        if (loc.getBlockY() < 0) {
            return null;
        }
        for (int i = loc.getBlockY(); i >= 0; i--) {
            if (loc.getWorld().getBlockAt(loc.getBlockX(), i, loc.getBlockZ()).getType().isSolid()) {
                return new Location(loc.getWorld(), loc.getX(), i + y, loc.getZ());
            }
        }
        return null;
    }
}
