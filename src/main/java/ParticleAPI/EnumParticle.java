package ParticleAPI;

/**
 * The particle names a weapon's "Particle" setting uses (the old NMS names),
 * each with the Bukkit particle shown for it.
 */
public enum EnumParticle {

    EXPLOSION_NORMAL(org.bukkit.Particle.EXPLOSION_NORMAL),
    CRIT(org.bukkit.Particle.CRIT),
    SMOKE_NORMAL(org.bukkit.Particle.SMOKE_NORMAL),
    SPELL_WITCH(org.bukkit.Particle.SPELL_WITCH),
    DRIP_WATER(org.bukkit.Particle.DRIP_WATER),
    VILLAGER_HAPPY(org.bukkit.Particle.VILLAGER_HAPPY),
    FLAME(org.bukkit.Particle.FLAME),
    LAVA(org.bukkit.Particle.LAVA),
    CLOUD(org.bukkit.Particle.CLOUD),
    // Bukkit's REDSTONE needs DustOptions data; dripping lava is a red dot that needs none
    REDSTONE(org.bukkit.Particle.DRIP_LAVA),
    SNOWBALL(org.bukkit.Particle.SNOWBALL);

    private final org.bukkit.Particle bukkitParticle;

    EnumParticle(org.bukkit.Particle bukkitParticle) {
        this.bukkitParticle = bukkitParticle;
    }

    public org.bukkit.Particle getBukkitParticle() {
        return bukkitParticle;
    }
}
