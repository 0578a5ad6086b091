package com.ralrinix.ui.menu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A menu is a menu that can be viewed by a player. A menu can hold a maximum of 54 items, and lore lines longer
 * than 32 visible characters are wrapped onto further lines.
 */
public class Menu {
    private String title; // Menu title
    private MenuHandler handler;
    private List<ItemStack> contents = new ArrayList<>();
    private final int LORE_LIMIT = 32; // Visible characters per lore line before wrapping.
    private final int MIN_CUT_POINT = 16; // If we use the space cut point method, make sure we are at least this far in.

    public Menu (String title, MenuHandler handler) {
        if (title != null) {
            setTitle(title);
        }
        else {
            this.title = "Menu";
        }

        this.handler = handler;
    }

    public String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        if (title.length() > 32) {
            this.title = title.substring(0, 32); // Titles may be at most 32 characters
        }
        else {
            this.title = title;
        }
    }

    /**
     * Add an item to the end of the menu.
     * @param icon The item stack that represents this item in the menu.
     * @param displayName The name of the item.
     * @param lore Lore in the item.
     * @return A menu object (for chaining)
     * @throws IndexOutOfBoundsException The menu already holds 54 items.
     */
    public Menu add(ItemStack icon, String displayName, String ... lore) {
        // 54 slots are six rows of 9, the largest chest inventory.
        if (contents.size() >= 54) {
            throw new IndexOutOfBoundsException("54 item limit reached.");
        }
        setMeta(icon, displayName, lore);
        contents.add(icon);

        return this;
    }

    /**
     * Set an item in a particular position.
     * @param index The slot in the menu this item will be set, starting at 0.
     * @param icon The item stack that represents this item in the menu.
     * @param displayName The name of the item.
     * @param lore Lore in the item.
     * @return A menu object (for chaining)
     * @throws IndexOutOfBoundsException The index is outside 0 to 53.
     */
    public Menu set(int index, ItemStack icon, String displayName, String ... lore) {
        if (index > 53  || index < 0) {
            throw new IndexOutOfBoundsException("54 item limit reached.");
        }

        // If the index is too far out, fill in with air to compensate.
        while (index > contents.size()) {
            contents.add(new ItemStack(Material.AIR));
        }

        setMeta(icon, displayName, lore);

        if (index < contents.size()) {
            contents.set(index, icon);
        }
        else {
            while (index > contents.size()) { contents.add(null); } // Make up for empty gaps in the slot system
            contents.add(icon);
        }

        return this;
    }

    /**
     * Remove an item position, all items collapse to the left to fill any gap.
     * @param index The index we are clearing.
     * @return Menu object (for chaining)
     */
    public Menu remove(int index) {
        // Later items shift left. An index outside the list throws IndexOutOfBoundsException.
        contents.remove(index);
        return this;
    }

    /**
     * Clears an index in a menu, replacing it with AIR. This ensures no collapse in indexes occurs.
     * @param index The index we are clearing.
     * @return Menu object (for chaining)
     */
    public Menu clear(int index) {
        // Unlike set(...), this does not extend the list. An index at or past size() throws.
        contents.set(index, new ItemStack(Material.AIR));
        return this;
    }

    /**
     * This is the menu's own list, not a copy; changes through it change the menu.
     */
    public List<ItemStack> getIcons() {
        return contents;
    }

    public int size() {
        return contents.size();
    }

    /**
     * Show this menu to a player.
     * @param player Player who this menu will be shown to.
     */
    public void show(Player player) {
        new ActiveMenu(player, this);
    }

    protected MenuHandler getHandler() {
        return handler;
    }

    private void setMeta(ItemStack icon, String title, String ... lore) {
        ItemMeta itemMeta = icon.getItemMeta(); // Always returns a copy

        // Apply the new name
        if (title != null) {
            // §r clears the client's default name styling before the title.
            itemMeta.setDisplayName("§r" + title);
        }

        // Apply size limited lore
        if (lore != null && lore.length > 0) {
            // Copied into an ArrayList because Arrays.asList is fixed-size and updateLine inserts
            // lines.
            List<String> lines = new ArrayList<>(Arrays.asList(lore));

            // size() is re-read each pass, so continuation lines inserted at i+1 are wrapped in
            // turn.
            for (int i = 0; i < lines.size(); i++) {
                updateLine(lines, i);
            }

            itemMeta.setLore(lines);
        }

        // The caller's ItemStack is changed in place; the meta edits only take effect here.
        icon.setItemMeta(itemMeta); // Set the new meta
    }

    // Divide a line up into multiple lines and insert them into the list.
    private void updateLine(List<String> lines, int index) {
        String line = lines.get(index);
        int limitPoint = LORE_LIMIT;

        // Pre-parse the string to see if we need to resize the limitPoint
        for (int i = 0; i < Math.min(limitPoint, line.length() - 1); i++) {
            if (line.charAt(i) == '§') { limitPoint += 2; }
        }

        // Does this line need to be cut?
        if (line.length() <= limitPoint) {
            // Every output line starts with RESET so earlier lines' colours don't leak in.
            lines.set(index, ChatColor.RESET + line); // No, Apply + return
            return;
        }

        // Searches backwards from limitPoint for a space. The space itself is dropped and the
        // continuation starts after it.
        int cutIndex = line.lastIndexOf(' ', limitPoint);
        // If our cut point is not too close to the start, lets cut at a space.
        if (cutIndex > MIN_CUT_POINT) {
            String newLine = line.substring(0, cutIndex);
            lines.set(index, ChatColor.RESET + newLine); // Apply the new line
            // getLastColors carries the colour active at the cut onto the continuation line.
            lines.add(index + 1, ChatColor.getLastColors(newLine) + line.substring(cutIndex + 1)); // Add the remaining back in....with appropriate color applied.
        }
        else {
            cutIndex = limitPoint;

            // If we are in the middle of a color, be nice and push off the color.
            if (line.charAt(cutIndex) == '§') {
                cutIndex--;
            }

            // If we are in the middle of a color pair, be nice and try to move before that color.
            while (cutIndex > 1 && line.charAt(cutIndex - 1) == '§') {
                cutIndex -= 2;
            }

            String newLine = line.substring(0, cutIndex);
            lines.set(index, ChatColor.RESET + newLine); // Apply the new line
            lines.add(index + 1, ChatColor.getLastColors(newLine) + line.substring(cutIndex)); // Add the remaining back in....with appropriate color applied.
        }
    }
}
