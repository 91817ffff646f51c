// Stand-in for the Bukkit server API (see README.md): objectives, their display slots and teams.
package org.bukkit.scoreboard;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps objectives, display slots and teams by name; the criteria argument is ignored here,
 * whereas Bukkit stores it on the objective.
 */
public class Scoreboard {
    private final Map<String, Objective> objectives = new HashMap<>();
    private final Map<DisplaySlot, Objective> slots = new EnumMap<>(DisplaySlot.class);
    private final Map<String, Team> teams = new HashMap<>();

    public Objective registerNewObjective(String name, String criteria) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        Objective objective = new Objective(this, name);
        objectives.put(name, objective);
        return objective;
    }

    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        Team team = new Team(name);
        teams.put(name, team);
        return team;
    }

    public Objective getObjective(DisplaySlot slot) {
        return slots.get(slot);
    }

    void show(DisplaySlot slot, Objective objective) {
        slots.put(slot, objective);
    }
}
