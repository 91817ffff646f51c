// Stand-in for the Bukkit server API (see README.md): a block position in a world; reads and writes go to the world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public int getTypeId() {
        return world.blockAt(x, y, z)[0];
    }

    public Material getType() {
        return Material.getMaterial(getTypeId());
    }

    public byte getData() {
        return (byte) world.blockAt(x, y, z)[1];
    }

    /** A new type starts with data 0, as on a server. */
    public void setType(Material type) {
        setTypeId(type.getId());
    }

    public void setTypeId(int type) {
        world.setBlock(x, y, z, type, 0);
    }

    public void setData(byte data) {
        world.setBlock(x, y, z, getTypeId(), data);
    }

    public void setTypeIdAndData(int type, byte data, boolean applyPhysics) {
        // The applyPhysics flag is ignored here, while Bukkit updates neighbouring blocks when it
        // is true.
        world.setBlock(x, y, z, type, data);
    }

    /** A Sign for a sign block, with its lines; a plain BlockState for anything else. */
    public BlockState getState() {
        if (getType() == Material.SIGN_POST || getType() == Material.WALL_SIGN) {
            String[] lines = world.signLines(x, y, z);
            return new Sign(this, lines == null ? new String[] {"", "", "", ""} : lines);
        }
        return new BlockState(this);
    }
}
