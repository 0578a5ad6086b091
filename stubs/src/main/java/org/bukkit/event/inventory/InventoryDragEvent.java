// Stand-in for the Bukkit API, written for this project.
package org.bukkit.event.inventory;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;

public class InventoryDragEvent extends Event {
    private final InventoryView view;
    private final Set<Integer> rawSlots;
    private Result result = Result.DEFAULT;

    public InventoryDragEvent(InventoryView view, Set<Integer> rawSlots) {
        this.view = view;
        this.rawSlots = rawSlots;
    }

    public Player getWhoClicked() {
        return view.getPlayer();
    }

    /**
     * Returns the set it was given, while Bukkit's is read-only.
     */
    public Set<Integer> getRawSlots() {
        return rawSlots;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
