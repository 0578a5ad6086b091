package com.ralrinix.ui.message;

import com.ralrinix.ui.target.PlayerTarget;
import com.ralrinix.ui.target.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * <b>Message</b> is a new way to create and send messages. It allows one to easily create aligned messages, set the
 * format of the messages, and append common prefixes and suffixes.
 */
public class Message {
    public enum Align {
        LEFT, CENTER, RIGHT, FILL
    }

    /**
     * Send a single message
     * @param player Player the message will be sent to.
     * @param format the format the message will follow
     * @param lines Lines of text
     * @return Was a message sent
     */
    public static boolean send(Player player, MessageFormat format, String ... lines) {
        return send(new PlayerTarget(player), format, lines);
    }

    /**
     * Send a message to a target.
     * @param target Target the message message will be directed to.
     * @param format The format the message will follow.
     * @param lines Lines of text
     * @return Was a message sent?
     */
    public static boolean send(Target target, MessageFormat format, String ... lines) {

        // A null format falls back to MessageFormat.DEFAULT.
        if (format == null) {
            format = MessageFormat.DEFAULT;
        }

        Set<CommandSender> targets = target.get();

        // Returns false only when the target resolves to no senders. Empty lines still return
        // true.
        if (targets.isEmpty()) {
            return false;
        }

        // Each line is built and sent to every recipient before the next line. One input line may
        // build into several output lines.
        for (String line : lines) {
            for (String text : MessageBuilder.build(format, line)) {
                for (CommandSender cs : targets) {
                    cs.sendMessage(text);
                }
            }
        }

        return true;
    }

    private MessageFormat format;
    private List<String> lines = new ArrayList<>();

    /**
     * The format is fixed here. add(MessageFormat, ...) uses its own format for that call only.
     */
    public Message() {
        format = MessageFormat.DEFAULT;
    }

    public Message(MessageFormat format) {
        this.format = format;
    }

    /**
     * Add a line to a message. The message will be formatted using the format set at the start of this message.
     * @param text Text that will be added to the message.
     * @return This message
     */
    public Message add(String ... text) {
        for (String textPart : text) {
            // build appends finished text to lines, so send() does no further formatting.
            MessageBuilder.build(format, textPart, lines);
        }

        return this;
    }

    /**
     * Add a formatted line to a message.
     * @param format Format the following line will be in.
     * @param text Text that will be formatted.
     * @return This message
     */
    public Message add(MessageFormat format, String ... text) {
        for (String textPart : text) {
            MessageBuilder.build(format, textPart, lines);
        }

        return this;
    }

    /**
     * Sends the lines already built; an empty message sends nothing.
     */
    public void send(Player player) {
        for (String line : lines) {
            player.sendMessage(line);
        }
    }

    public void send(Target target) {
        // Unlike the static send, there is no empty-target check and no result.
        for (CommandSender cs : target.get()) {
            for (String line : lines) {
                cs.sendMessage(line);
            }
        }
    }
}
