// Stand-in for the Bukkit API's org.bukkit.entity.Animals.
package org.bukkit.entity;

public interface Animals extends Creature { }
