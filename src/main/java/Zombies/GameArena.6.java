package Zombies;
import Events.ArenaLooseEvent;
import Events.ArenaRestartEvent;
import Events.ArenaStateChangeEvent;
import Events.ArenaStopEvent;

import Handlers.MultiArenaHandler;
import TorbeDor.QuavaVanHologram;
import MySQL.StatsField;

import Revive.RevivePlayer;

import TitleAPI.Title;
import Utils.InventoryItem;
import Utils.PlayerDisplayer;
import Utils.WorldReset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class GameArena {

   private final List<BukkitTask> bukkitTasks = new ArrayList<>();
   private final Map<Player, RevivePlayer> revivePlayers = new HashMap<>();

   private final GameArena arena;
   private FileConfiguration fileConfiguration;
   private int round;
   private final Map<String, Integer> playerGold = new HashMap<>();
   private final Map<String, Integer> playerKills = new HashMap<>();
   private final Map<String, Map<Integer, InventoryItem>> inventoryItems = new HashMap<>();

   private String state;
   private int restartTime;
   private boolean stopped;
   private String gameState;

   private boolean enemyDetectorEnabled;
   private int enemyDetectorSlot;

   private BukkitTask lobbyTask;

   private QuavaVanHologram quavaVanHologram;

   private int zombiesLeft;

   private final boolean endlessMode;

   public boolean isEnemyDetectorEnabled() {
      return enemyDetectorEnabled;
   }

   public int getEnemyDetectorSlot() {
      return enemyDetectorSlot;
   }


   public void finishGame() {
      for (Player player : getDisplayedPlayers()) {
         Main.getInstance().getDisplayBar().removeBar(player);
      }

      for (Player player : getDisplayedPlayers()) {
         for (PotionEffect potionEffect : player.getActivePotionEffects()) {
            player.removePotionEffect(potionEffect.getType());
         }
         resetPlayer(player);
         PlayerDisplayer.unHandleArenaPlayers(player, this);
      }

      removeHolograms();

      repair();

      for (RevivePlayer revivePlayer : revivePlayers.values()) {
         revivePlayer.resetStatus();
      }

      if (quavaVanHologram != null) {
         bukkitTasks.addAll(quavaVanHologram.getBukkitTasks());
      }

      for (BukkitTask bukkitTask : bukkitTasks) {
         bukkitTask.cancel();
      }

      if (lobbyTask != null) {
         lobbyTask.cancel();
      }

      Main.getInstance().clearZombies(this);

      MultiArenaHandler.update(getSignLocations(), this.arena);

      //reset the arena
      WorldReset.reset(this.getSpawnLocation().getWorld());
   }

   public void checkGameEnd() {
      BukkitTask bukkitTask = new BukkitRunnable() {
         @Override
         public void run() {
            if (getPlayers().size() <= 0) {
               endGame();
            }
         }
      }.runTaskTimer(Main.getInstance(), 50L, 50L);

      bukkitTasks.add(bukkitTask);
   }

   public void endGame() {
      if (stopped) {
         return;
      }

      ArenaStopEvent arenaStopEvent = new ArenaStopEvent(this.arena);
      Bukkit.getPluginManager().callEvent(arenaStopEvent);
      stopped = true;
      gameState = Main.getInstance().getConfiguration().getMessage("State.Restarting");
      ArenaStateChangeEvent arenaStateChangeEvent = new ArenaStateChangeEvent(this.arena, gameState);
      Bukkit.getPluginManager().callEvent(arenaStateChangeEvent);

      if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
         MultiArenaHandler.update(getSignLocations(), this.arena);
      }

      if (quavaVanHologram != null) {
         bukkitTasks.addAll(quavaVanHologram.getBukkitTasks());
      }

      for (BukkitTask bukkitTask : bukkitTasks) {
         bukkitTask.cancel();
      }

      if (lobbyTask != null) {
         lobbyTask.cancel();
      }

      for (Player player : getDisplayedPlayers()) {
         Main.getInstance().getDisplayBar().removeBar(player);
      }

      Main.getInstance().clearZombies(this);

      repair();

      if (this.endlessMode) {
         int rounds = this.round;
         if (this.zombiesLeft > 0) {
            rounds--;
         }

         for (Player player : getDisplayedPlayers()) {
            int survivedRounds = Main.getInstance().getStatsUtils().getStats(getName(), player.getUniqueId().toString()).getSurvivedRounds();
            if (rounds > survivedRounds) {
               Main.getInstance().getStatsUtils().updateStats(getName(), StatsField.SURVIVED_ROUNDS, player.getUniqueId().toString(), rounds);
            }
         }
      }

      new BukkitRunnable() {
         @Override
         public void run() {
            for (Player player : getDisplayedPlayers()) {
               player.getInventory().clear();
               for (Map.Entry<Integer, InventoryItem> entry : inventoryItems.get("Finish").entrySet()) {
                  player.getInventory().setItem(entry.getKey(), entry.getValue().getItemStack());
               }
            }

            for (Player player : new ArrayList<>(revivePlayers.keySet())) {
               removeRevivePlayer(player, true);
               setDead(player);
            }

            removeHolograms();

            Title title = new Title();

            if (round == fileConfiguration.getInt("Rounds") && zombiesLeft <= 0 && !endlessMode) {
               if (Main.getInstance().getConfig().getBoolean("Rewards.Enabled")) {
                  List<String> gameWin = Main.getInstance().getConfig().getStringList("Rewards.GameWin");
                  for (Player player : getPlayers()) {
                     for (String command : gameWin) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", player.getName()));
                     }
                  }
               }

               title.setTitle(Main.getInstance().getConfiguration().getMessage("TitleWin").replace("%round%", String.valueOf(round)));
               title.setSubTitle(Main.getInstance().getConfiguration().getMessage("SubTitleWin").replace("%round%", String.valueOf(round)));
            } else {
               ArenaLooseEvent arenaLooseEvent = new ArenaLooseEvent(arena);
               Bukkit.getPluginManager().callEvent(arenaLooseEvent);

               if (Main.getInstance().getConfig().getBoolean("Rewards.Enabled") && !endlessMode) {
                  List<String> gameLoose = Main.getInstance().getConfig().getStringList("Rewards.GameLoose");
                  for (Player player : getPlayers()) {
                     for (String command : gameLoose) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", player.getName()));
                     }
                  }
               }

               title.setTitle(Main.getInstance().getConfiguration().getMessage("TitleLoose").replace("%round%", String.valueOf(round)));
               title.setSubTitle(Main.getInstance().getConfiguration().getMessage("SubTitleLoose").replace("%round%", String.valueOf(round)));
            }

            title.setFadeIn(5);
            title.setStay(30 * 5);
            title.setFadeOut(5);
            title.sendTimes(getDisplayedPlayers());
            title.sendTitle(getDisplayedPlayers());
            title.sendSubTitle(getDisplayedPlayers());

            state = Main.getInstance().getConfiguration().getMessage("GameOver");
            updateScoreboard();

            for (String playerId : new ArrayList<>(playerGold.keySet())) {
               resetGold(playerId);
            }

            new BukkitRunnable() {
               @Override
               public void run() {
                  if (restartTime == 0) {
                     if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
                        for (Player player : getDisplayedPlayers()) {
                           for (PotionEffect potionEffect : player.getActivePotionEffects()) {
                              player.removePotionEffect(potionEffect.getType());
                           }
                           resetPlayer(player);
                           PlayerDisplayer.unHandleArenaPlayers(player, arena);
                        }
                        new BukkitRunnable() {
                           @Override
                           public void run() {
                              ArenaRestartEvent arenaRestartEvent = new ArenaRestartEvent(arena);
                              Bukkit.getPluginManager().callEvent(arenaRestartEvent);
                              WorldReset.reset(getSpawnLocation().getWorld());

                              GameArena arena = Main.getInstance().getConfiguration().refreshArena(GameArena.this.arena);
                              MultiArenaHandler.update(getSignLocations(), arena);
                           }
                        }.runTaskLater(Main.getInstance(), 50L);
                     } else {
                        ArenaRestartEvent arenaRestartEvent = new ArenaRestartEvent(arena);
                        Bukkit.getPluginManager().callEvent(arenaRestartEvent);
                        Bukkit.shutdown();
                     }

                     cancel();
                     return;
                  }

                  if (restartTime == 10) {
                     sendMessage(Main.getInstance().getConfiguration().getMessage("GameStopCountdown").replace("%time%", Main.getInstance().getConfiguration().getMessage("GameStopChatPrefixHigh") + restartTime));
                  }

                  if (restartTime <= 5 && restartTime > 0) {
                     sendMessage(Main.getInstance().getConfiguration().getMessage("GameStopCountdown").replace("%time%", Main.getInstance().getConfiguration().getMessage("GameStopChatPrefixLow") + restartTime));
                  }
                  restartTime--;
               }
            }.runTaskTimer(Main.getInstance(), 20L, 20L);
         }
      }.runTaskLater(Main.getInstance(), 15L);
   }


   public int getGold(Player player) {
      if (playerGold.containsKey(player.getUniqueId().toString())) {
         return playerGold.get(player.getUniqueId().toString());
      }
      return 0;
   }

   public int getGold(String playerName) {
      if (playerGold.containsKey(playerName)) {
         return playerGold.get(playerName);
      }
      return 0;
   }

   public int getKills(Player player) {
      if (playerKills.containsKey(player.getUniqueId().toString())) {
         return playerKills.get(player.getUniqueId().toString());
      }
      return 0;
   }

   public boolean checkRemovePlayer(Player player) {
      if (Main.getInstance().getConfiguration().getBoolean("PremiumKickEnabled")) {
         if (player.hasPermission("zombies.fulljoin")) {
            if (!hasStarted()) {
               if (getDisplayedPlayers().size() >= getMaxPlayers()) {
                  Player kickedPlayer = getKickedPlayer(player);
                  if (kickedPlayer == null) {
                     return false;
                  }

                  String kickMessage = Main.getInstance().getConfiguration().getMessage("Messages.PremiumKick");
                  if (kickMessage != null && !kickMessage.isEmpty()) {
                     kickedPlayer.sendMessage(kickMessage);
                  }
                  removePlayer(kickedPlayer);
                  return true;
               }
            }
         }
      }
      return false;
   }

   public Player getKickedPlayer(Player player) {
      Player kickedPlayer = null;

      if (player.hasPermission("zombies.fulljoin")) {
         for (Player zombiesPlayer : getDisplayedPlayers()) {
            if (!player.equals(zombiesPlayer) && !zombiesPlayer.hasPermission("zombies.fulljoin")) {
               kickedPlayer = zombiesPlayer;
            }
         }
      }

      return kickedPlayer;
   }

}
