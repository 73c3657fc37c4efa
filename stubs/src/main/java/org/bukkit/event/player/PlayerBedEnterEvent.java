// Stand-in for the Bukkit API's org.bukkit.event.player.PlayerBedEnterEvent.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerBedEnterEvent extends PlayerEvent implements Cancellable {
    private final Block bed;
    private final BedEnterResult bedEnterResult;
    private Event.Result useBed = Event.Result.DEFAULT;

    public PlayerBedEnterEvent(Player who, Block bed, BedEnterResult bedEnterResult) {
        super(who);
        this.bed = bed;
        this.bedEnterResult = bedEnterResult;
    }

    public Block getBed() { return bed; }

    public BedEnterResult getBedEnterResult() { return bedEnterResult; }

    public Event.Result useBed() { return useBed; }

    public void setUseBed(Event.Result useBed) { this.useBed = useBed; }

    @Override
    public boolean isCancelled() { return useBed == Event.Result.DENY || useBed == Event.Result.DEFAULT && bedEnterResult != BedEnterResult.OK; }

    @Override
    public void setCancelled(boolean cancel) { setUseBed(cancel ? Event.Result.DENY : useBed == Event.Result.DENY ? Event.Result.DEFAULT : useBed); }

    public enum BedEnterResult { OK, NOT_POSSIBLE_HERE, NOT_POSSIBLE_NOW, TOO_FAR_AWAY, NOT_SAFE, OTHER_PROBLEM }

    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
