/*
 * Checks sidebar notes on the shared server: lines and the 14-line limit, {key|default} variables,
 * showing to players, targets and the console, hiding back to the earlier board, priority order,
 * Unique notes, a note shown twice, and the note task dropping an expired note.
 */
package com.ralrinix.ui.noteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import com.ralrinix.ui.Host;
import com.ralrinix.ui.error.DuplicateKeyException;
import com.ralrinix.ui.target.PlayerTarget;
import com.ralrinix.ui.target.Target;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.Test;

public class NoteTest {
    private final Player player = Host.SERVER.join("NotePlayer");
    /**
     * Server.join gives each new player the main scoreboard, so this is the board that hiding the
     * last note must restore.
     */
    private final Scoreboard earlier = player.getScoreboard();

    private List<String> sidebar() {
        return player.getScoreboard().getSidebar();
    }

    @Test
    public void sidebarShowsTitleAndLinesInOrder() {
        Note note = new Note("A title that runs past thirty-two chars", null, Note.Priority.NORMAL, -1, "First", "Second");
        note.show(player);
        assertEquals(Arrays.asList("A title that runs past thirty-tw", "First", "Second"), sidebar());

        // This line fills two rows, the second carrying the yellow code, and add is expected to
        // return 2.
        assertEquals(2, note.add("§eThis line is long enough that it wraps onto a second row"));
        note.set(0, "Changed");
        note.remove(1);
        assertEquals(Arrays.asList("A title that runs past thirty-tw", "Changed", "§eThis line is long enough that it wraps onto a",
                "§e second row"), sidebar());
        // getContents lists the lines without the title, each with a leading space.
        assertEquals(Arrays.asList(" Changed", " §eThis line is long enough that it wraps onto a", " §e second row"),
                note.getContents());
    }

