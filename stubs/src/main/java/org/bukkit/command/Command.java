// Stand-in for the Bukkit API's org.bukkit.command.Command.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private final String name;
    protected String description = "";
    protected String usageMessage;
    private List<String> aliases = new ArrayList<>();
    private String permission;
    private String permissionMessage;

    protected Command(String name) { this(name, "", "/" + name, new ArrayList<>()); }

    protected Command(String name, String description, String usageMessage, List<String> aliases) {
        this.name = name;
        this.description = description == null ? "" : description;
        this.usageMessage = usageMessage == null ? "/" + name : usageMessage;
        // Keeps the caller's list itself, so later changes to that list show in getAliases;
        // Bukkit's Command hands out a separate copy of its active aliases.
        this.aliases = aliases == null ? new ArrayList<>() : aliases;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() { return name; }

    public String getLabel() { return name; }

    public String getDescription() { return description; }

    public Command setDescription(String d) { description = d == null ? "" : d; return this; }

    public String getUsage() { return usageMessage; }

    public Command setUsage(String usage) { usageMessage = usage == null ? "" : usage; return this; }

    public List<String> getAliases() { return aliases; }

    public Command setAliases(List<String> a) { aliases = a == null ? new ArrayList<>() : a; return this; }

    public String getPermission() { return permission; }

    public void setPermission(String p) { permission = p; }

    public String getPermissionMessage() { return permissionMessage; }

    public Command setPermissionMessage(String m) { permissionMessage = m; return this; }

    /** True when the sender may run the command; else tells him so (the server's message, or plugin.yml's permission-message). */
    public boolean testPermission(CommandSender target) {
        if (permission == null || permission.isEmpty()) return true;
        for (String p : permission.split(";")) if (target.hasPermission(p)) return true;
        if (permissionMessage == null) {
            target.sendMessage("\u00A7cI'm sorry, but you do not have permission to perform this command. Please contact the server administrators if you believe that this is in error.");
        } else if (!permissionMessage.isEmpty()) {
            for (String line : permissionMessage.replace("<permission>", permission).split("\n")) target.sendMessage(line);
        }
        return false;
    }

    @Override
    public String toString() { return getClass().getName() + '(' + name + ')'; }
}
