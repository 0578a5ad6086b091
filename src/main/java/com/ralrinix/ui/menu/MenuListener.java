package com.ralrinix.ui.menu;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;

/**
 * The MenuListener is used to track click, drag and close events involving a menu.
 */
public class MenuListener implements Listener {

    /**
     * LOWEST runs before other listeners, so the menu's result is set first. Already cancelled
     * clicks are skipped, and clicks outside a tracked menu are ignored.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void InventoryClick(InventoryClickEvent event) {
        ActiveMenu active = ActiveMenu.get((Player) event.getWhoClicked());

        if (active != null) {
            event.setResult(active.clickEvent(event));
        }
    }

    /**
     * A drag is not a click, so no handler sees it; a drag that reaches a slot of the menu is
     * denied, so no item lands in the menu.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void InventoryDrag(InventoryDragEvent event) {
        ActiveMenu active = ActiveMenu.get((Player) event.getWhoClicked());

        if (active != null) {
            for (int slot : event.getRawSlots()) {
                if (slot < active.getInventory().getSize()) {
                    event.setResult(Event.Result.DENY);
                }
            }
        }
    }

    /**
     * Closing an inventory that is not the tracked menu leaves any entry in place.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void InventoryClose(InventoryCloseEvent event) {
        ActiveMenu active = ActiveMenu.get((Player) event.getPlayer());

        if (active != null) {
            active.closeEvent(event);
        }
    }
}
