// Stand-in for the Bukkit server API (see README.md): an entity with an inventory and, at times, another inventory open.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends Entity {
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory open;

    public HumanEntity(Server server, EntityType type, String name, Location location) {
        super(server, type, name, location);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void openInventory(Inventory inventory) {
        open = inventory;
    }

    public void closeInventory() {
        open = null;
    }

    /** The inventory opened by the plug-in, or null. */
    public Inventory getOpenInventory() {
        // Bukkit returns a view here, never null.
        return open;
    }
}
