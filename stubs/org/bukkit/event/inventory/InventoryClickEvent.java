// Stand-in for the Bukkit server API (see README.md): a click on a slot, with the stack in it.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final HumanEntity who;
    private final ItemStack current;

    public InventoryClickEvent(HumanEntity who, ItemStack current) {
        this.who = who;
        this.current = current;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    public ItemStack getCurrentItem() {
        return current;
    }
}
