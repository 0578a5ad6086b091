package com.ralrinix.ui.menu;

import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * onClick runs during the click event and its result is applied to the event. onClose runs one
 * tick after the close, once the session is already gone.
 */
public interface MenuHandler {
    /**
     * Called when a player clicks on an item in the active menu.
     *
     * @param event Inventory click event.
     * @return Clicking allowed/denied.
     */
    Event.Result onClick(InventoryClickEvent event);

    /**
     * Called when a player closes the active menu.
     *
     * @param event Inventory close event.
     */
    void onClose(InventoryCloseEvent event);
}