    @Test
    public void fifteenthLineThrows() {
        Note note = new Note("Full", null, Note.Priority.NORMAL, -1);
        for (int i = 0; i < 14; i++) {
            note.add("line " + i);
        }
        try {
            note.add("line 14");
            fail("15th line added");
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void variablesChangeTheShownPrefixOrSuffix() {
        Note note = new Note("Vars", null, Note.Priority.NORMAL, -1, "{hp|20} health", "Mana: {mp|5}");
        note.show(player);
        // A known key takes a new value in place of its default, colour code included.
        assertTrue(note.setVar("hp", "§c3"));
        assertTrue(note.setVar("mp", "9"));
        // An unknown key and a 17-character value are both refused with false.
        assertFalse(note.setVar("xp", "1"));
        assertFalse(note.setVar("mp", "seventeen chars!!"));
        try {
            note.addVar("hp", "{1} again");
            fail("used key accepted");
        } catch (DuplicateKeyException expected) {
        }
        // A line with an unclosed brace gives 0 and does not reach the sidebar.
        assertEquals(0, note.add("{broken"));
        assertEquals(Arrays.asList("Vars", "§c3 health", "Mana: 9"), sidebar());
    }

    @Test
    public void removedOrReplacedLineDropsItsVariables() {
        Note note = new Note("Fruit", null, Note.Priority.NORMAL, -1, "{a|1} apples", "{b|2} bananas", "cherries {c|3}", "{d|4} dates");
        note.show(player);
        note.set(0, "plain");
        note.remove(1);
        assertFalse(note.setVar("a", "X"));
        assertFalse(note.setVar("b", "X"));
        assertTrue(note.setVar("c", "9"));
        assertTrue(note.setVar("d", "8"));
        assertEquals(Arrays.asList("Fruit", "plain", "cherries 9", "8 dates"), sidebar());
    }

    @Test
    public void showAndHideForPlayersTargetsAndConsole() {
        Player other = Host.SERVER.join("NoteOther");
        Note note = new Note("Hello", null, Note.Priority.NORMAL, -1, "line one");
        assertTrue(note.show(player));
        note.show(new PlayerTarget("NoteOther"));
        // The console gets the note as chat: the title after "Note: ", then each line with a
        // leading space.
        note.show(Target.CONSOLE);
        assertEquals(Arrays.asList("Hello", "line one"), sidebar());
        assertEquals(sidebar(), other.getScoreboard().getSidebar());
        List<String> console = Host.SERVER.getConsoleSender().messages;
        assertEquals(Arrays.asList("Note: Hello", " line one"), console.subList(console.size() - 2, console.size()));

        assertTrue(note.hide(player));
        assertSame(earlier, player.getScoreboard());
        note.show(player);
        note.hide(new PlayerTarget("NoteOther"));
        assertSame(earlier, other.getScoreboard());
        // close hides the note from every player still showing it.
        note.close();
        assertSame(earlier, player.getScoreboard());
    }

    @Test
    public void highestPriorityShowsAndFollowsPriorityChanges() {
        Note high = new Note("High", null, Note.Priority.HIGH, -1);
        Note normal = new Note("Normal", null, Note.Priority.NORMAL, -1);
        Note low = new Note("Low", null, Note.Priority.LOW, -1);
        high.show(player);
        low.show(player);
        normal.show(player);
        // High shows above Normal and Low whatever order they were shown in.
        assertEquals("High", sidebar().get(0));

        // A byte priority maps to a named level, 120 to CRITICAL and -128 to INFO, and the sidebar
        // follows each change without a tick.
        low.setPriority((byte) 120);
        assertEquals(Note.Priority.CRITICAL, low.getPriority());
        assertEquals("Low", sidebar().get(0));
        low.setPriority((byte) -128);
        assertEquals(Note.Priority.INFO, low.getPriority());
        assertEquals("High", sidebar().get(0));
        // Hiding a note that is not on top leaves the top note in place, also after the note task
        // runs.
        assertTrue(low.hide(player));
        assertEquals("High", sidebar().get(0));
        Host.tick(20);
        assertEquals("High", sidebar().get(0));
    }

    @Test
    public void uniqueOverwritesOrRejects() {
        Unique overwrite = new Unique(true);
        Unique reject = new Unique(false);
        Note old = new Note("Old", overwrite, Note.Priority.HIGH, -1);
        assertTrue(old.show(player));
        // With overwrite true the new note takes the old one's place even at lower priority, so
        // the old one is no longer shown and hide gives false.
        assertTrue(new Note("New", overwrite, Note.Priority.LOW, -1).show(player));
        assertEquals("New", sidebar().get(0));
        assertFalse(old.hide(player));

        assertTrue(new Note("Kept", reject, Note.Priority.NORMAL, -1).show(player));
        // With overwrite false a second note of the same Unique is refused, however high its
        // priority.
        assertFalse(new Note("Refused", reject, Note.Priority.CRITICAL, -1).show(player));
        assertEquals("Kept", sidebar().get(0));
    }

    @Test
    public void noteShownAgainIsQueuedOnce() {
        Note first = new Note("First", null, Note.Priority.NORMAL, -1);
        Note second = new Note("Second", null, Note.Priority.NORMAL, -1);
        Note third = new Note("Third", null, Note.Priority.NORMAL, -1);
        first.show(player);
        second.show(player);
        third.show(player);
        // Showing a note that is already shown gives false; once all three are closed the earlier
        // board returns, so no second copy of First was left.
        assertFalse(first.show(player));
        first.close();
        second.close();
        third.close();
        assertSame(earlier, player.getScoreboard());
    }

    @Test
    public void noteTaskDropsANoteAfterItsDuration() throws InterruptedException {
        new Note("Stays", null, Note.Priority.NORMAL, -1).show(player);
        new Note("Under", null, Note.Priority.LOW, -1).show(player);
        Note brief = new Note("Brief", null, Note.Priority.HIGH, 1);
        brief.show(player);
        assertEquals("Brief", sidebar().get(0));
        // After just over a second the note task drops Brief, whose duration is 1, and Stays at
        // NORMAL shows over Under at LOW.
        Thread.sleep(1100);
        Host.tick(20);
        assertEquals("Stays", sidebar().get(0));
    }
}
