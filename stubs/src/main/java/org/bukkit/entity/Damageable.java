// Stand-in for the Bukkit API's org.bukkit.entity.Damageable.
package org.bukkit.entity;

public interface Damageable extends Entity {
    double getHealth();
    void setHealth(double health);
    double getMaxHealth();
    void setMaxHealth(double health);
    void resetMaxHealth();
    void damage(double amount);
    void damage(double amount, Entity source);
}
