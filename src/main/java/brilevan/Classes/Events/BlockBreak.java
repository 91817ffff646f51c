/*
 * Guards built arena blocks for players who are in an arena, and handles bed breaking. Each block
 * has a twin 5000 blocks toward -X at the same Y and Z. A block whose twin is not air cannot be
 * broken unless that twin is a wooden, iron or gold pressure plate. When a bed breaks, the handler
 * clears it, finds the breaker's team from the map's player slots, then checks every enabled,
 * unbroken team's stored bed spot. The breaker's own bed is rebuilt from its twin; another team is
 * marked broken in mapsConfig, and everyone in the same arena gets a title and a sound.
 */
package brilevan.Classes.Events;

import brilevan.Classes.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreak implements Listener 
{
	/**
	 * Plugin instance whose dataConfig, mapsConfig and mglConfig hold player state, map layout and
	 * title text.
	 */
	private MainClass main;
	
	public BlockBreak(MainClass main)
	{
		this.main = main;
	}
	
	   @EventHandler
	   public void onBlockBreak(BlockBreakEvent e)
	   {
		   // Everything below runs only when the player's stored arena differs from "none",
		   // ignoring case; players in the lobby break blocks freely.
		   if(!main.dataConfig.getString("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.current_arena").equalsIgnoreCase("none"))
		   {
			   // Blocks that also exist in the copy 5000 blocks along -X are protected, pressure plates excepted
			   if(e.getPlayer().getWorld().getBlockAt(e.getBlock().getX() - 5000, e.getBlock().getY(), e.getBlock().getZ()).getType() != Material.AIR)
			   {
				   e.setCancelled(true);
			   }
			   
			   // These three checks run after the cancel and undo it, so pressure plates stay
			   // breakable although their twin is not air; any other solid twin keeps the break
			   // cancelled.
			   if(e.getPlayer().getWorld().getBlockAt(e.getBlock().getX() - 5000, e.getBlock().getY(), e.getBlock().getZ()).getType() == Material.WOOD_PLATE)
			   {
				   e.setCancelled(false);
			   }
			   
			   if(e.getPlayer().getWorld().getBlockAt(e.getBlock().getX() - 5000, e.getBlock().getY(), e.getBlock().getZ()).getType() == Material.IRON_PLATE)
			   {
				   e.setCancelled(false);
			   }
			   
			   if(e.getPlayer().getWorld().getBlockAt(e.getBlock().getX() - 5000, e.getBlock().getY(), e.getBlock().getZ()).getType() == Material.GOLD_PLATE)
			   {
				   e.setCancelled(false);
			   }
			   
           	   // Parallel arrays: teams[i] is a team key and teams_cc[i] is the prefix printed
           	   // before that name in the title, in the same 16-entry order used for slot and bed
           	   // lookups.
           	   String[] teams = new String[]{ "blue" , "red" , "green" , "yellow" , "orange" , "aqua" , "dark_green" , "dark_red" , "dark_blue" , "dark_gray" , "dark_aqua" , "purple" , "pink" , "white" , "gray" , "black" };
           	   String[] teams_cc = new String[]{ "§9" , "§c" , "§a" , "§e" , "§6" , "§b" , "§2" , "§4" , "§1" , "§8" , "§3" , "§5" , "§d" , "§f" , "§7" , "§0"};
           	   
			   if(e.getBlock().getType() == Material.BED_BLOCK)
			   {
					// On a match this holds the same String object as teams[x1], which is what the
					// own-bed test in the bed loop compares against; otherwise it stays "none" and
					// never matches.
					String PlayerTeam = "none";
					
					// This is a reference comparison against the literal, not an equals check, so
					// it does not reliably match the check at the top of this handler.
					if(!(main.dataConfig.get("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.current_arena") == "none"))
					{
						String Current_map_name = main.dataConfig.getString("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.current_arena");
						
						// Team membership is looked up only once the map's started value exceeds
						// 100; before that the breaker has no team, so every bed counts as another
						// team's.
						if(main.mapsConfig.getInt("maps." + Current_map_name + ".general.started") > 100)
						{
							for(int x1 = 0; x1 < teams.length; x1++)
							{
								// Scans slots player1..playerN of every team; with team_size 2
								// that is 32 lookups over 16 teams, and if the name sits in
								// several slots the last team in array order wins.
								for(int autoselect = 1; autoselect <= main.mapsConfig.getInt("maps." + Current_map_name + ".general.team_size" ); autoselect++)
								{
									if(main.mapsConfig.getString("maps." + Current_map_name + ".teams." + teams[x1] + ".players.player" + autoselect).equalsIgnoreCase(e.getPlayer().getName()))
									{
										PlayerTeam = teams[x1];
									}
								}						
							}
						}
					}
					
					// Clearing the bed first lets the bed-spot test below see air where the bed
					// was just broken, which is how the loop finds whose bed it was.
					e.getBlock().setType(Material.AIR);
					int x;
					int y;
					int z;
					
	            	for(int x1 = 0; x1 < teams.length; x1++)
	            	{
	            		// Bed coordinates come from mapsConfig for the breaker's arena; a team
	            		// with no stored location reads as 0,0,0.
	            		x = main.mapsConfig.getInt("maps." + main.dataConfig.get("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.current_arena") + ".teams." + teams[x1] + ".location.bed" + ".x");
	            		y = main.mapsConfig.getInt("maps." + main.dataConfig.get("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.current_arena") + ".teams." + teams[x1] + ".location.bed" + ".y");
	            		z = main.mapsConfig.getInt("maps." + main.dataConfig.get("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.current_arena") + ".teams." + teams[x1] + ".location.bed" + ".z");
	            		
	            	    // A team counts as just losing its bed only if its stored spot is air, it
	            	    // is not yet marked broken and it is enabled; once marked broken it is
	            	    // skipped, so each team is announced at most once.
	            	    if((e.getPlayer().getWorld().getBlockAt(x,y,z).getType() == Material.AIR) && main.mapsConfig.getBoolean("maps." + main.dataConfig.get("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.current_arena") + ".teams." + teams[x1] + ".broken") == false && (main.mapsConfig.getBoolean("maps." + main.dataConfig.get("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.current_arena") + ".teams." + teams[x1] + ".enabled")))
	            		{
		            		if(PlayerTeam == teams[x1])
		            		{
		            			// The player's own bed is restored from the copy
		            			e.getBlock().setType(e.getPlayer().getWorld().getBlockAt(e.getBlock().getX() - 5000,e.getBlock().getY(),e.getBlock().getZ()).getType());
		            			e.getBlock().setData(e.getPlayer().getWorld().getBlockAt(e.getBlock().getX() - 5000,e.getBlock().getY(),e.getBlock().getZ()).getData());
		            			
		            			// A bed spans two blocks; each of the four horizontal neighbours
		            			// whose twin is a bed block gets that twin's type and data, so the
		            			// other half comes back whichever way the bed faces.
		            			if(e.getPlayer().getWorld().getBlockAt(e.getBlock().getX() - 5000 + 1,e.getBlock().getY(),e.getBlock().getZ()).getType() == Material.BED_BLOCK)
		    	                {
		            				e.getPlayer().getWorld().getBlockAt(e.getBlock().getX() + 1,e.getBlock().getY(),e.getBlock().getZ()).setType(Material.BED_BLOCK);
		            				e.getPlayer().getWorld().getBlockAt(e.getBlock().getX() + 1,e.getBlock().getY(),e.getBlock().getZ()).setData(e.getPlayer().getWorld().getBlockAt(e.getBlock().getX() - 5000 + 1,e.getBlock().getY(),e.getBlock().getZ()).getData());
		    	                }
	
		    	                if(e.getPlayer().getWorld().getBlockAt(e.getBlock().getX() - 5000 - 1,e.getBlock().getY(),e.getBlock().getZ()).getType() == Material.BED_BLOCK)
		    	                {
		    	            	    e.getPlayer().getWorld().getBlockAt(e.getBlock().getX() - 1,e.getBlock().getY(),e.getBlock().getZ()).setType(Material.BED_BLOCK);
		    	            	    e.getPlayer().getWorld().getBlockAt(e.getBlock().getX() - 1,e.getBlock().getY(),e.getBlock().getZ()).setData(e.getPlayer().getWorld().getBlockAt(e.getBlock().getX() - 5000 - 1,e.getBlock().getY(),e.getBlock().getZ()).getData());
		    	                }
	
		    	                if(e.getPlayer().getWorld().getBlockAt(e.getBlock().getX() - 5000,e.getBlock().getY(),e.getBlock().getZ() + 1).getType() == Material.BED_BLOCK)
		    	                {
		    	            	    e.getPlayer().getWorld().getBlockAt(e.getBlock().getX(),e.getBlock().getY(),e.getBlock().getZ() + 1).setType(Material.BED_BLOCK);
		    	            	    e.getPlayer().getWorld().getBlockAt(e.getBlock().getX(),e.getBlock().getY(),e.getBlock().getZ() + 1).setData(e.getPlayer().getWorld().getBlockAt(e.getBlock().getX() - 5000,e.getBlock().getY(),e.getBlock().getZ() + 1).getData());
		    	                }
	
		    	                if(e.getPlayer().getWorld().getBlockAt(e.getBlock().getX() - 5000,e.getBlock().getY(),e.getBlock().getZ() - 1).getType() == Material.BED_BLOCK)
		    	                {
		    	            	    e.getPlayer().getWorld().getBlockAt(e.getBlock().getX(),e.getBlock().getY(),e.getBlock().getZ() - 1).setType(Material.BED_BLOCK);
		    	            	    e.getPlayer().getWorld().getBlockAt(e.getBlock().getX(),e.getBlock().getY(),e.getBlock().getZ() - 1).setData(e.getPlayer().getWorld().getBlockAt(e.getBlock().getX() - 5000,e.getBlock().getY(),e.getBlock().getZ() - 1).getData());
		    	                }
		            		} else
		            		{
		            			// Flagging the team broken in mapsConfig stops later breaks from
		            			// announcing it again.
		            			main.mapsConfig.set("maps." + main.dataConfig.get("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.current_arena") + ".teams." + teams[x1] + ".broken", true);
	
	            		    	for (Player pl : Bukkit.getOnlinePlayers()) 
	            		    	{
	            		    		// Only players whose stored arena equals the breaker's,
	            		    		// ignoring case, are told.
	            		    		if(main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(main.dataConfig.getString("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.current_arena")))
	            		    	    {
	            		    	    	// The title goes through the console's title command as
	            		    	    	// JSON text, built from two mglConfig phrases around the
	            		    	    	// team's prefixed name.
	            		    	    	Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title " + Bukkit.getPlayer(pl.getName()).getName() + " title {\"text\":\"§f●•∙ " + main.mglConfig.getString("language.title.bw.action.1" + "") + " " + teams_cc[x1] + teams[x1] + "§c " + main.mglConfig.getString("language.title.bw.action.2" + "") + "! §f∙•●\",\"color\":\"gold\"}");
	            		    	    	Bukkit.getPlayer(pl.getName()).playSound(Bukkit.getPlayer(pl.getName()).getLocation(), Sound.ENTITY_ENDERDRAGON_DEATH, 1, 1);
	            		    	    	
	            		    	    }
	            		    	}
		            		}
	            		}
	            	}
		   		}
		   }
	   }
}
