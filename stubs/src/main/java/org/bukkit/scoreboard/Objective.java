// Stand-in for the Bukkit API, written for this project.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective {
    final Map<OfflinePlayer, Integer> scores = new HashMap<>();
    private final Scoreboard board;
    private String displayName;

    Objective(Scoreboard board, String name) {
        this.board = board;
        this.displayName = name;
    }

    public void setDisplaySlot(DisplaySlot slot) {
        board.slots.values().remove(this);
        // A null slot throws at this put, while Bukkit takes null to mean the objective leaves
        // display.
        board.slots.put(slot, this);
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        if (displayName.length() > 32) {
            throw new IllegalArgumentException("Display name over 32 characters: " + displayName);
        }
        this.displayName = displayName;
    }

    public Score getScore(OfflinePlayer entry) {
        return new Score(this, entry);
    }
}
