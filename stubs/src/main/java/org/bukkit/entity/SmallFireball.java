// Stand-in for the Bukkit API's org.bukkit.entity.SmallFireball.
package org.bukkit.entity;

public interface SmallFireball extends Fireball { }
