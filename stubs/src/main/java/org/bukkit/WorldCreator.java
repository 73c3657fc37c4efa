// Stand-in for the Bukkit API's org.bukkit.WorldCreator.
package org.bukkit;

/**
 * Holds only a name, unlike Bukkit's.
 */
public class WorldCreator {
    private final String name;

    public WorldCreator(String name) { this.name = name; }
    public String name() { return name; }
    public World createWorld() { return Bukkit.createWorld(this); }
    public static WorldCreator name(String name) { return new WorldCreator(name); }
}
