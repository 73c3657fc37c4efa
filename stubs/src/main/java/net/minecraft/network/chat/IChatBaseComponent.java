// Stand-in for Minecraft's net.minecraft.network.chat.IChatBaseComponent: a chat text, with its JSON reader ChatSerializer.
package net.minecraft.network.chat;

public interface IChatBaseComponent {

    String getString();

    class ChatSerializer {

        /** fromJson, leniently: the text of {"text": "<text>"} taken as written (up to the last quote); other input as plain text. */
        public static IChatBaseComponent a(String json) {
            String text = json;
            int key = json.indexOf("\"text\"");
            int colon = key < 0 ? -1 : json.indexOf(':', key + 6);
            int open = colon < 0 ? -1 : json.indexOf('"', colon + 1);
            int close = json.lastIndexOf('"');
            if (open >= 0 && close > open) text = json.substring(open + 1, close);
            String string = text;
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
