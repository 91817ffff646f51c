/*
 * Controls right-clicks on villagers. In the lobby, where the stored arena is "none", it only
 * cancels clicks on villagers whose name starts with "§e". Everywhere else, including players with
 * no stored arena, any villager click is cancelled and opens an 18-slot shop menu listing the
 * categories from shopConfig.
 */
package brilevan.Classes.Events;

import brilevan.Classes.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EntityInteract implements Listener 
{
	private MainClass main;
	
	public EntityInteract(MainClass main)
	{
		this.main = main;
	}
	
	   @EventHandler
	   public void onVillagerInteract(PlayerInteractEntityEvent e)
	   {
		   if("none".equals(main.dataConfig.get("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.current_arena")))
		   {
			   // Outside an arena only villagers whose name starts with "§e" are protected; a
			   // villager with no custom name is left alone.
			   if((e.getRightClicked().getType() == EntityType.VILLAGER) && e.getRightClicked().getCustomName() != null && e.getRightClicked().getCustomName().startsWith("§e"))
			   {
				   e.setCancelled(true);
			   }
			   
		   } else
		   {
			   if((e.getRightClicked().getType() == EntityType.VILLAGER))
			   {
				   e.setCancelled(true);
				   // The menu is rebuilt on every click; categories are read as
				   // category1..categoryN with N from shop.categories, so 3 categories means keys
				   // 1, 2 and 3.
				   Inventory Shop = Bukkit.createInventory(null,18,"§1§l" + main.langConfig.getString("language.shop_title") + "");
				   for(int x = 1; x < main.shopConfig.getInt("shop.categories") + 1; x++)
				   {
					   ItemStack Category = new ItemStack(main.shopConfig.getInt("shop.category" + x + ".id"),1);
					   ItemMeta Category_meta = Category.getItemMeta();
		    	       Category_meta.setDisplayName("§e" + main.shopConfig.getString("shop.category" + x + ".name"));
		    	       Category.setItemMeta(Category_meta);
		    	       
		    	       // addItem fills the first free slot, so categories appear in key order, and
		    	       // an 18-slot menu holds at most 18 of them.
		    	       Shop.addItem(Category);
				   }
				   e.getPlayer().openInventory(Shop);
			   }
		   }
	   }
}
