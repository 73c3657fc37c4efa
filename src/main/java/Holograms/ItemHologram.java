/*
 * Shows a vertical stack of floating item stacks, each an item entity riding an invisible small
 * marker armor stand, and drives the server internals through reflection, with a static block
 * resolving the classes and methods once. There are two independent paths. show/destroyFrom build
 * entities that never enter the world and only send spawn, metadata, mount and destroy packets to
 * chosen players, recording their entity ids. spawn/update/destroy add real entities to the world
 * and keep them in lists that line up index by index with the items. The Bukkit minor version
 * (versionId) picks constructors, packet types and setters at each step.
 */
package Holograms;

import Utils.Reflection;

import Zombies.GameArena;
import Zombies.Main;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class ItemHologram {
    private static Class<?> craftWorld, entityClass, nmsWorld, armorStand, entityLiving, entity, spawnPacket, removePacket, mountPacket, attachPacket, metaPacket, packet, dataWatcher;
    private static Method getHandle, asNMSCopy, getDataWatcher, getDataWatcherB;
    private static Constructor<?> constructEntityItem, constructEntity, constructMetadata, constructMount, constructAttach;
    /**
     * Takes the minor version from the Bukkit version string: "1.20.1-R0.1-SNAPSHOT" becomes
     * "1.20.1", then "1#20#1", and element 1 gives 20.
     */
    private static final int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".","#").split("#")[1]);
    private Location location;
    private List<ItemStack> items = new ArrayList<>();
    private final List<Integer> ids = new ArrayList<>();
    private final List<Integer> itemIds = new ArrayList<>();
    private final List<Object> entities = new ArrayList<>();
    private final List<Object> itemEntities = new ArrayList<>();
    /**
     * Vertical gap between stacked items; the stack starts (items.size() / 2) * offset above
     * location, using integer division, so 3 items start 0.23 above and 2 items also start 0.23
     * above.
     */
    private final double offset = 0.23;

    static {
        // Resolved once per class load; if any lookup throws, the trace is printed and every field
        // after it stays null. Only one of the mount (versionId > 8) and attach (older) packet
        // types is resolved.
        try {
            Class craftPlayer = Reflection.getCraftClass("entity.CraftPlayer");
            craftWorld = Reflection.getCraftClass("CraftWorld");
            entityClass = Reflection.getMinecraftClass("net.minecraft.world.entity.Entity");
            nmsWorld = Reflection.getMinecraftClass("net.minecraft.world.level.World");
            armorStand = Reflection.getMinecraftClass("net.minecraft.world.entity.decoration.EntityArmorStand");
            entityLiving = Reflection.getMinecraftClass("net.minecraft.world.entity.EntityLiving");
            entity = Reflection.getMinecraftClass("net.minecraft.world.entity.Entity");
            spawnPacket = Reflection.getMinecraftClass("net.minecraft.network.protocol.game.PacketPlayOutSpawnEntity");
            removePacket = Reflection.getMinecraftClass("net.minecraft.network.protocol.game.PacketPlayOutEntityDestroy");
            metaPacket = Reflection.getMinecraftClass("net.minecraft.network.protocol.game.PacketPlayOutEntityMetadata");
            mountPacket = versionId > 8 ? Reflection.getMinecraftClass("net.minecraft.network.protocol.game.PacketPlayOutMount") : null;
            attachPacket = versionId > 8 ? null : Reflection.getNMSClass("PacketPlayOutAttachEntity");
            packet = Reflection.getMinecraftClass("net.minecraft.network.protocol.Packet");
            Class itemStack = Reflection.getMinecraftClass("net.minecraft.world.item.ItemStack");
            Class entityItem = Reflection.getMinecraftClass("net.minecraft.world.entity.item.EntityItem");
            Class craftItemStack = Reflection.getCraftClass("inventory.CraftItemStack");
            dataWatcher = Reflection.getMinecraftClass("net.minecraft.network.syncher.DataWatcher");
            getHandle = craftPlayer.getDeclaredMethod("getHandle");
            asNMSCopy = craftItemStack.getDeclaredMethod("asNMSCopy", ItemStack.class);
            getDataWatcher = entityClass.getDeclaredMethod("aj");
            getDataWatcherB = dataWatcher.getMethod("b");
            constructEntityItem = entityItem.getConstructor(nmsWorld, double.class, double.class, double.class, itemStack);
            constructEntity = spawnPacket.getConstructor(entityClass, int.class);
            constructMetadata = metaPacket.getConstructor(int.class, List.class);
            constructMount = versionId > 8 ? mountPacket.getConstructor(entityClass) : null;
            constructAttach = versionId > 8 ? null : attachPacket.getConstructor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * addItem calls update, which does nothing here because no entities have been spawned yet.
     */
    public ItemHologram(Location location, ItemStack... items) {
        this.location = location;
        addItem(items);
    }

    public ItemHologram(Location location) {
        this.location = location;
    }

    // Adds items, but doesn't update hologram
    public void addCleanItem(ItemStack... items) {
        this.items.addAll(Arrays.asList(items));
    }

    public void addItem(ItemStack... items) {
        this.items.addAll(Arrays.asList(items));
        update();
    }

    /**
     * Returns the live list, so edits through it reach spawned entities only after update().
     */
    public List<ItemStack> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list object itself, not a copy.
     */
    public void setItems(List<ItemStack> items) {
        this.items = items;
        update();
    }

    // Sets items without updating hologram
    public void setCleanItems(ItemStack item) {
        this.items = new ArrayList<>(Arrays.asList(item));
    }

    public void setCleanItems(List<ItemStack> items) {
        this.items = items;
    }

    public void setItems(ItemStack... items) {
        this.items = new ArrayList<>(Arrays.asList(items));
        update();
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
        update();
    }

    public void teleport(Location location) {
        setLocation(location);
    }

    /**
     * Copies the arena's displayed players into a new list before sending packets.
     */
    public void show(GameArena game) {
        List<Player> players = new ArrayList<>();
        players.addAll(game.getDisplayedPlayers());
        show(players);
    }

    /**
     * For each item the stand is spawned and then given its metadata, and after that the item is
     * spawned, given its metadata and mounted. Every packet for one item goes out before loc moves
     * down one offset. The ids are kept for destroyFrom, and they accumulate on each call.
     */
    public void show(List<Player> players) {
        Location loc = location.clone().add(0, (items.size() / 2) * offset, 0);
        for (ItemStack item : items) {
            Object[] pack = getCreatePacket(loc, item);
            assert pack != null;
            this.ids.add((int)pack[2]);
            this.itemIds.add((int)pack[4]);
            for (Player p : players) {
                // Array slots from getCreatePacket: 0 stand metadata, 1 stand spawn, 2 stand id, 3
                // item spawn, 4 item id, 5 item metadata, 6 mount or attach packet.
                sendPacket(p, pack[1]);
                sendPacket(p, pack[0]);
            }
            // Players get this loop only after the first loop has ended, so both entities are
            // already spawned when the mount packet arrives.
            for (Player p : players) {
                sendPacket(p, pack[3]);
                sendPacket(p, pack[5]);
                sendPacket(p, pack[6]);
            }
            loc.subtract(0, offset, 0);
        }
    }

    public void show(Player player) {
        show(Collections.singletonList(player));
    }

    /**
     * Sends one destroy packet per recorded id, items first and then stands; the id lists are left
     * as they are.
     */
    public void destroyFrom(Player player) {
        for (int entityId : this.itemIds) {
            sendPacket(player, getRemovePacket(entityId));
        }
        for (int id : this.ids) {
            sendPacket(player, getRemovePacket(id));
        }
    }

    /**
     * Each destroy packet is built once and reused for all players. A packet that failed to build
     * (null) is skipped.
     */
    public void destroyFrom(List<Player> players) {
        for (int entityId : this.itemIds) {
            Object packet = getRemovePacket(entityId);
            for (Player player : players) {
                if(packet!=null) sendPacket(player, packet);
            }
        }
        for (int id : this.ids) {
            Object packet = getRemovePacket(id);
            for (Player player : players) {
                if(packet!=null) sendPacket(player,packet);
            }
        }
    }

    /**
     * Clears the packet ids only after sending the destroy packets, then also removes any
     * world-spawned entities through destroy().
     */
    public void destroyFromAll(GameArena game) {
        List<Player> players = new ArrayList<>();
        players.addAll(game.getDisplayedPlayers());
        destroyFrom(players);
        ids.clear();
        itemIds.clear();
        destroy();
    }

    /**
     * Starts one offset above the top slot because each lambda call subtracts first. The same
     * Location object is mutated and passed each time, so the first item lands at the same height
     * show uses.
     */
    public void spawn() {
        Location location = this.location.clone().add(0, (items.size() / 2) * offset, 0);
        location.add(0, offset, 0);

        items.forEach(item -> spawnHologram(item, location.subtract(0, offset, 0)));
    }

    /**
     * Creates the stand (newer versions pass coordinates to the constructor) and its item entity,
     * places and hides the stand, then adds it to the world. The stand is recorded in entities at
     * the same index that spawnItem used in itemEntities, and update depends on that alignment.
     */
    private void spawnHologram(ItemStack item, Location loc) {
        try {
            Object bukkitWorld = craftWorld.cast(loc.getWorld());
            Object stand = versionId > 13 ? armorStand.getConstructor(nmsWorld, double.class, double.class, double.class).newInstance(craftWorld.getMethod("getHandle").invoke(bukkitWorld), loc.getX(), loc.getY(), loc.getZ()) : armorStand.getConstructor(nmsWorld).newInstance(craftWorld.getMethod("getHandle").invoke(bukkitWorld));
            Object itemEntity = spawnItem(item, loc);
            configureHologram(stand, loc);
            craftWorld.getMethod("addEntity", entityClass, CreatureSpawnEvent.SpawnReason.class).invoke(bukkitWorld, stand, CreatureSpawnEvent.SpawnReason.CUSTOM);
            entities.add(stand);
            // The item rides its stand
            ((Entity) entityClass.getDeclaredMethod("getBukkitEntity").invoke(stand)).setPassenger((Entity) entityClass.getDeclaredMethod("getBukkitEntity").invoke(itemEntity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the Bukkit stack to a server copy, builds the item entity at loc and adds it to the
     * world. Returns null if any step throws.
     */
    private Object spawnItem(ItemStack item, Location loc) {
        try {
            Object bukkitWorld = craftWorld.cast(loc.getWorld());
            Object world = craftWorld.getMethod("getHandle").invoke(bukkitWorld);
            Object nmsItemStack = asNMSCopy.invoke(null, item);
            Object itemEntity = constructEntityItem.newInstance(world, loc.getX(), loc.getY(), loc.getZ(), nmsItemStack);
            craftWorld.getMethod("addEntity", entityClass, CreatureSpawnEvent.SpawnReason.class).invoke(bukkitWorld, itemEntity, CreatureSpawnEvent.SpawnReason.CUSTOM);
            // Shown, not to be picked up
            ((Item) entityClass.getDeclaredMethod("getBukkitEntity").invoke(itemEntity)).setPickupDelay(Integer.MAX_VALUE);
            itemEntities.add(itemEntity);
            return itemEntity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes the item entities before their stands and empties both lists, so a later update()
     * does nothing until spawn() runs again.
     */
    public void destroy() {
        for (Object item : itemEntities) {
            removeEntity(item);
        }
        for (Object armor : entities) {
            removeEntity(armor);
        }
        itemEntities.clear();
        entities.clear();
    }

    /**
     * Newer versions remove through the Bukkit entity; older ones call the world's removeEntity on
     * the world of the hologram's current location.
     */
    private void removeEntity(Object... entities) {
        try {
            Object bukkitWorld = craftWorld.cast(location.getWorld());
            for (Object entity : entities) {
                if (versionId > 13) {
                    ((Entity) entityClass.getDeclaredMethod("getBukkitEntity").invoke(entity)).remove();
                } else {
                    nmsWorld.getMethod("removeEntity", entityClass).invoke(craftWorld.getMethod("getHandle").invoke(bukkitWorld), entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a stand and an item entity that are never added to any world, only to read their ids
     * and data watchers for packets. The stand's position is set through configureHologram before
     * the packets are built.
     */
    private Object[] getCreatePacket(Location loc, ItemStack item) {
        try {
            Object world = craftWorld.getMethod("getHandle").invoke(craftWorld.cast(loc.getWorld()));
            Object entityAS = versionId > 13 ? armorStand.getConstructor(nmsWorld,double.class,double.class,double.class).newInstance(world,loc.getX(),loc.getY(),loc.getZ()) : armorStand.getConstructor(nmsWorld).newInstance(world);
            // The id returned by "af" is the id every later packet for this stand refers to.
            Object standId = entityAS.getClass().getMethod("af").invoke(entityAS);

            Object nmsItemStack = asNMSCopy.invoke(null, item);
            Object packetItem = constructEntityItem.newInstance(world, loc.getX(), loc.getY(), loc.getZ(), nmsItemStack);
            Object itemId = packetItem.getClass().getMethod("af").invoke(packetItem);
            Object packetMetadata = constructMetadata.newInstance((int) itemId, getDataWatcherB.invoke(getDataWatcher.invoke(packetItem)));
            configureHologram(entityAS, loc);
            Object attachPacket;
            // Newer mount packet: field "a" holds the vehicle (stand) id and "b" the passenger
            // ids. The older attach packet takes 0 in "a", the item id in "b" and the stand id in
            // "c".
            if (versionId > 8) {
                Object mountPacket =constructMount.newInstance(entityAS);
                Reflection.setValue(mountPacket, "a", standId);
                Reflection.setValue(mountPacket, "b", new int[]{(int) itemId});
                attachPacket = mountPacket;
            } else {
                Object mountPacket = constructAttach.newInstance();
                Reflection.setValue(mountPacket, "a", 0);
                Reflection.setValue(mountPacket, "b", Integer.valueOf(String.valueOf(itemId)));
                Reflection.setValue(mountPacket, "c", Integer.valueOf(String.valueOf(standId)));
                attachPacket = mountPacket;
            }
            return new Object[]{
                    metaPacket.getConstructor(int.class, List.class).newInstance(standId, getDataWatcherB.invoke(getDataWatcher.invoke(entityAS))),
                    spawnPacket.getConstructor(entity).newInstance(entityAS), standId,
                    constructEntity.newInstance(packetItem, 2),
                    itemId,
                    packetMetadata, attachPacket
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Wraps one id in an int array for the destroy packet constructor; null comes back on failure.
     */
    private Object getRemovePacket(int entityId) {
        try {
            return removePacket.getConstructor(int[].class).newInstance(new Object[]{new int[]{entityId}});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Acts only on holograms made with spawn(), never on packet-only ones. Surplus stands past the
     * end of items are removed with their item entity. Then each remaining slot is moved to its
     * new height and gets its stack replaced, and new slots are spawned.
     */
    public void update() {
        try {
            if (!entities.isEmpty()) {
                for (int i = 0; i < entities.size(); i++) {
                    Object entity = entities.get(i);
                    // Removing index i shifts the next stand into i, so i-- rechecks it. With 3
                    // stands and 1 item, i=1 is removed twice and the list ends at size 1.
                    if (i > items.size() - 1) {
                        removeEntity(entity, itemEntities.remove(i));
                        entities.remove(i--);
                    }
                }
                // Heights are recomputed from the current item count with the same top-down rule
                // as show and spawn.
                Location loc = location.clone().add(0, (items.size() / 2) * offset, 0);
                for (int i = 0; i < items.size(); i++) {
                    ItemStack item = items.get(i);
                    if (i >= entities.size()) {
                        spawnHologram(item, loc);
                    } else {
                        configureHologram(entities.get(i), loc);
                        ((Item) entityClass.getDeclaredMethod("getBukkitEntity").invoke(itemEntities.get(i))).setItemStack(item);
                    }
                    loc.subtract(0, offset, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are rethrown unchecked through sneakyThrow, so they reach the caller's catch block
     * and are not printed here.
     */
    private void configureHologram(Object armorStand, Location loc) {
        try {
            // Resolves the stand's five-argument "a" method (three doubles and two floats), used
            // to place it at loc.
            Method setLocation = armorStand.getClass().getMethod("a", double.class, double.class, double.class, float.class, float.class);
            // On versionId 13 and above the stand gets a JSON name component with the name hidden,
            // and the Bukkit ArmorStand API makes it invisible, marker, small and gravity-free. It
            // is placed 0.25 above loc.
            if (versionId >= 13) {
                Method setName = armorStand.getClass().getMethod("a", Reflection.getMinecraftClass("net.minecraft.network.chat.IChatBaseComponent"));
                Method setNameVisible = armorStand.getClass().getMethod("n", boolean.class);
                Class chatSerializer = Reflection.getMinecraftClass("net.minecraft.network.chat.IChatBaseComponent$ChatSerializer");
                // Looked up only; the results are not used
                armorStand.getClass().getMethod("n", boolean.class);
                armorStand.getClass().getMethod("e", boolean.class);
                armorStand.getClass().getMethod("j", boolean.class);
                armorStand.getClass().getMethod("a", boolean.class);

                setName.invoke(armorStand, chatSerializer.getMethod("a", String.class).invoke(null, "{\"text\": \"Item\"}"));
                setNameVisible.invoke(armorStand, false);
                Entity bukkitEntity = (Entity) entityClass.getDeclaredMethod("getBukkitEntity").invoke(armorStand);
                if(bukkitEntity instanceof ArmorStand) {
                    ArmorStand stand = (ArmorStand) bukkitEntity;
                    stand.setVisible(false);
                    stand.setMarker(true);
                    stand.setSmall(true);
                    stand.setGravity(false);
                }
                setLocation.invoke(armorStand, loc.getX(), loc.getY() + 0.25, loc.getZ(), (float) 0, (float) 0);
            }
            else {
                // For versionId 9 to 12 the flags are set through the stand's own setters, and
                // version 9 resolves setGravity instead of setNoGravity. Older versions tag the
                // Bukkit entity with plugin metadata and use the ArmorStand API.
                if (versionId > 8) {
                    Method setInvisible = armorStand.getClass().getMethod("setInvisible", boolean.class);
                    Method setMarker = armorStand.getClass().getMethod("setMarker", boolean.class);
                    Method setSmall = armorStand.getClass().getMethod("setSmall", boolean.class);
                    Method setGravity = versionId == 9 ? armorStand.getClass().getMethod("setGravity", boolean.class) : armorStand.getClass().getMethod("setNoGravity", boolean.class);
                    // Make armorstand invisible
                    setSmall.invoke(armorStand, true);
                    setMarker.invoke(armorStand, true);
                    setGravity.invoke(armorStand, true);
                    setInvisible.invoke(armorStand, true);
                } else {
                    Entity bukkitEntity = (Entity) entityClass.getDeclaredMethod("getBukkitEntity").invoke(armorStand);
                    bukkitEntity.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), "Unknown"));
                    if(bukkitEntity instanceof ArmorStand) {
                        ArmorStand stand = (ArmorStand) bukkitEntity;
                        stand.setVisible(false);
                        stand.setMarker(true);
                        stand.setSmall(true);
                        stand.setGravity(false);
                    }
                }
                // Older versions place the stand exactly at loc, with no 0.25 lift.
                setLocation.invoke(armorStand, loc.getX(), loc.getY(), loc.getZ(), (float) 0, (float) 0);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Null packets, from failed builders, are ignored. The connection field "c" and its send
     * method "a" taking the Packet class are looked up again on every call.
     */
    private void sendPacket(Player receiver, Object packet) {
        try {
            if (packet == null) {
                return;
            }
            Object handle = getHandle.invoke(receiver);
            Object playerConnection = Reflection.getValue(handle, "c");
            Method sendPacket = Reflection.getMethod(playerConnection, "a", this.packet);
            assert sendPacket != null;
            sendPacket.invoke(playerConnection, packet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics let the throwable escape as type T, so a checked exception leaves the method
        // without a throws clause; the RuntimeException return type only lets callers write
        // "throw".
        throw (T) thrown;
    }
}
