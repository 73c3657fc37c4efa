// Stand-in for the Bukkit API's org.bukkit.scoreboard.Objective.
package org.bukkit.scoreboard;

public interface Objective {
    String getName();
    String getDisplayName();
    void setDisplayName(String displayName);
    String getCriteria();
    boolean isModifiable();
    Scoreboard getScoreboard();
    void unregister();
    void setDisplaySlot(DisplaySlot slot);
    DisplaySlot getDisplaySlot();
    Score getScore(String entry);
}
