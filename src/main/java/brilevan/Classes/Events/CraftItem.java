/*
 * Blocks crafting for any player whose stored arena is not "none"; a player with no stored value
 * is also blocked, since "none".equals(null) is false.
 */
package brilevan.Classes.Events;

import brilevan.Classes.MainClass;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;

public class CraftItem implements Listener 
{
	private MainClass main;
	
	public CraftItem(MainClass main)
	{
		this.main = main;
	}
	
	   @EventHandler
	   public void onCraftItem(CraftItemEvent e)
	   {
		   if(!"none".equals(main.dataConfig.get("miccelaneous.playerdata." + e.getWhoClicked().getName() + ".general.current_arena")))
		   {
			   e.setCancelled(true);
		   }
	   }
}
