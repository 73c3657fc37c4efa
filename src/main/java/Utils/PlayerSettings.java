/*
 * Takes a snapshot of a player's state when built and puts it back later. restore applies the full
 * snapshot, with the arena's ResetLocation, when set, replacing the saved position.
 * restoreDefaultSettings puts back only inventory, armour, health, potion effects and the saved
 * location. Both look the player up again by UUID and do nothing unless that player is online.
 */
package Utils;

import Zombies.GameArena;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.Scoreboard;

public class PlayerSettings {
	private Player player;
	private String uuid;
	private GameArena gameArena;
	private Scoreboard playerScoreboard;
	private ItemStack[] inventoryContent;
	private ItemStack[] inventoryArmorContent;
	private double health;
	private double maxHealth;
	private Collection<PotionEffect> potionEffects;
	private Location location;
	private float exp;
	private int level;
	private GameMode gameMode;
	private boolean allowFlight;
	private boolean isFlying;
	private int foodLevel;
	
	public PlayerSettings(Player player, GameArena gameArena){
		this.player = player;
		// The UUID is kept as text so the restore methods can fetch the current Player object
		// rather than rely on the one captured here.
		uuid = player.getUniqueId().toString();
		this.gameArena = gameArena;
		playerScoreboard = player.getScoreboard();
		inventoryContent = player.getInventory().getContents();
		inventoryArmorContent = player.getInventory().getArmorContents();
		health = player.getHealth();
		maxHealth = player.getMaxHealth();
		potionEffects = player.getActivePotionEffects();
		location = player.getLocation();
		exp = player.getExp();
		level = player.getLevel();
		gameMode = player.getGameMode();
		allowFlight = player.getAllowFlight();
		isFlying = player.isFlying();
		foodLevel = player.getFoodLevel();
		
	}
	
	public void restore(){
		Player player = Bukkit.getPlayer(UUID.fromString(uuid));
		
		if(player == null) return;
		if(!player.isOnline()) return;
		
		player.setScoreboard(playerScoreboard);
		player.getInventory().setContents(inventoryContent);
		player.getInventory().setArmorContents(inventoryArmorContent);
		// The maximum is set before health because Bukkit rejects a health value above the current
		// maximum.
		player.setMaxHealth(maxHealth);
		player.setHealth(health);
		
		// Effects are added on top of whatever the player has now; none are removed first.
		for(PotionEffect potionEffect : potionEffects){
			player.addPotionEffect(potionEffect);
			
		}
		
		if(gameArena != null){
			// ResetLocation is read as world:x:y:z:yaw:pitch. For example, 'arena:10.5:64:-3:90:0'
			// puts the player in world 'arena' at (10.5, 64, -3), facing yaw 90 and pitch 0.
			String stringLocation = gameArena.getFileConfiguration().getString("ResetLocation");
			
			if(stringLocation != null){
				World world = Bukkit.getWorld(stringLocation.split(":")[0]);
				
				double x = Double.valueOf(stringLocation.split(":")[1]);
				double y = Double.valueOf(stringLocation.split(":")[2]);
				double z = Double.valueOf(stringLocation.split(":")[3]);
				double yaw = Double.valueOf(stringLocation.split(":")[4]);
				double pitch = Double.valueOf(stringLocation.split(":")[5]);
				
				Location locationUpdate = new Location(world, x, y, z);
				locationUpdate.setYaw((float)yaw);
				locationUpdate.setPitch((float)pitch);
				// The saved location field is overwritten, so a later restoreDefaultSettings also
				// teleports here.
				location = locationUpdate;
				
			}
			
		}
		
		player.teleport(location);
		
		player.setExp(exp);
		player.setLevel(level);
		player.setGameMode(gameMode);
		// Flight is allowed before setFlying is called, because Bukkit refuses to set flying for a
		// player who is not allowed to fly.
		player.setAllowFlight(allowFlight);
		player.setFlying(isFlying);
		player.setFoodLevel(foodLevel);
		player.updateInventory();
		
	}	
	
	/**
	 * Scoreboard, experience, level, game mode, flight and food level are left as they are.
	 */
	public void restoreDefaultSettings(){
		Player player = Bukkit.getPlayer(UUID.fromString(uuid));
		
		if(player == null) return;
		if(!player.isOnline()) return;
		
		player.getInventory().setContents(inventoryContent);
		player.getInventory().setArmorContents(inventoryArmorContent);
		
		player.setMaxHealth(maxHealth);
		player.setHealth(health);
		
		for(PotionEffect potionEffect : potionEffects){
			player.addPotionEffect(potionEffect);
			
		}
		
		player.teleport(location);
		
	}
	
}
