/*
 * Shows multi-line floating text as stacks of small, invisible, named armor stands, either spawned
 * as real world entities or sent only as spawn and metadata packets to chosen players. Server
 * classes and methods are found once by reflection in the static initializer, and
 * configureHologram picks its calls by the minor version parsed from the Bukkit version string.
 * spawn and update manage the real entities in entities, each mapped to its shown text in
 * oldObjects. show instead records the ids of packet-only entities in ids, and the destroyFrom
 * methods later use those ids to remove them from clients. Lines are stacked offset blocks apart,
 * starting above the location by the line count halved with integer division.
 */
package Holograms;

import Utils.Reflection;

import Zombies.Configuration;
import Zombies.GameArena;
import Zombies.Main;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.metadata.FixedMetadataValue;

/**
 * API for creating holograms
 */
public class Hologram {
   /**
    * Filled once by the static block below; if any lookup throws, that field and every later one
    * in the block stay null and the exception is only printed.
    */
   private static Class<?> craftWorld;
   private static Class<?> entityClass;
   private static Class<?> nmsWorld;
   private static Class<?> armorStand;
   private static Class<?> entityLiving;
   private static Class<?> spawnPacket;
   private static Class<?> removePacket;
   private static Class<?> metaPacket;
   private static Class<?> dataWatcher;
   private static Class<?> packet;
   private static Method getHandle;
   private static Method getDataWatcher;
   private static Method getDataWatcherB;

