// Stand-in for Minecraft's net.minecraft.network.chat.IChatBaseComponent: a chat text, with its JSON reader ChatSerializer.
package net.minecraft.network.chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public interface IChatBaseComponent {

    String getString();

    class ChatSerializer {
        private static final Pattern TEXT = Pattern.compile("\\{\\s*\"text\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\[\"\\\\])*)\"\\s*}");

        /** fromJson of {"text": "<text>"}, its \" and \\ read; malformed JSON throws, as the real reader does. */
        public static IChatBaseComponent a(String json) {
            Matcher m = TEXT.matcher(json);
            // Only a lone text key with \" and \\ escapes matches, so other valid component JSON
            // throws here, unlike Minecraft's reader.
            if (!m.matches()) throw new IllegalArgumentException("Malformed JSON: " + json);
            String string = m.group(1).replaceAll("\\\\([\"\\\\])", "$1");
            return new IChatBaseComponent() {
                @Override
                public String getString() {
                    return string;
                }

                @Override
                public String toString() {
                    return string;
                }
            };
        }
    }
}
