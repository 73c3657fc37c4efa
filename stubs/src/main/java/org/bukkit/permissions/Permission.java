// Stand-in for the Bukkit API's org.bukkit.permissions.Permission.
package org.bukkit.permissions;

public class Permission {
    public static final PermissionDefault DEFAULT_PERMISSION = PermissionDefault.OP;

    private final String name;
    private String description;
    private PermissionDefault defaultValue;

    public Permission(String name) { this(name, null, null); }

    public Permission(String name, String description, PermissionDefault defaultValue) {
        this.name = name;
        this.description = description == null ? "" : description;
        this.defaultValue = defaultValue == null ? DEFAULT_PERMISSION : defaultValue;
    }

    public String getName() { return name; }

    public String getDescription() { return description; }

    public void setDescription(String value) { description = value == null ? "" : value; }

    public PermissionDefault getDefault() { return defaultValue; }

    /**
     * Stores null as given, while Bukkit's setDefault throws IllegalArgumentException for it.
     */
    public void setDefault(PermissionDefault value) { defaultValue = value; }
}
