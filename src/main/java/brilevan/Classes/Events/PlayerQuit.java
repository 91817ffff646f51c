/*
 * When a player who is in an arena quits, frees their team slot, lowers the arena's online count
 * and counts the teams that still have players. If exactly one team is left, the game is ended
 * through a console command. The player is then marked as out of any arena, and emergency_quit is
 * set so PlayerJoin restores them on their next join. State lives in mapsConfig under
 * "maps.<arena>" (teams.<team>.players.playerN, teams.<team>.enabled, players.online,
 * general.team_size) and in dataConfig under the player's record.
 */
package brilevan.Classes.Events;

import brilevan.Classes.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuit implements Listener {
    
    // Declarations
	private MainClass main;
    
    public PlayerQuit(MainClass main) {
        this.main= main;
    }
    
  	//When player quit the server
 	@EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
		
		//Checks to see if the player is in a game or not
		if (!"none".equals(main.dataConfig.get("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.current_arena"))) {
	
			// av stops the search once the player's first slot in an enabled team has been
			// cleared, so only one slot is freed.
			boolean av = false;
			
			Player player = e.getPlayer();
		 		 			 			 	
		 	//Get lobby world
		 	Bukkit.createWorld(new WorldCreator(main.getConfig().getString("general.lobbyspawn.world")));
				
		 	// These sixteen names form the team keys; with team_size 4, the loops below check
		 	// player1 to player4 for each of them.
		 	String[] teams = { "blue", "red", "green", "yellow", "orange", "aqua", "dark_green", "dark_red", "dark_blue", "dark_gray", "dark_aqua", "purple", "pink", "white", "gray", "black" };
		 			 	
		 	// Removes player from team		 			 					 			
			for (int x1 = 0; x1 < teams.length; x1++) {
				for (int autoselect = 1; autoselect <= main.mapsConfig.getInt("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".general.team_size"); autoselect++) {							
					if (!av) {
						// The name match ignores case, so a slot holding "Steve" matches a player
						// named "steve".
						if (main.mapsConfig.getString("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".teams." + teams[x1] + ".players.player" + autoselect).equalsIgnoreCase(player.getName())) {								
							// A match in a disabled team is skipped, so that slot is left as it
							// is.
							if (main.mapsConfig.getBoolean("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".teams." + teams[x1] + ".enabled")) {	
								av = true;								
								// "none" marks a free slot, which is also what the counting loop
								// below treats as empty.
								main.mapsConfig.set("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".teams." + teams[x1] + ".players.player" + autoselect, "none");
								main.saveAll();								
							}
						} 
					}
				}
			}			
			
			//Removes player from arena
			String LastArena = main.dataConfig.getString("miccelaneous.playerdata." + player.getName() + ".general.current_arena"); 
			// Each quit lowers the count by one; an arena with 5 online goes down to 4.
			main.mapsConfig.set("maps." + LastArena + ".players.online",main.mapsConfig.getInt("maps." + LastArena + ".players.online") - 1);
			main.saveAll();

			//Checks if there is only one team left for a winning team, if there is then it ends the game
			int TeamsLeft = 0;
			for (int x1 = 0; x1 < teams.length; x1++) {	
				// av is reset for each team, so a team adds at most 1: red with two players and
				// blue with one gives TeamsLeft = 2.
				av = false;
				// current_arena still holds the arena here, because it is only set to "none"
				// below.
				for (int autoselect = 1; autoselect <= main.mapsConfig.getInt("maps." + main.dataConfig.get("miccelaneous.playerdata." + (Bukkit.getPlayer(player.getName())).getName() + ".general.current_arena") + ".general.team_size"); autoselect++) {							
					if (!av) {
						if (!main.mapsConfig.getString("maps." + main.dataConfig.get("miccelaneous.playerdata." + (Bukkit.getPlayer(player.getName())).getName() + ".general.current_arena") + ".teams." + teams[x1] + ".players.player" + autoselect).equalsIgnoreCase("none")) {						
							if (main.mapsConfig.getBoolean("maps." + main.dataConfig.get("miccelaneous.playerdata." + (Bukkit.getPlayer(player.getName())).getName() + ".general.current_arena") + ".teams." + teams[x1] + ".enabled")) {	
								av = true;							
								TeamsLeft = TeamsLeft + 1;
							}
						}
					}					
				}
			}
			
			// Resetting the quitter's arena first keeps them out of the online-player scan below.
			main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".general.current_arena", "none");
			// Only exactly one team ends the game; with 0 or 2 or more teams nothing is sent.
			if (TeamsLeft == 1) {
				boolean allow_next = true;
				for (Player pl: Bukkit.getOnlinePlayers()) { 
					if (main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(LastArena)) {																	
						player.setGameMode(GameMode.SURVIVAL);
						main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".general.spectator", false);
				           
						// The console runs the end game for the first remaining player's arena,
						// so it runs once.
						if (allow_next) {
							allow_next = false;	
							// pl's arena equals LastArena, ignoring case, by the check above, so
							// the command targets the arena that was just left.
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "bw silent_endgame " + main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena"));
						}
					}
				}
			}
			
			main.getConfig().options().copyDefaults(true);			
	 		main.dataConfig.set("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.current_arena", "none");
	 		//Sets emergency quit to true to bring players back to lobby with their items
	 		main.dataConfig.set("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.emergency_quit", true);		
			main.saveAll();
		}
 	}
}
