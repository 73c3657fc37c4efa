/*
 * Keeps mobs that belong to arenas walking towards players, through server-internal navigation
 * methods looked up by reflection, and tracks those mobs per arena. `initialize` must run first:
 * it resolves the reflective handles and starts four repeating tasks that read the shared static
 * maps. `walk` fills those maps, registering an entity on its first call and afterwards only
 * updating its target and speed. The movement task later drops entities that are no longer valid.
 * The other tasks push spiders downward, pull endermites to distant players and update each
 * player's enemy-detector compass and action bar.
 */
package Utils;

import ActionBarAPI.ActionBar;

import Zombies.Configuration;
import Zombies.GameArena;
import Zombies.Main;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Endermite;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Spider;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scheduler.BukkitRunnable;

public class EntityUtils {

    /**
     * Reflective handles resolved once in initialize and then shared by walk and the movement
     * task; each stays null if its lookup, or any lookup before it, threw.
     */
    private static Class<?> entityInsentient;
    private static Method getEntityHandle;
    private static Method getNavigation;
    private static Method moveToLocation;
    private static Method moveToEntity;
    private static Method navigationSetSpeed;
    private static Method getAttributeInstance;
    private static Method setValue;
    private static Object movementSpeed;

    /**
     * Every entity registered through walk, mapped to its navigation state; the tasks in
     * initialize iterate its keys.
     */
    private static final Map<Entity, GameEntity> gameEntities = new HashMap<>();
    /**
     * The same registered entities grouped by arena, used by the enemy detector; the movement task
     * removes an arena's key once its list becomes empty.
     */
    private static final Map<GameArena, List<Entity>> arenaEntities = new HashMap<>();

