// Stand-in for the Bukkit API's org.bukkit.entity.Explosive.
package org.bukkit.entity;

public interface Explosive extends Entity {
    float getYield();
    void setYield(float yield);
    boolean isIncendiary();
    void setIsIncendiary(boolean isIncendiary);
}
