// Stand-in for the Bukkit server API (see README.md): a world kept in memory, its blocks by position (type id and data), its signs' lines and its
// entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
    private final Server server;
    private final String name;
    private final Map<String, int[]> blocks = new HashMap<>();
    private final Map<String, String[]> signs = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /** Type id and data at a position; air where nothing was placed. */
    public int[] blockAt(int x, int y, int z) {
        int[] block = blocks.get(x + "," + y + "," + z);
        return block == null ? new int[] {0, 0} : block.clone();
    }

    /**
     * As on a server, a bed half that gives way takes the other half (data: facing, 8 for the head) with it, and the
     * bed leaves one bed item lying where it stood.
     */
    public void setBlock(int x, int y, int z, int typeId, int data) {
        String key = x + "," + y + "," + z;
        int[] old = blockAt(x, y, z);
        if (old[0] != typeId) {
            signs.remove(key);
        }
        if (typeId == 0) {
            blocks.remove(key);
        } else {
            blocks.put(key, new int[] {typeId, data});
        }
        int bed = Material.BED_BLOCK.getId();
        if (old[0] == bed && typeId != bed) {
            int facing = old[1] & 3;
            int toOther = (old[1] & 8) == 0 ? 1 : -1;
            int otherX = x + toOther * (facing == 3 ? 1 : facing == 1 ? -1 : 0);
            int otherZ = z + toOther * (facing == 0 ? 1 : facing == 2 ? -1 : 0);
            if (blockAt(otherX, y, otherZ)[0] == bed) {
                blocks.remove(otherX + "," + y + "," + otherZ);
            }
            dropItem(new Location(this, x, y, z), new ItemStack(Material.BED));
        }
    }

    /** The lines of the sign at a position, or null. */
    public String[] signLines(int x, int y, int z) {
        return signs.get(x + "," + y + "," + z);
    }

    public void setSignLines(int x, int y, int z, String[] lines) {
        signs.put(x + "," + y + "," + z, lines.clone());
    }

    /** Every entity here, players in this world included. */
    public List<Entity> getEntities() {
        List<Entity> all = new ArrayList<>(entities);
        for (Player player : server.getOnlinePlayers()) {
            if (player.getWorld() == this) {
                all.add(player);
            }
        }
        return all;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = new Entity(server, type, type == EntityType.VILLAGER ? "Villager" : type.name(), location);
        entities.add(entity);
        return entity;
    }

    public Item dropItem(Location location, ItemStack item) {
        Item dropped = new Item(server, location, item);
        entities.add(dropped);
        return dropped;
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    /** Heard by the players in this world within 16 blocks (times the volume, when louder). */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        double range = 16 * Math.max(volume, 1);
        for (Entity entity : getEntities()) {
            Location at = entity.getLocation();
            double dx = at.getX() - location.getX();
            double dy = at.getY() - location.getY();
            double dz = at.getZ() - location.getZ();
            if (entity instanceof Player && dx * dx + dy * dy + dz * dz <= range * range) {
                ((Player) entity).playSound(location, sound, volume, pitch);
            }
        }
    }
}
