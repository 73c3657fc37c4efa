// Stand-in for MVdWPlaceholderAPI's be.maximvdw.placeholderapi.PlaceholderAPI: registered placeholders and their replacement.
package be.maximvdw.placeholderapi;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public final class PlaceholderAPI {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^{}]+)}");
    static final Map<String, PlaceholderReplacer> REPLACERS = new ConcurrentHashMap<>();

    private PlaceholderAPI() {
    }

    public static boolean registerPlaceholder(Plugin plugin, String placeholder, PlaceholderReplacer replacer) {
        if (plugin == null || placeholder == null || replacer == null) return false;
        REPLACERS.put(placeholder.toLowerCase(Locale.ROOT), replacer);
        return true;
    }

    /** Replaces each {name} in the text by its replacer's answer (a bare name is taken as {name}); unknown names stay. */
    public static String replacePlaceholders(OfflinePlayer player, String text) {
        if (text == null) return null;
        Matcher m = PLACEHOLDER.matcher(text.contains("{") ? text : "{" + text + "}");
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            PlaceholderReplacer replacer = REPLACERS.get(m.group(1).toLowerCase(Locale.ROOT));
            String value = replacer == null ? m.group() : replacer.onPlaceholderReplace(new PlaceholderReplaceEvent(player, m.group(1)));
            m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : value));
        }
        return m.appendTail(sb).toString();
    }
}
