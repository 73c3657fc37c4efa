// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.scoreboard.CraftObjective.
package org.bukkit.craftbukkit.v1_20_R1.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class CraftObjective implements Objective {
    private final CraftScoreboard scoreboard;
    private final String name, criteria;
    private String displayName;
    final Map<String, Integer> scores = new LinkedHashMap<>();
    private boolean registered = true;

    CraftObjective(CraftScoreboard scoreboard, String name, String criteria, String displayName) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.criteria = criteria;
        this.displayName = displayName;
    }

    private void check() {
        if (!registered) throw new IllegalStateException("Unregistered scoreboard component");
    }

    @Override public String getName() { check(); return name; }
    @Override public String getDisplayName() { check(); return displayName; }

    @Override
    public void setDisplayName(String displayName) {
        check();
        if (displayName == null) throw new IllegalArgumentException("Display name cannot be null");
        this.displayName = displayName;
    }

    @Override public String getCriteria() { check(); return criteria; }
    /**
     * Only "dummy" counts as modifiable here, where CraftBukkit allows every criterion that is not
     * read-only, such as "trigger" or "deathCount".
     */
    @Override public boolean isModifiable() { check(); return criteria.equals("dummy"); }
    @Override public Scoreboard getScoreboard() { return registered ? scoreboard : null; }

    @Override
    public void unregister() {
        check();
        registered = false;
        scoreboard.objectives.remove(name);
        scoreboard.slots.values().removeIf(o -> o == this);
    }

    /** Shows the objective in the slot (moving away the one shown there); null takes it out of its slot. */
    @Override
    public void setDisplaySlot(DisplaySlot slot) {
        check();
        scoreboard.slots.values().removeIf(o -> o == this);
        if (slot != null) scoreboard.slots.put(slot, this);
    }

    @Override
    public DisplaySlot getDisplaySlot() {
        check();
        for (Map.Entry<DisplaySlot, CraftObjective> e : scoreboard.slots.entrySet()) if (e.getValue() == this) return e.getKey();
        return null;
    }

    @Override
    public Score getScore(String entry) {
        check();
        if (entry == null) throw new IllegalArgumentException("Entry cannot be null");
        return new CraftScore(this, entry);
    }

    @Override
    public String toString() { return "CraftObjective{" + name + ", " + displayName + "}"; }
}
