// Stand-in for the Bukkit server API (see README.md): a named set of scores, shown in a slot.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Objective {
    private final Scoreboard board;
    private final String name;
    private final Map<String, Score> scores = new LinkedHashMap<>();
    private String displayName;

    Objective(Scoreboard board, String name) {
        this.board = board;
        this.name = name;
        this.displayName = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplaySlot(DisplaySlot slot) {
        board.show(slot, this);
    }

    public Score getScore(String entry) {
        Score score = scores.get(entry);
        if (score == null) {
            score = new Score(entry);
            scores.put(entry, score);
        }
        return score;
    }

    /** The entries that have a score, highest first, as a sidebar lists them. */
    public List<String> getLines() {
        List<Score> shown = new ArrayList<>();
        for (Score score : scores.values()) {
            if (score.isScoreSet()) {
                shown.add(score);
            }
        }
        shown.sort((a, b) -> Integer.compare(b.getScore(), a.getScore()));
        List<String> lines = new ArrayList<>();
        for (Score score : shown) {
            lines.add(score.getEntry());
        }
        return lines;
    }
}
