// Stand-in for the Bukkit API's org.bukkit.entity.Endermite.
package org.bukkit.entity;

public interface Endermite extends Monster { }
