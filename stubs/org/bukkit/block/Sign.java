// Stand-in for the Bukkit server API (see README.md): a sign block's lines.
package org.bukkit.block;

public class Sign extends BlockState {
    private final String[] lines;

    public Sign(Block block, String[] lines) {
        super(block);
        this.lines = lines.clone();
    }

    public String getLine(int index) {
        return lines[index];
    }
}
