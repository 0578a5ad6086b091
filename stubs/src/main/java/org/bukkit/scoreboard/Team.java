// Stand-in for the Bukkit API, written for this project: a team's entries with the prefix and suffix shown around them.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;

public class Team {
    final Set<OfflinePlayer> players = new LinkedHashSet<>();
    private final Scoreboard board;
    private final String name;
    private String prefix = "";
    private String suffix = "";

    Team(Scoreboard board, String name) {
        this.board = board;
        this.name = name;
    }

    public Set<OfflinePlayer> getPlayers() {
        return new LinkedHashSet<>(players);
    }

    /** An entry is on at most one team of a board. */
    public void addPlayer(OfflinePlayer player) {
        for (Team team : board.teams.values()) {
            team.players.remove(player);
        }
        players.add(player);
    }

    public boolean removePlayer(OfflinePlayer player) {
        return players.remove(player);
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = checkLength(prefix);
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = checkLength(suffix);
    }

    public void unregister() {
        board.teams.remove(name);
    }

    private static String checkLength(String text) {
        if (text.length() > 16) {
            throw new IllegalArgumentException("Prefix or suffix over 16 characters: " + text);
        }
        return text;
    }
}
