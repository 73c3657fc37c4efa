package ScoreboardUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A sidebar on its own scoreboard: lines top to bottom, set with setLines and
 * shown with update.
 */
public class GameScoreboard {

    private static final int MAX_LINES = 15;

    private final Scoreboard scoreboard;
    private final Objective objective;
    private List<String> lines = new ArrayList<>();

    public GameScoreboard(String title) {
        this.scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        this.objective = scoreboard.registerNewObjective("zombies", "dummy", title);
        this.objective.setDisplaySlot(DisplaySlot.SIDEBAR);
    }

    public void setLines(List<String> lines) {
        this.lines = new ArrayList<>(lines);
    }

    public void update() {
        List<String> entries = new ArrayList<>();

        for (String line : lines.subList(0, Math.min(lines.size(), MAX_LINES))) {
            // Equal lines would share one entry: repeats get invisible reset codes appended
            String entry = line;
            while (entries.contains(entry)) {
                entry += ChatColor.RESET;
            }
            entries.add(entry);
        }

        for (String entry : new ArrayList<>(scoreboard.getEntries())) {
            if (!entries.contains(entry)) {
                scoreboard.resetScores(entry);
            }
        }

        // The first line gets the highest score, so it is on top
        for (int i = 0; i < entries.size(); i++) {
            objective.getScore(entries.get(i)).setScore(entries.size() - i);
        }
    }

    public void setScoreboard(Player player) {
        player.setScoreboard(scoreboard);
    }
}
