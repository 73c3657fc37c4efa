/*
 * Enforces the rules of zombie arenas on top of vanilla Bukkit events: who may hurt or target
 * whom, how arena mobs die and pay gold, and how players are knocked down or killed. Arena state
 * is never stored here; handlers read entity metadata tags ("Arena", "Zombies", "ZombieName",
 * "BossHealth", "PracticeDummy", "Unknown", "OtherSpawnReason") and the GameArena found through
 * Main.getInstance().getConfiguration().getGameArena. Several methods listen to the same event
 * type, and none set a priority or check isCancelled, so each runs its own checks regardless of
 * what another handler decided. playerDamage turns player hits into gold, kills, powerups and
 * health bars, while playerDamager turns mob hits on players into knock-downs or deaths that are
 * reported through ArenaPlayerDeathEvent and GameArena.
 */
package Handlers;

import Events.ArenaPlayerDeathEvent;

import Perks.PerkType;

import Powerups.PowerupType;

import TitleAPI.Title;

import Utils.EntityUtils;
import Utils.ItemStackUtils;

import Weapons.Weapon;

import Zombies.Configuration;
import Zombies.GameArena;
import Zombies.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.SmallFireball;
import org.bukkit.entity.Wither;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.EntityTeleportEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Has no fields, so one instance can be registered once and shared across all arenas; every
 * decision is made from the event, the entity's metadata and the looked-up GameArena.
 */
public class EntityHandler implements Listener {

    /**
     * Practice dummy entity damage
     *
     * @param e the EntityDamageByEntityEvent event
     */
    @EventHandler
    public void practiceDummyEntity(EntityDamageByEntityEvent e) {
        // Zeroing the damage instead of cancelling lets the hit still happen as an uncancelled
        // event while the dummy loses no health.
        if (e.getEntity() instanceof Zombie && e.getEntity().hasMetadata("PracticeDummy")) {
            e.setDamage(0);
        }
    }

    /**
     * Practice dummy entity damage
     *
     * @param e the EntityDamageEvent event
     */
    @EventHandler
    public void practiceDummyEntity(EntityDamageEvent e) {
        // EntityDamageByEntityEvent is a subclass of EntityDamageEvent, so entity hits reach this
        // overload as well; this one also covers damage with no attacker, such as falls or fire.
        if (e.getEntity() instanceof Zombie && e.getEntity().hasMetadata("PracticeDummy")) {
            e.setDamage(0);
        }
    }

