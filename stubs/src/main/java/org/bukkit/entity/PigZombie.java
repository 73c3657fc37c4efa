// Stand-in for the Bukkit API's org.bukkit.entity.PigZombie.
package org.bukkit.entity;

public interface PigZombie extends Zombie { }
