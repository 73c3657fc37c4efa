// Stand-in for the Bukkit API's org.bukkit.entity.Mob.
package org.bukkit.entity;

public interface Mob extends LivingEntity {
    void setTarget(LivingEntity target);
    LivingEntity getTarget();
}
