// Stand-in for Minecraft's net.minecraft.nbt.MojangsonParser: parses an SNBT compound {Key:"value",Key2:plain,...}.
package net.minecraft.nbt;

public class MojangsonParser {

    private final String s;
    private int i;

    private MojangsonParser(String s) {
        this.s = s;
    }

    /** parse: values are kept as text (quoted strings unescaped; nested {..}/[..] kept as written). */
    public static NBTTagCompound a(String snbt) {
        MojangsonParser p = new MojangsonParser(snbt);
        NBTTagCompound tag = new NBTTagCompound();
        p.expect('{');
        if (!p.next('}')) {
            do {
                String key = p.token(":");
                p.expect(':');
                // Every value is stored as text, so typed values such as 5b or nested compounds
                // stay strings; Minecraft's parser builds typed tags instead.
                tag.map.put(key, p.token(",}"));
            } while (p.next(','));
            p.expect('}');
        }
        p.skip();
        if (p.i < p.s.length()) throw p.error("trailing data");
        return tag;
    }

    private void skip() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
    }

    private boolean next(char c) {
        skip();
        if (i < s.length() && s.charAt(i) == c) {
            i++;
            return true;
        }
        return false;
    }

    private void expect(char c) {
        if (!next(c)) throw error("expected '" + c + "'");
    }

    private IllegalArgumentException error(String what) {
        return new IllegalArgumentException("Invalid SNBT, " + what + " at " + i + ": " + s);
    }

    /** A key or value; a quote ends a quoted one only when an end character (or the end) follows it. */
    private String token(String ends) {
        skip();
        if (i >= s.length()) throw error("expected a value");
        char c = s.charAt(i);
        StringBuilder sb = new StringBuilder();
        if (c == '"' || c == '\'') {
            for (i++; i < s.length(); i++) {
                char d = s.charAt(i);
                if (d == '\\' && i + 1 < s.length()) {
                    sb.append(s.charAt(++i));
                } else if (d == c && endsAfter(i + 1, ends)) {
                    i++;
                    return sb.toString();
                } else {
                    sb.append(d);
                }
            }
            throw error("unclosed string");
        }
        if (c == '{' || c == '[') {
            int start = i, depth = 0;
            for (; i < s.length(); i++) {
                char d = s.charAt(i);
                if (d == '"' || d == '\'') {
                    while (++i < s.length() && s.charAt(i) != d) if (s.charAt(i) == '\\') i++;
                }
                if (d == '{' || d == '[') depth++;
                if ((d == '}' || d == ']') && --depth == 0) return s.substring(start, ++i);
            }
            throw error("unclosed " + c);
        }
        int start = i;
        while (i < s.length() && ends.indexOf(s.charAt(i)) < 0) i++;
        String plain = s.substring(start, i).trim();
        if (plain.isEmpty()) throw error("expected a value");
        return plain;
    }

    private boolean endsAfter(int j, String ends) {
        while (j < s.length() && Character.isWhitespace(s.charAt(j))) j++;
        return j >= s.length() || ends.indexOf(s.charAt(j)) >= 0;
    }
}
