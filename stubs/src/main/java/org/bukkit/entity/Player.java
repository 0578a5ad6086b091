// Stand-in for the Bukkit API and server, written for this project: an online player with chat, board and inventory.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements CommandSender {
    /** Host side: every chat line the player got, in order. */
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final Inventory ownInventory = new Inventory(36, "Inventory");
    private InventoryView view = new InventoryView(this, ownInventory);
    private Scoreboard scoreboard;
    private boolean op;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
        messages.add(message);
    }

    public boolean isOp() {
        return op;
    }

    /** Host side. */
    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    /** Host side. */
    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public InventoryView getOpenInventory() {
        return view;
    }

    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        view = new InventoryView(this, inventory);
        return view;
    }

    /** Fires the close event while the open view is still open, then shows the player's own inventory. */
    public void closeInventory() {
        if (view.getTopInventory() != ownInventory) {
            Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(view));
        }
        view = new InventoryView(this, ownInventory);
    }

    /** Host side: a click on a slot of the open view; unless denied, the item is taken out. */
    public void click(int slot) {
        InventoryClickEvent event = new InventoryClickEvent(view, slot);
        Bukkit.getServer().getPluginManager().callEvent(event);
        if (event.getResult() != Event.Result.DENY) {
            view.getTopInventory().setItem(slot, null);
        }
    }

    /** Host side: drags a held item across raw slots of the open view; unless denied, it lands in each top slot. */
    public void drag(ItemStack item, Integer... rawSlots) {
        InventoryDragEvent event = new InventoryDragEvent(view, new HashSet<>(Arrays.asList(rawSlots)));
        Bukkit.getServer().getPluginManager().callEvent(event);
        for (int slot : rawSlots) {
            if (event.getResult() != Event.Result.DENY && slot < view.getTopInventory().getSize()) {
                view.getTopInventory().setItem(slot, item);
            }
        }
    }
}
