// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.scoreboard.CraftScoreboard (objectives and their scores in memory).
package org.bukkit.craftbukkit.v1_20_R1.scoreboard;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class CraftScoreboard implements Scoreboard {
    final Map<String, CraftObjective> objectives = new LinkedHashMap<>();
    final Map<DisplaySlot, CraftObjective> slots = new EnumMap<>(DisplaySlot.class);

    @Override
    public Objective registerNewObjective(String name, String criteria) {
        return registerNewObjective(name, criteria, name);
    }

    @Override
    public Objective registerNewObjective(String name, String criteria, String displayName) {
        if (name == null || criteria == null || displayName == null) throw new IllegalArgumentException("Name, criteria and display name cannot be null");
        if (displayName.length() > 128) throw new IllegalArgumentException("The display name '" + displayName + "' is longer than the limit of 128 characters");
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        CraftObjective objective = new CraftObjective(this, name, criteria, displayName);
        objectives.put(name, objective);
        return objective;
    }

    @Override public Objective getObjective(String name) { return objectives.get(name); }
    @Override public Objective getObjective(DisplaySlot slot) { return slots.get(slot); }

    @Override
    public Set<Objective> getObjectivesByCriteria(String criteria) {
        Set<Objective> found = new LinkedHashSet<>();
        // A null criteria gives an empty set here; CraftBukkit rejects it with
        // IllegalArgumentException.
        for (CraftObjective o : objectives.values()) if (o.getCriteria().equals(criteria)) found.add(o);
        return found;
    }

    @Override public Set<Objective> getObjectives() { return new LinkedHashSet<>(objectives.values()); }

    @Override
    public Set<Score> getScores(String entry) {
        Set<Score> found = new LinkedHashSet<>();
        for (CraftObjective o : objectives.values()) if (o.scores.containsKey(entry)) found.add(o.getScore(entry));
        return found;
    }

    @Override
    public void resetScores(String entry) {
        // A null entry is accepted here; CraftBukkit throws IllegalArgumentException for it.
        for (CraftObjective o : objectives.values()) o.scores.remove(entry);
    }

    @Override
    public Set<String> getEntries() {
        Set<String> entries = new LinkedHashSet<>();
        for (CraftObjective o : objectives.values()) entries.addAll(o.scores.keySet());
        return entries;
    }

    @Override public void clearSlot(DisplaySlot slot) { slots.remove(slot); }

    /** What the sidebar shows: its title, then its entries by score, highest first; empty when no objective is there. */
    public List<String> describeSidebar() {
        List<String> lines = new ArrayList<>();
        CraftObjective sidebar = slots.get(DisplaySlot.SIDEBAR);
        if (sidebar == null) return lines;
        lines.add(sidebar.getDisplayName());
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(sidebar.scores.entrySet());
        entries.sort((a, b) -> b.getValue() != a.getValue().intValue() ? Integer.compare(b.getValue(), a.getValue()) : a.getKey().compareTo(b.getKey()));
        for (Map.Entry<String, Integer> e : entries) lines.add(e.getKey());
        return lines;
    }
}
