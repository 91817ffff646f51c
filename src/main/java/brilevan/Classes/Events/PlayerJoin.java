/*
 * Runs on each join and makes sure the player's record in dataConfig under
 * "miccelaneous.playerdata.<name>" holds every key the other listeners read: current_arena
 * ("none"), wins, loses and plays (0), and emergency_quit and spectator (false). Each missing key
 * is written with its default and saved at once. When emergency_quit is true, which PlayerQuit
 * sets when a player leaves mid-game, the player is sent to the lobby spawn from the main config,
 * reset, and given back the items stored under "inventories.<name>". The flag is then cleared.
 */
package brilevan.Classes.Events;

import brilevan.Classes.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerJoin implements Listener {
    
    // Declarations
	private MainClass main;
    
    public PlayerJoin(MainClass main) {
        this.main= main;
    }
    
    //When the player joins the server
 	@EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
 		
 		//Checks to make sure that the player has statistics on the data file
 		if (!main.dataConfig.contains("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.current_arena")) {
 			// copyDefaults is switched on for the main config, while the default itself goes into
 			// dataConfig; saveAll runs after each missing key, so a first join saves up to six
 			// times.
 			main.getConfig().options().copyDefaults(true);
 			main.dataConfig.set("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.current_arena", "none");
 			main.saveAll();
 		}
 		
 		// Each stat is checked on its own, so a record that is missing only some keys gets just
 		// those filled, and existing counts are never reset to 0.
 		if (!main.dataConfig.contains("miccelaneous.playerdata." + e.getPlayer().getName() + ".stats.wins")) {
 			main.getConfig().options().copyDefaults(true);
 			main.dataConfig.set("miccelaneous.playerdata." + e.getPlayer().getName() + ".stats.wins", 0);
 			main.saveAll();
 		}
 		
 		if (!main.dataConfig.contains("miccelaneous.playerdata." + e.getPlayer().getName() + ".stats.loses")) {
 			main.getConfig().options().copyDefaults(true);
 			main.dataConfig.set("miccelaneous.playerdata." + e.getPlayer().getName() + ".stats.loses", 0);
 			main.saveAll();
 		}
 		
 		if (!main.dataConfig.contains("miccelaneous.playerdata." + e.getPlayer().getName() + ".stats.plays")) {
 			main.getConfig().options().copyDefaults(true);
 			main.dataConfig.set("miccelaneous.playerdata." + e.getPlayer().getName() + ".stats.plays", 0);
 			main.saveAll();
 		}
       
 		// A new player gets false here, so the restore block below is skipped on their first join.
 		if (!main.dataConfig.contains("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.emergency_quit")) {
 			main.getConfig().options().copyDefaults(true);
 			main.dataConfig.set("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.emergency_quit", false);
 			main.saveAll();
 		}
 		
 		if (!main.dataConfig.contains("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.spectator")) {
 			main.getConfig().options().copyDefaults(true);
 			main.dataConfig.set("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.spectator", false);
 			main.saveAll();
 		}
 		
 		//Checks to see if the player left when he was in a arena, if so then it brings him back to the lobby with allt heir items
 		if (main.dataConfig.getBoolean("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.emergency_quit")) {
 			
 			//Gets the lobby location
 			Bukkit.createWorld(new WorldCreator(main.getConfig().getString("general.lobbyspawn.world")));
            // createWorld above loads the lobby world if it isn't loaded yet, so this lookup finds
            // it before the teleport.
            World lobbyw = main.getServer().getWorld(main.getConfig().getString("general.lobbyspawn.world"));
			e.getPlayer().teleport(new Location(lobbyw, main.getConfig().getDouble("general.lobbyspawn.x"),main.getConfig().getDouble("general.lobbyspawn.y"),main.getConfig().getDouble("general.lobbyspawn.z")));
 			
 			//Returns the player to survial and clears the players stuff
 			e.getPlayer().setGameMode(GameMode.SURVIVAL);
 			// Inventory and armor are cleared before the restore, so nothing carried out of the
 			// arena is kept alongside the saved items.
 			e.getPlayer().getInventory().clear();	
 			e.getPlayer().getInventory().setArmorContents(null);
 			
 			e.getPlayer().setAllowFlight(false);
 			e.getPlayer().setFlying(false);
            // Food level 20 is a full hunger bar.
            e.getPlayer().setHealth(e.getPlayer().getHealthScale());
            e.getPlayer().setFoodLevel(20);
    
            //Returns all the players normal items back to the player
        	for (int x = 0; x < 36; x++) {
            	// Slots 0 to 35 cover the hotbar and main inventory, read from keys slot0 to
            	// slot35; a slot with no stored stack comes back null and stays empty.
            	ItemStack itemstack = main.dataConfig.getItemStack("inventories." + e.getPlayer().getName() + ".slot" + x);
            	e.getPlayer().getInventory().setItem(x, itemstack);        	
            }
        	// Armor is stored apart from the 36 slots and is set through the armor setters below.
        	ItemStack helmet = main.dataConfig.getItemStack("inventories." + e.getPlayer().getName() + ".armor.helmet");
    		ItemStack chestplate = main.dataConfig.getItemStack("inventories." + e.getPlayer().getName() +".armor.chestplate");
    		ItemStack leggings = main.dataConfig.getItemStack("inventories." + e.getPlayer().getName() + ".armor.leggings");
    		ItemStack boots = main.dataConfig.getItemStack("inventories." + e.getPlayer().getName() + ".armor.boots");      	  	
    		
    		//returns the armor to the player
    		e.getPlayer().getInventory().setHelmet(helmet);
    		e.getPlayer().getInventory().setChestplate(chestplate);
    		e.getPlayer().getInventory().setLeggings(leggings);
    		e.getPlayer().getInventory().setBoots(boots);
    		    		
 			// Clearing the flag stops the same restore from running again on the player's next
 			// join.
 			main.dataConfig.set("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.emergency_quit", false);
 		}
 	}
}
