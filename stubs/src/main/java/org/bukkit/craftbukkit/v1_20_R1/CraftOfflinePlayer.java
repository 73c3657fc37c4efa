// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.CraftOfflinePlayer: a player known by UUID and name.
package org.bukkit.craftbukkit.v1_20_R1;

import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class CraftOfflinePlayer implements OfflinePlayer {
    private final UUID uuid;
    private final String name;

    public CraftOfflinePlayer(UUID uuid, String name) { this.uuid = uuid; this.name = name; }

    public String getName() { Player p = getPlayer(); return p != null ? p.getName() : name; }
    public UUID getUniqueId() { return uuid; }
    public boolean isOnline() { return getPlayer() != null; }
    public Player getPlayer() { return Bukkit.getPlayer(uuid); }
    /**
     * Offline, isOp gives false and setOp is ignored, unlike CraftBukkit, which uses the ops list.
     */
    public boolean isOp() { Player p = getPlayer(); return p != null && p.isOp(); }
    public void setOp(boolean op) { Player p = getPlayer(); if (p != null) p.setOp(op); }

    @Override
    public boolean equals(Object o) { return o instanceof OfflinePlayer && ((OfflinePlayer) o).getUniqueId().equals(uuid); }

    @Override
    public int hashCode() { return uuid.hashCode(); }
}
