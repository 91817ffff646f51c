// Stand-in for the Bukkit server API (see README.md).
package org.bukkit.scoreboard;

public enum DisplaySlot {
    /**
     * Bukkit also has BELOW_NAME and PLAYER_LIST.
     */
    SIDEBAR
}
