// Stand-in for MVdWPlaceholderAPI's plug-in class be.maximvdw.placeholderapi.MVdWPlaceholderAPI (loaded as "MVdWPlaceholderAPI").
package be.maximvdw.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

public class MVdWPlaceholderAPI extends JavaPlugin {

    @Override
    public void onDisable() {
        PlaceholderAPI.REPLACERS.clear();
    }
}
