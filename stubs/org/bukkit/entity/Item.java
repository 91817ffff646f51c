// Stand-in for the Bukkit server API (see README.md): an item stack lying in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private final ItemStack stack;

    public Item(Server server, Location location, ItemStack stack) {
        super(server, EntityType.DROPPED_ITEM, "Item", location);
        this.stack = stack.clone();
    }

    public ItemStack getItemStack() {
        return stack.clone();
    }
}
