/*
 * Keeps one Bukkit BossBar per player. The first setBossBar creates it with color and style names
 * read from the configuration. Later calls change only the title and progress, and removeBossBar
 * detaches the player and drops the bar from the map.
 */
package BarAPI;

import Zombies.Main;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public class FancyDragonBar {

    private final Map<Player, BossBar> playerBars = new HashMap<>();

    public FancyDragonBar() {
    }

    public void changeText(Player player, String text, float percent) {
        if (playerBars.containsKey(player)) {
            playerBars.get(player).setProgress(percent);
            playerBars.get(player).setTitle(text);
        }
    }

    public void setBossBar(Player player, String text, float percent) {
        if (playerBars.containsKey(player)) {
            changeText(player, text, percent);

            return;
        }

        String color = Main.getInstance().getConfiguration().getMessage("BossBar.Color");
        String style = Main.getInstance().getConfiguration().getMessage("BossBar.Style");

        // BarStyle has no PROGRESS constant, so that value is mapped to SOLID. Any other name must
        // match a BarColor or BarStyle constant, or valueOf throws IllegalArgumentException.
        if(style.equals("PROGRESS")) {
            style = "SOLID";
        }

        BossBar bar = Bukkit.getServer().createBossBar(text, BarColor.valueOf(color), BarStyle.valueOf(style));
        playerBars.put(player, bar);

        // percent must lie between 0 and 1, or setProgress rejects it.
        bar.setProgress(percent);
        bar.addPlayer(player);
    }

    public void removeBossBar(Player player) {
        if (playerBars.containsKey(player)) {
            playerBars.get(player).removePlayer(player);
            playerBars.remove(player);
        }
    }
}
