package com.ralrinix.ui.menu;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * The MenuListener is used to track click and close events involving a menu.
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
