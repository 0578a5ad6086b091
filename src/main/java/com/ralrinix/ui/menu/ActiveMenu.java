/*
 * Keeps one open menu session per player and ties Bukkit inventory events back to the menu that
 * made the inventory. The constructor builds a chest inventory from the menu's icons, records the
 * session in a shared static map and opens it on a later scheduler tick. Lookups by the listener
 * go through get, which ignores a session whose inventory is not the player's current top
 * inventory. Clicks go to the menu's handler; a close removes the session and runs the handler's
 * close callback one tick later.
 */
package com.ralrinix.ui.menu;

import com.ralrinix.ui.AdamantUI;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * An ActiveMenu is a menu that is currently being viewed by a player.
 */
public class ActiveMenu {
    /**
     * Weak keys let an entry drop away once its Player is no longer referenced elsewhere.
     */
    private static WeakHashMap<Player, ActiveMenu> activeMenus = new WeakHashMap<>();

    public static ActiveMenu get(Player player) {
        ActiveMenu result = activeMenus.get(player);
        if (result != null && player.getOpenInventory().getTopInventory() != null) {
            // A stale entry whose player now has some other inventory on top yields null, not that
            // entry.
            if (result.getInventory().equals(player.getOpenInventory().getTopInventory())) {
                return result;
            }
        }

        return null;
    }

    protected static boolean has(Player player) {
        return activeMenus.containsKey(player);
    }

    protected static void remove(Player player) {
        activeMenus.remove(player);
    }

    private WeakReference<Player> player;
    private Menu menu;
    private Inventory inventory = null;

    protected ActiveMenu(final Player player, Menu menu) {
        this.menu = menu;
        this.player = new WeakReference<>(player);

        // Create a new inventory from our menu.
        int chestSize = (((menu.getIcons().size() - 1) / 9) + 1) * 9; // Inventory size must match a multiple of 9
        // The size rounds the icon count up to whole rows of 9, e.g. 10 icons gives ((10-1)/9+1)*9
        // = 18, and 0 icons gives 9.
        inventory = Bukkit.createInventory(player, chestSize, menu.getTitle());
        inventory.setContents(menu.getIcons().toArray(new ItemStack[menu.size()]));

        // Register active menu session
        activeMenus.put(player, this);

        // Show the player
        Bukkit.getScheduler().scheduleSyncDelayedTask(AdamantUI.getInstance(), new Runnable() {
            public void run() {
                // Keep the top inventory of the view that was actually opened.
                inventory = player.openInventory(inventory).getTopInventory();
            }
        });
    }

    public Player getPlayer() {
        return this.player.get();
    }

    public Inventory getInventory() {
        return inventory;
    }

    protected Event.Result clickEvent(InventoryClickEvent event) {
        if (menu.getHandler() != null) {
            return menu.getHandler().onClick(event);
        }

        // With no handler, every click in the menu is denied.
        return Event.Result.DENY;
    }

    protected void closeEvent(final InventoryCloseEvent event) {
        activeMenus.remove(event.getPlayer()); // Remove our object

        if (menu.getHandler() != null) {
            Bukkit.getScheduler().scheduleSyncDelayedTask(AdamantUI.getInstance(), new Runnable() {
                // Running onClose a tick later keeps the handler out of the close event itself,
                // after the session is already removed.
                public void run() {
                    menu.getHandler().onClose(event);
                }
            });
        }
    }
}
