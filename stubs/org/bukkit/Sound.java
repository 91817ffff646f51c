// Stand-in for the Bukkit server API (see README.md).
package org.bukkit;

public enum Sound {
    ENTITY_ITEM_PICKUP, ENTITY_FIREWORK_LAUNCH, ENTITY_ENDERDRAGON_DEATH, UI_BUTTON_CLICK
}
