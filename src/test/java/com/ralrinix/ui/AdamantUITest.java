/*
 * Checks the plug-in's life cycle on the shared server: enabling logs a line, menu clicks reach
 * the plug-in and the note task shows notes again, and disabling gives players back their boards
 * and keeps a pending menu from opening.
 */
package com.ralrinix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import com.ralrinix.ui.menu.ActiveMenu;
import com.ralrinix.ui.menu.Menu;
import com.ralrinix.ui.noteboard.Note;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.Test;

public class AdamantUITest {
    @Test
    public void enableStartsTasksAndListenerAndDisableRestores() {
        List<String> console = Host.SERVER.getConsoleSender().messages;
        // Host enabled the plug-in when the class loaded, so this line is already in the console's
        // list.
        assertTrue(console.contains("[AdamantUI] Enabled."));
        Player player = Host.SERVER.join("Starter");
        Scoreboard own = player.getScoreboard();

        // Menu clicks reach MenuListener: with no handler the click is denied and the item stays.
        new Menu("Start", null).add(new ItemStack(Material.STONE), "Stone").show(player);
        Host.tick(1);
        player.click(0);
        assertEquals(Material.STONE, player.getOpenInventory().getTopInventory().getItem(0).getType());

        // The note task runs every 20 ticks: it shows the note again after the player's board changed.
        Note note = new Note("Task", null, (byte) 0, -1, "line");
        note.show(player);
        player.setScoreboard(own);
        // Player.setScoreboard only swaps a field, so only the plug-in's note task can put the
        // note's board back here.
        Host.tick(20);
        assertSame(note.getBoard(), player.getScoreboard());

        player.closeInventory();
        // A shown menu opens on the next tick, so this one is still pending when the plug-in is
        // disabled.
        new Menu("Pending", null).show(player);
        try {
            Host.SERVER.getPluginManager().disablePlugin(Host.PLUGIN);
            assertEquals("[AdamantUI] Disabled", console.get(console.size() - 1));
            assertSame(own, player.getScoreboard());
            Host.tick(1);
            assertNull(ActiveMenu.get(player));
        } finally {
            // Host enables the plug-in only once per JVM, so it is enabled again for the tests
            // that run after this one.
            Host.SERVER.getPluginManager().enablePlugin(Host.PLUGIN);
        }
    }
}