    /**
     * Takes the text before the first hyphen of the Bukkit version string and returns its second
     * dot-separated field as an int, so a string of the form M.N.P-suffix yields N; the branches
     * below compare against it.
     */
    private static final int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);

    /**
     * Lookups come first so the tasks have handles to use, but the tasks are scheduled even when a
     * lookup fails; the movement task then catches the resulting exception for each entity on
     * every run.
     */
    public static void initialize(){
        try {
            final Class<?> craftEntity = Reflection.getCraftClass("entity.CraftEntity");
            final Class<?> entityLiving = Reflection.getMinecraftClass("net.minecraft.world.entity.EntityLiving");
            final Class<?> pathEntity = Reflection.getMinecraftClass("net.minecraft.world.level.pathfinder.PathEntity");
            final Class<?> genericAttributes = Reflection.getMinecraftClass("net.minecraft.world.entity.ai.attributes.GenericAttributes");

            entityInsentient = Reflection.getMinecraftClass("net.minecraft.world.entity.EntityInsentient");
            final Class<?> navigationAbstract = Reflection.getMinecraftClass("net.minecraft.world.entity.ai.navigation.NavigationAbstract");

            Class<?> attributeInstance = null;

            // Which attribute class is loaded depends on versionId, and the setValue lookup
            // further down reads whichever of the two variables was filled here.
            if (versionId <= 15){
                attributeInstance = Reflection.getNMSClass("AttributeInstance");
            }

            Class<?> attributeModifiable = null;

            if (versionId >= 16){
                attributeModifiable = Reflection.getMinecraftClass("net.minecraft.world.entity.ai.attributes.AttributeModifiable");
            }

            getEntityHandle = craftEntity.getDeclaredMethod("getHandle");
            // The navigation getter is looked up on the insentient entity class, so walk casts
            // each handle to that class before invoking it.
            getNavigation = entityInsentient.getDeclaredMethod("J");

            // Builds a path to the given coordinates
            if (versionId >= 14){
                moveToLocation = navigationAbstract.getDeclaredMethod("a", double.class, double.class, double.class, int.class);
            } else {
                moveToLocation = navigationAbstract.getDeclaredMethod("a", double.class, double.class, double.class);
            }

            // Follows a built path with the given speed
            moveToEntity = navigationAbstract.getDeclaredMethod("a", pathEntity, double.class);

            // Sets the navigation speed; the movement task calls it with 1.0 after following the
            // path.
            navigationSetSpeed = navigationAbstract.getDeclaredMethod("a", double.class);

            if (versionId >= 16){
                final Class<?> attributeBase = Reflection.getMinecraftClass("net.minecraft.world.entity.ai.attributes.AttributeBase");
                getAttributeInstance = entityLiving.getDeclaredMethod("a", attributeBase);
            } else {
                final Class<?> iAttribute = Reflection.getNMSClass("IAttribute");
                getAttributeInstance = entityLiving.getDeclaredMethod("getAttributeInstance", iAttribute);
            }

            if (versionId >= 16){
                setValue = attributeModifiable.getDeclaredMethod("a", double.class);
            } else {
                setValue = attributeInstance.getDeclaredMethod("setValue", double.class);
            }

            // A static field is read with a null instance; the resulting object is the key passed
            // to getAttributeInstance when an entity's speed attribute is set.
            movementSpeed = Reflection.getField(genericAttributes.getDeclaredField("d")).get(null);

        } catch (final Exception exception){
            // Failures are only printed, so initialization continues and the tasks below still
            // start.
            exception.printStackTrace();
        }

        // For every tracked spider, sets its vertical velocity to -0.5 while keeping its
        // horizontal velocity; scheduled with zero delay and zero period.
        new BukkitRunnable(){
            @Override
            public void run(){
                for (final Entity entity : gameEntities.keySet()){
                    if (entity instanceof Spider){
                        entity.setVelocity(entity.getVelocity().setY(-0.5D));
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 0, 0);

        // Every 200 ticks, teleports each tracked endermite to the nearest living player in its
        // arena who is in the same world, provided that player is more than 2.5 blocks away.
        new BukkitRunnable(){
            @Override
            public void run(){
                for (final Entity entity : gameEntities.keySet()){
                    if (entity instanceof Endermite){

                        final GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(entity);

                        if (gameArena == null){
                            continue;
                        }

                        // Starts at Double.MAX_VALUE, so if no player qualifies, closest stays
                        // huge and player stays null; the null check below then skips the
                        // teleport.
                        double closest = Double.MAX_VALUE;
                        Player player = null;

                        for (final Player arenaPlayer : gameArena.getPlayers()){
                            if (!gameArena.isAlive(arenaPlayer)){
                                continue;
                            }
                            if (!arenaPlayer.getWorld().getName().equals(entity.getWorld().getName())){
                                continue;
                            }
                            final double distance = arenaPlayer.getLocation().distance(entity.getLocation());
                            if (distance < closest){
                                closest = distance;
                                player = arenaPlayer;
                            }
                        }

                        // For example, a nearest player 4.0 blocks away pulls the endermite to
                        // them, while one 2.0 blocks away leaves it where it is.
                        if (closest > 2.5D){
                            if (player != null){
                                entity.teleport(player, PlayerTeleportEvent.TeleportCause.PLUGIN);
                            }
                        }

                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 200, 200);

        // Every 20 ticks after 100, handles each living player in running arenas that have the
        // enemy detector enabled: the compass is pointed at the nearest tracked entity in that
        // player's world, and if the detector slot is held, the distance to the compass target is
        // shown in the action bar.
        new BukkitRunnable(){
            final ActionBar actionBar = new ActionBar();

            @Override
            public void run(){
                if (Main.getInstance().getConfiguration() != null){
                    if (Main.getInstance().getConfiguration().getArenaListIncluded() != null) {
                        for (final GameArena arena : Main.getInstance().getConfiguration().getArenaListIncluded()) {
                            if (arena != null) {
                                if (!arena.hasStopped()) {
                                    if (arena.isEnemyDetectorEnabled()) {
                                        for (final Player player : arena.getAlivePlayers()) {
                                            Entity target = null;
                                            // Picks the nearest tracked entity of this arena that
                                            // is in the player's world; entities in other worlds
                                            // are never compared. If none qualifies, the compass
                                            // keeps its previous target.
                                            if (arenaEntities.containsKey(arena)) {
                                                final List<Entity> entities = arenaEntities.get(arena);
                                                for (final Entity entityFound : entities) {
                                                    if (target == null) {
                                                        if (entityFound.getWorld().getName().equals(player.getWorld().getName())) {
                                                            target = entityFound;
                                                        }
                                                    } else {
                                                        if (entityFound.getWorld().getName().equals(player.getWorld().getName())) {
                                                            if (target.getWorld().getName().equals(player.getWorld().getName())) {
                                                                final double old = target.getLocation().distance(player.getLocation());
                                                                final double newOne = entityFound.getLocation().distance(player.getLocation());
                                                                if (newOne < old) {
                                                                    target = entityFound;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                if (target != null) {
                                                    player.setCompassTarget(target.getLocation());
                                                }
                                            }

                                            // Reads the compass target even when no entity was
                                            // found above, so the numbers can refer to an older
                                            // target.
                                            if (player.getInventory().getHeldItemSlot() == arena.getEnemyDetectorSlot()) {
                                                final Location compass = player.getCompassTarget();
                                                final int x1 = compass.getBlockX();
                                                final int y1 = compass.getBlockY();
                                                final int z1 = compass.getBlockZ();
                                                final int x = player.getLocation().getBlockX();
                                                final int y = player.getLocation().getBlockY();
                                                final int z = player.getLocation().getBlockZ();
                                                // Absolute per-axis block differences. Example:
                                                // compass at (10, 64, -5) and player at (3, 70, 2)
                                                // give 7, 6 and 7 for the three placeholders.
                                                final int differenceX = x1 > x ? x1 - x : x - x1;
                                                final int differenceY = y1 > y ? y1 - y : y - y1;
                                                final int differenceZ = z1 > z ? z1 - z : z - z1;

                                                actionBar.setMessage(Main.getInstance().getConfiguration().getMessage("EnemyDetectorActionBar")
                                                        .replace("%xCoordinateDifference%", String.valueOf(differenceX))
                                                        .replace("%yCoordinateDifference%", String.valueOf(differenceY))
                                                        .replace("%zCoordinateDifference%", String.valueOf(differenceZ)));
                                                actionBar.send(player);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 100, 20);

        // Movement task, every 50 ticks: refreshes each entity's target, builds a path to the
        // target's location and follows it, and applies the stored speed attribute once.
        new BukkitRunnable(){
            @Override
            public void run(){
                // Invalid entities are collected first and removed after the loop, because
                // removing from gameEntities while iterating its entry set would throw
                // ConcurrentModificationException.
                final List<GameEntity> removeList = new ArrayList<>();

                for (final Map.Entry<Entity, GameEntity> entry : gameEntities.entrySet()){
                    final Entity entity = entry.getKey();
                    final GameEntity gameEntity = entry.getValue();

                    if (!entity.isValid()){
                        removeList.add(gameEntity);
                        continue;
                    }

                    final double speed;
                    Player player;
                    final Location location;

                    speed = gameEntity.getEntitySpeed();
                    player = gameEntity.getTargetPlayer();
                    // getTargetPlayer returns null when the stored player is offline, dead,
                    // revived or in another arena, so a new nearest player is chosen in that case;
                    // this may also be null.
                    if (player == null){
                        gameEntity.setTargetPlayer(player = getNearbyPlayer(entity));
                    }
                    location = gameEntity.getLocation();

                    // With no player, GameEntity falls back to its target location; if that is
                    // null too, the entity is left alone this run.
                    if (location == null){
                        continue;
                    }

                    if (entity instanceof Creature){
                        if (player != null){
                            ((Creature) entity).setTarget(player);
                        }
                    }

                    try {
                        final Object navigation = gameEntity.getEntityNavigation();
                        final Object pathEntity;
                        final Object entityInsentient;

                        // The coordinate overload takes an extra int argument when versionId is at
                        // least 14, matching the lookup in initialize.
                        if (versionId >= 14){
                            pathEntity = moveToLocation.invoke(navigation, location.getX(), location.getY(), location.getZ(), 0);
                        } else {
                            pathEntity = moveToLocation.invoke(navigation, location.getX(), location.getY(), location.getZ());
                        }

                        // A null path means none could be built; following it is skipped, but the
                        // speed is still set.
                        if (pathEntity != null){
                            moveToEntity.invoke(navigation, pathEntity, 1.0D);
                        }

                        navigationSetSpeed.invoke(navigation, 1.0D);

                        // applyAttributes returns true only on its first call, so the
                        // movement-speed attribute is written once per entity with the speed it
                        // had then; later setEntitySpeed values are not written by this task.
                        if (gameEntity.applyAttributes()) {
                            entityInsentient = gameEntity.getEntityInsentient();
                            setValue.invoke(getAttributeInstance.invoke(entityInsentient, movementSpeed), speed);
                        }

                    } catch (final Exception ex){
                        ex.printStackTrace();
                    }
                }

                // Removes the entity from both maps; when an arena's list becomes empty, its key
                // is dropped so the detector no longer finds it.
                for (final GameEntity gameEntity : removeList){
                    gameEntities.remove(gameEntity.getEntity());
                    if (arenaEntities.containsKey(gameEntity.getGameArena())){
                        final List<Entity> entities = arenaEntities.get(gameEntity.getGameArena());
                        entities.remove(gameEntity.getEntity());
                        if (entities.isEmpty()){
                            arenaEntities.remove(gameEntity.getGameArena());
                        } else {
                            arenaEntities.put(gameEntity.getGameArena(), entities);
                        }
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 50, 50);
    }

    /**
     * Teleports on a later tick, with the delay in ticks read from the DelayedTeleportTicks
     * setting each time this is called.
     */
    public static void teleport(final Entity entity, final Location location){
        new BukkitRunnable(){
            @Override
            public void run(){
                entity.teleport(location, PlayerTeleportEvent.TeleportCause.PLUGIN);
            }
        }.runTaskLater(Main.getInstance(), Main.getInstance().getConfiguration().getInteger("DelayedTeleportTicks"));
    }

    /**
     * Every 40 ticks, spawns one endermite at the entity whenever its health has dropped since the
     * last spawn, up to five times, then stops.
     */
    public static void spawnEndermites(final GameArena gameArena, final Entity entity){
        new BukkitRunnable(){

            // -1.0 marks "not read yet"; it stays -1.0 if the entity is not Damageable, and the
            // task then cancels on its first run.
            double lastHealth = -1.0D;
            final int max = 5;
            int current = 0;

            @Override
            public void run(){
                if (lastHealth == -1.0D){
                    if (entity instanceof Damageable){
                        lastHealth = ((Damageable) entity).getHealth();
                    }
                }
                if (!entity.isDead()){
                    if (lastHealth != -1.0D){
                        if (current < max){
                            // lastHealth changes only when an endermite spawns. Example: 20 then
                            // 15 spawns one and records 15; if the entity heals to 20 and is hit
                            // down to 18, nothing spawns because 18 is not below 15.
                            final boolean damaged = ((Damageable)entity).getHealth() < lastHealth;
                            if (damaged){
                                lastHealth = ((Damageable)entity).getHealth();
                                current++;
                                final Endermite endermite = entity.getLocation().getWorld().spawn(entity.getLocation(), Endermite.class);
                                double healthSet = gameArena.getFileConfiguration().getDouble("Health.Endermite");
                                // A missing or non-positive Health.Endermite setting falls back to
                                // 8.0 health.
                                if (healthSet <= 0.0D){
                                    healthSet = 8.0D;
                                }
                                endermite.setMaxHealth(healthSet);
                                endermite.setHealth(healthSet);
                                endermite.getEquipment().clear();
                                endermite.setRemoveWhenFarAway(false);
                                endermite.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), gameArena.getName()));
                                endermite.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(), gameArena.getFileConfiguration().getDouble("Gold.Endermite")));
                                endermite.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(), Configuration.translateTextCodes(gameArena.getFileConfiguration().getString("Name.Endermite"))));
                                endermite.setMetadata("OtherSpawnReason", new FixedMetadataValue(Main.getInstance(), gameArena.getName()));
                                // The endermite is registered with walk using the round's
                                // endermite speed, so the tasks in initialize will move it; a null
                                // nearest player leaves it unregistered, because walk returns
                                // early.
                                final Player targetPlayer = EntityUtils.getNearbyPlayer(endermite);
                                endermite.setTarget(targetPlayer);
                                EntityUtils.walk(gameArena, endermite, targetPlayer, gameArena.getFileConfiguration().getDouble("Round." + gameArena.getRound() + ".Speed.Endermite"));
                                // The teleport runs after the configured delay and uses the
                                // parent's location as it is at this moment.
                                teleport(endermite, entity.getLocation());
                            }
                        } else {
                            // Cancels once five endermites have spawned; the branches below also
                            // cancel when health was never read or the entity is dead.
                            cancel();
                        }
                    } else {
                        cancel();
                    }
                } else {
                    cancel();
                }
            }
        }.runTaskTimer(Main.getInstance(), 40, 40);
    }

    /**
     * Only retargets an entity that is already registered; a null player or an unregistered entity
     * is ignored.
     */
    public static void walk(final Entity entity, final Player player){
        if (player == null){
            return;
        }
        if (gameEntities.containsKey(entity)){
            gameEntities.get(entity).setTargetPlayer(player);
        }
    }

    /**
     * Registers or updates an entity's navigation state. A null player does nothing, so an entity
     * is never registered without a target.
     */
    public static void walk(final GameArena gameArena, final Entity entity, final Player player, final double speed){
        if (player == null){
            return;
        }
        // For a registered entity only the target and stored speed change; the movement task
        // writes the speed attribute only once.
        if (gameEntities.containsKey(entity)){
            gameEntities.get(entity).setTargetPlayer(player).setEntitySpeed(speed);
        } else {
            try {
                final Object entityHandle = getEntityHandle.invoke(entity);
                final Object entityInsentient = EntityUtils.entityInsentient.cast(entityHandle);
                final Object navigation = getNavigation.invoke(entityInsentient);
                // The range is set to Double.MAX_VALUE, and the entity is appended to its arena's
                // list, creating that list on the arena's first entity.
                gameEntities.put(entity, new GameEntity(entity, navigation, entityInsentient, gameArena).setTargetPlayer(player).setEntitySpeed(speed).setEntityRange(Double.MAX_VALUE));
                List<Entity> list = new ArrayList<>();
                if (arenaEntities.containsKey(gameArena)){
                    list = arenaEntities.get(gameArena);
                }
                list.add(entity);
                arenaEntities.put(gameArena, list);
            } catch (final Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns p when p is in an arena, alive and not revived, and the entity is registered;
     * otherwise returns null and leaves the target unchanged.
     */
    public static Player changeTarget(final Entity entity, final Player p){
        final GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(p);
        if (gameArena == null){
            return null;
        }
        // The arena checked here is the player's own, not the entity's.
        if (!gameArena.isRevivedPlayer(p) && gameArena.isAlive(p)){
            if (gameEntities.containsKey(entity)){
                gameEntities.get(entity).setTargetPlayer(p);
                return p;
            }
        }
        return null;
    }

    /**
     * Returns the nearest player who is alive, not revived and in the entity's world, among the
     * players of the entity's arena. Returns null when the entity has no arena or no player
     * qualifies.
     */
    public static Player getNearbyPlayer(final Entity entity){
        Player player = null;
        final GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(entity);
        if (gameArena != null){
            for (final Player p : gameArena.getPlayers()){
                final GameArena playerArena = Main.getInstance().getConfiguration().getGameArena(p);
                if (playerArena != null){
                    if (!playerArena.isAlive(p)){
                        continue;
                    }
                    if (playerArena.isRevivedPlayer(p)){
                        continue;
                    }
                    if (!p.getWorld().getName().equals(entity.getWorld().getName())){
                        continue;
                    }
                    // The first qualifying player is taken as the initial best, and a later player
                    // replaces it only if strictly closer, so ties keep the earlier player.
                    if (player == null){
                        player = p;
                        continue;
                    }
                    // Both distances are recomputed on each comparison, and both players are
                    // already known to be in the entity's world.
                    if (p.getLocation().distance(entity.getLocation()) < player.getLocation().distance(entity.getLocation())){
                        player = p;
                    }
                }
            }
        }
        return player;
    }

    /**
     * True if any entity within the box that extends range blocks from the location along each
     * axis carries Zombies metadata, as the endermites spawned here do.
     */
    public static boolean isNearbyEnemy(final Location location, final int range){
        final Collection<Entity> entityCollection = location.getWorld().getNearbyEntities(location, range, range, range);
        boolean zombiesMetadataFound = false;
        for (final Entity entity : entityCollection){
            if (entity.hasMetadata("Zombies")){
                zombiesMetadataFound = true;
            }
        }
        return zombiesMetadataFound;
    }

}
