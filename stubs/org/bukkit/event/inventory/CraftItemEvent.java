// Stand-in for the Bukkit server API (see README.md): a player takes a crafted item.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit, this is not an InventoryClickEvent, so click handlers never get it.
 */
public class CraftItemEvent extends Event {
    private final HumanEntity who;

    public CraftItemEvent(HumanEntity who) {
        this.who = who;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }
}
