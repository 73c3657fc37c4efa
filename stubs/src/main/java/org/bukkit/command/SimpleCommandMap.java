// Stand-in for the Bukkit API's org.bukkit.command.SimpleCommandMap (the server's commands by label).
package org.bukkit.command;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class SimpleCommandMap {
    protected final Map<String, Command> knownCommands = new LinkedHashMap<>();

    /** Registers the command under its name, its aliases and "prefix:name" (a taken label is not overwritten). */
    public boolean register(String fallbackPrefix, Command command) {
        String prefix = fallbackPrefix.toLowerCase(Locale.ENGLISH).trim();
        String label = command.getName().toLowerCase(Locale.ENGLISH).trim();
        knownCommands.put(prefix + ":" + label, command);
        boolean registered = knownCommands.putIfAbsent(label, command) == null;
        for (String alias : command.getAliases()) {
            String a = alias.toLowerCase(Locale.ENGLISH).trim();
            knownCommands.put(prefix + ":" + a, command);
            knownCommands.putIfAbsent(a, command);
        }
        return registered;
    }

    public Command getCommand(String name) { return knownCommands.get(name.toLowerCase(Locale.ENGLISH)); }

    /** Runs a command line (no leading '/'); false when no command has that label. */
    public boolean dispatch(CommandSender sender, String commandLine) throws CommandException {
        String[] args = commandLine.split(" ");
        if (args.length == 0) return false;
        String label = args[0].toLowerCase(Locale.ENGLISH);
        Command target = getCommand(label);
        if (target == null) return false;
        try {
            target.execute(sender, label, Arrays.copyOfRange(args, 1, args.length));
        } catch (CommandException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new CommandException("Unhandled exception executing '" + commandLine + "' in " + target, ex);
        }
        return true;
    }

    public void clearCommands() { knownCommands.clear(); }

    public Map<String, Command> getKnownCommands() { return knownCommands; }
}
