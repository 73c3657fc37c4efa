// Stand-in for the Bukkit API's org.bukkit.plugin.PluginDescriptionFile (what plugin.yml says).
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * Keys such as api-version, load, loadbefore, website, prefix and libraries are not read, though
 * Bukkit's class reads them.
 */
public final class PluginDescriptionFile {
    private String name, version, main, description;
    private final List<String> authors = new ArrayList<>();
    private final List<String> depend = new ArrayList<>(), softDepend = new ArrayList<>();
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();
    private final List<Permission> permissions = new ArrayList<>();
    private PermissionDefault defaultPerm = PermissionDefault.OP;

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        name = pluginName.replace(' ', '_');
        version = pluginVersion;
        main = mainClass;
    }

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        Object loaded;
        try {
            loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(new InputStreamReader(stream, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            throw new InvalidDescriptionException(e, "plugin.yml is not valid YAML");
        }
        if (!(loaded instanceof Map<?, ?> map)) throw new InvalidDescriptionException("plugin.yml is empty or not a map");
        name = string(map, "name", true).replace(' ', '_');
        if (!name.matches("^[A-Za-z0-9 _.-]+$")) throw new InvalidDescriptionException("name '" + name + "' contains invalid characters.");
        version = string(map, "version", true);
        // There is no namespace check here, while Bukkit refuses a main class under org.bukkit.
        main = string(map, "main", true);
        description = string(map, "description", false);
        if (map.get("author") != null) authors.add(map.get("author").toString());
        strings(map.get("authors"), authors);
        strings(map.get("depend"), depend);
        strings(map.get("softdepend"), softDepend);
        if (map.get("default-permission") != null) defaultPerm = PermissionDefault.getByName(map.get("default-permission").toString());
        if (map.get("commands") instanceof Map<?, ?> cmds) {
            for (Map.Entry<?, ?> e : cmds.entrySet()) {
                Map<String, Object> props = new LinkedHashMap<>();
                if (e.getValue() instanceof Map<?, ?> m) m.forEach((k, v) -> props.put(String.valueOf(k), v));
                commands.put(String.valueOf(e.getKey()), props);
            }
        }
        if (map.get("permissions") instanceof Map<?, ?> perms) {
            for (Map.Entry<?, ?> e : perms.entrySet()) {
                PermissionDefault def = defaultPerm;
                String desc = null;
                // Only "default" and "description" are read, while Bukkit also loads each
                // permission's "children" map.
                if (e.getValue() instanceof Map<?, ?> m) {
                    if (m.get("default") != null) {
                        def = PermissionDefault.getByName(m.get("default").toString());
                        if (def == null) throw new InvalidDescriptionException("'default' key of permission " + e.getKey() + " is invalid");
                    }
                    if (m.get("description") != null) desc = m.get("description").toString();
                }
                permissions.add(new Permission(String.valueOf(e.getKey()), desc, def));
            }
        }
    }

    private static String string(Map<?, ?> map, String key, boolean required) throws InvalidDescriptionException {
        Object v = map.get(key);
        if (v == null && required) throw new InvalidDescriptionException(key + " is not defined");
        return v == null ? null : v.toString();
    }

    /**
     * A single value that is not a list is kept as one entry, where Bukkit rejects such authors,
     * depend or softdepend values with InvalidDescriptionException.
     */
    private static void strings(Object v, List<String> into) {
        if (v instanceof Iterable<?> it) for (Object o : it) into.add(String.valueOf(o));
        else if (v != null) into.add(v.toString());
    }

    public String getName() { return name; }

    public String getVersion() { return version; }

    public String getMain() { return main; }

    public String getDescription() { return description; }

    public List<String> getAuthors() { return authors; }

    public List<String> getDepend() { return depend; }

    public List<String> getSoftDepend() { return softDepend; }

    public Map<String, Map<String, Object>> getCommands() { return commands; }

    public List<Permission> getPermissions() { return permissions; }

    public PermissionDefault getPermissionDefault() { return defaultPerm; }

    public String getFullName() { return name + " v" + version; }
}
