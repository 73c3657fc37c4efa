// Stand-in for the Bukkit API's org.bukkit.scoreboard.Scoreboard.
package org.bukkit.scoreboard;

import java.util.Set;

public interface Scoreboard {
    /** @throws IllegalArgumentException when an objective of that name exists */
    Objective registerNewObjective(String name, String criteria);
    Objective registerNewObjective(String name, String criteria, String displayName);
    Objective getObjective(String name);
    Objective getObjective(DisplaySlot slot);
    Set<Objective> getObjectivesByCriteria(String criteria);
    Set<Objective> getObjectives();
    Set<Score> getScores(String entry);
    void resetScores(String entry);
    /** Every entry that has a score in some objective. */
    Set<String> getEntries();
    void clearSlot(DisplaySlot slot);
}
