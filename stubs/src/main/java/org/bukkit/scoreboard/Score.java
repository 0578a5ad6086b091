// Stand-in for the Bukkit API, written for this project: one entry's score on an objective.
package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

public class Score {
    private final Objective objective;
    private final OfflinePlayer entry;

    Score(Objective objective, OfflinePlayer entry) {
        this.objective = objective;
        this.entry = entry;
    }

    public int getScore() {
        Integer score = objective.scores.get(entry);
        return score == null ? 0 : score;
    }

    public void setScore(int score) {
        objective.scores.put(entry, score);
    }
}
