// Stand-in for the Bukkit server API (see README.md): a player clicks, with the held item and the block clicked, where there are any.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent {
    private final Action action;
    private final ItemStack item;
    private final Block block;

    public PlayerInteractEvent(Player player, Action action, ItemStack item, Block block) {
        super(player);
        this.action = action;
        this.item = item;
        this.block = block;
    }

    public Action getAction() {
        return action;
    }

    public boolean hasItem() {
        return item != null;
    }

    public ItemStack getItem() {
        return item;
    }

    public boolean hasBlock() {
        return block != null;
    }

    public Block getClickedBlock() {
        return block;
    }
}
