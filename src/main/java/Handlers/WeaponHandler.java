/*
 * Runs the gun logic for players in a game arena: a right click fires a weapon, a left click
 * reloads it or, for ThePuncher, starts a cooldown, and a projectile landing applies rocket
 * damage. A fired weapon either launches a tagged fireball or traces one or more straight lines in
 * 0.02-block steps, gathering damage per entity and applying it once the trace ends. Per-player
 * state sits in maps keyed by the UUID string and then the weapon name: reserve ammo, reload
 * timers, fire-rate timers, cooldowns and the tracked weapon slots. The item stack's amount serves
 * as the loaded clip, the player's level shows the reserve and the experience bar shows readiness.
 * Three tasks started in the constructor run every tick, expiring timers, refilling clips and
 * redrawing that bar; loadWeaponAmmo must create a weapon's ammo entry before shots can count it
 * down.
 */
package Handlers;

import ActionBarAPI.ActionBar;

import ParticleAPI.EnumParticle;
import ParticleAPI.Particle;

import Perks.PerkType;

import Powerups.PowerupType;

import Utils.LocationUtils;

import Weapons.Weapon;
import Weapons.WeaponAmmo;
import Weapons.WeaponBlocks;
import Weapons.WeaponCooldown;
import Weapons.WeaponFireRate;
import Weapons.WeaponReload;

import Zombies.GameArena;
import Zombies.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Explosive;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Guardian;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Registered as a Bukkit listener; the constructor also starts the tick tasks, so one instance
 * owns all of the weapon state below.
 */
public class WeaponHandler implements Listener {

    /**
     * Reload timers; a weapon name present under a player's UUID means that weapon is reloading,
     * and the reload task removes the entry on expiry or when the slot's item changes.
     */
    private final Map<String, Map<String, WeaponReload>> reloadingWeapon = new HashMap<>();
    /**
     * Cooldown timers started by ThePuncher's left click, checked through isCooldown and cleared
     * by the first tick task.
     */
    private final Map<String, Map<String, WeaponCooldown>> cooldownWeapon = new HashMap<>();
    /**
     * Fire-rate timers; while a weapon's entry exists the weapon cannot fire again, and the
     * entry's slot decides whether the experience bar shows its progress.
     */
    private final Map<String, Map<String, WeaponFireRate>> fireRateCooldown = new HashMap<>();
    /**
     * Reserve ammo per weapon, created only by loadWeaponAmmo and only for weapons whose clip ammo
     * is above 0; a missing entry reads as 0.
     */
    private final Map<String, Map<String, WeaponAmmo>> weaponAmmo = new HashMap<>();
    /**
     * Inventory slots that hold weapons, kept in insertion order; addWeaponSlot does not check for
     * duplicates.
     */
    private final Map<String, List<Integer>> weaponSlots = new HashMap<>();

