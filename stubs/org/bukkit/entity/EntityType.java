// Stand-in for the Bukkit server API (see README.md).
package org.bukkit.entity;

public enum EntityType {
    PLAYER, VILLAGER, DROPPED_ITEM
}