   static {
      try {
         Class<?> craftClass = Reflection.getCraftClass("entity.CraftPlayer");
         craftWorld = Reflection.getCraftClass("CraftWorld");
         entityClass = Reflection.getMinecraftClass("net.minecraft.world.entity.Entity");
         nmsWorld = Reflection.getMinecraftClass("net.minecraft.world.level.World");
         armorStand = Reflection.getMinecraftClass("net.minecraft.world.entity.decoration.EntityArmorStand");
         entityLiving = Reflection.getMinecraftClass("net.minecraft.world.entity.EntityLiving");
         spawnPacket = Reflection.getMinecraftClass("net.minecraft.network.protocol.game.PacketPlayOutSpawnEntity");
         removePacket = Reflection
               .getMinecraftClass("net.minecraft.network.protocol.game.PacketPlayOutEntityDestroy");
         metaPacket = Reflection.getMinecraftClass("net.minecraft.network.protocol.game.PacketPlayOutEntityMetadata");
         dataWatcher = Reflection.getMinecraftClass("net.minecraft.network.syncher.DataWatcher");
         packet = Reflection.getMinecraftClass("net.minecraft.network.protocol.Packet");
         getHandle = craftClass.getDeclaredMethod("getHandle");
         // Looked up on the base entity class by its declared name; getCreatePacket calls aj on an
         // entity, then b on that result, and passes the outcome as the List argument of the
         // metadata packet.
         getDataWatcher = entityClass.getDeclaredMethod("aj");
         getDataWatcherB = dataWatcher.getMethod("b");
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Takes the part of the Bukkit version before the first hyphen and keeps its second
    * dot-separated number, so a version of the form X.Y.Z-suffix gives Y; a non-numeric part would
    * make class loading fail here.
    */
   private final static int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);
   private Location location;
   /**
    * Raw, untranslated text of each line, top to bottom; color codes are translated only when a
    * line is spawned, shown or updated.
    */
   private List<String> lines = new ArrayList<>();
   /**
    * Entity ids of packet-only armor stands created by show, used to build destroy packets; each
    * show call appends more ids.
    */
   private final List<Integer> ids = new ArrayList<>();
   /**
    * Real armor stands from spawnHologram, in line order, so index i belongs to lines index i
    * during update.
    */
   private final List<Object> entities = new ArrayList<>();
   /**
    * Each real entity mapped to the translated text it currently displays, which changeTexts
    * matches against.
    */
   private final Map<Object, String> oldObjects = new HashMap<>();

   /**
    * Vertical gap in blocks between consecutive lines.
    */
   private final double offset = 0.23;

   public Hologram(Location location) {
      this.location = location;
   }

   /**
    * addLine calls update here, but update does nothing until spawn has created entities.
    */
   public Hologram(Location location, String... lines) {
      this.location = location;
      addLine(lines);
   }

   /**
    * Adds a clean line to the hologram's text list.
    *
    * @param lines List to add to the text list
    */
   public void addCleanLine(String... lines) {
      // Unlike addLine, no update follows, so the change appears only on the next spawn, show or
      // update.
      this.lines.addAll(Arrays.asList(lines));
   }

   /**
    * Adds lines to the hologram's text list
    *
    * @param lines List of lines to add
    */
   public void addLine(String... lines) {
      this.lines.addAll(Arrays.asList(lines));
      update();
   }

   public List<String> getLines() {
      return lines;
   }

   public void setCleanLines(String... text) {
      lines = new ArrayList<>(Arrays.asList(text));
   }

   public void setCleanLines(List<String> text) {
      // Stores the caller's list itself, so later edits to that list change this hologram's lines.
      lines = text;
   }

   public void setLines(String... text) {
      lines = new ArrayList<>(Arrays.asList(text));
      update();
   }

   public void setLines(List<String> lines) {
      // Keeps the caller's list reference, like setCleanLines(List), and then updates the spawned
      // entities.
      this.lines = lines;
      update();
   }

   public Location getLocation() {
      return location;
   }

   public void setLocation(Location location) {
      this.location = location;
      // Moves only spawned entities through update; packet-only copies already sent to players
      // stay where they were.
      update();
   }

   /**
    * Change location of this hologram
    *
    * @param location New Location
    */
   public void teleport(Location location) {
      setLocation(location);
   }

   /**
    * Shows this hologram to the displayed players of an arena.
    *
    * @param arena Arena to get players from
    */
   public void show(GameArena arena) {
      // Copies the displayed players into a fresh list before handing them to the list overload.
      List<Player> players = new ArrayList<>();
      players.addAll(arena.getDisplayedPlayers());
      show(players);
   }

   /**
    * Shows this hologram to the given players.
    *
    * @param players Displayed player list
    */
   public void show(List<Player> players) {
      // The top line sits (lines.size() / 2) * offset above the location; with five lines that is
      // 2 * 0.23 = 0.46, giving lines at +0.46, +0.23, 0, -0.23 and -0.46.
      Location loc = location.clone().add(0, (lines.size() / 2) * offset, 0);

      for (String text : lines) {
         Object[] createPacket = getCreatePacket(loc, Configuration.translateTextCodes(text));
         assert createPacket != null;
         // Index 2 of the packet array is the entity id, kept so destroyFrom can later remove it.
         ids.add((int) createPacket[2]);
         for (Player player : players) {
            // The spawn packet (index 1) goes before the metadata packet (index 0), so the entity
            // exists on the client before its name and flags arrive.
            sendPacket(player, createPacket[1]);
            sendPacket(player, createPacket[0]);
         }
         // Moves the shared location down one line for the next entry.
         loc.subtract(0, offset, 0);
      }
   }

   public void show(Player p) {
      show(Collections.singletonList(p));
   }

   /**
    * Hides the hologram
    *
    * @param p Player to hide the hologram from
    */
   public void destroyFrom(Player p) {
      // ids is not cleared here, so the same holograms can still be removed from other players
      // later.
      for (int id : ids) {
         Object destroyPacket = getRemovePacket(id);
         sendPacket(p, destroyPacket);
      }
   }

   public void destroyFrom(List<Player> players) {
      for (int id : ids) {
         Object destroyPacket = getRemovePacket(id);
         for (Player p : players) {
            if (destroyPacket != null) {
               sendPacket(p, destroyPacket);
            }
         }
      }
   }

   public void destroyFromAll(GameArena arena) {
      destroyFrom(new ArrayList<>(arena.getDisplayedPlayers()));
      // Ids are cleared after the destroy packets are sent; destroy then removes the real entities
      // as well.
      ids.clear();
      destroy();
   }

   public void spawn() {
      // Starts one offset higher because each loop step subtracts before spawning, so the first
      // line lands at the same height show uses.
      Location loc = location.clone().add(0, (lines.size() / 2) * offset, 0).add(0, offset, 0);
      for (String text : lines) {
         // subtract changes loc and returns that same object, so each line is placed one offset
         // lower than the previous one.
         spawnHologram(Configuration.translateTextCodes(text), loc.subtract(0, offset, 0));
      }
   }

   private void spawnHologram(String text, Location loc) {
      try {
         Object craftworld = craftWorld.cast(loc.getWorld());
         Object entity;
         // Above minor version 13 the armor stand constructor takes the coordinates; older
         // versions take only the world, and configureHologram sets the position afterwards.
         if (versionId > 13) {
            double x = loc.getX(), y = loc.getY(), z = loc.getZ();
            Object worldHandle = craftWorld.getMethod("getHandle").invoke(craftworld);
            entity = armorStand.getConstructor(nmsWorld, double.class, double.class, double.class).newInstance(worldHandle, x, y, z);
         } else {
            entity = armorStand.getConstructor(nmsWorld).newInstance(craftWorld.getMethod("getHandle").invoke(craftworld));
         }
         configureHologram(entity, text, loc);
         // Adds the configured stand to the world with the CUSTOM spawn reason, making it a real
         // entity rather than a packet-only one.
         craftWorld.getMethod("addEntity", entityClass, CreatureSpawnEvent.SpawnReason.class).invoke(craftworld, entity, CreatureSpawnEvent.SpawnReason.CUSTOM);
         entities.add(entity);
         // Records the translated text the entity shows, which changeTexts compares against.
         oldObjects.put(entity, text);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Removes the hologram entirely.
    */
   public void destroy() {
      for (Object entity : entities) {
         removeEntity(entity);
      }
      // Both collections are emptied, so a later update does nothing until spawn runs again.
      entities.clear();
      oldObjects.clear();
   }

   private void removeEntity(Object... stands) {
      try {
         Object craftworld = craftWorld.cast(location.getWorld());
         for (Object stand : stands) {
            // Above minor version 13 removal goes through the Bukkit entity; otherwise the server
            // world's removeEntity is called with the stand.
            if (versionId > 13) {
               Entity bukkitEntity = (Entity) entityClass.getDeclaredMethod("getBukkitEntity").invoke(stand);
               bukkitEntity.remove();
            } else {
               nmsWorld.getMethod("removeEntity", entityClass)
                       .invoke(craftWorld.getMethod("getHandle").invoke(craftworld), stand);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Builds an armor stand that is never added to the world and returns {metadata packet, spawn
    * packet, entity id}, or null if any reflective step throws.
    */
   private Object[] getCreatePacket(Location loc, String text) {
      Object entity;
      try {
         Object craftworld = craftWorld.cast(loc.getWorld());

         if (versionId > 13) {
            double x = loc.getX(), y = loc.getY(), z = loc.getZ();
            Object worldHandle = craftWorld.getMethod("getHandle").invoke(craftworld);
            entity = armorStand.getConstructor(nmsWorld, double.class, double.class, double.class).newInstance(worldHandle, x, y, z);
         } else {
            entity = armorStand.getConstructor(nmsWorld).newInstance(craftWorld.getMethod("getHandle").invoke(craftworld));
         }
         // The id is read through the method named af before configuration and is passed both to
         // the metadata packet and back to show.
         Object id = entity.getClass().getMethod("af").invoke(entity);
         configureHologram(entity, text, loc);
         Object meta = metaPacket.getConstructor(int.class, List.class)
                 .newInstance(id, getDataWatcherB.invoke(getDataWatcher.invoke(entity)));
         return new Object[]{meta, spawnPacket.getConstructor(entityClass)
                 .newInstance(entity), id};
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }

   private Object getRemovePacket(int id) {
      try {
         // The int array is wrapped in an Object array so it reaches newInstance as the
         // constructor's single argument.
         return removePacket.getConstructor(int[].class).newInstance(new Object[]{new int[]{id}});
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }

   public void update() {
      try {
         // Runs only after spawn has created entities, so holograms shown only by packets are not
         // touched.
         if (!entities.isEmpty()) {
            for (int i = 0; i < entities.size(); i++) {
               Object entity = entities.get(i);
               if (i > lines.size() - 1) {
                  removeEntity(entity);
                  oldObjects.remove(entity);
                  // Removing index i shifts later entries down, so i is stepped back; with four
                  // entities and two lines, index 2 is removed twice and two entities remain.
                  entities.remove(i--);
               }
            }
            // Uses the same top height as show; unlike spawn, it subtracts after each line instead
            // of before.
            Location loc = location.clone().add(0, (lines.size() / 2) * offset, 0);
            for (int i = 0; i < lines.size(); i++) {
               String text = Configuration.translateTextCodes(lines.get(i));
               // Lines beyond the current entities get new stands; existing ones are renamed and
               // moved in place.
               if (i >= entities.size()) {
                  spawnHologram(text, loc);
               } else {
                  configureHologram(entities.get(i), text, loc);
                  oldObjects.put(entities.get(i), text);
               }
               loc.subtract(0, offset, 0);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * SneakyThrows lets reflective checked exceptions pass out without being declared; callers
    * catch them as Exception.
    */
   @SneakyThrows
   private void configureHologram(Object entity, String text, Location loc) {
      // Looked up before branching by the name a with three doubles and two floats, and invoked
      // last in every branch with yaw and pitch 0.
      Method setPosition = entity.getClass().getMethod("a", double.class, double.class, double.class, float.class, float.class);

      // Minor version 16 and up uses methods found by their short names, passes the name as a chat
      // component built from toJson, and then sets the same flags and name again through the
      // Bukkit ArmorStand wrapper.
      if (versionId >= 16) {
         Class<?> chatSerializer = Reflection.getMinecraftClass("net.minecraft.network.chat.IChatBaseComponent$ChatSerializer");
         Method setCustomName = entity.getClass().getMethod("a", Reflection.getMinecraftClass("net.minecraft.network.chat.IChatBaseComponent"));
         Method setCustomNameVisible = entity.getClass().getMethod("n", boolean.class);
         Method setNoGravity = entity.getClass().getMethod("e", boolean.class);
         Method setInvisible = entity.getClass().getMethod("n", boolean.class);
         Method setMarker = entity.getClass().getMethod("j", boolean.class);
         Method setSmall = entity.getClass().getMethod("a", boolean.class);
         // Invoke Methods
         setCustomName.invoke(entity, chatSerializer.getMethod("a", String.class)
                 .invoke(null, toJson(text)));
         setCustomNameVisible.invoke(entity, true);
         setSmall.invoke(entity, true);
         setMarker.invoke(entity, true);
         setNoGravity.invoke(entity, true);
         setInvisible.invoke(entity, true);
         Entity bukkitEntity = (Entity) entityClass.getDeclaredMethod("getBukkitEntity").invoke(entity);
         if (bukkitEntity instanceof ArmorStand) {
            ArmorStand stand = (ArmorStand) bukkitEntity;
            stand.setVisible(false);
            stand.setMarker(true);
            stand.setSmall(true);
            stand.setGravity(false);
            stand.setCustomNameVisible(true);
            stand.setCustomName(text);
         }

         // Updating the hologram
         setPosition.invoke(entity, loc.getX(), loc.getY(), loc.getZ(), (float) 0, (float) 0);
      } else if (versionId >= 13) {
         // Minor versions 13 to 15 use the named server methods and still need the JSON chat
         // component for the name.
         Class<?> chatSerializer = Reflection.getNMSClass("IChatBaseComponent$ChatSerializer");
         Method setCustomName = entity.getClass().getMethod("setCustomName", Reflection.getNMSClass("IChatBaseComponent"));
         Method setCustomNameVisible = entity.getClass().getMethod("setCustomNameVisible", boolean.class);
         Method setNoGravity = entity.getClass().getMethod("setNoGravity", boolean.class);
         Method setInvisible = entity.getClass().getMethod("setInvisible", boolean.class);
         Method setMarker = entity.getClass().getMethod("setMarker", boolean.class);
         Method setSmall = entity.getClass().getMethod("setSmall", boolean.class);

         setCustomName.invoke(entity, chatSerializer.getMethod("a", String.class)
                 .invoke(null, toJson(text)));
         setCustomNameVisible.invoke(entity, true);
         setSmall.invoke(entity, true);
         setMarker.invoke(entity, true);
         setNoGravity.invoke(entity, true);
         setInvisible.invoke(entity, true);

         setPosition.invoke(entity, loc.getX(), loc.getY(), loc.getZ(), (float) 0, (float) 0);
      } else if (versionId > 8) {
         Method setCustomName = entity.getClass().getMethod("setCustomName", String.class);
         Method setCustomNameVisible = entity.getClass().getMethod("setCustomNameVisible", boolean.class);
         Method gravity;
         // Minor version 9 looks up setGravity, while later versions up to 12 look up
         // setNoGravity; both are invoked with true.
         if (versionId == 9)
            gravity = entity.getClass().getMethod("setGravity", boolean.class);
         else
            gravity = entity.getClass().getMethod("setNoGravity", boolean.class);
         Method setInvisible = entity.getClass().getMethod("setInvisible", boolean.class);
         Method setMarker = entity.getClass().getMethod("setMarker", boolean.class);
         Method setSmall = entity.getClass().getMethod("setSmall", boolean.class);
         setCustomName.invoke(entity, text);
         setCustomNameVisible.invoke(entity, true);
         setSmall.invoke(entity, true);
         setMarker.invoke(entity, true);
         gravity.invoke(entity, true);
         setInvisible.invoke(entity, true);
         setPosition.invoke(entity, loc.getX(), loc.getY(), loc.getZ(), (float) 0, (float) 0);
      } else {
         Entity bukkitEntity = (Entity) entityClass.getDeclaredMethod("getBukkitEntity").invoke(entity);
         // At minor version 8 and below, the entity is tagged with plugin metadata, and its flags
         // and name are set through Bukkit before the reflective position call.
         bukkitEntity.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), "Unknown"));
         if (bukkitEntity instanceof ArmorStand) {
            ArmorStand stand = (ArmorStand) bukkitEntity;
            stand.setVisible(false);
            stand.setMarker(true);
            stand.setSmall(true);
            stand.setGravity(false);
            stand.setCustomNameVisible(true);
            stand.setCustomName(text);
         }
         setPosition.invoke(entity, loc.getX(), loc.getY(), loc.getZ(), (float) 0, (float) 0);
      }
   }

   public void changeTexts(String text, int line) {
      line--;
      for (Map.Entry<Object, String> entry : oldObjects.entrySet()) {
         Object entity = entry.getKey();
         String shownText = entry.getValue();
         // Entities are matched by text, not position: every entity whose shown text equals the
         // translated text at that index is renamed, including several entities if lines repeat.
         if (getLines().size() > line && Configuration.translateTextCodes(getLines().get(line)).equals(shownText)) {
            try {
               if (versionId >= 19) {
                  Entity bukkitEntity = (Entity) entityClass.getDeclaredMethod("getBukkitEntity").invoke(entity);
                  if (bukkitEntity instanceof ArmorStand) {
                     ArmorStand stand = (ArmorStand) bukkitEntity;
                     stand.setCustomName(text);
                     // Putting to an existing key does not change the map's structure, so updating
                     // oldObjects while iterating its entry set is allowed; lines itself is left
                     // unchanged.
                     oldObjects.put(entity, text);
                  }
               } else if (versionId >= 16) {
                  Class<?> chatSerializer =
                          Reflection.getMinecraftClass("net.minecraft.network.chat.IChatBaseComponent$ChatSerializer");

                  // change the entity's custom name
                  entity.getClass().getMethod("a", Reflection.getMinecraftClass("net.minecraft.network.chat.IChatBaseComponent"))
                          .invoke(entity, chatSerializer.getMethod("a", String.class)
                                  .invoke(null, toJson(text)));

                  // change old object with the new string
                  oldObjects.put(entity, text);
               } else if (versionId >= 13) {
                  Class<?> chatSerializer = Reflection.getNMSClass("IChatBaseComponent$ChatSerializer");

                  // change the entity's custom name
                  entity.getClass().getMethod("setCustomName", Reflection.getNMSClass("IChatBaseComponent"))
                          .invoke(entity, chatSerializer.getMethod("a", String.class)
                                  .invoke(null, toJson(text)));

                  // change old object with the new string
                  oldObjects.put(entity, text);
               }

               else {
                  entity.getClass().getMethod("setCustomName", String.class).invoke(entity, text);

                  oldObjects.put(entity, text);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

      }
   }

   // The chat JSON of a text, its quotes and backslashes escaped
   private static String toJson(String text) {
      // Backslashes are escaped before quotes so the backslashes added for quotes are not doubled;
      // a"b\ becomes {"text": "a\"b\\"}.
      return "{\"text\": \"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"' + "}";
   }

   private void sendPacket(Player player, Object packet) {
      try {
         // A null packet from a failed build is ignored here, which is why destroyFrom(Player)
         // needs no null check.
         if (packet == null) return;
         Object handle = getHandle.invoke(player);
         // Reads the field named c from the player's server handle and calls its method named a
         // with a Packet parameter on that object.
         Object connection = Reflection.getValue(handle, "c");
         Method sendPacket = Reflection.getMethod(connection, "a", Hologram.packet);
         assert sendPacket != null;
         sendPacket.invoke(connection, packet);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
