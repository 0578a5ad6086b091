// Stand-in for the Bukkit API, written for this project: a titled row of slots.
package org.bukkit.inventory;

public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        if (size < 9 || size > 54 || size % 9 != 0) {
            throw new IllegalArgumentException("Size must be a multiple of 9 up to 54: " + size);
        }
        if (title.length() > 32) {
            throw new IllegalArgumentException("Title over 32 characters: " + title);
        }
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public void setContents(ItemStack[] contents) {
        if (contents.length > items.length) {
            throw new IllegalArgumentException("Too many items for the inventory.");
        }
        // Slots past the array's length keep their items here, while Bukkit empties them.
        System.arraycopy(contents, 0, items, 0, contents.length);
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }
}
