/*
 * Checks chat messages: each line is built in its format for every recipient, alignments pad the
 * body, long lines wrap with their colour carried, and an offline target gets nothing.
 */
package com.ralrinix.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import com.ralrinix.ui.Host;
import com.ralrinix.ui.target.PlayerTarget;

import org.bukkit.entity.Player;
import org.junit.Test;

public class MessageTest {
    /**
     * A new test instance joins fresh players, so each test starts with empty message lists.
     */
    private final Player alice = Host.SERVER.join("MsgAlice");
    private final Player bob = Host.SERVER.join("MsgBob");
    private final MessageFormat brackets = new MessageFormat(Message.Align.LEFT, "§6[", "]");

    private static String repeat(String text, int count) {
        return String.join("", Collections.nCopies(count, text));
    }

    @Test
    public void sendBuildsEachLineForEveryRecipient() {
        assertTrue(Message.send(new PlayerTarget("MsgAlice", "MsgBob"), brackets, "Hello", "World"));
        assertEquals(Arrays.asList("§6[Hello]", "§6[World]"), alice.messages);
        assertEquals(alice.messages, bob.messages);
    }

    @Test
    public void composedMessageSendsBuiltLinesInOrderEachInItsFormat() {
        // A format given to one add applies only to the lines of that add; later adds use the
        // message's own format again.
        new Message(brackets).add("one", "two").add(new MessageFormat("<", ">"), "three").add("four").send(alice);
        assertEquals(Arrays.asList("§6[one]", "§6[two]", "<three>", "§6[four]"), alice.messages);
    }

    @Test
    public void alignmentsFillTheLineBetweenPrefixAndSuffix() {
        // The prefix's colour code is not counted: 51 characters are left for the body.
        String line = repeat("=-", 25) + "=";
        // Going by MessageBuilder, "ab" leaves 51 - 2 = 49 spaces: right pads all 49 and centre
        // pads 49 / 2 = 24, fill repeats "=-" 26 times and cuts it to 51, and empty text gives
        // only prefix and suffix.
        Message.send(alice, new MessageFormat(Message.Align.RIGHT, "§6[", "]"), "ab");
        Message.send(alice, new MessageFormat(Message.Align.CENTER, "§6[", "]"), "ab");
        Message.send(alice, new MessageFormat(Message.Align.FILL, "§6[", "]"), "=-", "");
        assertEquals(Arrays.asList("§6[" + repeat(" ", 49) + "ab]", "§6[" + repeat(" ", 24) + "ab]", "§6[" + line + "]", "§6[]"),
                alice.messages);
    }

    @Test
    public void longLinesWrapWithTheirColourCarried() {
        String words = "§c" + repeat("a", 30) + " " + repeat("b", 30);
        String word = "§e" + repeat("x", 60);
        // With no prefix or suffix 53 characters fit: the 61-character words line is cut at its
        // space, which is dropped, and the next line gets §c again; the 60 x's hold no space, so
        // they are cut after 53 visible characters, at index 55, and go on with §e.
        Message.send(alice, MessageFormat.DEFAULT, words, word);
        assertEquals(Arrays.asList("§c" + words.substring(2, 32), "§c" + words.substring(33),
                word.substring(0, 55), "§e" + word.substring(55)), alice.messages);
    }

    @Test
    public void offlineTargetSendsNothingAndNullFormatIsTheDefault() {
        // MsgNobody never joined, so nobody receives the line and send gives false.
        assertFalse(Message.send(new PlayerTarget("MsgNobody"), brackets, "lost"));
        assertTrue(Message.send(alice, null, "plain"));
        assertEquals(Collections.singletonList("plain"), alice.messages);
    }
}
