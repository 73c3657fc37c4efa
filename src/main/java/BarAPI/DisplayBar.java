/*
 * Routes boss bar calls by minor version: above 8 to FancyDragonBar, otherwise to
 * DefaultDragonBar, always with a full fraction of 1. Both implementations are created in the
 * constructor whatever the version.
 */
package BarAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class DisplayBar {

    private int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);

    private FancyDragonBar fancyDragonBar;
    private DefaultDragonBar defaultDragonBar;

    public DisplayBar() {
        fancyDragonBar = new FancyDragonBar();
        defaultDragonBar = new DefaultDragonBar();
    }

    public void sendBar(Player player, String text) {
        if (versionId > 8) {
            // 1 is full progress here, and it becomes 200 health in DefaultDragonBar.
            fancyDragonBar.setBossBar(player, text, 1);
        } else {
            defaultDragonBar.setBossBar(player, text, 1);
        }
    }

    public void removeBar(Player player) {
        if (versionId > 8) {
            fancyDragonBar.removeBossBar(player);
        } else {
            defaultDragonBar.removeBossBar(player);
        }
    }
}
