// Stand-in for the Bukkit API, written for this project: chat colour and format codes.
package org.bukkit;

public enum ChatColor {
    BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
    DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
    MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }

    /** The codes in force at the end of the text: the last colour or reset, then the formats after it. */
    public static String getLastColors(String text) {
        String result = "";
        for (int i = text.length() - 2; i >= 0; i--) {
            if (text.charAt(i) == '§') {
                char code = Character.toLowerCase(text.charAt(i + 1));
                if ("0123456789abcdefr".indexOf(code) > -1) {
                    return "§" + code + result;
                } else if ("klmno".indexOf(code) > -1) {
                    result = "§" + code + result;
                }
            }
        }
        return result;
    }
}
