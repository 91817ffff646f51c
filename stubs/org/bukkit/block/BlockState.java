// Stand-in for the Bukkit server API (see README.md): what a block holds at the time it was read.
package org.bukkit.block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
