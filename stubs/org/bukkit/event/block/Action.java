// Stand-in for the Bukkit server API (see README.md).
package org.bukkit.event.block;

public enum Action {
    /**
     * Bukkit also has left-click and physical actions.
     */
    RIGHT_CLICK_BLOCK, RIGHT_CLICK_AIR
}
