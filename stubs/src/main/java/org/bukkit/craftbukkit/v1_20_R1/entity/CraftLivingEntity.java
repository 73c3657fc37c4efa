// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftLivingEntity: health, damage and death, equipment, effects.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftEntityEquipment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    protected double health, maxHealth;
    private EntityEquipment equipment;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private boolean removeWhenFarAway = true, ai = true;
    private int noDamageTicks;
    private Entity lastDamager;

    public CraftLivingEntity(EntityType type, Location location, net.minecraft.world.entity.Entity handle) {
        super(type, location, handle);
        health = maxHealth = defaultHealth(type);
    }

    /**
     * Max health comes from this fixed table here, and any type not listed gets 20; CraftBukkit
     * reads it from the entity's attributes, so an iron golem, for example, gets 20 here against
     * 100 in the game.
     */
    private static double defaultHealth(EntityType type) {
        switch (type) {
            case ENDERMITE: case WOLF: return 8;
            case CAVE_SPIDER: return 12;
            case SPIDER: return 16;
            case WITCH: return 26;
            case GUARDIAN: return 30;
            case WITHER: return 300;
            default: return 20;
        }
    }

    @Override
    protected net.minecraft.world.entity.Entity createHandle() { return new net.minecraft.world.entity.EntityLiving(this); }

    public double getHealth() { return health; }

    public void setHealth(double health) {
        if (isDead()) return;
        // Values outside 0 to max health are clamped in this stub, for example 25 with a max of 20
        // becomes 20, whereas CraftBukkit throws IllegalArgumentException for them.
        this.health = Math.max(0, Math.min(health, maxHealth));
        if (this.health <= 0) die();
    }

    public double getMaxHealth() { return maxHealth; }

    public void setMaxHealth(double max) {
        maxHealth = max;
        if (health > max) health = max;
    }

    public void resetMaxHealth() { setMaxHealth(defaultHealth(getType())); }
    public void damage(double amount) { damage(amount, null, DamageCause.CUSTOM); }
    public void damage(double amount, Entity source) { damage(amount, source, DamageCause.ENTITY_ATTACK); }

    /** Fires EntityDamageByEntityEvent (with a source) or EntityDamageEvent; applies the damage when not cancelled, dying at 0. */
    public void damage(double amount, Entity source, DamageCause cause) {
        // noDamageTicks is only counted down in tick and never checked here, so every hit lands in
        // full; in the game, hits during invulnerability ticks are mostly blocked.
        if (isDead() || health <= 0) return;
        EntityDamageEvent event = source != null ? new EntityDamageByEntityEvent(source, this, cause, amount) : new EntityDamageEvent(this, cause, amount);
        callEvent(event);
        if (event.isCancelled()) return;
        if (source != null) lastDamager = source;
        health = Math.max(0, health - event.getDamage());
        if (health <= 0) die();
    }

    /** Death: EntityDeathEvent, then the entity is removed. */
    protected void die() {
        health = 0;
        // The death event gets an empty drop list and 0 experience here, where the game passes the
        // entity's real drops and experience.
        callEvent(new EntityDeathEvent(this, new ArrayList<>(), 0));
        remove();
    }

    public Player getKiller() {
        Entity d = lastDamager;
        if (d instanceof Projectile && ((Projectile) d).getShooter() instanceof Entity) d = (Entity) ((Projectile) d).getShooter();
        return d instanceof Player ? (Player) d : null;
    }

    public EntityEquipment getEquipment() {
        if (equipment == null) equipment = new CraftEntityEquipment(this);
        return equipment;
    }

    /**
     * Every living type gets the same eye height in this stub, while in the game it depends on the
     * entity type.
     */
    public double getEyeHeight() { return 1.62; }
    public Location getEyeLocation() { return getLocation().add(0, getEyeHeight(), 0); }
    public boolean addPotionEffect(PotionEffect effect) { return addPotionEffect(effect, true); }

    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }
    public PotionEffect getPotionEffect(PotionEffectType type) { return effects.get(type); }
    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }
    protected void clearPotionEffects() { effects.clear(); }
    public boolean getRemoveWhenFarAway() { return removeWhenFarAway; }
    public void setRemoveWhenFarAway(boolean remove) { removeWhenFarAway = remove; }
    public boolean hasAI() { return ai; }
    public void setAI(boolean ai) { this.ai = ai; }
    public int getNoDamageTicks() { return noDamageTicks; }
    public void setNoDamageTicks(int ticks) { noDamageTicks = ticks; }

    /** Walks the line of sight in steps of 0.1 until a block that is not transparent (AIR when the set is null) or the range. */
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Location eye = getEyeLocation();
        Vector step = eye.getDirection().multiply(0.1);
        Block block = eye.getBlock();
        for (double d = 0; d <= maxDistance; d += 0.1, eye.add(step)) {
            block = eye.getBlock();
            Material m = block.getType();
            if (transparent == null ? m != Material.AIR : !transparent.contains(m)) break;
        }
        return block;
    }

    public <T extends Projectile> T launchProjectile(Class<? extends T> type) {
        Location eye = getEyeLocation();
        CraftEntity p = getWorld().create(eye.clone().add(eye.getDirection()), type);
        ((CraftProjectile) p).setShooter(this);
        p.setVelocity(eye.getDirection().multiply(((CraftProjectile) p).speed()));
        getWorld().addEntity(p);
        ProjectileLaunchEvent event = new ProjectileLaunchEvent(p);
        callEvent(event);
        if (event.isCancelled()) p.remove();
        return type.cast(p);
    }

    /** Burning (1 health a second) and potion effects counting down. */
    @Override
    public void tick() {
        if (fireTicks > 0 && fireTicks % 20 == 0) damage(1, null, DamageCause.FIRE_TICK);
        super.tick();
        if (noDamageTicks > 0) noDamageTicks--;
        for (PotionEffect e : new ArrayList<>(effects.values())) {
            if (e.getDuration() <= 1) effects.remove(e.getType());
            else effects.put(e.getType(), new PotionEffect(e.getType(), e.getDuration() - 1, e.getAmplifier(), e.isAmbient(), e.hasParticles()));
        }
    }

    @Override
    protected void describeMore(StringBuilder sb) {
        sb.append(String.format(java.util.Locale.ROOT, " health %.1f/%.1f", health, maxHealth));
        if (fireTicks > 0) sb.append(" burning ").append(fireTicks);
        if (!effects.isEmpty()) sb.append(" effects ").append(describeEffects());
        super.describeMore(sb);
    }

    protected String describeEffects() {
        StringBuilder sb = new StringBuilder("[");
        for (PotionEffect e : effects.values())
            sb.append(sb.length() > 1 ? ", " : "").append(e.getType().getName()).append(' ').append(e.getAmplifier() + 1).append(" (").append(e.getDuration()).append("t)");
        return sb.append(']').toString();
    }
}
