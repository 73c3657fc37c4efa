// Stand-in for the Bukkit API's org.bukkit.entity.Hanging.
package org.bukkit.entity;

public interface Hanging extends Entity { }
