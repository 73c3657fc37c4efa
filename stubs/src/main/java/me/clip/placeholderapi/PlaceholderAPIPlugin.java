// Stand-in for PlaceholderAPI's plug-in class me.clip.placeholderapi.PlaceholderAPIPlugin (loaded as "PlaceholderAPI").
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {

    @Override
    public void onDisable() {
        PlaceholderAPI.EXPANSIONS.clear();
    }
}
