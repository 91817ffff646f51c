package brilevan.Classes.Events;

import brilevan.Classes.MainClass;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Blocks damage between players on the same team once an arena's "started" value is above 100.
 */
public class PlayerDamageByPlayer implements Listener {
	
    // Declarations
	private MainClass main;
    
    public PlayerDamageByPlayer(MainClass main) {
        this.main= main;
    }
    
    //When a player is damaged by another entity
 	@EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent e) {
 		
 		//Checks to see if the player is in a map
 		if (!"none".equals(main.dataConfig.get("miccelaneous.playerdata." + e.getEntity().getName() + ".general.current_arena"))) {
 			// The arena comes from the victim's data, so the damager is only looked up in the
 			// victim's arena.
 			String Current_map_name = main.dataConfig.getString("miccelaneous.playerdata." + e.getEntity().getName() + ".general.current_arena");
 			
 			//If the player is in a map and its countdown has stoped counting down, check if players are in the same team
 			if (main.mapsConfig.getInt("maps." + Current_map_name + ".general.started") > 100) {
 				// Every listed team is scanned; a team missing from the arena config gives a null
 				// slot here.
 				String[] teams = { "blue", "red", "green", "yellow", "orange", "aqua", "dark_green", "dark_red", "dark_blue", "dark_gray", "dark_aqua", "purple", "pink", "white", "gray", "black" };
 				String PlayerTeam = "none";
 				String DamagerTeam = "none";
 				
 				//Gets the players teams
 				for (int x1 = 0; x1 < teams.length; x1++) {
					// Slots are numbered from 1 up to team_size inclusive, e.g. team_size 2 checks
					// player1 and player2.
					for (int autoselect = 1; autoselect <= main.mapsConfig.getInt("maps." + Current_map_name + ".general.team_size"); autoselect++) {
						if (main.mapsConfig.getString("maps." + Current_map_name + ".teams." + teams[x1] + ".players.player" + autoselect).equalsIgnoreCase((e.getEntity().getName()))) {
							PlayerTeam = teams[x1];
						}
						// A later match overwrites an earlier one, so the last team holding the
						// name wins.
						if (main.mapsConfig.getString("maps." + Current_map_name + ".teams." + teams[x1] + ".players.player" + autoselect).equalsIgnoreCase(e.getDamager().getName())) {
							DamagerTeam = teams[x1];
						}
					}
 				}
 				
 				//If both players are in the same team cancel the damage
				if (PlayerTeam.equals(DamagerTeam)) {
					// Two entities found in no team both stay "none" and so also count as the same
					// team, which cancels the hit.
					e.setCancelled(true);
				}
 			}
 		}
 	}
}
