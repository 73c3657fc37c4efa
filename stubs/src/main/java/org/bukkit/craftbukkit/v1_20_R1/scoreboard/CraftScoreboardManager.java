// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.scoreboard.CraftScoreboardManager.
package org.bukkit.craftbukkit.v1_20_R1.scoreboard;

import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class CraftScoreboardManager implements ScoreboardManager {
    private final CraftScoreboard main = new CraftScoreboard();

    public CraftScoreboardManager() {
    }

    @Override
    public Scoreboard getMainScoreboard() { return main; }

    @Override
    public Scoreboard getNewScoreboard() { return new CraftScoreboard(); }
}
