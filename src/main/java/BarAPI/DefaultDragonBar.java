/*
 * Shows a boss bar on servers whose minor version is 8 or lower by making an invisible ender
 * dragon known to each player through a spawn packet. The constructor resolves server classes and
 * methods by reflection, and playerDragons holds one dragon object per player. setBossBar builds
 * the dragon on first use and sends its spawn packet. Later calls, and changeText, update the
 * name, health and position and send a new spawn packet. removeBossBar sends a destroy packet and
 * forgets the player. On newer versions all handles stay null.
 */
package BarAPI;

import Utils.Reflection;

import Zombies.Configuration;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class DefaultDragonBar {
    /**
     * Filled only when the constructor's version check passes; if a lookup throws, every handle
     * not yet assigned stays null.
     */
    private
    Constructor<?> constructSpawnEntityLiving;

    private Constructor<?> constructEntityDestroy;

    private Constructor<?> constructEnderDragon;

    private Class<?> entityClass;

    private Method setLocation;

    private Method setCustomName;

    private Method setHealth;
    private Method setInvisible;

    /**
     * The world handle is needed to construct the dragon; the player handle leads through its
     * playerConnection field to the object that sendPacket is invoked on.
     */
    private Method getWorldHandle;
    private Method getPlayerHandle;
    private Field playerConnection;
    private Method sendPacket;

    /**
     * One dragon object per player, kept until removeBossBar; the key is the Player object itself.
     */
    private final Map<Player, Object> playerDragons = new HashMap<>();

    public DefaultDragonBar() {
        int version = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);

        if (version <= 8) {
            try {

                constructEntityDestroy = Reflection.getNMSClass("PacketPlayOutEntityDestroy").getConstructor(new Class[]{int[].class});

                constructSpawnEntityLiving = Reflection.getNMSClass("PacketPlayOutSpawnEntityLiving").getConstructor(new Class[]{Reflection.getNMSClass("EntityLiving")});

                constructEnderDragon = Reflection.getNMSClass("EntityEnderDragon").getConstructor(new Class[]{Reflection.getNMSClass("World")});

                entityClass = Reflection.getNMSClass("Entity");


                setLocation = Reflection.getNMSClass("EntityEnderDragon").getMethod("setLocation", new Class[]{double.class, double.class, double.class, float.class, float.class});

                setCustomName = Reflection.getNMSClass("EntityEnderDragon").getMethod("setCustomName", new Class[]{String.class});

                setHealth = Reflection.getNMSClass("EntityEnderDragon").getMethod("setHealth", new Class[]{float.class});

                setInvisible = Reflection.getNMSClass("EntityEnderDragon").getMethod("setInvisible", new Class[]{boolean.class});

                getWorldHandle = Reflection.getCraftClass("CraftWorld").getMethod("getHandle", new Class[0]);

                getPlayerHandle = Reflection.getCraftClass("entity.CraftPlayer").getMethod("getHandle", new Class[0]);

                playerConnection = Reflection.getNMSClass("EntityPlayer").getDeclaredField("playerConnection");

                sendPacket = Reflection.getNMSClass("PlayerConnection").getMethod("sendPacket",
                        new Class[]{Reflection.getNMSClass("Packet")});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the cached dragon, or builds one in the player's current world and stores it before
     * returning. So if a later step in the caller fails, the player still counts as having a bar
     * and further calls take the changeText path.
     */
    private Object getEnderDragon(Player player) throws Exception {

        if (playerDragons.containsKey(player)) {
            return playerDragons.get(player);
        }

        Object worldHandle = getWorldHandle.invoke(player.getWorld());

        Object dragon = constructEnderDragon.newInstance(new Object[]{worldHandle});
        playerDragons.put(player, dragon);

        return dragon;
    }

    public void changeText(Player player, String text, float percent) {
        // Scales the fraction to 200: 1 gives 200 health, 0.5 gives 100.
        float health = percent * 200.0F;

        // Does nothing for a player without a dragon; the update reaches the player as a fresh
        // spawn packet for the changed dragon.
        if (playerDragons.containsKey(player)) {
            try {
                Object enderDragon = getEnderDragon(player);

                // Puts the dragon ahead of the player with zero yaw and pitch; getPlayerLocation
                // is computed anew for each coordinate.
                setLocation.invoke(enderDragon,
                        new Object[]{Double.valueOf(getPlayerLocation(player).getX()),
                                Double.valueOf(getPlayerLocation(player).getY()),
                                Double.valueOf(getPlayerLocation(player).getZ()), Float.valueOf(0.0F),
                                Float.valueOf(0.0F)});
                setCustomName.invoke(enderDragon, new Object[]{Configuration.translateTextCodes(text)});
                setHealth.invoke(enderDragon, new Object[]{Float.valueOf(health)});
                setInvisible.invoke(enderDragon, new Object[]{Boolean.valueOf(true)});

                Object spawnPacket = constructSpawnEntityLiving.newInstance(new Object[]{enderDragon});

                Object playerHandle = getPlayerHandle.invoke(player);
                Object connection = playerConnection.get(playerHandle);
                sendPacket.invoke(connection, new Object[]{spawnPacket});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setBossBar(Player player, String text, float percent) {
        // A player who already has a dragon goes to changeText, so repeated calls reuse the same
        // dragon.
        if (playerDragons.containsKey(player)) {
            changeText(player, text, percent);

            return;
        }

        float health = percent * 200.0F;
        try {
            Object enderDragon = getEnderDragon(player);

            setLocation.invoke(enderDragon,
                    new Object[]{Double.valueOf(getPlayerLocation(player).getX()),
                            Double.valueOf(getPlayerLocation(player).getY()),
                            Double.valueOf(getPlayerLocation(player).getZ()), Float.valueOf(0.0F),
                            Float.valueOf(0.0F)});
            setCustomName.invoke(enderDragon, new Object[]{Configuration.translateTextCodes(text)});
            setHealth.invoke(enderDragon, new Object[]{Float.valueOf(health)});
            setInvisible.invoke(enderDragon, new Object[]{Boolean.valueOf(true)});

            Object spawnPacket = constructSpawnEntityLiving.newInstance(new Object[]{enderDragon});

            Object playerHandle = getPlayerHandle.invoke(player);
            Object connection = playerConnection.get(playerHandle);
            sendPacket.invoke(connection, new Object[]{spawnPacket});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeBossBar(Player player) {
        if (playerDragons.containsKey(player)) {
            try {
                Object enderDragon = getEnderDragon(player);

                // getBukkitEntity is looked up on the Entity class to read the dragon's entity id,
                // which the destroy packet takes as a one-element array.
                Entity enderDragonEntity = (Entity) entityClass.getDeclaredMethod("getBukkitEntity", new Class[0]).invoke(enderDragon, new Object[0]);

                Object destroyPacket = constructEntityDestroy.newInstance(new Object[]{new int[]{enderDragonEntity.getEntityId()}});

                Object playerHandle = getPlayerHandle.invoke(player);
                Object connection = playerConnection.get(playerHandle);
                sendPacket.invoke(connection, new Object[]{destroyPacket});
                enderDragonEntity.remove();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the try, so the player is forgotten even if building or sending the
            // destroy packet failed.
            playerDragons.remove(player);
        }
    }

    private int getCardinalDirection(Player player) {
        // Shifts the yaw by 180, brings it into 0 to 360, then maps 45-degree sectors centred on
        // multiples of 45 to codes 1 to 8. For example, yaw 90 gives -90, then 270, so code 4; yaw
        // 0 gives 180, so code 3.
        double rotation = (player.getLocation().getYaw() - 180.0F) % 360.0F;
        if (rotation < 0.0D) {
            rotation += 360.0D;
        }
        if ((0.0D <= rotation) && (rotation < 22.5D))
            return 1;
        if ((22.5D <= rotation) && (rotation < 67.5D))
            return 5;
        if ((67.5D <= rotation) && (rotation < 112.5D))
            return 2;
        if ((112.5D <= rotation) && (rotation < 157.5D))
            return 6;
        if ((157.5D <= rotation) && (rotation < 202.5D))
            return 3;
        if ((202.5D <= rotation) && (rotation < 247.5D))
            return 7;
        if ((247.5D <= rotation) && (rotation < 292.5D))
            return 4;
        if ((292.5D <= rotation) && (rotation < 337.5D))
            return 8;
        if ((337.5D <= rotation) && (rotation < 360.0D)) {
            return 1;
        }
        // Fallback when none of the ranges matches, as for a NaN yaw.
        return 0;
    }

    private Location getPlayerLocation(Player player) {
        Location loc = player.getLocation();

        // The direction is not rescaled after Y is set to 0, so the offset is 50 times the cosine
        // of the pitch. That is 50 blocks when looking level, 25 at 60 degrees up or down, and
        // none when looking straight up.
        loc.add(player.getLocation().getDirection().setY(0).multiply(50));
        return loc;
    }
}