    /**
     * Reads the second dotted field of the server version, so a string of the form a.b.c-suffix
     * gives b; dots are swapped for '#' first because split takes a regex in which '.' matches any
     * character. getEntities branches on this value.
     */
    private static int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);

    /**
     * Tagged fireballs still explode, but their blast does no entity damage; rocketImpact applies
     * the damage itself.
     */
    @EventHandler
    public void damageExplosion(EntityDamageByEntityEvent event) {
        // Only explosive damagers are checked, so other damage sources with the same metadata are
        // left alone.
        if(event.getDamager() instanceof Explosive) {
            if (event.getDamager().hasMetadata("WeaponExplosion")) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * Applies rocket damage when a projectile shot by a player lands: it gathers tagged zombies
     * within 2.5 blocks and pays gold once, based on the first one found.
     */
    @EventHandler
    public void rocketImpact(ProjectileHitEvent event) {
        ProjectileSource shooter = event.getEntity().getShooter();

        // Projectiles with no shooter, or with a non-player shooter, are ignored entirely.
        if (shooter != null) {
            if (shooter instanceof Player) {
                Player player = (Player) shooter;
                double damage = 0;
                boolean fire = false;

                List<Entity> entities = new ArrayList<>();

                // Uses the radius overload, so on servers above version field 12 the reach is
                // really 5.0, twice the given value.
                for (Entity entity : getEntities(event.getEntity().getLocation(), 2.5)) {
                    // A projectile without WeaponDamage never sets fire, so nothing happens to it.
                    if(entity.hasMetadata("Zombies") && event.getEntity().hasMetadata("WeaponDamage")) {
                        // Damage is re-read from metadata for each zombie, so the 1.25 multiplier
                        // below applies once and never compounds over several zombies.
                        damage = event.getEntity().getMetadata("WeaponDamage").get(0).asDouble();

                        if (Main.getInstance().getPerkHandler().hasPerk(player, PerkType.QUICK_FIRE)) {
                            damage *= 1.25;
                        }

                        if(entity instanceof Creature) {
                            entities.add(entity);
                        }

                        // Set even when the matched entity is not a Creature, but only Creatures
                        // are collected and damaged.
                        fire = true;
                    }
                }

                if (fire) {
                    if(!entities.isEmpty()) {
                        // Gold is the zombie's Zombies value divided by its max health times the
                        // damage, rounded and clamped to the int range; for example a value of 10,
                        // max health 20 and damage 8 give 4 gold. Only the first collected entity
                        // is priced.
                        int gold = (int) Math.max(Math.min(Integer.MAX_VALUE, Math.round(entities.get(0).getMetadata("Zombies").get(0).asDouble() / ((Creature) entities.get(0)).getMaxHealth() * damage)), Integer.MIN_VALUE);
                        GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);

                        if(gameArena != null) {
                            // With insta kill active, the fixed Gold.InstaKill amount from the
                            // arena file replaces the computed gold.
                            gameArena.addGold(player, Main.getInstance().getPowerupHandler().isActive(gameArena, PowerupType.INSTA_KILL) ? gameArena.getFileConfiguration().getInt("Gold.InstaKill") : gold);
                        }

                        for(Entity entity : entities) {
                            // Insta kill deals a flat 500 to ordinary zombies, while entities
                            // marked BossHealth still take only the normal damage.
                            if(Main.getInstance().getPowerupHandler().isActive(gameArena, PowerupType.INSTA_KILL)) {
                                if(entity instanceof Creature) {
                                    if(entity.hasMetadata("BossHealth")) {
                                        ((Creature) entity).damage(damage, player);
                                    } else {
                                        ((Creature) entity).damage(500.0, player);
                                    }
                                }
                            } else if(entity instanceof Creature) {
                                ((Creature) entity).damage(damage, player);
                            }

                            // Clearing vertical velocity keeps the hit from knocking the zombie
                            // upward.
                            entity.setVelocity(entity.getVelocity().setY(0));
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshes the level and experience bar when the held slot changes, so the display matches
     * the weapon now in hand.
     */
    @EventHandler
    public void switchWeapons(PlayerItemHeldEvent event) {
        Player player = event.getPlayer();

        // Players outside any arena are skipped before hasPlayer, which would otherwise be called
        // on null.
        if (Main.getInstance().getConfiguration().getGameArena(player) == null) return;

        if (Main.getInstance().getConfiguration().getGameArena(player).hasPlayer(player)) {
            int slot = event.getNewSlot();

            ItemStack itemStack = player.getInventory().getItem(slot);

            if (itemStack != null) {
                Weapon weapon = Weapon.getWeapon(itemStack);

                if (weapon != null) {
                    // The level shows reserve ammo, which is 0 for weapons with no ammo entry.
                    player.setLevel(getWeaponAmmo(player, weapon));

                    // When this weapon's fire-rate timer is tied to the held slot, the fire-rate
                    // task owns the experience bar, so it is not overwritten here.
                    if(!isFireRateWeaponSlot(player, weapon)) {
                        if (isOutOfAmmo(player, weapon)) {
                            player.setExp(0.0f);
                        } else {
                            player.setExp(1.0f);
                        }
                    }
                } else {
                    // Holding a non-weapon item clears both the level and the experience bar.
                    player.setExp(0.0f);
                    player.setLevel(0);
                }
            } else {
                // An empty slot is cleared the same way as a non-weapon item.
                player.setExp(0.0f);
                player.setLevel(0);
            }
        }
    }

    /**
     * HIGHEST priority runs after lower-priority listeners, so a denial they set is visible at the
     * check below.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void clickWeapon(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        // Another listener has already refused the item use, so the weapon does nothing.
        if (event.useItemInHand() == Event.Result.DENY) {
            return;
        }

        if (Main.getInstance().getConfiguration().getGameArena(player) == null) return;

        // Before the game starts, only the practice gun works, and only on a right click.
        if (!Main.getInstance().getConfiguration().getGameArena(player).hasStarted()) {
            if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                ItemStack itemStack = event.getItem();

                if (itemStack == null) return;

                Weapon weapon = Main.getInstance().getConfiguration().getWeapon("PracticeGun");

                // Requires an equal item stack, not just the same weapon name, so a changed amount
                // or meta stops the lobby shot.
                if (weapon.getItemStack().equals(itemStack)) {
                    lobbyShoot(player, weapon);
                    return;
                }
            }
        }

        // In-game weapon handling applies only to players the arena lists as its own.
        if (Main.getInstance().getConfiguration().getGameArena(player).hasPlayer(player)) {

            ItemStack itemStack = event.getItem();

            if(itemStack == null) {
                return;
            }

            Weapon weapon = Weapon.getWeapon(itemStack);

            if(weapon == null) return;

            if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                // ThePuncher has no right-click action; its only use is the left-click cooldown
                // below.
                if (weapon.getWeaponName().equals("ThePuncher")) return;

                // A click during a reload or before the fire-rate timer expires is dropped without
                // a message.
                if (!isReloading(player, weapon) && !isFireRate(player, weapon)) {
                    // Reserve ammo of exactly 0 blocks the shot and sends the OutOfAmmo message
                    // instead.
                    if (!isOutOfAmmo(player, weapon)) {
                        shoot(player, itemStack, weapon);
                    } else {
                        player.sendMessage(Main.getInstance().getConfiguration().getMessage("OutOfAmmo"));
                    }
                }
            }

            if (event.getAction() == Action.LEFT_CLICK_AIR || event.getAction() == Action.LEFT_CLICK_BLOCK) {
                // The practice gun has no left-click action.
                if (weapon.getWeaponName().equals("PracticeGun")) return;

                // ThePuncher starts its cooldown instead of reloading; cooldown returns false and
                // does nothing if one is already running.
                if (weapon.getWeaponName().equals("ThePuncher")) {
                    cooldown(player, itemStack, weapon);
                    return;
                }

                // A reload starts only when none is running and reserve ammo remains; reload also
                // checks that the clip is not already full.
                if (!isReloading(player, weapon)) {
                    if (!isOutOfAmmo(player, weapon)) {
                        reload(player, itemStack, weapon);
                    } else {
                        player.sendMessage(Main.getInstance().getConfiguration().getMessage("OutOfAmmo"));
                    }
                }
            }
        }
    }

    /**
     * True only when a fire-rate timer exists for this weapon and was started from the slot
     * currently held.
     */
    private boolean isFireRateWeaponSlot(Player player, Weapon weapon) {
        if(fireRateCooldown.containsKey(player.getUniqueId().toString())) {
            if(fireRateCooldown.get(player.getUniqueId().toString()).containsKey(weapon.getWeaponName())) {
                return fireRateCooldown.get(player.getUniqueId().toString()).get(weapon.getWeaponName()).getWeaponSlot() == (player.getInventory().getHeldItemSlot());
            }
        }

        return false;
    }

    /**
     * True while a fire-rate timer exists for this weapon, in whatever slot it was started.
     */
    private boolean isFireRate(Player player, Weapon weapon) {
        if(fireRateCooldown.containsKey(player.getUniqueId().toString())) {
            return fireRateCooldown.get(player.getUniqueId().toString()).containsKey(weapon.getWeaponName());
        }

        return false;
    }

    /**
     * Presence in the reload map is the reloading flag; the reload task removes the entry when it
     * finishes.
     */
    private boolean isReloading(Player player, Weapon weapon) {
        if(reloadingWeapon.containsKey(player.getUniqueId().toString())) {
            return reloadingWeapon.get(player.getUniqueId().toString()).containsKey(weapon.getWeaponName());
        }

        return false;
    }

    /**
     * Public so that other code can check whether a weapon's cooldown is still running.
     */
    public boolean isCooldown(Player player, Weapon weapon) {
        if(cooldownWeapon.containsKey(player.getUniqueId().toString())) {
            return cooldownWeapon.get(player.getUniqueId().toString()).containsKey(weapon.getWeaponName());
        }

        return false;
    }

    /**
     * A missing ammo entry also counts as out of ammo, since getWeaponAmmo returns 0 for it.
     */
    private boolean isOutOfAmmo(Player player, Weapon weapon) {
        return getWeaponAmmo(player, weapon) == 0;
    }

    /**
     * Looks up the player's map and then the weapon name, returning 0 when either is missing.
     */
    public int getWeaponAmmo(Player player, Weapon weapon) {
        if(weaponAmmo.containsKey(player.getUniqueId().toString())) {
            if(weaponAmmo.get(player.getUniqueId().toString()).containsKey(weapon.getWeaponName())) {
                return weaponAmmo.get(player.getUniqueId().toString()).get(weapon.getWeaponName()).getAmmo();
            }
        }

        return 0;
    }

    /**
     * Does nothing unless the player already has an ammo map. It refreshes the level and
     * experience bar only when the held item is the same weapon by name, and then stores the new
     * count.
     */
    private void setWeaponAmmo(Player player, Weapon weapon, int ammo) {
        if(weaponAmmo.containsKey(player.getUniqueId().toString())) {
            ItemStack itemStack = player.getInventory().getItem(player.getInventory().getHeldItemSlot());

            if(itemStack != null) {
                if(itemStack.hasItemMeta()) {
                    Weapon weaponItem = Weapon.getWeapon(itemStack);

                    if (weaponItem != null) {
                        if(weapon.getWeaponName().equals(weaponItem.getWeaponName())) {
                            player.setLevel(ammo);

                            if(!isFireRateWeaponSlot(player, weapon)) {
                                if (isOutOfAmmo(player, weapon)) {
                                    player.setExp(0.0f);
                                } else {
                                    player.setExp(1.0f);
                                }
                            }
                        }
                    }
                }
            }

            // Requires that loadWeaponAmmo has already created this weapon's entry under the
            // player.
            weaponAmmo.get(player.getUniqueId().toString()).get(weapon.getWeaponName()).setAmmo(ammo);
        }
    }

    private void lobbyShoot(Player player, Weapon weapon) {
        if (Main.getInstance().getConfiguration().getGameArena(player) == null) return;

        GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);

        Particle particle = new Particle();

        player.playSound(player.getLocation(), Sound.valueOf(weapon.getShootSound()), 1.0f, Main.getInstance().getConfiguration().convertDouble("SoundPitch.WeaponShootSound"));

        List<Location> from = new ArrayList<>();
        List<Location> to = new ArrayList<>();

        Location start = player.getEyeLocation();
        // The end point lies 30 blocks along the eye direction, matching the range used in the
        // loop below.
        Location end = start.clone().add(player.getEyeLocation().getDirection().multiply(30));

        from.add(start);
        to.add(end);

        List<Vector> vectors = new ArrayList<>();
        int index = 0;

        // Builds one vector per start and end pair, the same list layout shoot uses, here with a
        // single line.
        for (Location loc : from) {
            // The vector from LocationUtils is scaled by the distance d below, so each sample lies
            // at from + vector × d.
            Vector vector = LocationUtils.getVector(loc, to.get(index));
            vectors.add(vector);

            index++;
        }

        double range = 30;
        double step = 0.02;

        // Samples every 0.02 blocks from 0 to 30, which is 1501 steps. Setting d to range ends the
        // loop, because the next increment pushes d past range.
        for (double d = 0; d <= range; d += step) {
            index = 0;
            for (Vector vector : vectors) {
                Location vectorLoc = from.get(index).clone().add(vector.clone().multiply(d));
                index++;

                // A blocking position ends the whole trace: the break leaves the line loop, and d
                // = range stops the distance loop.
                if (!WeaponBlocks.isPassable(gameArena, vectorLoc)) {
                    d = range;
                    break;
                }

                // Particle Effect Displaying
                String particleName = weapon.getParticle();
                // A configured particle value of "null", as text, means this weapon shows no
                // trail.
                if (particleName != null && !particleName.equals("null")) {
                    if(Main.getInstance().getConfiguration().getGameArena(player) != null) {
                        particle.sendParticle(Main.getInstance().getConfiguration().getGameArena(player).getDisplayedPlayers(), EnumParticle.valueOf(particleName), true, (float) vectorLoc.getX(), (float) vectorLoc.getY(), (float) vectorLoc.getZ(), 0, 0, 0, 0, 1);
                    }
                }

                // Radius 0.2 keeps the hit test close to the line; on newer servers getEntities
                // widens it to 0.4.
                for (Entity entity : getEntities(vectorLoc, 0.2D)) {
                    if (!(entity instanceof Creature)) continue;

                    // A practice dummy ends the trace after this sample, plays the hit sound,
                    // takes a zero-damage hit and is set back to 20 health.
                    if (entity.hasMetadata("PracticeDummy")) {
                        d = range;
                        player.playSound(player.getEyeLocation(), Sound.valueOf(weapon.getHitSound()), 1.0f, Main.getInstance().getConfiguration().convertDouble("SoundPitch.WeaponHitSound"));
                        entity.setVelocity(entity.getVelocity().setY(0));

                        ((Creature) entity).damage(0.0);
                        ((Creature) entity).setHealth(20.0);
                    }
                }
            }
        }
    }

    /**
     * Fires a weapon and reports whether it fired. It uses one clip round and one reserve round,
     * traces or launches the shot, applies the gathered damage and gold, and then starts the
     * fire-rate timer. It returns false without effect when the player has no arena, is a revived
     * player, or holds an empty stack.
     */
    private boolean shoot(Player player, ItemStack itemStack, Weapon weapon) {
        if (Main.getInstance().getConfiguration().getGameArena(player) == null)
            return false;

        GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);

        if(Main.getInstance().getConfiguration().getGameArena(player).isRevivedPlayer(player)) {
            return false;
        }

        // The item stack amount is the loaded clip, so an amount below 1 means nothing is loaded.
        if (itemStack.getAmount() >= 1) {

            // Only weapons with clip ammo above 0 draw on reserve ammo; others do not change the
            // ammo map.
            if(weapon.getClipAmmo() > 0) {
                int ammo = getWeaponAmmo(player, weapon);
                ammo--;
                setWeaponAmmo(player, weapon, ammo);
            }

            // Firing the last clip round while reserve remains starts a reload at once; reload
            // itself still checks that the clip is below full size.
            if(itemStack.getAmount() == 1 && weapon.getClipAmmo() > 0 && !isOutOfAmmo(player, weapon)) {
                reload(player, itemStack, weapon);
            }

            // removeShot lowers the amount by one but leaves an amount of 1 as it is, so the final
            // round keeps one item in the slot until the reload refills it.
            ItemStack removedItemStack = removeShot(itemStack);

            player.getInventory().setItem(player.getInventory().getHeldItemSlot(), removedItemStack);

            Particle particle = new Particle();

            player.playSound(player.getLocation(), Sound.valueOf(weapon.getShootSound()), 1.0f, Main.getInstance().getConfiguration().convertDouble("SoundPitch.WeaponShootSound"));

            // The rocket launcher fires a real fireball rather than a traced line; its damage is
            // applied by rocketImpact when it lands.
            if (weapon.getWeaponName().equals(Main.getInstance().getConfiguration().getWeapon("RocketLauncher").getWeaponName())) {
                Fireball fireball = player.launchProjectile(Fireball.class);

                if(weapon.isUltimate()) {
                    // The damage is stored on the projectile because rocketImpact only sees the
                    // projectile and its shooter, not the weapon.
                    fireball.setMetadata("WeaponDamage", new FixedMetadataValue(Main.getInstance(), weapon.getUltimateDamage()));
                } else {
                    fireball.setMetadata("WeaponDamage", new FixedMetadataValue(Main.getInstance(), weapon.getDamage()));
                }

                // The WeaponExplosion tag lets damageExplosion cancel the blast's own damage to
                // entities.
                fireball.setMetadata("WeaponExplosion", new FixedMetadataValue(Main.getInstance(), ""));

                GameArena arena = Main.getInstance().getConfiguration().getGameArena(player);

                if(arena != null) {
                    fireball.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), arena.getName()));
                }
                // No bounce and no fire, with an explosion yield of 2.
                fireball.setBounce(false);
                fireball.setIsIncendiary(false);
                fireball.setYield(2f);
                Vector vec = player.getEyeLocation().getDirection();
                // Sets the fireball's direction to a copy of the player's eye direction.
                fireball.setDirection(new Vector(vec.getX(), vec.getY(), vec.getZ()));
            } else {
                List<Location> from = new ArrayList<>();
                List<Location> to = new ArrayList<>();

                // Weapon kinds are chosen by comparing names with the configured weapons of each
                // kind.
                boolean isShotgun = weapon.getWeaponName().equals(Main.getInstance().getConfiguration().getWeapon("Shotgun").getWeaponName());
                boolean isElderGun = weapon.getWeaponName().equals(Main.getInstance().getConfiguration().getWeapon("ElderGun").getWeaponName());
                boolean isBlowDart = weapon.getWeaponName().equals(Main.getInstance().getConfiguration().getWeapon("BlowDart").getWeaponName());
                boolean isSniper = weapon.getWeaponName().equals(Main.getInstance().getConfiguration().getWeapon("Sniper").getWeaponName());

                // The shotgun traces Bullets separate lines from the eyes. Each adds a random
                // offset in [-0.25, 0.25) per axis to the view direction before scaling by 30:
                // direction (0,0,1) plus (0.1,-0.2,0.05) ends at an offset of (3,-6,31.5).
                if (isShotgun) {
                    ThreadLocalRandom random = ThreadLocalRandom.current();

                    for (int i = 1; i <= Main.getInstance().getConfiguration().getWeapon("Shotgun").getBullets(); i++) {
                        double randomX = random.nextDouble(-0.25, 0.25);
                        double randomY = random.nextDouble(-0.25, 0.25);
                        double randomZ = random.nextDouble(-0.25, 0.25);

                        from.add(player.getEyeLocation());
                        to.add(player.getEyeLocation().clone().add(player.getEyeLocation().clone().getDirection().add(new Vector(randomX, randomY, randomZ)).multiply(30)));
                    }
                } else {
                    Location start = player.getEyeLocation();
                    Location end = start.clone().add(player.getEyeLocation().getDirection().multiply(30));

                    from.add(start);
                    to.add(end);
                }

                List<Vector> vectors = new ArrayList<>();
                int index = 0;

                for (Location location : from) {
                    Vector vector = LocationUtils.getVector(location, to.get(index));
                    vectors.add(vector);

                    index++;
                }

                double range = 30;
                double step = 0.02;
                // size counts lines still active and walled marks lines stopped by a block; when
                // size reaches 0 the trace ends early.
                int size = vectors.size();
                boolean[] walled = new boolean[size];

                // Damage gathered per entity over all lines and steps, then applied once at the
                // end. For the elder gun and sniper, a key here also means that entity was already
                // hit.
                Map<Entity, Double> entityDamage = new HashMap<>();

                // The inner loop moves every line to the same distance before d grows, so shotgun
                // pellets advance together.
                for (double d = 0; d <= range; d += step) {
                    index = 0;

                    for (Vector vector : vectors) {
                        Location location = from.get(index).clone().add(vector.clone().multiply(d));
                        index++;

                        // A walled line is skipped for the rest of the trace, while the other
                        // lines continue.
                        if (walled[index - 1]) {
                            continue;
                        }

                        // Only passable positions show particles and test for hits; a blocking one
                        // goes to the else branch and marks the line walled.
                        if (WeaponBlocks.isPassable(gameArena, location)) {
                            String particleName = weapon.getParticle();
                            if(particleName != null && !particleName.equals("null")) {
                                if(Main.getInstance().getConfiguration().getGameArena(player) != null) {
                                    particle.sendParticle(Main.getInstance().getConfiguration().getGameArena(player).getDisplayedPlayers(), EnumParticle.valueOf(particleName), true, (float) location.getX(), (float) location.getY(), (float) location.getZ(), 0, 0, 0, 0, 1);
                                }
                            }

                            // Reset for each line at each sample, so first-hit weapons take at
                            // most one entity per sample.
                            boolean hit = false;

                            // A shotgun tests a radius of 1.0 around each sample and other weapons
                            // 0.2; on newer servers getEntities doubles these.
                            for (Entity entity : getEntities(location, isShotgun)) {
                                // Elder gun and sniper hit every entity on the path, other weapons only the first
                                if((!isShotgun && !isElderGun && !isSniper && !hit) ||
                                        (isBlowDart && !hit) ||
                                        (isElderGun && !entityDamage.containsKey(entity)) ||
                                        (isShotgun && !hit) ||
                                        (isSniper && !entityDamage.containsKey(entity))) {
                                    // Only Creatures tagged Zombies count as hits; other entities
                                    // in range are passed over.
                                    if(entity instanceof Creature) {
                                        if(entity.hasMetadata("Zombies")) {
                                            player.playSound(player.getEyeLocation(), Sound.valueOf(weapon.getHitSound()), 1.0f, Main.getInstance().getConfiguration().convertDouble("SoundPitch.WeaponHitSound"));

                                            // The elder gun spawns an invisible guardian riding
                                            // the player and points it at an invisible marker
                                            // armor stand placed at the target. It also slows the
                                            // target with amplifier 10 for 40 ticks; the guardian
                                            // and stand are removed after 30 ticks.
                                            if(isElderGun) {
                                                Guardian guardian = location.getWorld().spawn(player.getLocation(), Guardian.class);
                                                guardian.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 100, 10, true, false));

                                                player.setPassenger(guardian);

                                                ((Creature) entity).addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 40, 10, true, false));

                                                ArmorStand armorStand = guardian.getWorld().spawn(entity.getLocation(), ArmorStand.class);
                                                armorStand.setVisible(false);
                                                armorStand.setMarker(true);

                                                guardian.setTarget(armorStand);

                                                new BukkitRunnable() {
                                                    public void run() {
                                                        armorStand.remove();
                                                        guardian.remove();
                                                    }
                                                }.runTaskLater(Main.getInstance(), 30L);
                                            }

                                            // The blow dart adds wither at amplifier 0 and
                                            // slowness at amplifier 1, each for 100 ticks.
                                            if(isBlowDart) {
                                                ((Creature) entity).addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 100, 0, true, false));
                                                ((Creature) entity).addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 1, true, false));
                                            }

                                            double damage = 0.0D;

                                            // The ultimate form uses its own damage value, and
                                            // quick fire then multiplies the result by 1.25.
                                            if (weapon.isUltimate()) {
                                                damage = weapon.getUltimateDamage();
                                            } else {
                                                damage = weapon.getDamage();
                                            }

                                            if (Main.getInstance().getPerkHandler().hasPerk(player, PerkType.QUICK_FIRE)) {
                                                damage *= 1.25;
                                            }

                                            // The sniper deals less up close: if the target is
                                            // closer than damage − 5 blocks, the damage becomes
                                            // the distance. With damage 20, a target 8 blocks away
                                            // takes 8 (10 with quick fire), while one 16 blocks
                                            // away keeps the full 20.
                                            if(isSniper) {
                                                if(entity.getLocation().distance(player.getLocation()) < damage - 5.0D) {
                                                    damage = entity.getLocation().distance(player.getLocation());

                                                    if (Main.getInstance().getPerkHandler().hasPerk(player, PerkType.QUICK_FIRE)) {
                                                        damage *= 1.25;
                                                    }
                                                }
                                            }

                                            // Gold is the Zombies value / max health × damage,
                                            // with the sniper's damage halved unless insta kill is
                                            // active. Value 10, max health 40 and sniper damage 20
                                            // give 10/40 × 10 = 2.5, which rounds to 3.
                                            int gold = (int) Math.max(Math.min(Integer.MAX_VALUE, Math.round(entity.getMetadata("Zombies").get(0).asDouble() / ((Creature) entity).getMaxHealth() * (Main.getInstance().getPowerupHandler().isActive(Main.getInstance().getConfiguration().getGameArena(player), PowerupType.INSTA_KILL) ? damage : isSniper ? (damage / 2) : damage))), Integer.MIN_VALUE);

                                            if (Main.getInstance().getConfiguration().getGameArena(player) != null) {
                                                // A shotgun under insta kill pays no gold per
                                                // entity; it is paid once after the trace, so
                                                // several pellets cannot each earn Gold.InstaKill.
                                                if(!isShotgun || (isShotgun && !Main.getInstance().getPowerupHandler().isActive(Main.getInstance().getConfiguration().getGameArena(player), PowerupType.INSTA_KILL))) {
                                                    Main.getInstance().getConfiguration().getGameArena(player).addGold(player, Main.getInstance().getPowerupHandler().isActive(Main.getInstance().getConfiguration().getGameArena(player), PowerupType.INSTA_KILL) ? Main.getInstance().getConfiguration().getGameArena(player).getFileConfiguration().getInt("Gold.InstaKill") : gold);
                                                }
                                            }

                                            // Flame bullets set the target burning for 30 ticks.
                                            if (Main.getInstance().getPerkHandler().hasPerk(player, PerkType.FLAME_BULLETS)) {
                                                entity.setFireTicks(30);
                                            }

                                            // Frozen bullets slow the target with amplifier 2 for
                                            // 100 ticks.
                                            if (Main.getInstance().getPerkHandler().hasPerk(player, PerkType.FROZEN_BULLETS)) {
                                                ((Creature) entity).addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 2, true, false));
                                            }

                                            // The zombie zapper strikes lightning on every other
                                            // creature near the hit point and adds a third of the
                                            // base damage to each. This uses the unmodified weapon
                                            // damage without perks: damage 9 adds 3 per creature.
                                            if (weapon.getWeaponName().equals(Main.getInstance().getConfiguration().getWeapon("ZombieZapper").getWeaponName())) {
                                                for (Entity e : getEntities(location, 3.5)) {
                                                    if (e instanceof Creature) {
                                                        if (!e.equals(entity)) {
                                                            e.getWorld().strikeLightning(e.getLocation());
                                                            if (weapon.isUltimate()) {
                                                                double currentDmg = 0.0D;

                                                                if (entityDamage.containsKey(e)) {
                                                                    currentDmg = entityDamage.get(e);
                                                                }

                                                                entityDamage.put(e, currentDmg + (weapon.getUltimateDamage()) / 3.0);
                                                            } else {
                                                                double currentDmg = 0.0D;

                                                                if (entityDamage.containsKey(e)) {
                                                                    currentDmg = entityDamage.get(e);
                                                                }

                                                                entityDamage.put(e, currentDmg + (weapon.getDamage()) / 3.0);
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            // The flamethrower burns the target for 60 ticks
                                            // unless it is tagged FireResistant.
                                            if (weapon.getWeaponName().equals(Main.getInstance().getConfiguration().getWeapon("Flamethrower").getWeaponName())) {
                                                if (!entity.hasMetadata("FireResistant")) {
                                                    entity.setFireTicks(60);
                                                }
                                            }

                                            // The zombie soaker adds half the base damage against
                                            // FireResistant targets, on top of the normal damage
                                            // added below; damage 10 gives 5 + 10.
                                            if (weapon.getWeaponName().equals(Main.getInstance().getConfiguration().getWeapon("ZombieSoaker").getWeaponName())) {
                                                if (entity.hasMetadata("FireResistant")) {
                                                    if (weapon.isUltimate()) {
                                                        double currentDmg = 0.0D;

                                                        if (entityDamage.containsKey(entity)) {
                                                            currentDmg = entityDamage.get(entity);
                                                        }

                                                        entityDamage.put(entity, currentDmg + (weapon.getUltimateDamage()) / 2.0);
                                                    } else {
                                                        double currentDmg = 0.0D;

                                                        if (entityDamage.containsKey(entity)) {
                                                            currentDmg = entityDamage.get(entity);
                                                        }

                                                        entityDamage.put(entity, currentDmg + (weapon.getDamage()) / 2.0);
                                                    }
                                                }
                                            }

                                            // Under insta kill, a non-boss target gets a flat 500
                                            // added and a BossHealth target gets the computed
                                            // damage. Values add up when several lines or samples
                                            // hit the same entity.
                                            if (Main.getInstance().getPowerupHandler().isActive(Main.getInstance().getConfiguration().getGameArena(player), PowerupType.INSTA_KILL)) {
                                                double currentDmg = 0.0D;

                                                if (entityDamage.containsKey(entity)) {
                                                    currentDmg = entityDamage.get(entity);
                                                }

                                                if(!entity.hasMetadata("BossHealth")) {
                                                    entityDamage.put(entity, currentDmg + 500.0D);
                                                } else {
                                                    entityDamage.put(entity, currentDmg + damage);
                                                }
                                            } else {
                                                double currentDmg = 0.0D;

                                                if (entityDamage.containsKey(entity)) {
                                                    currentDmg = entityDamage.get(entity);
                                                }

                                                entityDamage.put(entity, currentDmg + damage);
                                            }

                                            // Clearing vertical velocity stops the hit from
                                            // launching the zombie.
                                            entity.setVelocity(entity.getVelocity().setY(0));

                                            // Marks this line as having hit something at this
                                            // sample, which stops first-hit weapons from taking a
                                            // second entity here.
                                            hit = true;
                                        }
                                    }
                                }
                            }

                            // Each hit by a non-piercing weapon uses up one count of size, and the
                            // trace stops once size reaches 0; elder gun and sniper hits never
                            // reduce it.
                            if (hit && !isElderGun && !isSniper) {
                                size--;

                                if (size <= 0) {
                                    d = range;
                                }
                            }
                        } else {
                            // a wall ends this line only, a shotgun's other pellets go on
                            walled[index - 1] = true;
                            // A wall lowers size the same way as a hit, so the trace ends once
                            // every line is spent or walled.
                            size--;

                            if (size <= 0) {
                                d = range;
                            }
                        }
                    }
                }

                // Each entity takes its summed damage in a single call, with the player as the
                // source.
                Set<Entity> keySet = entityDamage.keySet();

                for (Entity entity : keySet) {
                    Double damage = entityDamage.get(entity);

                    if(entity instanceof Creature) {
                        ((Creature) entity).damage(damage, player);
                    }
                }

                // A shotgun that hit anything under insta kill pays Gold.InstaKill once, replacing
                // the per-entity gold skipped above.
                if(!entityDamage.isEmpty() && isShotgun) {
                    if(Main.getInstance().getPowerupHandler().isActive(Main.getInstance().getConfiguration().getGameArena(player), PowerupType.INSTA_KILL)) {
                        GameArena arena = Main.getInstance().getConfiguration().getGameArena(player);

                        if(arena != null) {
                            arena.addGold(player, Main.getInstance().getConfiguration().getGameArena(player).getFileConfiguration().getInt("Gold.InstaKill"));
                        }
                    }
                }
            }

            // The fire-rate timer starts only while reserve ammo remains; at zero the experience
            // bar is emptied instead.
            if (!isOutOfAmmo(player, weapon)) {
                loadFireRate(player, itemStack, weapon);
            } else {
                player.setExp(0f);
            }

            return true;
        }

        return false;
    }

    /**
     * Finds entities near a trace sample, using a radius of 1.0 when wide and 0.2 otherwise. Up to
     * version field 12 it returns every entity inside a box of that half-size, any type. Above 12
     * it returns creatures whose bounding-box centre lies within twice the radius, or whose box
     * contains the point, so callers' Creature checks matter on the older branch.
     */
    private List<Entity> getEntities(Location location, boolean wide) {
        if(versionId <= 12) {
            double xyz = wide ? 1.0D : 0.2D;
            List<Entity> entities = new ArrayList<>();
            entities.addAll(location.getWorld().getNearbyEntities(location, xyz, xyz, xyz));

            return entities;
        } else {
            List<Entity> entities = new ArrayList<>();
            double xyz = wide ? 1.0D : 0.2D;

            for(Entity entity : location.getWorld().getLivingEntities()) {
                if (entity instanceof Creature) {
                    if(entity.getBoundingBox().getCenter().toLocation(entity.getWorld()).distance(location) <= (xyz * 2.0D) || entity.getBoundingBox().contains(location.getX(), location.getY(), location.getZ())) {
                        entities.add(entity);
                    }
                }
            }

            return entities;
        }
    }

    /**
     * Same search with a given radius. On newer servers the centre-distance test uses twice that
     * value, so rocketImpact's 2.5 reaches 5.0 and the zapper's 3.5 reaches 7.0.
     */
    private List<Entity> getEntities(Location location, double xyz) {
        if(versionId <= 12) {
            List<Entity> entities = new ArrayList<>();
            entities.addAll(location.getWorld().getNearbyEntities(location, xyz, xyz, xyz));

            return entities;
        } else {
            List<Entity> entities = new ArrayList<>();

            for(Entity entity : location.getWorld().getLivingEntities()) {
                if (entity instanceof Creature) {
                    if(entity.getBoundingBox().getCenter().toLocation(entity.getWorld()).distance(location) <= (xyz * 2.0D) || entity.getBoundingBox().contains(location.getX(), location.getY(), location.getZ())) {
                        entities.add(entity);
                    }
                }
            }

            return entities;
        }
    }

    /**
     * Starts ThePuncher's cooldown if none is running and returns whether it did. The entry
     * records player, weapon, held slot and item, and an expiry of now plus the cooldown in
     * seconds × 1000, so 1.5 s gives 1500 ms.
     */
    private boolean cooldown(Player player, ItemStack itemStack, Weapon weapon) {
        if (!isCooldown(player, weapon)) {
            player.playSound(player.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("WeaponCooldown")), 1.0f, Main.getInstance().getConfiguration().convertDouble("SoundPitch.WeaponCooldownSound"));

            Map<String, WeaponCooldown> weaponHashMap = new HashMap<>();

            // Reuses the player's existing weapon map so other weapons' cooldowns are kept.
            if (cooldownWeapon.containsKey(player.getUniqueId().toString())) {
                weaponHashMap = cooldownWeapon.get(player.getUniqueId().toString());
            }

            WeaponCooldown weaponCooldown = new WeaponCooldown();

            weaponCooldown.setPlayer(player);
            weaponCooldown.setWeapon(weapon);
            weaponCooldown.setWeaponSlot(player.getInventory().getHeldItemSlot());
            weaponCooldown.setItemStack(itemStack);
            if(weapon.isUltimate()) {
                weaponCooldown.setTime(System.currentTimeMillis() + Math.round(weapon.getUltimateCooldown() * 1000));
            } else {
                weaponCooldown.setTime(System.currentTimeMillis() + Math.round(weapon.getCooldown() * 1000));
            }

            weaponHashMap.put(weapon.getWeaponName(), weaponCooldown);
            cooldownWeapon.put(player.getUniqueId().toString(), weaponHashMap);

            return true;
        }

        return false;
    }

    /**
     * Starts a reload when the clip, which is the stack amount, is below its full size (the
     * ultimate size for ultimate weapons) and no reload is running. It returns whether a reload
     * began; the reload task completes it.
     */
    private boolean reload(Player player, ItemStack itemStack, Weapon weapon) {
        if (itemStack.getAmount() < (weapon.isUltimate() ? weapon.getUltimateClipAmmo() : weapon.getClipAmmo()) && !isReloading(player, weapon)) {
            player.playSound(player.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("WeaponReload")), 1.0f, Main.getInstance().getConfiguration().convertDouble("SoundPitch.WeaponReloadSound"));

            Map<String, WeaponReload> weaponHashMap = new HashMap<>();

            if (reloadingWeapon.containsKey(player.getUniqueId().toString())) {
                weaponHashMap = reloadingWeapon.get(player.getUniqueId().toString());
            }

            WeaponReload reload = new WeaponReload();

            reload.setPlayer(player);
            reload.setWeapon(weapon);
            reload.setWeaponSlot(player.getInventory().getHeldItemSlot());
            // The durability removed each tick is max durability / (20 × reload seconds), meaning
            // one full bar over the reload's ticks. For example, 250 over a 2.5 s reload gives
            // 250/50 = 5 per tick.
            reload.setDurability(Math.round(itemStack.getType().getMaxDurability() / ((10.0f * (weapon.isUltimate() ? (float) weapon.getUltimateReload() : (float) weapon.getReload())) * 2.0f)));
            reload.setItemStack(itemStack);
            // The expiry is in milliseconds, and the reload task refills the clip once it passes.
            reload.setTime(System.currentTimeMillis() + Math.round((weapon.isUltimate() ? weapon.getUltimateReload() : weapon.getReload()) * 1000));

            weaponHashMap.put(weapon.getWeaponName(), reload);
            reloadingWeapon.put(player.getUniqueId().toString(), weaponHashMap);

            return true;
        }

        return false;
    }

    /**
     * Starts a fire-rate timer tied to the held slot and item unless one is already running, and
     * returns whether it started. The expiry is now plus the fire rate in seconds × 1000.
     */
    private boolean loadFireRate(Player player, ItemStack itemStack, Weapon weapon) {
        if (!isFireRate(player, weapon)) {
            Map<String, WeaponFireRate> weaponHashMap = new HashMap<>();

            if (fireRateCooldown.containsKey(player.getUniqueId().toString())) {
                weaponHashMap = fireRateCooldown.get(player.getUniqueId().toString());
            }

            WeaponFireRate fireRate = new WeaponFireRate();

            fireRate.setPlayer(player);
            fireRate.setWeapon(weapon);
            fireRate.setWeaponSlot(player.getInventory().getHeldItemSlot());
            fireRate.setItemStack(itemStack);
            fireRate.setTime(System.currentTimeMillis() + Math.round((weapon.isUltimate() ? weapon.getUltimateFireRate() : weapon.getFireRate()) * 1000));

            weaponHashMap.put(weapon.getWeaponName(), fireRate);
            fireRateCooldown.put(player.getUniqueId().toString(), weaponHashMap);

            return true;
        }

        return false;
    }

    /**
     * Uses one round from the clip and returns the same stack object. An amount of 1 or less is
     * returned unchanged.
     */
    private ItemStack removeShot(ItemStack itemStack) {
        if (itemStack.getAmount() > 1) {
            itemStack.setAmount(itemStack.getAmount() - 1);

            return itemStack;
        } else {
            return itemStack;
        }
    }

    /**
     * Creates or replaces the weapon's reserve with the full ammo count (the ultimate count for
     * ultimate weapons), so calling it again refills it. It then goes through setWeaponAmmo to
     * refresh the display. Weapons with clip ammo of 0 get no entry.
     */
    public void loadWeaponAmmo(Player player, Weapon weapon) {
        if (weapon.getClipAmmo() > 0) {
            Map<String, WeaponAmmo> hashMap = new HashMap<>();
            if (weaponAmmo.containsKey(player.getUniqueId().toString())) {
                hashMap = weaponAmmo.get(player.getUniqueId().toString());
            }

            hashMap.put(weapon.getWeaponName(), new WeaponAmmo().setAmmo(weapon.isUltimate() ? weapon.getUltimateAmmo() : weapon.getAmmo()));
            weaponAmmo.put(player.getUniqueId().toString(), hashMap);
            setWeaponAmmo(player, weapon, weapon.isUltimate() ? weapon.getUltimateAmmo() : weapon.getAmmo());
        }
    }

    /**
     * Drops this weapon's reload and fire-rate timers for the player and leaves its ammo and
     * cooldown entries. If the given slot holds the same weapon by name, the level is cleared and
     * the bar filled.
     */
    public void unloadWeapon(Player player, int slot, Weapon weapon) {
        if(weapon == null) return;

        if(reloadingWeapon.containsKey(player.getUniqueId().toString())) {
            reloadingWeapon.get(player.getUniqueId().toString()).remove(weapon.getWeaponName());
        }

        if(fireRateCooldown.containsKey(player.getUniqueId().toString())) {
            fireRateCooldown.get(player.getUniqueId().toString()).remove(weapon.getWeaponName());
        }

        Weapon weaponInSlot = Weapon.getWeapon(player.getInventory().getItem(slot));

        // The assert is only evaluated when the JVM runs with assertions enabled.
        assert weaponInSlot != null;

        if(weapon.getWeaponName().equals(weaponInSlot.getWeaponName())) {
            player.setLevel(0);
            player.setExp(1f);
        }
    }

    /**
     * Maps each tracked slot to the weapon found there, with null values for slots that no longer
     * hold a weapon. Duplicate slots collapse into one key.
     */
    public Map<Integer, Weapon> getWeapons(Player player) {
        Map<Integer, Weapon> weapons = new HashMap<>();

        for (int slot : getWeaponSlots(player)) {
            Weapon weapon = Weapon.getWeapon(player.getInventory().getItem(slot));

            weapons.put(slot, weapon);
        }

        return weapons;
    }

    /**
     * Creates the player's list on first use and appends the slot even if it is already listed.
     */
    public void addWeaponSlot(Player player, int slot) {
        List<Integer> slots = new ArrayList<>();

        if (weaponSlots.containsKey(player.getUniqueId().toString())) {
            slots = weaponSlots.get(player.getUniqueId().toString());
        }

        slots.add(slot);
        weaponSlots.put(player.getUniqueId().toString(), slots);
    }

    public void removeWeaponSlot(Player player, int slot) {
        if (weaponSlots.containsKey(player.getUniqueId().toString())) {
            List<Integer> slots = weaponSlots.get(player.getUniqueId().toString());

            // The cast selects remove(Object), which removes the value slot rather than the
            // element at index slot: on [3, 0], removing 0 leaves [3].
            slots.remove((Integer) slot);

            weaponSlots.put(player.getUniqueId().toString(), slots);
        }
    }

    /**
     * Matches by weapon name against the weapons in the tracked slots, skipping slots whose item
     * is not a weapon.
     */
    public boolean hasWeapon(Player player, Weapon weapon) {
        if (weapon == null) return false;

        for (Weapon w : getWeapons(player).values()) {
            if(w == null) continue;
            if (w.getWeaponName().equals(weapon.getWeaponName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the stored list itself when one exists, so changes a caller makes to it change the
     * handler's state. Otherwise it returns a new empty list that is not stored.
     */
    public List<Integer> getWeaponSlots(Player player) {
        List<Integer> slots = new ArrayList<>();

        if (weaponSlots.containsKey(player.getUniqueId().toString())) {
            slots = weaponSlots.get(player.getUniqueId().toString());
        }

        return slots;
    }

    /**
     * Starts three repeating tasks with no delay and a period of 0, which the Bukkit scheduler
     * runs once per tick. They process the cooldown, reload and fire-rate maps.
     */
    public WeaponHandler() {
        new BukkitRunnable() {

            ActionBar actionBar = new ActionBar();

            public void run() {
                // Iterating over copies of the key sets lets entries be removed inside the loops
                // without a ConcurrentModificationException.
                for (String playerUUID : new ArrayList<>(cooldownWeapon.keySet())) {
                    Player player = Bukkit.getPlayer(UUID.fromString(playerUUID));
                    Map<String, WeaponCooldown> weapons = cooldownWeapon.get(playerUUID);

                    for (String weaponName : new ArrayList<>(weapons.keySet())) {
                        WeaponCooldown weaponCooldown = weapons.get(weaponName);

                        ItemStack itemStack = player.getInventory().getItem(weaponCooldown.getWeaponSlot());
                        // The cooldown continues only while the slot still holds the stored item;
                        // any change drops it.
                        if (weaponCooldown.getSavedItemStack().equals(itemStack)) {
                            // Once the expiry passes the entry is removed, but the action bar
                            // message is still sent on that tick.
                            if (System.currentTimeMillis() >= weaponCooldown.getTime()) {
                                weapons.remove(weaponName);
                                cooldownWeapon.put(playerUUID, weapons);
                            }

                            weaponCooldown.setSavedItemStack(itemStack);
                            player.getInventory().setItem(weaponCooldown.getWeaponSlot(), itemStack);

                            actionBar.setMessage(Main.getInstance().getConfiguration().getMessage("WeaponCooldownInformation"));
                            actionBar.send(player);
                        } else {
                            weapons.remove(weaponName);
                            cooldownWeapon.put(playerUUID, weapons);
                        }
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 0L, 0L);

        new BukkitRunnable() {

            ActionBar actionBar = new ActionBar();

            public void run() {
                // Advances each reload: each tick it lowers the item's durability by the stored
                // step, clamped at 0, and shows the reload message on the action bar.
                for (String playerUUID : new ArrayList<>(reloadingWeapon.keySet())) {
                    Player player = Bukkit.getPlayer(UUID.fromString(playerUUID));
                    Map<String, WeaponReload> weapons = reloadingWeapon.get(playerUUID);

                    for (String weaponName : new ArrayList<>(weapons.keySet())) {
                        WeaponReload weaponReload = weapons.get(weaponName);
                        Weapon weapon = weaponReload.getWeapon();

                        int durability = weaponReload.getDurability();
                        ItemStack itemStack = player.getInventory().getItem(weaponReload.getWeaponSlot());

                        // Switching or changing the item in the reload's slot cancels the reload
                        // without refilling.
                        if (weaponReload.getSavedItemStack().equals(itemStack)) {
                            int newDurability = itemStack.getDurability() - durability;

                            if (newDurability < 0) {
                                newDurability = 0;
                            }

                            // When the time is up the reload ends: durability goes back to 0 and
                            // the stack amount is set to the full clip size. This is the only
                            // place the clip is refilled; reserve ammo is not touched.
                            if (System.currentTimeMillis() >= weaponReload.getTime()) {
                                weapons.remove(weaponName);
                                reloadingWeapon.put(playerUUID, weapons);

                                newDurability = 0;

                                if (weapon.isUltimate()) {
                                    itemStack.setAmount(weapon.getUltimateClipAmmo());
                                } else {
                                    itemStack.setAmount(weapon.getClipAmmo());
                                }
                            }

                            itemStack.setDurability((short) newDurability);
                            // Stores the edited stack so that next tick's comparison matches the
                            // item just written to the slot.
                            weaponReload.setSavedItemStack(itemStack);
                            player.getInventory().setItem(weaponReload.getWeaponSlot(), itemStack);

                            actionBar.setMessage(Main.getInstance().getConfiguration().getMessage("WeaponReloadInformation"));
                            actionBar.send(player);
                        } else {
                            weapons.remove(weaponName);
                            reloadingWeapon.put(playerUUID, weapons);
                        }
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 0L, 0L);

        new BukkitRunnable() {
            public void run() {
                // Drives fire-rate timers: it removes them when they expire and, for the held
                // slot, draws progress on the experience bar.
                for (String playerUUID : new ArrayList<>(fireRateCooldown.keySet())) {
                    Player player = Bukkit.getPlayer(UUID.fromString(playerUUID));
                    Map<String, WeaponFireRate> weapons = fireRateCooldown.get(playerUUID);

                    for (String weaponName : new ArrayList<>(weapons.keySet())) {
                        WeaponFireRate weaponFireRate = weapons.get(weaponName);
                        Weapon weapon = weaponFireRate.getWeapon();

                        ItemStack itemStack = player.getInventory().getItem(weaponFireRate.getWeaponSlot());
                        // Compares with the item stored when the timer started, and drops the
                        // timer if the slot now holds something else.
                        if (weaponFireRate.getItemStack().equals(itemStack)) {
                            if (System.currentTimeMillis() >= weaponFireRate.getTime()) {
                                // Fills the bar only when the timer's slot is still held, so the
                                // bar for another weapon is left alone.
                                if (weaponFireRate.getWeaponSlot() == player.getInventory().getHeldItemSlot()) {
                                    player.setExp(1f);
                                }
                                weapons.remove(weaponName);
                                fireRateCooldown.put(playerUUID, weapons);
                            } else {
                                long time = weaponFireRate.getTime() - System.currentTimeMillis();

                                if (weaponFireRate.getWeaponSlot() == player.getInventory().getHeldItemSlot()) {
                                    // This works out to remaining ms / (fire rate × 1000), the
                                    // share of the wait still left. With a 0.5 s rate and 200 ms
                                    // left it gives 0.4, so the bar shows 0.6.
                                    float delay = 1f / ((float) (weapon.isUltimate() ? weapon.getUltimateFireRate() : weapon.getFireRate()) / (float) time) / 1000;

                                    delay = 1f - delay;

                                    // Clamped at 0 so the bar value is never negative.
                                    if (delay < 0) {
                                        delay = 0;
                                    }

                                    player.setExp(delay);
                                }
                            }
                        } else {
                            weapons.remove(weaponName);
                            fireRateCooldown.put(playerUUID, weapons);
                        }
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 0L, 0L);
    }
}