    /**
     * Launch wither entity bullets
     *
     * @param e the ProjectileLaunchEvent event
     */
    @EventHandler
    public void launchWitherBullets(ProjectileLaunchEvent e) {
        // Only projectiles fired by a Wither are handled; launches from players, skeletons or
        // dispensers fall through untouched.
        if (e.getEntity() != null && e.getEntity().getShooter() != null && e.getEntity().getShooter() instanceof Wither) {
            Wither shooter = (Wither) e.getEntity().getShooter();
            if (shooter.hasMetadata("Arena")) {
                // If no arena matches the shooter the projectile stays untagged and is then
                // treated like any non-arena entity by the other handlers.
                GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(shooter);
                if (gameArena != null) {
                    // The tags copied onto the projectile let a hit from it count as a hit by an
                    // arena mob, since for a projectile hit the damager is the projectile, not the
                    // Wither; playerDamager needs both "Zombies" and "ZombieName" on it.
                    e.getEntity().setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), gameArena.getName()));
                    // The "Zombies" value is the gold amount read from "Gold.KingWither" in the
                    // arena's file, the same slot arena mobs use for their gold value.
                    e.getEntity().setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(), gameArena.getFileConfiguration().getDouble("Gold.KingWither")));
                    e.getEntity().setMetadata("KingWither", new FixedMetadataValue(Main.getInstance(), Main.getInstance().getConfiguration().getMessage("KingWitherName")));
                    e.getEntity().setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(), Configuration.translateTextCodes(gameArena.getFileConfiguration().getString("Name.KingWither"))));
                }
            }
        }
    }

    /**
     * Stop arena entities from changing blocks
     *
     * @param e the EntityChangeBlockEvent event
     */
    @EventHandler
    public void entityChangeBlock(EntityChangeBlockEvent e) {
        // Cancels any block change caused by an arena-tagged entity, keeping the arena map fixed
        // during play.
        if (e.getEntity() != null && e.getEntity().hasMetadata("Arena")) {
            e.setCancelled(true);
        }
    }

    /**
     * Cancel fire from blaze entity
     *
     * @param e the BlockIgniteEvent event
     */
    @EventHandler
    public void blazeFire(BlockIgniteEvent e) {
        // getIgnitingEntity is null for ignitions without an entity source, and those are left
        // alone.
        if (e.getIgnitingEntity() != null) {
            if (e.getIgnitingEntity() instanceof Fireball) {
                // Only fireballs whose shooter is an Entity tagged "Zombies" are blocked; a
                // shooter that is not an Entity, such as a block source, lets the fire through.
                ProjectileSource ps = ((Fireball) e.getIgnitingEntity()).getShooter();
                if (ps != null && ps instanceof Entity) {
                    if (((Entity) ps).hasMetadata("Zombies")) {
                        e.setCancelled(true);
                    }
                }
            }
            if (e.getIgnitingEntity() instanceof SmallFireball) {
                ProjectileSource ps = ((SmallFireball) e.getIgnitingEntity()).getShooter();
                if (ps != null && ps instanceof Entity) {
                    if (((Entity) ps).hasMetadata("Zombies")) {
                        e.setCancelled(true);
                    }
                }
            }
        }
    }

    /**
     * Clear drops of arena entities and update the zombies left
     *
     * @param e the EntityDeathEvent event
     */
    @EventHandler
    public void entityDeath(EntityDeathEvent e) {
        // "Zombies" marks mobs that belong to a wave; its value is the gold paid for dealing that
        // mob's full health.
        if (e.getEntity().hasMetadata("Zombies")) {
            // The rider is removed so it does not stay in the arena after its mount dies.
            if (e.getEntity().getPassenger() != null) {
                e.getEntity().getPassenger().remove();
            }
            // Arena mobs drop neither experience nor items.
            e.setDroppedExp(0);
            e.getDrops().clear();
            // A TNT helmet makes the mob explode on death with power 1, no fire and no block
            // damage; zombieDamage cancels explosion damage to other tagged mobs.
            if (e.getEntity().getEquipment().getHelmet() != null && e.getEntity().getEquipment().getHelmet().getType() == Material.TNT) {
                e.getEntity().getWorld().createExplosion(e.getEntity().getLocation().getX(), e.getEntity().getLocation().getY(), e.getEntity().getLocation().getZ(), 1, false, false);
            }
            // After this the dead entity no longer matches any hasMetadata("Zombies") check in
            // this class.
            e.getEntity().removeMetadata("Zombies", Main.getInstance());
            // Mobs tagged "OtherSpawnReason" die without lowering the wave counter; others are
            // removed from the arena's entity list and the counter is read, lowered by one and
            // written back, e.g. 5 left becomes 4.
            if (Main.getInstance().getConfiguration().getGameArena(e.getEntity()) != null && !e.getEntity().hasMetadata("OtherSpawnReason")) {
                int zombies = Main.getInstance().getConfiguration().getGameArena(e.getEntity()).getZombiesLeft();
                zombies--;
                Main.getInstance().getConfiguration().getGameArena(e.getEntity()).removeEntityFromLivingEntity(e.getEntity());
                Main.getInstance().getConfiguration().getGameArena(e.getEntity()).setZombiesLeft(zombies);
            }
        } else {
            // Untagged entities that still belong to an arena lose their drops but do not touch
            // the wave counter.
            if (Main.getInstance().getConfiguration().getGameArena(e.getEntity()) != null) {
                e.setDroppedExp(0);
                e.getDrops().clear();
            }
        }
    }

    /**
     * Entity damage event for unallowed players (spectators)
     *
     * @param e the EntityDamageEvent event
     */
    @EventHandler
    public void spectatorDamage(EntityDamageEvent e) {
        // A displayed player who is not an active participant is treated as a spectator and takes
        // no damage of any kind.
        if (e.getEntity() instanceof Player) {
            Player player = (Player) e.getEntity();
            GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
            if (gameArena != null) {
                if (gameArena.isDisplayedPlayer(player)) {
                    if (!gameArena.hasPlayer(player)) {
                        e.setCancelled(true);
                    }
                }
            }
        }
    }

    /**
     * Lightning damage handler
     *
     * @param e the EntityDamageEvent event
     */
    @EventHandler
    public void lightningDamage(EntityDamageEvent e) {
        // Lightning damage is cancelled only for active players of an arena; spectators are
        // covered by spectatorDamage.
        if (e.getEntity() instanceof Player) {
            if (e.getCause() == EntityDamageEvent.DamageCause.LIGHTNING) {
                Player player = (Player) e.getEntity();
                GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
                if (gameArena != null) {
                    if (gameArena.hasPlayer(player)) {
                        e.setCancelled(true);
                    }
                }
            }
        }
    }

    /**
     * Entity damage event for unallowed players (deal damage)
     *
     * @param e the EntityDamageByEntityEvent event
     */
    @EventHandler
    public void spectatorDamageOther(EntityDamageByEntityEvent e) {
        // Spectators of an arena cannot hurt anything, whatever the victim is.
        if (e.getDamager() instanceof Player) {
            Player player = (Player) e.getDamager();
            GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
            if (gameArena != null) {
                if (gameArena.isDisplayedPlayer(player)) {
                    if (!gameArena.hasPlayer(player)) {
                        e.setCancelled(true);
                    }
                }
            }
        }
    }

    /**
     * Don't let zombies take explosion or fire damage
     *
     * @param e the EntityDamageEvent event
     */
    @EventHandler
    public void zombieDamage(EntityDamageEvent e) {
        // Covers explosions and standing in fire; burning after catching fire is stopped earlier
        // by burnEntity cancelling combustion.
        if (e.getEntity().hasMetadata("Zombies") || e.getEntity().hasMetadata("Unknown")) {
            if (e.getCause() == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION || e.getCause() == EntityDamageEvent.DamageCause.BLOCK_EXPLOSION ||
                    e.getCause() == EntityDamageEvent.DamageCause.FIRE) {
                e.setCancelled(true);
            }
        }
    }

    /**
     * Players can't be damaged while knocked down or dead, or by void, drowning, fall or lava
     *
     * @param e the EntityDamageEvent event
     */
    @EventHandler
    public void playerSelfDamage(EntityDamageEvent e) {
        // Knocked-down and dead players are immune to all damage; other active players are immune
        // only to the four environmental causes listed.
        if (e.getEntity() instanceof Player) {
            Player player = (Player) e.getEntity();
            GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
            if (gameArena != null) {
                if (gameArena.hasPlayer(player)) {
                    if (gameArena.isRevivedPlayer(player) || gameArena.isDead(player) || e.getCause() == EntityDamageEvent.DamageCause.VOID ||
                            e.getCause() == EntityDamageEvent.DamageCause.DROWNING || e.getCause() == EntityDamageEvent.DamageCause.FALL ||
                            e.getCause() == EntityDamageEvent.DamageCause.LAVA) {
                        e.setCancelled(true);
                    }
                }
            }
        }
    }

    /**
     * Prevent some jockey feature that is allowed by minecraft
     *
     * @param e the CreatureSpawnEvent event
     */
    @EventHandler
    public void preventJockey(CreatureSpawnEvent e) {
        // Only skeletons spawned as jockey riders are checked; their mount decides whether they
        // belong to an arena.
        if (e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.JOCKEY) {
            if (e.getEntityType() == EntityType.SKELETON) {
                // The check runs 10 ticks later and reads getVehicle then, not during the spawn
                // event itself; if the mount belongs to an arena the rider is removed.
                new BukkitRunnable() {
                    public void run() {
                        Entity vehicle = e.getEntity().getVehicle();
                        if (vehicle != null) {
                            if (Main.getInstance().getConfiguration().getGameArena(vehicle) != null) {
                                e.getEntity().remove();
                            }
                        }
                    }
                }.runTaskLater(Main.getInstance(), 10);
            }
        }
    }

    /**
     * Prevent Zombies from teleporting
     *
     * @param e the EntityTeleportEvent event
     */
    @EventHandler
    public void entityTeleport(EntityTeleportEvent e) {
        // Needs both an arena lookup and the "Arena" tag; endermiteTeleport below cancels on the
        // tag alone.
        if (Main.getInstance().getConfiguration().getGameArena(e.getEntity()) != null) {
            if (e.getEntity().hasMetadata("Arena")) {
                e.setCancelled(true);
            }
        }
    }

    /**
     * Check if player can do critical hit
     *
     * @param player the player to check
     * @return if the player can do a critical hit
     */
    private boolean isCriticalHit(final Player player) {
        // Mirrors the usual melee critical conditions: falling, airborne, not riding, not blind
        // and not on a ladder or vine; e.g. a player who jumped and is dropping in open air
        // returns true, one standing on the ground returns false.
        return player.getFallDistance() > 0.0F && !player.isOnGround() && !player.isInsideVehicle()
                && !player.hasPotionEffect(PotionEffectType.BLINDNESS) && player.getLocation().getBlock().getType() != Material.LADDER
                && player.getLocation().getBlock().getType() != Material.VINE;
    }

    /**
     * Stop arena entities from targeting players outside their arena
     *
     * @param e the EntityTargetEvent event
     */
    @EventHandler
    public void targetEntity(EntityTargetEvent e) {
        // Arena mobs may target a player only if that player is in an arena with the same name;
        // players in no arena or another arena are rejected, and untagged mobs are not limited.
        if (e.getTarget() instanceof Player) {
            Player player = (Player) e.getTarget();
            if (e.getEntity().hasMetadata("Arena")) {
                GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(e.getEntity());
                if (gameArena != null) {
                    GameArena targetGame = Main.getInstance().getConfiguration().getGameArena(player);
                    if (targetGame == null) {
                        e.setCancelled(true);
                    } else {
                        if (!targetGame.getName().equals(gameArena.getName())) {
                            e.setCancelled(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Stop arena entities from targeting players outside their arena
     *
     * @param e the EntityTargetLivingEntityEvent event
     */
    @EventHandler
    public void targetLivingEntity(EntityTargetLivingEntityEvent e) {
        // EntityTargetLivingEntityEvent extends EntityTargetEvent, so targetEntity also runs for
        // these events with the same rule.
        if (e.getTarget() instanceof Player) {
            Player player = (Player) e.getTarget();
            if (e.getEntity().hasMetadata("Arena")) {
                GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(e.getEntity());
                if (gameArena != null) {
                    GameArena targetGame = Main.getInstance().getConfiguration().getGameArena(player);
                    if (targetGame == null) {
                        e.setCancelled(true);
                    } else {
                        if (!targetGame.getName().equals(gameArena.getName())) {
                            e.setCancelled(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Players deal damage to Zombies
     *
     * @param e the EntityDamageByEntityEvent event
     */
    @EventHandler
    public void playerDamage(EntityDamageByEntityEvent e) {
        // Set when ThePuncher's area loop delivers a killing blow itself, so the kill count is not
        // raised a second time further down.
        boolean killingLast = false;
        // Player-versus-player hits are cancelled once the victim is in an arena, but processing
        // continues, so later blocks still run for this event.
        if (e.getEntity() instanceof Player && e.getDamager() instanceof Player) {
            Player player = (Player) e.getEntity();
            GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
            if (gameArena != null) {
                e.setCancelled(true);
            }
        }
        // An arena mob cannot hurt a player who is in no arena.
        if (e.getDamager().hasMetadata("Arena") && e.getEntity() instanceof Player) {
            Player player = (Player) e.getEntity();
            GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
            if (gameArena == null) {
                e.setCancelled(true);
                return;
            }
        }
        // A player in no arena cannot hurt an arena mob.
        if (e.getEntity().hasMetadata("Arena") && e.getDamager() instanceof Player) {
            Player player = (Player) e.getDamager();
            GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
            if (gameArena == null) {
                e.setCancelled(true);
                return;
            }
        }
        // Both sides are in arenas here; arenas are compared by name, and a mismatch cancels the
        // hit.
        if (e.getEntity().hasMetadata("Arena") && e.getDamager() instanceof Player) {
            Player player = (Player) e.getDamager();
            GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
            if (gameArena != null) {
                if (!Main.getInstance().getConfiguration().getGameArena(e.getEntity()).getName().equals(gameArena.getName())) {
                    e.setCancelled(true);
                    return;
                }
            }
        }
        // Same name check for an arena mob hitting a player from another arena.
        if (e.getDamager().hasMetadata("Arena") && e.getEntity() instanceof Player) {
            Player player = (Player) e.getEntity();
            GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
            if (gameArena != null) {
                if (!Main.getInstance().getConfiguration().getGameArena(e.getDamager()).getName().equals(gameArena.getName())) {
                    e.setCancelled(true);
                    return;
                }
            }
        }
        // Hits on "Unknown" entities riding something are passed on to their vehicle.
        if (e.getDamager() instanceof Player && e.getEntity().hasMetadata("Unknown")) {
            Player player = (Player) e.getDamager();
            GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
            if (gameArena != null) {
                if (gameArena.hasPlayer(player)) {
                    if (e.getEntity().getVehicle() != null) {
                        Entity ride = e.getEntity().getVehicle();
                        // The vehicle takes the full event damage with the player as source; for a
                        // melee hit the rider's own hit is then cancelled so only the mount is
                        // hurt.
                        if (ride instanceof Creature) {
                            ((Creature) ride).damage(e.getDamage(), e.getDamager());
                        }
                        if (e.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
                            e.setCancelled(true);
                        }
                    }
                }
            }
        }
        // Main scoring path: the player hits a wave mob that is a Creature.
        if (e.getDamager() instanceof Player && e.getEntity().hasMetadata("Zombies") && e.getEntity() instanceof Creature) {
            Player player = (Player) e.getDamager();
            GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
            if (gameArena != null) {
                // Non-participants return without cancelling, leaving them to
                // spectatorDamageOther.
                if (!gameArena.hasPlayer(player)) return;
                // Knocked-down or dead players cannot hurt mobs.
                if (gameArena.isRevivedPlayer(player) || gameArena.isDead(player)) {
                    e.setCancelled(true);
                    return;
                }
                // Gold for this hit starts from the mob's "Zombies" value, the first metadata
                // value stored under that key.
                double gold = e.getEntity().getMetadata("Zombies").get(0).asDouble();
                // A critical hit adds the flat "Gold.CriticalHit" amount to the mob's gold value
                // before it is scaled.
                if (this.isCriticalHit(player)) {
                    gold = gold + gameArena.getFileConfiguration().getDouble("Gold.CriticalHit");
                }
                // An "ItemDamage" NBT value on the held item selects this branch; dmg here only
                // scales the gold, the event's damage is left as it is unless insta-kill applies.
                String damage = ItemStackUtils.getNBTString(player.getItemInHand(), "ItemDamage");
                if (damage != null) {
                    double dmg = Double.parseDouble(damage);
                    // QUICK_FIRE raises the damage used for gold by 25 percent, e.g. 8 becomes 10.
                    if (Main.getInstance().getPerkHandler().hasPerk(player, PerkType.QUICK_FIRE)) {
                        dmg = dmg * 1.25;
                    }
                    // Insta-kill raises the hit to 500 on non-boss mobs; mobs with "BossHealth"
                    // keep the normal damage.
                    if (Main.getInstance().getPowerupHandler().isActive(gameArena, PowerupType.INSTA_KILL)) {
                        if (!e.getEntity().hasMetadata("BossHealth")) e.setDamage(500.0);
                    }
                    // Gold equals the share of max health dealt times the mob's gold value,
                    // rounded and clamped into int range; e.g. gold 10, max health 20, dmg 5 gives
                    // round(2.5) = 3.
                    int dollars = (int) Math.max(Math.min(Integer.MAX_VALUE, Math.round(gold / ((Creature) e.getEntity()).getMaxHealth() * dmg)), Integer.MIN_VALUE);
                    // Items without a "WeaponName" tag scale the gold by the attack cooldown, e.g.
                    // 3 at a half-charged swing of 0.5 becomes (int) 1.5 = 1.
                    if (ItemStackUtils.getNBTString(player.getItemInHand(), "WeaponName") == null) {
                        dollars = (int) (dollars * player.getAttackCooldown());
                    }
                    // While insta-kill is active the player gets the flat "Gold.InstaKill" amount
                    // instead of the computed share.
                    gameArena.addGold(player, (Main.getInstance().getPowerupHandler().isActive(gameArena, PowerupType.INSTA_KILL)) ? gameArena.getFileConfiguration().getInt("Gold.InstaKill") : dollars);
                } else {
                    // Items with "WeaponDamage" but no "ItemDamage" take this branch; only the
                    // weapon named "ThePuncher" is handled.
                    String weaponDamage = ItemStackUtils.getNBTString(player.getItemInHand(), "WeaponDamage");
                    if (weaponDamage != null) {
                        String weaponName = ItemStackUtils.getNBTString(player.getItemInHand(), "WeaponName");
                        if (weaponName != null) {
                            if (weaponName.equals("ThePuncher")) {
                                // The original hit is cancelled and zeroed; damage is instead
                                // applied by hand to every creature in range, including the one
                                // that was struck.
                                e.setCancelled(true);
                                e.setDamage(0);
                                Weapon weapon = Weapon.getWeapon(player.getItemInHand());
                                // While the weapon is cooling down the method returns here, which
                                // also skips the retargeting, death handling and health bar below.
                                if (Main.getInstance().getWeaponHandler().isCooldown(player, weapon)) {
                                    return;
                                }
                                double dmg = Double.parseDouble(weaponDamage);
                                if (Main.getInstance().getPerkHandler().hasPerk(player, PerkType.QUICK_FIRE)) {
                                    dmg = dmg * 1.25;
                                }
                                if (weapon != null) {
                                    // The range is a half-size in each axis around the struck mob,
                                    // e.g. 3 gives a 6 by 6 by 6 box; ultimate weapons use their
                                    // own larger-or-other value.
                                    int nearby;
                                    if (weapon.isUltimate()) {
                                        nearby = weapon.getUltimateAffectedEnemies();
                                    } else nearby = weapon.getAffectedEnemies();
                                    for (Entity entity : e.getEntity().getWorld().getNearbyEntities(e.getEntity().getLocation(), nearby, nearby, nearby)) {
                                        // Only creatures carrying "ZombieName" are hit by the area
                                        // attack.
                                        if (entity instanceof Creature && entity.hasMetadata("ZombieName")) {
                                            Creature creature = (Creature) entity;
                                            double normalDamage = dmg;
                                            if (Main.getInstance().getPowerupHandler().isActive(gameArena, PowerupType.INSTA_KILL)) {
                                                if (!entity.hasMetadata("BossHealth")) normalDamage = 500.0;
                                            }
                                            // Velocity is cleared first so the knockback replaces
                                            // any motion the mob already had.
                                            creature.setVelocity(new Vector(0, 0, 0));
                                            // The push points from the player to the mob with its
                                            // vertical part set to 0.8, then is normalized to
                                            // length 1; e.g. an offset of (3, 0, 4) becomes about
                                            // (0.59, 0.16, 0.79).
                                            creature.setVelocity(entity.getLocation().subtract(player.getLocation()).
                                                    toVector().setY(0.8).multiply(0.45).normalize());
                                            // A hit that would bring health to zero or below is
                                            // replaced by 500 damage and counted as a kill right
                                            // away, setting killingLast.
                                            if ((((Creature) entity).getHealth() - normalDamage) <= 0) {
                                                creature.damage(500);
                                                gameArena.addKills(player, 1);
                                                killingLast = true;
                                            } else creature.damage(normalDamage);
                                            // Gold per creature uses dmg, not the insta-kill 500,
                                            // with this creature's max health but the struck mob's
                                            // gold value.
                                            int dollars = (int) Math.max(Math.min(Integer.MAX_VALUE, Math.round(gold / ((Creature) entity).getMaxHealth() * dmg)), Integer.MIN_VALUE);
                                            gameArena.addGold(player, (Main.getInstance().getPowerupHandler().isActive(gameArena, PowerupType.INSTA_KILL)) ? gameArena.getFileConfiguration().getInt("Gold.InstaKill") : dollars);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached after either branch unless a return above was taken.
                Creature creature = ((Creature) e.getEntity());
                // A mob holding a Fire Aspect item sets the player who hits it on fire for 50
                // ticks.
                if (creature.getEquipment().getItemInHand() != null && creature.getEquipment().getItemInHand().containsEnchantment(Enchantment.FIRE_ASPECT)) {
                    player.setFireTicks(50);
                }
                // The mob's target is replaced by whatever EntityUtils.changeTarget returns, and a
                // Creature rider is given the same target.
                creature.setTarget(EntityUtils.changeTarget(e.getEntity(), player));
                if (creature.getPassenger() != null) {
                    if (creature.getPassenger() instanceof Creature) {
                        ((Creature) creature.getPassenger()).setTarget(creature.getTarget());
                    }
                }
                // Uses the event's current damage, which is 500 under insta-kill on normal mobs
                // and 0 after ThePuncher zeroed it.
                if ((creature.getHealth() - e.getDamage()) <= 0) {
                    // A killing hit first spawns a powerup at the mob's location, then removes its
                    // rider and the rider's rider.
                    Main.getInstance().getPowerupHandler().spawnPowerup(player, gameArena, e.getEntity().getLocation());
                    if (creature.getPassenger() != null) {
                        if (creature.getPassenger().getPassenger() != null) {
                            creature.getPassenger().getPassenger().remove();
                        }
                        creature.getPassenger().remove();
                    }
                    // isValid is false once the mob is dead or removed; otherwise it is finished
                    // off with its "BossHealth" value or 100 damage.
                    if (creature.isValid()) {
                        if (creature.hasMetadata("BossHealth")) {
                            creature.damage(creature.getMetadata("BossHealth").get(0).asDouble());
                        } else {
                            creature.damage(100);
                        }
                    }
                    // Each boss tag holds the display name used in the "BossKill" message; a mob
                    // carrying more than one of these tags triggers one message per tag.
                    if (creature.hasMetadata("Inferno")) {
                        gameArena.sendMessage(Main.getInstance().getConfiguration().getMessage("BossKill").
                                replace("%displayName%", player.getDisplayName()).replace("%playerName%", player.getName()).
                                replace("%name%", creature.getMetadata("Inferno").get(0).asString()));
                    }
                    if (creature.hasMetadata("Bombie")) {
                        gameArena.sendMessage(Main.getInstance().getConfiguration().getMessage("BossKill").
                                replace("%displayName%", player.getDisplayName()).replace("%playerName%", player.getName()).
                                replace("%name%", creature.getMetadata("Bombie").get(0).asString()));
                    }
                    if (creature.hasMetadata("TheBroodmother")) {
                        gameArena.sendMessage(Main.getInstance().getConfiguration().getMessage("BossKill").
                                replace("%displayName%", player.getDisplayName()).replace("%playerName%", player.getName()).
                                replace("%name%", creature.getMetadata("TheBroodmother").get(0).asString()));
                    }
                    if (creature.hasMetadata("KingSlime")) {
                        gameArena.sendMessage(Main.getInstance().getConfiguration().getMessage("BossKill").
                                replace("%displayName%", player.getDisplayName()).replace("%playerName%", player.getName()).
                                replace("%name%", creature.getMetadata("KingSlime").get(0).asString()));
                    }
                    if (creature.hasMetadata("KingWither")) {
                        gameArena.sendMessage(Main.getInstance().getConfiguration().getMessage("BossKill").
                                replace("%displayName%", player.getDisplayName()).replace("%playerName%", player.getName()).
                                replace("%name%", creature.getMetadata("KingWither").get(0).asString()));
                    }
                    if (creature.hasMetadata("Herobrine")) {
                        gameArena.sendMessage(Main.getInstance().getConfiguration().getMessage("BossKill").
                                replace("%displayName%", player.getDisplayName()).replace("%playerName%", player.getName()).
                                replace("%name%", creature.getMetadata("Herobrine").get(0).asString()));
                    }
                    if (creature.hasMetadata("SantaClaus")) {
                        gameArena.sendMessage(Main.getInstance().getConfiguration().getMessage("BossKill").
                                replace("%displayName%", player.getDisplayName()).replace("%playerName%", player.getName()).
                                replace("%name%", creature.getMetadata("SantaClaus").get(0).asString()));
                    }
                    if (creature.hasMetadata("Pennywise")) {
                        gameArena.sendMessage(Main.getInstance().getConfiguration().getMessage("BossKill").
                                replace("%displayName%", player.getDisplayName()).replace("%playerName%", player.getName()).
                                replace("%name%", creature.getMetadata("Pennywise").get(0).asString()));
                    }
                    // The kill is counted here unless ThePuncher's loop already counted one during
                    // this event.
                    if (!killingLast) {
                        gameArena.addKills(player, 1);
                    }
                } else {
                    // On a non-lethal hit the health bar is written as the custom name of the
                    // rider, or of the rider's rider when there is one.
                    if (creature.getPassenger() != null) {
                        Entity entity = creature.getPassenger();
                        if (creature.getPassenger().getPassenger() != null) {
                            entity = creature.getPassenger().getPassenger();
                        }
                        // The bar uses section-sign color codes: red segments for health left,
                        // gray for health lost.
                        String healthBar = "§7[";
                        double lessHP = (creature.getHealth() - e.getDamage());
                        // Normal mobs use 2.5 health per segment; bosses use a twentieth of their
                        // "BossHealth", so their bar has about 20 segments.
                        double healthPerBar = 2.5;
                        if (creature.hasMetadata("BossHealth")) {
                            healthPerBar = creature.getMetadata("BossHealth").get(0).asDouble() / 20.0;
                        }
                        // E.g. max health 20, health 20 and a 6-damage hit leave 14, giving
                        // round(14 / 2.5) = 6 red and round(20 / 2.5) - 6 = 2 gray segments.
                        long fullBars = Math.round(Math.ceil(lessHP) / healthPerBar);
                        long emptyBars = Math.round(creature.getMaxHealth() / healthPerBar) - fullBars;
                        for (int i = 0; i < fullBars; i++) {
                            healthBar = healthBar + "§c|";
                        }
                        for (int i = 0; i < emptyBars; i++) {
                            healthBar = healthBar + "§7|";
                        }
                        healthBar = healthBar + "§7]";
                        entity.setCustomName(healthBar);
                    }
                }
            }
        }
    }

    /**
     * A Zombie has dealt damage to a player
     *
     * @param e the EntityDamageByEntityEvent event
     */
    @EventHandler
    public void playerDamager(EntityDamageByEntityEvent e) {
        // Handles hits from any damager tagged "Zombies", including Wither projectiles tagged in
        // launchWitherBullets.
        if (e.getEntity() instanceof Player) {
            if (e.getDamager().hasMetadata("Zombies")) {
                Player player = (Player) e.getEntity();
                GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
                if (gameArena != null) {
                    if (gameArena.hasPlayer(player)) {
                        // Knocked-down or dead players take no hits from arena mobs.
                        if (gameArena.isRevivedPlayer(player) || gameArena.isDead(player)) {
                            e.setCancelled(true);
                            return;
                        }
                        Entity damager = e.getDamager();
                        // Every damager tagged "Zombies" must also carry "ZombieName", since
                        // get(0) on an empty metadata list throws.
                        String zombieName = damager.getMetadata("ZombieName").get(0).asString();
                        String mosquito = gameArena.getFileConfiguration().getString("Name.Mosquito");
                        if (zombieName != null && mosquito != null) {
                            if (zombieName.equals(Configuration.translateTextCodes(mosquito))) {
                                player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 0));
                            }
                        }
                        // Lethality is judged from getDamage, the raw damage before armor and
                        // other modifiers.
                        double health = (player.getHealth() - e.getDamage());
                        if (health <= 0) {
                            // The player is healed to 20 so vanilla death does not happen; the
                            // arena state decides what follows.
                            player.setHealth(20);
                            gameArena.reloadHolograms(player);
                            // When the alive list holds only one player the hit ends that player
                            // outright instead of knocking them down.
                            if (gameArena.getAlivePlayers().size() == 1) {
                                Bukkit.getPluginManager().callEvent(new ArenaPlayerDeathEvent(player, e.getDamager(), gameArena));
                                gameArena.setDead(player);
                                gameArena.sendMessage(Main.getInstance().getConfiguration().getMessage("ReviveDead").replace("%displayName%", player.getDisplayName())
                                        .replace("%playerName%", player.getName()).replace("%name%", damager.getMetadata("ZombieName").get(0).asString()));
                                return;
                            }
                            // Otherwise the player is knocked down once; a player already knocked
                            // down is not registered again.
                            if (!gameArena.isRevivedPlayer(player)) {
                                gameArena.addRevivePlayer(player, damager);
                                Title title = new Title();
                                title.setFadeIn(5);
                                title.setStay(20);
                                title.setFadeOut(5);
                                title.setTitle("");
                                title.setSubTitle(Main.getInstance().getConfiguration().getMessage("KnockedDownTitle").replace("%displayName%", player.getDisplayName())
                                        .replace("%playerName%", player.getName()));
                                // Times are sent before the title and subtitle so the 5, 20 and 5
                                // tick fades apply to them.
                                title.sendTimes(gameArena.getDisplayedPlayers());
                                title.sendTitle(gameArena.getDisplayedPlayers());
                                title.sendSubTitle(gameArena.getDisplayedPlayers());
                                // The revive time in the message comes from the plugin's main
                                // config, not the arena's file.
                                gameArena.sendMessage(Main.getInstance().getConfiguration().getMessage("Revive").replace("%displayName%", player.getDisplayName())
                                        .replace("%playerName%", player.getName()).replace("%time%", String.valueOf(Main.getInstance().getConfig().getDouble("Revive.Time")))
                                        .replace("%name%", e.getDamager().getMetadata("ZombieName").get(0).asString()));
                            }
                        }
                    }
                }
            }
        }
        // Knocked-down or dead players cannot deal damage to anything, whether or not they are
        // active participants.
        if (e.getDamager() instanceof Player) {
            Player player = (Player) e.getDamager();
            GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
            if (gameArena != null) {
                if (gameArena.isRevivedPlayer(player) || gameArena.isDead(player)) {
                    e.setCancelled(true);
                }
            }
        }
    }

    /**
     * Don't let entity burn
     *
     * @param e the EntityCombustEvent event
     */
    @EventHandler
    public void burnEntity(EntityCombustEvent e) {
        // Stops arena mobs and practice dummies from catching fire at all, e.g. from sunlight.
        if (e.getEntity().hasMetadata("Zombies") || e.getEntity().hasMetadata("PracticeDummy")) {
            e.setCancelled(true);
        }
    }

    /**
     * Items of arena players don't lose durability
     *
     * @param e the PlayerItemDamageEvent
     */
    @EventHandler
    public void damageItem(PlayerItemDamageEvent e) {
        // Active arena players' tools and armor keep their durability; spectators' items do not.
        Player player = e.getPlayer();
        GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
        if (gameArena != null) {
            if (gameArena.hasPlayer(player)) {
                e.setCancelled(true);
            }
        }
    }

    /**
     * Players that are revived will be free from mobs
     *
     * @param e the EntityTargetEvent event
     */
    @EventHandler
    public void targetRevived(EntityTargetEvent e) {
        // Here the player is the entity whose target changes, not the target; the overload below
        // covers players being targeted.
        if (e.getEntity() instanceof Player) {
            Player player = (Player) e.getEntity();
            GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
            if (gameArena != null) {
                if (gameArena.isRevivedPlayer(player) || gameArena.isDead(player)) {
                    e.setCancelled(true);
                }
            }
        }
    }

    /**
     * Players that are revived will be free from mobs
     *
     * @param e the EntityTargetLivingEntityEvent event
     */
    @EventHandler
    public void targetRevived(EntityTargetLivingEntityEvent e) {
        // Mobs cannot target a knocked-down or dead player; the target event is cancelled so the
        // mob keeps its previous target.
        if (e.getTarget() instanceof Player) {
            Player player = (Player) e.getTarget();
            GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
            if (gameArena != null) {
                if (gameArena.isRevivedPlayer(player) || gameArena.isDead(player)) {
                    e.setCancelled(true);
                }
            }
        }
    }

    /**
     * Endermite teleporting
     *
     * @param e the EntityTeleportEvent event
     */
    @EventHandler
    public void endermiteTeleport(EntityTeleportEvent e) {
        // Cancels every teleport of an arena-tagged entity with no arena lookup, so endermen and
        // endermites stay in place.
        if (e.getEntity().hasMetadata("Arena")) {
            e.setCancelled(true);
        }
    }

    /**
     * A player explodes
     *
     * @param e the EntityExplodeEvent event
     */
    @EventHandler
    public void playerExplodeDeath(EntityExplodeEvent e) {
        // An explosion whose entity is a player in an arena is cancelled and the player is reset
        // to full health with no experience.
        Entity entity = e.getEntity();
        if (entity instanceof Player) {
            Player player = (Player) entity;
            GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
            if (gameArena != null) {
                e.setCancelled(true);
                player.setHealth(player.getMaxHealth());
                player.setLevel(0);
                player.setExp(0);
                // Only displayed players who are not knocked down are marked dead; the death event
                // carries no killer.
                if (gameArena.isDisplayedPlayer(player)) {
                    gameArena.reloadHolograms(player);
                    if (!gameArena.isRevivedPlayer(player)) {
                        Bukkit.getPluginManager().callEvent(new ArenaPlayerDeathEvent(player, null, gameArena));
                        gameArena.setDead(player);
                        gameArena.sendMessage(Main.getInstance().getConfiguration().getMessage("ReviveDeadUnknown")
                                .replace("%displayName%", player.getDisplayName()).replace("%playerName%", player.getName()));
                    }
                }
            }
        }
    }

    /**
     * Get rid of the player death message
     *
     * @param e the PlayerDeathEvent event
     */
    @EventHandler
    public void playerDeath(PlayerDeathEvent e) {
        // A player who dies in an arena keeps their inventory, loses all experience and gets no
        // death message.
        Player player = e.getEntity();
        GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
        if (gameArena != null) {
            e.setDeathMessage(null);
            player.setHealth(player.getMaxHealth());
            e.setKeepInventory(true);
            e.setDroppedExp(0);
            e.setNewExp(0);
            e.setNewLevel(0);
            e.setNewTotalExp(0);
            if (gameArena.isDisplayedPlayer(player)) {
                gameArena.reloadHolograms(player);
                // A displayed player who was not knocked down is marked dead and announced with
                // the "ReviveDeadUnknown" message, with no killer in the death event.
                if (!gameArena.isRevivedPlayer(player)) {
                    Bukkit.getPluginManager().callEvent(new ArenaPlayerDeathEvent(player, null, gameArena));
                    gameArena.setDead(player);
                    gameArena.sendMessage(Main.getInstance().getConfiguration().getMessage("ReviveDeadUnknown")
                            .replace("%displayName%", player.getDisplayName()).replace("%playerName%", player.getName()));
                }
            }
        }
    }
}
