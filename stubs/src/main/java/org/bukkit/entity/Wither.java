// Stand-in for the Bukkit API's org.bukkit.entity.Wither.
package org.bukkit.entity;

public interface Wither extends Monster { }
