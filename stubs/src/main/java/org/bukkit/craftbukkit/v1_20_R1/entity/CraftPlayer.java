// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftPlayer: a connected player (what reaches him is printed through CraftServer.print).
package org.bukkit.craftbukkit.v1_20_R1.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.minecraft.server.level.EntityPlayer;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_20_R1.CraftServer;
import org.bukkit.craftbukkit.v1_20_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_20_R1.boss.CraftBossBar;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftInventoryView;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class CraftPlayer extends CraftLivingEntity implements Player {
    private final String name;
    private String displayName;
    private boolean op, allowFlight, flying, sneaking, sprinting;
    private final Set<String> granted = new HashSet<>();
    private GameMode gameMode = GameMode.SURVIVAL;
    private PlayerInventory inventory;
    private InventoryView openView, ownView;
    private int level, totalExp, foodLevel = 20;
    private float exp, saturation = 5;
    private Scoreboard scoreboard;
    private final Set<UUID> hidden = new HashSet<>();
    private Location compassTarget;
    private final Map<Location, BlockData> sentBlocks = new HashMap<>();
    private String title;
    private final Player.Spigot spigot = new Player.Spigot() {
        @Override
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            String text = BaseComponent.toLegacyText(components);
            if (text.startsWith("\u00A7f")) text = text.substring(2); // the white that plain text gets
            print(position == ChatMessageType.ACTION_BAR ? "actionbar: " + text : text);
        }
    };

    /** A player named name (offline-mode UUID), not yet in a world. */
    public CraftPlayer(String name) {
        super(EntityType.PLAYER, null, null);
        this.name = displayName = name;
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public EntityPlayer getHandle() { return (EntityPlayer) super.getHandle(); }

    @Override
    protected net.minecraft.world.entity.Entity createHandle() { return new EntityPlayer(this); }

    private void print(String s) { CraftServer.print("[" + name + "] " + s); }

    // ---- identity, permissions, messages

    public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name == null ? this.name : name; }
    public Server getServer() { return Bukkit.getServer(); }
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }

    /** Grants one permission node. */
    public void grant(String node) { granted.add(node.toLowerCase()); }

    /**
     * Ops count as having every node set in this stub, whereas in Bukkit being op does not make a
     * permission set.
     */
    public boolean isPermissionSet(String node) { return op || granted.contains(node.toLowerCase()); }

    /** True for ops, granted nodes, or as the permission's default in plugin.yml says (undefined: ops only). */
    public boolean hasPermission(String node) {
        if (isPermissionSet(node)) return true;
        Permission p = Bukkit.getPluginManager().getPermission(node);
        if (p == null) return op;
        switch (p.getDefault()) {
            case TRUE: return true;
            case OP: return op;
            case NOT_OP: return !op;
            default: return false;
        }
    }

    public boolean hasPermission(Permission permission) { return hasPermission(permission.getName()); }
    public void sendMessage(String message) { print(message); }
    public void sendMessage(String... messages) { for (String m : messages) print(m); }
    public boolean performCommand(String command) { return Bukkit.dispatchCommand(this, command); }
    public Player.Spigot spigot() { return spigot; }

    public void sendTitle(String title, String subtitle) { sendTitle(title, subtitle, 10, 70, 20); }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        this.title = (title == null ? "" : title) + " | " + (subtitle == null ? "" : subtitle);
        print("title: " + this.title);
    }

    public void resetTitle() {
        title = null;
        print("title reset");
    }

    public void kickPlayer(String message) {
        PlayerKickEvent event = new PlayerKickEvent(this, message, name + " left the game");
        callEvent(event);
        if (event.isCancelled()) return;
        print("kicked: " + message);
        ((CraftServer) Bukkit.getServer()).removePlayer(this);
    }

    // ---- being in the world

    public boolean isOnline() { return Bukkit.getPlayer(uuid) == this; }
    public Player getPlayer() { return this; }

    /** Moving puts the player into the world's entity list. */
    @Override
    public void moveTo(Location to) {
        super.moveTo(to);
        if (!isInWorld()) ((CraftWorld) to.getWorld()).addEntity(this);
    }

    /** Takes the player out of his world (when he quits). */
    @Override
    public void remove() {
        leaveVehicle();
        eject();
        if (isInWorld()) getWorld().removeEntity(this);
    }

    /** Death: PlayerDeathEvent, then a respawn at his world's spawn with full health (PlayerRespawnEvent). */
    @Override
    protected void die() {
        // The player is respawned at once here, and the inventory is cleared rather than dropped;
        // in the game he stays dead until he respawns and his items drop into the world.
        health = 0;
        PlayerDeathEvent event = new PlayerDeathEvent(this, new ArrayList<>(), 0, name + " died");
        callEvent(event);
        if (!event.getKeepInventory()) getInventory().clear();
        health = getMaxHealth();
        fireTicks = 0;
        foodLevel = 20;
        clearPotionEffects();
        PlayerRespawnEvent respawn = new PlayerRespawnEvent(this, getWorld().getSpawnLocation(), false);
        callEvent(respawn);
        teleport(respawn.getRespawnLocation());
    }

    @Override
    public double getEyeHeight() { return sneaking ? 1.27 : 1.62; }

    public GameMode getGameMode() { return gameMode; }
    /**
     * No PlayerGameModeChangeEvent is fired here, unlike CraftBukkit.
     */
    public void setGameMode(GameMode mode) { gameMode = mode; }
    public boolean getAllowFlight() { return allowFlight; }

    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        if (!flight) flying = false;
    }

    public boolean isFlying() { return flying; }
    /**
     * This stub accepts true even when flight is not allowed, whereas CraftBukkit throws
     * IllegalArgumentException in that case.
     */
    public void setFlying(boolean value) { flying = value; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public float getExp() { return exp; }
    public void setExp(float exp) { this.exp = exp; }
    public int getTotalExperience() { return totalExp; }
    public void setTotalExperience(int exp) { totalExp = exp; }
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int value) { foodLevel = value; }
    public float getSaturation() { return saturation; }
    public void setSaturation(float value) { saturation = value; }
    /**
     * This stub always reports a full cooldown, while in the game it depends on the time since the
     * last swing.
     */
    public float getAttackCooldown() { return 1.0f; }
    public Location getCompassTarget() { return compassTarget != null ? compassTarget.clone() : getWorld().getSpawnLocation(); }
    public void setCompassTarget(Location location) { compassTarget = location.clone(); }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneak) { sneaking = sneak; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }

    public Scoreboard getScoreboard() {
        if (scoreboard == null) scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
    public void hidePlayer(Player player) { hidden.add(player.getUniqueId()); }
    /**
     * The plugin is ignored here, so one plugin's showPlayer undoes another's hide; CraftBukkit
     * tracks hiding for each plugin separately.
     */
    public void hidePlayer(Plugin plugin, Player player) { hidePlayer(player); }
    public void showPlayer(Player player) { hidden.remove(player.getUniqueId()); }
    public void showPlayer(Plugin plugin, Player player) { showPlayer(player); }
    public boolean canSee(Player player) { return !hidden.contains(player.getUniqueId()); }

    // ---- what the client is shown: block changes, sounds, particles

    public void sendBlockChange(Location location, Material material, byte data) { sendBlockChange(location, CraftWorld.dataOf(material)); }

    public void sendBlockChange(Location location, BlockData data) {
        sentBlocks.put(new Location(location.getWorld(), location.getBlockX(), location.getBlockY(), location.getBlockZ()), data);
    }

    /** The last block change sent for the block at a location, or null. */
    public BlockData getSentBlockChange(Location l) {
        return sentBlocks.get(new Location(l.getWorld(), l.getBlockX(), l.getBlockY(), l.getBlockZ()));
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) { print("sound: " + sound); }
    public void playSound(Location location, String sound, float volume, float pitch) { print("sound: " + sound); }
    /**
     * Both spawnParticle methods do nothing and print nothing here, where the game sends the
     * particles to the client.
     */
    public void spawnParticle(Particle particle, Location location, int count) { }
    public void spawnParticle(Particle particle, double x, double y, double z, int count, double ox, double oy, double oz, double extra) { }

    // ---- inventory

    public PlayerInventory getInventory() {
        if (inventory == null) inventory = new CraftInventoryPlayer(this);
        return inventory;
    }

    public ItemStack getItemInHand() { return getInventory().getItem(getInventory().getHeldItemSlot()); }
    public void setItemInHand(ItemStack item) { getInventory().setItem(getInventory().getHeldItemSlot(), item); }
    public void updateInventory() { }

    /** Opens a view of the inventory (closing the one open before). */
    public InventoryView openInventory(Inventory inventory) {
        // No InventoryOpenEvent is fired here, unlike CraftBukkit, so the view cannot be cancelled
        // by a listener.
        closeInventory();
        String title = inventory instanceof CraftInventory ? ((CraftInventory) inventory).getTitle() : "Chest";
        openView = new CraftInventoryView(this, inventory, title);
        return openView;
    }

    /** The open view, or a view of the player's own inventory when none is open. */
    public InventoryView getOpenInventory() {
        if (openView != null) return openView;
        if (ownView == null) ownView = new CraftInventoryView(this, getInventory(), "Crafting");
        return ownView;
    }

    /** Closes the open view, firing InventoryCloseEvent. */
    public void closeInventory() {
        InventoryView view = openView;
        if (view == null) return;
        openView = null;
        callEvent(new InventoryCloseEvent(view));
    }

    // ---- what the console prints

    /** Several lines: the entity line (id, location, health, effects, metadata), game mode, level/exp/food, title, boss bars, sidebar lines, open inventory. */
    @Override
    public String describe() {
        StringBuilder sb = new StringBuilder(super.describe());
        sb.append(String.format(java.util.Locale.ROOT, "%ngame mode %s, level %d, exp %.2f, food %d%s%s%s",
            gameMode, level, exp, foodLevel, op ? ", op" : "", allowFlight ? (flying ? ", flying" : ", may fly") : "", sneaking ? ", sneaking" : ""));
        if (title != null) sb.append("\ntitle: ").append(title);
        for (CraftBossBar bar : ((CraftServer) Bukkit.getServer()).bossBarsOf(this)) sb.append("\nboss bar: ").append(bar.describe());
        Objective sidebar = getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        if (sidebar != null) {
            sb.append("\nsidebar: ").append(sidebar.getDisplayName());
            List<Score> scores = new ArrayList<>();
            for (String entry : getScoreboard().getEntries()) {
                Score s = sidebar.getScore(entry);
                if (s.isScoreSet()) scores.add(s);
            }
            scores.sort((a, b) -> Integer.compare(b.getScore(), a.getScore()));
            for (Score s : scores) sb.append("\n  ").append(s.getEntry()).append(" = ").append(s.getScore());
        }
        sb.append("\nopen inventory: ").append(openView == null ? "none" : openView.getTitle());
        return sb.toString();
    }

    /** One line per non-empty slot (index, type, amount, name, lore, NBT), then the armour. */
    public String describeInventory() {
        StringBuilder sb = new StringBuilder("inventory of " + name + " (held slot " + getInventory().getHeldItemSlot() + ")");
        ItemStack[] contents = getInventory().getContents();
        for (int i = 0; i < contents.length; i++) if (contents[i] != null && contents[i].getType() != Material.AIR) sb.append("\n  ").append(i).append(": ").append(describeItem(contents[i]));
        String[] armour = {"boots", "leggings", "chestplate", "helmet"};
        ItemStack[] worn = getInventory().getArmorContents();
        for (int i = 0; i < worn.length && i < 4; i++) if (worn[i] != null && worn[i].getType() != Material.AIR) sb.append("\n  ").append(armour[i]).append(": ").append(describeItem(worn[i]));
        return sb.toString();
    }

    private static String describeItem(ItemStack item) {
        StringBuilder sb = new StringBuilder(item.getType() + " x" + item.getAmount());
        ItemMeta meta = item.hasItemMeta() ? item.getItemMeta() : null;
        if (meta != null && meta.hasDisplayName()) sb.append(" name='").append(meta.getDisplayName()).append('\'');
        if (meta != null && meta.getLore() != null && !meta.getLore().isEmpty()) sb.append(" lore=").append(meta.getLore());
        if (!item.getNbt().isEmpty()) sb.append(" nbt=").append(item.getNbt());
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) { return o instanceof CraftPlayer && ((CraftPlayer) o).uuid.equals(uuid); }

    @Override
    public int hashCode() { return uuid.hashCode(); }

    @Override
    public String toString() { return "CraftPlayer{name=" + name + "}"; }
}
