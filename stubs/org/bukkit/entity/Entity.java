// Stand-in for the Bukkit server API (see README.md): a thing in a world with an id, a type, a place, health and a custom name.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Entity extends CommandSender {
    private static int nextId = 1;

    private final int id = nextId++;
    private final EntityType type;
    private Location location;
    private String customName;
    private boolean customNameVisible;
    private double health = 20;

    public Entity(Server server, EntityType type, String name, Location location) {
        super(server, name, false);
        this.type = type;
        this.location = location;
    }

    public int getEntityId() {
        return id;
    }

    public EntityType getType() {
        return type;
    }

    /** The custom name where one is set, as on a server. */
    @Override
    public String getName() {
        return customName != null ? customName : name;
    }

    /** Only players read messages. */
    @Override
    public void sendMessage(String message) {
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setCustomNameVisible(boolean visible) {
        customNameVisible = visible;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // No range check here; Bukkit throws for health below 0 or above the maximum.
        this.health = health;
    }

    public void remove() {
        getWorld().removeEntity(this);
    }
}
