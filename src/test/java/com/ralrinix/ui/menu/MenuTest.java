/*
 * Checks menus on the shared server: a shown menu opens on the next tick as a chest of its icons
 * and holds at most 54 items, its handler decides only clicks inside it, and closing it ends the
 * session at once while onClose runs a tick later.
 */
package com.ralrinix.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.ralrinix.ui.Host;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class MenuTest {
    /**
     * JUnit builds a new instance for each test, so each test joins a fresh player, which replaces
     * the earlier one of this name in the server's map.
     */
    private final Player player = Host.SERVER.join("MenuPlayer");
    private final List<String> calls = new ArrayList<>();

    /** Allows clicks on slot 0 only; shows the given menu from onClose. */
    private MenuHandler handler(final Menu next) {
        return new MenuHandler() {
            public Event.Result onClick(InventoryClickEvent event) {
                calls.add("click " + event.getSlot());
                // Only slot 0 is allowed, so a test can tell an allowed click, whose item
                // Player.click takes out, from a denied one.
                return event.getSlot() == 0 ? Event.Result.ALLOW : Event.Result.DENY;
            }

            public void onClose(InventoryCloseEvent event) {
                calls.add("close " + event.getInventory().getTitle());
                if (next != null) {
                    next.show(player);
                }
            }
        };
    }

    @Test
    public void shownMenuOpensNextTickAsAChestOfItsIcons() {
        // The expected slots show that remove(0) shifts later items down one slot while clear(1)
        // only empties its slot: Gem ends in 0, Paper's new slot 1 is cleared, 2 stays empty and
        // Block moves from 4 to 3.
        Menu menu = new Menu("A title that runs past thirty-two characters", null)
                .add(new ItemStack(Material.STONE), "Stone")
                .add(new ItemStack(Material.DIAMOND), "Gem", "§agreen words that run past the lore limit and on")
                .add(new ItemStack(Material.PAPER), "Paper")
                .set(4, new ItemStack(Material.STONE), "Block")
                .remove(0)
                .clear(1);
        menu.show(player);
        assertNull(ActiveMenu.get(player));
        Host.tick(1);

        Inventory top = player.getOpenInventory().getTopInventory();
        assertSame(top, ActiveMenu.get(player).getInventory());
        assertEquals(9, top.getSize());
        // The title is cut to its first 32 characters.
        assertEquals("A title that runs past thirty-tw", top.getTitle());
        assertEquals(Material.DIAMOND, top.getItem(0).getType());
        assertEquals("§rGem", top.getItem(0).getItemMeta().getDisplayName());
        // The name and each lore line start with a reset code, the lore breaks at a space, and the
        // second line carries the green code on.
        assertEquals(Arrays.asList("§r§agreen words that run past the", "§r§alore limit and on"),
                top.getItem(0).getItemMeta().getLore());
        assertEquals(Material.AIR, top.getItem(1).getType());
        assertEquals(Material.AIR, top.getItem(2).getType());
        assertEquals("§rBlock", top.getItem(3).getItemMeta().getDisplayName());
    }

    @Test
    public void menuHoldsAtMost54Items() {
        Menu menu = new Menu(null, null);
        for (int i = 0; i < 54; i++) {
            menu.add(new ItemStack(Material.STONE), "Stone " + i);
        }
        try {
            menu.add(new ItemStack(Material.STONE), "Stone 54");
            fail("55th item added");
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            menu.set(54, new ItemStack(Material.STONE), "Stone 54");
            fail("slot 54 set");
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void clickResultComesFromTheHandlerOnlyInTheMenu() {
        new Menu("Shop", handler(null)).add(new ItemStack(Material.STONE), "Take me").add(new ItemStack(Material.DIAMOND), "Keep me")
                .show(player);
        Host.tick(1);
        player.click(0);
        player.click(1);
        // The drag is denied, since slot 2 stays empty, and calls gains no entry for it.
        player.drag(new ItemStack(Material.PAPER), 2, 3);
        Inventory top = player.getOpenInventory().getTopInventory();
        assertNull(top.getItem(0));
        assertEquals(Material.DIAMOND, top.getItem(1).getType());
        assertNull(top.getItem(2));

        Inventory chest = Bukkit.createInventory(player, 9, "Chest");
        chest.setItem(1, new ItemStack(Material.DIAMOND));
        // Opening a plain chest closes the shop first; the click in the chest takes its item
        // without reaching the handler, and the shop's onClose has not run yet because no tick
        // passes.
        player.openInventory(chest);
        player.click(1);
        assertNull(chest.getItem(1));
        assertEquals(Arrays.asList("click 0", "click 1"), calls);
    }

    @Test
    public void closeEndsTheSessionAndRunsOnCloseNextTick() {
        Menu next = new Menu("Next", null);
        new Menu("First", handler(next)).show(player);
        Host.tick(1);
        player.closeInventory();
        assertNull(ActiveMenu.get(player));
        assertEquals(new ArrayList<String>(), calls);

        // onClose runs on the next tick, and the menu it shows opens on the tick after that.
        Host.tick(1);
        assertEquals(Arrays.asList("close First"), calls);
        Host.tick(1);
        assertEquals("Next", ActiveMenu.get(player).getInventory().getTitle());
    }
}
