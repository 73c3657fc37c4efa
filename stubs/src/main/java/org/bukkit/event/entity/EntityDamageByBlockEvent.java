// Stand-in for the Bukkit API's org.bukkit.event.entity.EntityDamageByBlockEvent (no own HandlerList: it shares EntityDamageEvent's).
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class EntityDamageByBlockEvent extends EntityDamageEvent {
    private final Block damager;

    public EntityDamageByBlockEvent(Block damager, Entity damagee, DamageCause cause, double damage) {
        super(damagee, cause, damage);
        this.damager = damager;
    }

    public Block getDamager() { return damager; }
}
