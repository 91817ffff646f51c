/*
 * Turns right-clicks into plugin commands and opens a team picker. Clicking a sign whose first
 * line matches one of four headers runs bw join, leave, stats or start as the player. Join and
 * start take the arena from the sign's second line. Holding the item named after team_sel_icon
 * opens an 18-slot menu with one entry per enabled team in the player's arena, listing who fills
 * each slot.
 */
package brilevan.Classes.Events;

import brilevan.Classes.MainClass;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Interact implements Listener
{
	private MainClass main;
    public Interact(MainClass main) { this.main = main; }
    
    @SuppressWarnings("deprecation")
	@EventHandler
    public void onPlayerInteract(final PlayerInteractEvent event) 
    {
    	// Any NullPointerException thrown in the handler is caught below; its stack trace is
    	// cleared and it is neither logged nor rethrown, so the handler just stops.
    	try
    	{	
	    	// Only right-clicks on a block reach the sign checks, while the item check below runs
	    	// for any action, so one click on a sign with the selector in hand can do both.
	    	if (event.hasBlock() && (event.getAction() == Action.RIGHT_CLICK_BLOCK)) 
	    	{
	            if ((event.getClickedBlock().getState() instanceof Sign)) 
	            {
		            Sign sign = (Sign) event.getClickedBlock().getState();
		            
		            if (sign.getLine(0).equalsIgnoreCase("§7[§bBedWars§7]")) 
		            {
		            	main.getServer().dispatchCommand(event.getPlayer(), "bw join " + sign.getLine(1));
		            }
		            
		            // The leave, stats and start headers are built from langConfig text, so those
		            // signs must carry the same wording as the language file.
		            if (sign.getLine(0).equalsIgnoreCase("§7[§5" + main.langConfig.getString("language.leave_sign") + "§7]")) 
		            {
		            	main.getServer().dispatchCommand(event.getPlayer(), "bw leave");
		            }
		            
		            if (sign.getLine(0).equalsIgnoreCase("§7[§1" + main.langConfig.getString("language.stats_sign") + "§7]")) 
		            {
		            	main.getServer().dispatchCommand(event.getPlayer(), "bw stats");
		            }
		            
		            if (sign.getLine(0).equalsIgnoreCase("§7[§f" + main.langConfig.getString("language.start_sign") + "§7]")) 
		            {
		            	main.getServer().dispatchCommand(event.getPlayer(), "bw start " + sign.getLine(1));
		            }
	            }
	        }
	    	
	    	
	    	
	    	// The held item is matched by its display name only, ignoring case.
	    	if(event.hasItem() && (event.getPlayer().getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase("§e" + main.langConfig.getString("language.team_sel_icon" + "") + "")))
	    	{

	    		Inventory Kits = Bukkit.createInventory(null,18,"§4" + main.langConfig.getString("language.team_sel" + "") + "");
	    		Player player = event.getPlayer();
	    	    
	    		// Parallel arrays: index i gives the team key, its name prefix and the data value
	    		// for that team's menu item.
	    		String[] teams = new String[]{ "blue" , "red" , "green" , "yellow" , "orange" , "aqua" , "dark_green" , "dark_red" , "dark_blue" , "dark_gray" , "dark_aqua" , "purple" , "pink" , "white" , "gray" , "black" };
	    		String[] teams_cc = new String[]{ "§9" , "§c" , "§a" , "§e" , "§6" , "§b" , "§2" , "§4" , "§1" , "§8" , "§3" , "§5" , "§d" , "§f" , "§7" , "§0"};
	    		String[] teams_data = new String[]{ "11" , "14" , "5" , "4" , "1" , "3" , "13" , "14" , "11" , "7" , "9" , "10" , "6" , "0" , "8" , "15" };
	    		
	    		for(int x1 = 0; x1 < teams.length; x1++)
	    		{
		    		if(main.mapsConfig.getBoolean("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".teams." + teams[x1] + ".enabled"))
		    		{
			    	       ItemStack Kit1 = new ItemStack(95, 1, (short) 0, Byte.parseByte(teams_data[x1]));
			    	       ItemMeta Kit1_meta = Kit1.getItemMeta();
			    	       Kit1_meta.setDisplayName(teams_cc[x1] + teams[x1]);
			    	       ArrayList<String> Kit1lore = new ArrayList<>();
			    	       Kit1lore.add("§f" + main.langConfig.getString("language.list_players" + "") + "");
			    	       // Lore is a header line plus one line per slot, so team_size 2 gives
			    	       // three lines.
			    	       for(int x2 = 1; x2 <= main.mapsConfig.getInt("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".general.team_size" ); x2++)
			    	       {
			    	    	   // Empty slots are stored as "none" and shown with the empty-slot
			    	    	   // text; a player's name is shown as it is.
			    	    	   String slot = String.valueOf(main.mapsConfig.get("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".teams." + teams[x1] + ".players.player" + x2 + "" ));
			    	    	   Kit1lore.add("§7§o" + (slot.equals("none") ? "§8§o" + main.langConfig.getString("language.empty_sel" + "") : slot));
			    	       }
			    	       Kit1_meta.setLore(Kit1lore);
			    	       Kit1.setItemMeta(Kit1_meta);
			    	       Kits.addItem(Kit1);
		    		}
	    		}
	    	    // The menu opens even when no team is enabled, and is then empty.
	    	    event.getPlayer().openInventory(Kits);
	    	    
	    	}
    	}
    	
    	catch (NullPointerException e) 
        {
            e.setStackTrace(new StackTraceElement[0]);
        }  
    }
}
