// Stand-in for the Bukkit API's org.bukkit.permissions.Permissible.
package org.bukkit.permissions;

public interface Permissible extends ServerOperator {
    boolean hasPermission(String name);

    default boolean hasPermission(Permission perm) { return hasPermission(perm.getName()); }
}
