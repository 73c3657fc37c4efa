// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.boss.CraftBossBar: prints "[<player>] bossbar: <title> (<progress>)" when it shows something new.
package org.bukkit.craftbukkit.v1_20_R1.boss;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.craftbukkit.v1_20_R1.CraftServer;
import org.bukkit.entity.Player;

public class CraftBossBar implements BossBar {
    private String title, shown;
    private BarColor color;
    private BarStyle style;
    private final EnumSet<BarFlag> flags = EnumSet.noneOf(BarFlag.class);
    private double progress = 1.0;
    private boolean visible = true;
    private final List<Player> players = new ArrayList<>();

    public CraftBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        this.title = title;
        this.color = color;
        this.style = style;
        for (BarFlag f : flags) this.flags.add(f);
    }

    @Override public String getTitle() { return title; }

    /** Sets the title; its players see it (printed) when title or progress differ from what they saw last. */
    @Override
    public void setTitle(String title) {
        this.title = title;
        String now = describe();
        if (visible && !now.equals(shown)) {
            shown = now;
            for (Player p : players) print(p);
        }
    }

    @Override public BarColor getColor() { return color; }
    @Override public void setColor(BarColor color) { this.color = color; }
    @Override public BarStyle getStyle() { return style; }
    @Override public void setStyle(BarStyle style) { this.style = style; }
    @Override public void removeFlag(BarFlag flag) { flags.remove(flag); }
    @Override public void addFlag(BarFlag flag) { flags.add(flag); }
    @Override public boolean hasFlag(BarFlag flag) { return flags.contains(flag); }

    @Override
    public void setProgress(double progress) {
        if (progress < 0.0 || progress > 1.0) throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + progress + ")");
        // Players are not shown the new progress here until a later setTitle changes describe(),
        // while CraftBukkit sends each change to the bar's players at once.
        this.progress = progress;
    }

    @Override public double getProgress() { return progress; }

    /** Adds the player, who is shown the bar (printed). */
    @Override
    public void addPlayer(Player player) {
        if (player == null) throw new IllegalArgumentException("player == null");
        if (players.contains(player)) return;
        players.add(player);
        shown = describe();
        if (visible) print(player);
    }

    @Override public void removePlayer(Player player) { players.remove(player); }
    @Override public void removeAll() { players.clear(); }
    @Override public List<Player> getPlayers() { return new ArrayList<>(players); }
    /**
     * Hiding or showing the bar prints nothing here, while CraftBukkit removes the bar from its
     * players' screens or shows it again.
     */
    @Override public void setVisible(boolean visible) { this.visible = visible; }
    @Override public boolean isVisible() { return visible; }

    /** "<title> (<progress>)", progress with two decimals. */
    public String describe() {
        return title + " (" + String.format(Locale.ROOT, "%.2f", progress) + ")";
    }

    private void print(Player p) {
        CraftServer.print("[" + p.getName() + "] bossbar: " + describe());
    }
}
