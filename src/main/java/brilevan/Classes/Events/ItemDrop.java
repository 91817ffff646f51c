/*
 * Cancels a player's drop when the item's display name equals, ignoring case, "§e" followed by
 * language.team_sel_icon, so the team selector stays in the inventory.
 */
package brilevan.Classes.Events;

import brilevan.Classes.MainClass;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class ItemDrop implements Listener {

	private MainClass main;

	public ItemDrop(MainClass main) {
		this.main = main;
	}

	@EventHandler
	public void onItemDrop(PlayerDropItemEvent e) {

		if (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().equalsIgnoreCase("§e" + main.langConfig.getString("language.team_sel_icon"))) {
			e.setCancelled(true);
		}
	}
}
