// Stand-in for the Bukkit API's org.bukkit.inventory.meta.SkullMeta.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
    boolean hasOwner();
    /** @deprecated see setOwningPlayer */
    @Deprecated
    String getOwner();
    /** @deprecated see setOwningPlayer */
    @Deprecated
    boolean setOwner(String owner);
    SkullMeta clone();
}
