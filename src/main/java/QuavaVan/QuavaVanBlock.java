/*
 * Sends open and close feedback for a block location to every player an arena displays: each
 * player gets a configured sound, and on server minor versions below 12 also a block-action packet
 * built through reflection. The constructor looks up the server classes, methods and constructors
 * once and keeps them in static fields, so an instance must be constructed before changeState can
 * send packets. Later constructions reuse the cached handles.
 */
package QuavaVan;

import Utils.Reflection;

import Zombies.GameArena;
import Zombies.Main;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class QuavaVanBlock {

    private static Class<?> craftPlayer;
    private static Class<?> packet;
    private static Method getHandle;
    private static Class<?> blockPosition;
    private static Class<?> packetPlayOutBlockAction;
    private static Class<?> block;
    private static Method getById;
    private static Constructor<?> constructBlockPosition;
    private static Constructor<?> constructBlockActionPacket;
    /**
     * Set after the first lookup attempt even if it threw, so a failed lookup is never retried and
     * the handles it did not reach stay null.
     */
    private static boolean invoked;

    /**
     * Takes the minor version from the Bukkit version string: "1.8.8-R0.1-SNAPSHOT" gives "1.8.8",
     * then "1#8#8", and element 1 is 8. A string with no second dot-separated part throws while
     * the class initializes.
     */
    private static int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);

    public QuavaVanBlock() {
        // Lookups only run below minor version 13; on 13 and above every handle stays null, and
        // changeState only uses them below 12.
        if (!invoked && versionId < 13) {
            try {
                packet = Reflection.getNMSClass("Packet");
                craftPlayer = Reflection.getCraftClass("entity.CraftPlayer");
                getHandle = craftPlayer.getDeclaredMethod("getHandle");
                blockPosition = Reflection.getNMSClass("BlockPosition");
                packetPlayOutBlockAction = Reflection.getNMSClass("PacketPlayOutBlockAction");
                block = Reflection.getNMSClass("Block");
                getById = block.getDeclaredMethod("getById", int.class);
                constructBlockPosition = blockPosition.getConstructor(new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE});
                // Matches the four-argument constructor taking a position, a block and two ints,
                // in the same order changeState passes them.
                constructBlockActionPacket = packetPlayOutBlockAction.getConstructor(new Class[]{blockPosition, block, Integer.TYPE, Integer.TYPE});
            } catch (Exception e) {
                e.printStackTrace();
            }
            invoked = true;
        }
    }

    /**
     * A null arena or location returns without effect. open maps to state 1 and closed to 0; that
     * value picks the sound and is also the last packet argument.
     */
    public void changeState(GameArena arena, Location location, boolean open) {
        if (arena == null) {
            return;
        }
        if (location == null) {
            return;
        }
        try {
            int state = (open ? 1 : 0);
            // One try wraps the whole loop, so an exception for any player ends the loop after
            // printing, and the remaining players get neither sound nor packet.
            for (Player player : arena.getDisplayedPlayers()) {
                switch (state) {
                    case 0: {
                        // The configured name must match a Sound constant exactly, otherwise
                        // valueOf throws and the catch below ends the loop.
                        player.playSound(location, Sound.valueOf(Main.getInstance().getConfiguration().getSound("QuavaVanClose")), 1F, Main.getInstance().getConfiguration().convertDouble("SoundPitch.QuavaVanClose"));
                        break;
                    }
                    case 1: {
                        player.playSound(location, Sound.valueOf(Main.getInstance().getConfiguration().getSound("QuavaVanOpen")), 1F, Main.getInstance().getConfiguration().convertDouble("SoundPitch.QuavaVanOpen"));
                        break;
                    }
                }
                // Packets go out only below 12, though handles are resolved up to 12: on 1.11 the
                // sound and the packet are sent, on 1.12 only the sound.
                if (versionId < 12) {
                    Object position = constructBlockPosition.newInstance(location.getBlockX(), location.getBlockY(), location.getBlockZ());
                    Object blockObject;
                    if (versionId == 8) {
                        blockObject = getById.invoke(null, location.getBlock().getType().getId());
                    } else {
                        blockObject = getById.invoke(null, location.getBlock().getType().getId());
                    }
                    // The action argument is fixed at 1; the last argument carries the state, 1
                    // for open and 0 for closed.
                    Object packetObject = constructBlockActionPacket.newInstance(position, blockObject, 1, state);
                    // Goes from the player's server-side handle to its playerConnection field, so
                    // the packet is sent to this one player only.
                    Object connection = Reflection.getValue(getHandle.invoke(player), "playerConnection");
                    Reflection.getMethod(connection, "sendPacket", packet).invoke(connection, packetObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
