// Stand-in for the Bukkit server, written for this project: players join by name and the scheduler ticks on call.
package org.bukkit;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, OfflinePlayer> offlinePlayers = new HashMap<>();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Player[] getOnlinePlayers() {
        return players.values().toArray(new Player[0]);
    }

    public Player getPlayerExact(String name) {
        // This stub matches the name case-sensitively, unlike Bukkit, whose getPlayerExact ignores
        // case.
        return players.get(name);
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        return offlinePlayers.computeIfAbsent(name, OfflinePlayer::new);
    }

    /** Host side: a player joins and sees the main scoreboard. */
    public Player join(String name) {
        Player player = new Player(name);
        player.setScoreboard(scoreboardManager.getMainScoreboard());
        players.put(name, player);
        return player;
    }
}
