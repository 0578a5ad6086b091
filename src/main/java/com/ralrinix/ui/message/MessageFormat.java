/*
 * Bundles the alignment, prefix and suffix that message building reads through the getters. Prefix
 * and suffix stay empty unless a constructor sets them.
 */
package com.ralrinix.ui.message;

/**
 * A message format contains the information necessary for formatting this message, things like prefixes, suffixes, and alignment.
 */
public class MessageFormat {
    /**
     * Left aligned with empty prefix and suffix; Message uses it when given a null format and in
     * its no-argument constructor.
     */
    public static MessageFormat DEFAULT = new MessageFormat(Message.Align.LEFT);

    private Message.Align alignment;
    private String prefix = "";
    private String suffix = "";

    public MessageFormat(Message.Align alignment) {
        this.alignment = alignment;
    }

    public MessageFormat(Message.Align alignment, String prefix, String suffix) {
        this.alignment = alignment;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public MessageFormat(String prefix, String suffix) {
        // Without an explicit alignment, lines align left.
        this.alignment = Message.Align.LEFT;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public Message.Align getAlignment() {
        return alignment;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }
}
