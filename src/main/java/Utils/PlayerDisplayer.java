/*
 * Keeps player visibility in line with an arena's state for a player joining or leaving it.
 * handleArenaPlayers may hide outsiders when the HidePlayers option is on, then syncs visibility
 * both ways with each displayed arena player. unHandleArenaPlayers undoes that hiding for a
 * leaving player and sets how the remaining arena players see them. Each hide or show is guarded
 * by canSee, so only real changes are sent.
 */
package Utils;

import Zombies.GameArena;
import Zombies.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerDisplayer {
	public static void handleArenaPlayers(Player player, GameArena gameArena){
		// With HidePlayers on, every online player who is not displayed in this arena is hidden
		// from player.
		if(Main.getInstance().getConfiguration().getBoolean("HidePlayers")){
			for(Player onlinePlayer : Bukkit.getOnlinePlayers()){
				if(!onlinePlayer.equals(player)){
					if(player.canSee(onlinePlayer)){
						if(!gameArena.hasDisplayedPlayer(onlinePlayer)){
							player.hidePlayer(onlinePlayer);
							
						}
					}
				}
			}
		}
		
		for(Player displayedPlayers : gameArena.getDisplayedPlayers()){
			if(!displayedPlayers.equals(player)){
				// Before the game starts, everyone in the arena sees everyone, regardless of dead
				// or revived state.
				if(!gameArena.hasStarted()){
					if(!player.canSee(displayedPlayers))
						player.showPlayer(displayedPlayers);
					
					if(!displayedPlayers.canSee(player))
						displayedPlayers.showPlayer(player);
					
					continue;
					
				}
				
				// The two checks below hide player from the other whenever player is dead or
				// revived, and show player only when neither holds. For example, a revived player
				// who is not dead is skipped by the first check and hidden by the second.
				if(gameArena.isDead(player)){
					if(displayedPlayers.canSee(player)){
						displayedPlayers.hidePlayer(player);
						
					}
					
				} else if(!gameArena.isRevivedPlayer(player)){
					if(!displayedPlayers.canSee(player)){
						displayedPlayers.showPlayer(player);
						
					}
					
				}
				
				if(gameArena.isRevivedPlayer(player)){
					if(displayedPlayers.canSee(player)){
						displayedPlayers.hidePlayer(player);
						
					}
					
				} else if(!gameArena.isDead(player)){
					if(!displayedPlayers.canSee(player)){
						displayedPlayers.showPlayer(player);
						
					}
					
				}
				
				// Same rule in the other direction: player sees this arena member only when that
				// member is neither dead nor revived.
				if(gameArena.isDead(displayedPlayers)){
					if(player.canSee(displayedPlayers)){
						player.hidePlayer(displayedPlayers);
						
					}
					
				} else if(!gameArena.isRevivedPlayer(displayedPlayers)){
					if(!player.canSee(displayedPlayers)){
						player.showPlayer(displayedPlayers);
						
					}
					
				}
				
				if(gameArena.isRevivedPlayer(displayedPlayers)){
					if(player.canSee(displayedPlayers)){
						player.hidePlayer(displayedPlayers);
						
					}
					
				} else if(!gameArena.isDead(displayedPlayers)){
					if(!player.canSee(displayedPlayers)){
						player.showPlayer(displayedPlayers);
						
					}
					
				}
				
			}
			
		}
		
	}
	
	public static void unHandleArenaPlayers(Player player, GameArena gameArena){
		// Everyone online becomes visible to the leaving player first, whatever the arena state.
		for(Player onlinePlayers : Bukkit.getOnlinePlayers()){
			if(!player.equals(onlinePlayers)){
				if(!player.canSee(onlinePlayers)){
					player.showPlayer(onlinePlayers);
					
				}
			
			}
		
		}
	
		// Once the arena has stopped, how the others see the player is left as it is.
		if(gameArena.hasStopped())
			return;
	
		// Without HidePlayers, the leaving player stays visible to the arena; with it, they are
		// hidden from every remaining displayed player.
		if(!Main.getInstance().getConfiguration().getBoolean("HidePlayers")){
			for(Player displayedPlayers : gameArena.getDisplayedPlayers()){
				if(!player.equals(displayedPlayers)){
					if(!displayedPlayers.canSee(player))
						displayedPlayers.showPlayer(player);
					
				}
				
			}
			
		} else {
			for(Player displayedPlayers : gameArena.getDisplayedPlayers()){
				if(!player.equals(displayedPlayers)){
					if(displayedPlayers.canSee(player)){
						displayedPlayers.hidePlayer(player);
						
					}
					
				}
				
			}
			
		}
		
	}
	
}
