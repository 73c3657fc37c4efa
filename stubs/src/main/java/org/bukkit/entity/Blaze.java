// Stand-in for the Bukkit API's org.bukkit.entity.Blaze.
package org.bukkit.entity;

public interface Blaze extends Monster { }
