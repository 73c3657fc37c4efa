// Stand-in for MVdWPlaceholderAPI's be.maximvdw.placeholderapi.PlaceholderReplaceEvent: one placeholder request.
package be.maximvdw.placeholderapi;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class PlaceholderReplaceEvent {

    private final OfflinePlayer offlinePlayer;
    private final String placeholder;

    public PlaceholderReplaceEvent(OfflinePlayer offlinePlayer, String placeholder) {
        this.offlinePlayer = offlinePlayer;
        this.placeholder = placeholder;
    }

    public OfflinePlayer getOfflinePlayer() {
        return offlinePlayer;
    }

    /** The online player, or null. */
    public Player getPlayer() {
        return offlinePlayer instanceof Player ? (Player) offlinePlayer : null;
    }

    public boolean isOnline() {
        return getPlayer() != null;
    }

    public String getPlaceholder() {
        return placeholder;
    }
}
