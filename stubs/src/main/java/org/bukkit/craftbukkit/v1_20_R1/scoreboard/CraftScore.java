// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.scoreboard.CraftScore (a handle on one entry's score in an objective).
package org.bukkit.craftbukkit.v1_20_R1.scoreboard;

import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class CraftScore implements Score {
    private final CraftObjective objective;
    private final String entry;

    CraftScore(CraftObjective objective, String entry) {
        this.objective = objective;
        this.entry = entry;
    }

    @Override public String getEntry() { return entry; }
    @Override public Objective getObjective() { return objective; }
    /**
     * Reads without checking registration, so an unregistered objective still gives its stored
     * value, where CraftBukkit's getScore throws IllegalStateException.
     */
    @Override public int getScore() { return objective.scores.getOrDefault(entry, 0); }
    @Override public void setScore(int score) { objective.getName(); objective.scores.put(entry, score); }
    @Override public boolean isScoreSet() { return objective.scores.containsKey(entry); }
    @Override public Scoreboard getScoreboard() { return objective.getScoreboard(); }

    @Override
    public boolean equals(Object o) { return o instanceof CraftScore s && s.objective == objective && s.entry.equals(entry); }

    @Override
    public int hashCode() { return objective.hashCode() * 31 + entry.hashCode(); }
}
