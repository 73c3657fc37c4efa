// Stand-in for the Bukkit API's org.bukkit.entity.Arrow.
package org.bukkit.entity;

public interface Arrow extends Projectile { }
