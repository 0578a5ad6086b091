// Stand-in for the Bukkit API and server, written for this project: objectives, scores and teams, and what a sidebar shows.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.OfflinePlayer;

public class Scoreboard {
    final Map<DisplaySlot, Objective> slots = new EnumMap<>(DisplaySlot.class);
    private final List<Objective> objectives = new ArrayList<>();
    final Map<String, Team> teams = new LinkedHashMap<>();

    /**
     * The criteria is ignored and a repeated name is accepted here, while Bukkit throws
     * IllegalArgumentException for a name already registered.
     */
    public Objective registerNewObjective(String name, String criteria) {
        Objective objective = new Objective(this, name);
        objectives.add(objective);
        return objective;
    }

    public Objective getObjective(DisplaySlot slot) {
        return slots.get(slot);
    }

    public Team getTeam(String name) {
        return teams.get(name);
    }

    public Set<Team> getTeams() {
        return new HashSet<>(teams.values());
    }

    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team " + name + " already exists.");
        }
        Team team = new Team(this, name);
        teams.put(name, team);
        return team;
    }

    public void resetScores(OfflinePlayer entry) {
        for (Objective objective : objectives) {
            objective.scores.remove(entry);
        }
    }

    /** Host side: the sidebar's title, then each scored entry, highest score first, as team prefix + name + suffix. */
    public List<String> getSidebar() {
        List<String> lines = new ArrayList<>();
        Objective objective = slots.get(DisplaySlot.SIDEBAR);
        if (objective == null) {
            return lines;
        }
        lines.add(objective.getDisplayName());
        List<Map.Entry<OfflinePlayer, Integer>> scores = new ArrayList<>(objective.scores.entrySet());
        scores.sort((a, b) -> b.getValue() - a.getValue());
        for (Map.Entry<OfflinePlayer, Integer> score : scores) {
            String line = score.getKey().getName();
            for (Team team : teams.values()) {
                if (team.players.contains(score.getKey())) {
                    line = team.getPrefix() + line + team.getSuffix();
                }
            }
            lines.add(line);
        }
        return lines;
    }
}
