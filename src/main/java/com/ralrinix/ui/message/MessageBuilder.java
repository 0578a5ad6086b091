package com.ralrinix.ui.message;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

/**
 * Builds the chat lines of one line of text: prefix + body + suffix, the body aligned by the format and long text
 * wrapped onto further lines.
 */
public class MessageBuilder {
    /**
     * Visible characters in one line of the default chat box.
     */
    public static final int LINE_LENGTH = 53;

    /**
     * Build one line of text.
     * @param format The format the text will follow; null builds with MessageFormat.DEFAULT.
     * @param text Text to build.
     * @return The finished lines, one or more.
     */
    public static List<String> build(MessageFormat format, String text) {
        List<String> lines = new ArrayList<>();
        build(format, text, lines);
        return lines;
    }

    /**
     * Build one line of text and append the finished lines.
     * @param format The format the text will follow; null builds with MessageFormat.DEFAULT.
     * @param text Text to build.
     * @param lines List the finished lines are added to.
     */
    public static void build(MessageFormat format, String text, List<String> lines) {
        if (format == null) {
            format = MessageFormat.DEFAULT;
        }
        String prefix = format.getPrefix();
        String suffix = format.getSuffix();

        if (text.isEmpty()) {
            lines.add(prefix + suffix);
            return;
        }

        // At least one character a line, so a prefix and suffix filling the line cannot stall the wrapping.
        int room = Math.max(1, LINE_LENGTH - visibleLength(prefix) - visibleLength(suffix));

        // FILL repeats the text, such as "-" or "=-", and cuts it to fill the line edge to edge.
        if (format.getAlignment() == Message.Align.FILL) {
            StringBuilder filled = new StringBuilder(text);
            while (visibleLength(filled.toString()) < room) {
                filled.append(text);
            }
            text = filled.substring(0, endIndex(filled.toString(), room));
        }

        while (true) {
            String body = text;
            String rest = "";
            if (visibleLength(text) > room) {
                // Cut at the last space within the room and drop it, else at the room.
                int cutIndex = endIndex(text, room);
                int spaceIndex = text.lastIndexOf(' ', cutIndex);
                body = text.substring(0, spaceIndex > 0 ? spaceIndex : cutIndex);
                // The continuation carries the colour active at the cut.
                rest = ChatColor.getLastColors(body) + text.substring(spaceIndex > 0 ? spaceIndex + 1 : cutIndex);
            }

            int space = room - visibleLength(body);
            int padding = 0;
            if (format.getAlignment() == Message.Align.RIGHT) {
                padding = space;
            }
            else if (format.getAlignment() == Message.Align.CENTER) {
                padding = space / 2;
            }
            StringBuilder line = new StringBuilder(prefix);
            for (int i = 0; i < padding; i++) {
                line.append(' ');
            }
            lines.add(line.append(body).append(suffix).toString());

            if (rest.isEmpty()) {
                return;
            }
            text = rest;
        }
    }

    // A '§' and the code character after it are not shown.
    private static int visibleLength(String text) {
        return text.replaceAll("§.", "").length();
    }

    // The index just past the first room visible characters, never between a '§' and its code.
    private static int endIndex(String text, int room) {
        int index = 0;
        for (int visible = 0; index < text.length() && visible < room; index++) {
            if (text.charAt(index) == '§') {
                index++;
            }
            else {
                visible++;
            }
        }
        return Math.min(index, text.length());
    }
}
