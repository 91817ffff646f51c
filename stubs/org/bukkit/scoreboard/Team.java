// Stand-in for the Bukkit server API (see README.md): a scoreboard team, its prefix, members and options.
package org.bukkit.scoreboard;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

/**
 * Records a team's prefix, member names, options and friendly flags; setPrefix accepts null here,
 * unlike Bukkit, which throws IllegalArgumentException.
 */
public class Team {
    public enum Option {
        NAME_TAG_VISIBILITY
    }

    public enum OptionStatus {
        ALWAYS
    }

    private final String name;
    private final Set<String> entries = new LinkedHashSet<>();
    private final Map<Option, OptionStatus> options = new EnumMap<>(Option.class);
    private String prefix = "";
    private boolean canSeeFriendlyInvisibles;
    private boolean allowFriendlyFire;

    Team(String name) {
        this.name = name;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void addPlayer(Player player) {
        entries.add(player.getName());
    }

    public void setOption(Option option, OptionStatus status) {
        options.put(option, status);
    }

    public void setCanSeeFriendlyInvisibles(boolean enabled) {
        canSeeFriendlyInvisibles = enabled;
    }

    public void setAllowFriendlyFire(boolean enabled) {
        allowFriendlyFire = enabled;
    }
}
