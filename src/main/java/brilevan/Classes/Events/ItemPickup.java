/*
 * While the player's current_arena is anything but "none", picking up a stack equal to one plain
 * bed is cancelled and the item is removed from the world.
 */
package brilevan.Classes.Events;

import brilevan.Classes.MainClass;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class ItemPickup implements Listener {

	private MainClass main;

	public ItemPickup(MainClass main) {
		this.main = main;
	}

	@EventHandler
	public void onItemPickup(PlayerPickupItemEvent e) {

		if (!(main.dataConfig.getString("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.current_arena")
				.equalsIgnoreCase("none"))) {
			@SuppressWarnings("deprecation")
			ItemStack item = new ItemStack(Material.BED);
			// equals also compares amount and meta, so two beds or a named bed are picked up
			// normally.
			if (e.getItem().getItemStack().equals(item)) {
				e.setCancelled(true);
				e.getItem().remove();
			}

		}

	}
}
