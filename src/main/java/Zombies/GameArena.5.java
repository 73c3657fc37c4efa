package Zombies;

import Utils.EntityUtils;
import Utils.ItemStackUtils;
import Utils.ZombieType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Endermite;
import org.bukkit.entity.Guardian;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Wither;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class GameArena {

    private FileConfiguration fileConfiguration;

    private int round;
    private int normalZombies;
    private int normalStrongZombies;
    private int normalProtectedZombies;
    private int pigZombies;
    private int tntZombies;
    private int empoweredZombies;
    private int ironZombies;
    private int ironProtectedZombies;
    private int glowingZombies;
    private int magmaZombies;
    private int guardianZombies;
    private int skeletons;
    private int wolfes;
    private int endermites;
    private int blazes;
    private int soldiers;
    private int witches;
    private int caveSpiders;
    private int spiders;
    private int witherZombies;
    private int slimeZombies;
    private int santaHelperZombies;
    private int easterBunnyZombies;
    private int mosquitos;
    private int clowns;
    private int penguins;
    private int enderZombies;
    private int infernos;
    private int bombies;
    private int theBroodmothers;
    private int kingSlimes;
    private int kingWithers;
    private int herobrines;
    private int santaClaus;
    private int pennywise;

    private final Map<String, List<Location>> unlockedDoorSpawners = new HashMap<>();
    private final Map<Location, List<Location>> connectedLocations = new HashMap<>();

    private final GameArena arena;

    private static final int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);

    //Spawn one entity of a randomly chosen remaining type at each connected door spawner
    @SuppressWarnings("deprecation")
    public void spawnEntity() {
        Collection<List<Location>> collection = this.unlockedDoorSpawners.values();
        List<Location> doorSpawnLocations = new ArrayList<>();
        for (List<Location> doors : collection) {
            if (doors != null) {
                doorSpawnLocations.addAll(doors);
            }
        }
        //Default boss entity spawns
        List<Location> bossSpawnLocations = new ArrayList<>();
        for (String locationS : fileConfiguration.getStringList("BossSpawns.Default")) {
            World w = Bukkit.getWorld(locationS.split(":")[0]);
            double x = Double.parseDouble(locationS.split(":")[1]);
            double y = Double.parseDouble(locationS.split(":")[2]);
            double z = Double.parseDouble(locationS.split(":")[3]);
            bossSpawnLocations.add(new Location(w, x, y, z));
        }
        Collections.shuffle(bossSpawnLocations);
        //Boss entity spawns by type
        Map<ZombieType, List<Location>> bossTypeSpawnLocations = new HashMap<>();
        for (ZombieType zoombType : ZombieType.values()) {
            if (zoombType.isBossEntity()) {
                List<Location> locations = new ArrayList<>();
                for (String loc : fileConfiguration.getStringList("BossSpawns." + zoombType)) {
                    World w = Bukkit.getWorld(loc.split(":")[0]);
                    double x = Double.parseDouble(loc.split(":")[1]);
                    double y = Double.parseDouble(loc.split(":")[2]);
                    double z = Double.parseDouble(loc.split(":")[3]);
                    locations.add(new Location(w, x, y, z));
                }
                if (!locations.isEmpty()) {
                    Collections.shuffle(locations);
                    bossTypeSpawnLocations.put(zoombType, locations);
                }
            }
        }
        Collections.shuffle(doorSpawnLocations);
        for (Location location : doorSpawnLocations) {
            if (this.connectedLocations.get(location) != null) {
                Map<ZombieType, Integer> entitySpawns = new HashMap<>();
                entitySpawns.put(ZombieType.NORMAL_ZOMBIE, normalZombies);
                entitySpawns.put(ZombieType.NORMAL_STRONG_ZOMBIE, normalStrongZombies);
                entitySpawns.put(ZombieType.NORMAL_PROTECTED_ZOMBIE, normalProtectedZombies);
                entitySpawns.put(ZombieType.PIG_ZOMBIE, pigZombies);
                entitySpawns.put(ZombieType.TNT_ZOMBIE, tntZombies);
                entitySpawns.put(ZombieType.EMPOWERED_ZOMBIE, empoweredZombies);
                entitySpawns.put(ZombieType.IRON_ZOMBIE, ironZombies);
                entitySpawns.put(ZombieType.IRON_PROTECTED_ZOMBIE, ironProtectedZombies);
                entitySpawns.put(ZombieType.GLOWING_ZOMBIE, glowingZombies);
                entitySpawns.put(ZombieType.MAGMA_ZOMBIE, magmaZombies);
                entitySpawns.put(ZombieType.GUARDIAN_ZOMBIE, guardianZombies);
                entitySpawns.put(ZombieType.SKELETON, skeletons);
                entitySpawns.put(ZombieType.WOLF, wolfes);
                entitySpawns.put(ZombieType.ENDERMITE, endermites);
                entitySpawns.put(ZombieType.BLAZE, blazes);
                entitySpawns.put(ZombieType.SOLDIER_ZOMBIE, soldiers);
                entitySpawns.put(ZombieType.WITCH, witches);
                entitySpawns.put(ZombieType.CAVE_SPIDER, caveSpiders);
                entitySpawns.put(ZombieType.SPIDER, spiders);
                entitySpawns.put(ZombieType.WITHER_ZOMBIE, witherZombies);
                entitySpawns.put(ZombieType.SLIME_ZOMBIE, slimeZombies);
                entitySpawns.put(ZombieType.SANTA_HELPER, santaHelperZombies);
                entitySpawns.put(ZombieType.EASTER_BUNNY, easterBunnyZombies);
                entitySpawns.put(ZombieType.MOSQUITO, mosquitos);
                entitySpawns.put(ZombieType.CLOWN, clowns);
                entitySpawns.put(ZombieType.PENGUIN, penguins);
                entitySpawns.put(ZombieType.ENDER_ZOMBIE, enderZombies);
                entitySpawns.put(ZombieType.INFERNO, infernos);
                entitySpawns.put(ZombieType.BOMBIE, bombies);
                entitySpawns.put(ZombieType.THE_BROODMOTHER, theBroodmothers);
                entitySpawns.put(ZombieType.KING_WITHER, kingWithers);
                entitySpawns.put(ZombieType.KING_SLIME, kingSlimes);
                entitySpawns.put(ZombieType.HEROBRINE, herobrines);
                entitySpawns.put(ZombieType.SANTA_CLAUS, santaClaus);
                entitySpawns.put(ZombieType.PENNYWISE, pennywise);
                ZombieType zombieType = null;
                List<ZombieType> mobTypes = new ArrayList<>();
                for (ZombieType zoombsType : entitySpawns.keySet()) {
                    if (entitySpawns.get(zoombsType) > 0) {
                        mobTypes.add(zoombsType);
                    }
                }
                if (!mobTypes.isEmpty()) {
                    zombieType = mobTypes.get(ThreadLocalRandom.current().nextInt(mobTypes.size()));
                }
                if (zombieType != null) {
                    switch (zombieType) {
                        case NORMAL_ZOMBIE:
                            Zombie zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            double health = this.fileConfiguration.getDouble("Health.NormalZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_LEGGINGS, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.WOODEN_AXE : Material.getMaterial("WOOD_AXE"), 1, 0, ""));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.NormalZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.NormalZombie"))));
                            Player nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.NormalZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.NormalZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.normalZombies--;
                            break;
                        case NORMAL_STRONG_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.NormalStrongZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(Material.STONE_AXE, 1, 0, ""));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.NormalStrongZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.NormalStrongZombie"))));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.NormalStrongZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.NormalStrongZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.normalStrongZombies--;
                            break;
                        case NORMAL_PROTECTED_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.NormalProtectedZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setChestplate(ItemStackUtils.getItem(Material.CHAINMAIL_CHESTPLATE,
                                    1, 0, ""));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.WOODEN_AXE : Material.getMaterial("WOOD_AXE"), 1, 0, ""));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.NormalProtectedZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.NormalProtectedZombie"))));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.NormalProtectedZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.NormalProtectedZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.normalProtectedZombies--;
                            break;
                        case PIG_ZOMBIE:
                            PigZombie pigZombie = (PigZombie) location.getWorld().spawn(location, PigZombie.class);
                            pigZombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.PigZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            pigZombie.setMaxHealth(health);
                            pigZombie.setHealth(health);
                            pigZombie.getEquipment().clear();
                            pigZombie.setBaby(false);
                            pigZombie.setRemoveWhenFarAway(false);
                            pigZombie.getEquipment().setChestplate(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.GOLDEN_CHESTPLATE : Material.getMaterial("GOLD_CHESTPLATE"), 1, 0, ""));
                            pigZombie.getEquipment().setLeggings(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.GOLDEN_LEGGINGS : Material.getMaterial("GOLD_LEGGINGS"), 1, 0, ""));
                            pigZombie.getEquipment().setBoots(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.GOLDEN_BOOTS : Material.getMaterial("GOLD_BOOTS"), 1, 0, ""));
                            pigZombie.getEquipment().setItemInHand(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.GOLDEN_SWORD : Material.getMaterial("GOLD_SWORD"), 1, 0, ""));
                            pigZombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            pigZombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.PigZombie")));
                            pigZombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.PigZombie"))));
                            pigZombie.setMetadata("FireResistant", new FixedMetadataValue(Main.getInstance(), ""));
                            nPlayer = EntityUtils.getNearbyPlayer(pigZombie);
                            pigZombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, pigZombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.PigZombie"));
                            } else {
                                EntityUtils.walk(this.arena, pigZombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.PigZombie"));
                            }
                            EntityUtils.teleport(pigZombie, location);
                            this.addEntityToLivingEntity(pigZombie);
                            this.pigZombies--;
                            break;
                        case TNT_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.TNTZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.getEquipment().clear();
                            zombie.setBaby(true);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setHelmet(new ItemStack(Material.TNT));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.PURPLE));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.TNTZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(), Configuration
                                    .translateTextCodes(this.fileConfiguration.getString("Name.TNTZombie"))));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.TNTZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.TNTZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.tntZombies--;
                            break;
                        case WOLF:
                            Wolf wolf = (Wolf) location.getWorld().spawn(location, Wolf.class);
                            wolf.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.Wolf");
                            if (health <= 0.00) {
                                health = 8.00;
                            }
                            wolf.setMaxHealth(health);
                            wolf.setHealth(health);
                            wolf.setAngry(true);
                            wolf.setRemoveWhenFarAway(false);
                            wolf.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            wolf.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.Wolf")));
                            wolf.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.Wolf"))));
                            nPlayer = EntityUtils.getNearbyPlayer(wolf);
                            wolf.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, wolf, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Wolf"));
                            } else {
                                EntityUtils.walk(this.arena, wolf, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Wolf"));
                            }
                            EntityUtils.teleport(wolf, location);
                            this.addEntityToLivingEntity(wolf);
                            this.wolfes--;
                            break;
                        case EMPOWERED_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.EmpoweredZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(Material.DIAMOND_AXE, 1, 0, ""));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.RED));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.RED));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.RED));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.EmpoweredZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.EmpoweredZombie"))));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.EmpoweredZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.EmpoweredZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.empoweredZombies--;
                            break;
                        case IRON_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.IronZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(Material.IRON_AXE, 1, 0, ""));
                            zombie.getEquipment().setChestplate(ItemStackUtils.getItem(Material.IRON_CHESTPLATE, 1, 0, ""));
                            zombie.getEquipment().setLeggings(ItemStackUtils.getItem(Material.CHAINMAIL_LEGGINGS, 1, 0, ""));
                            zombie.getEquipment().setBoots(ItemStackUtils.getItem(Material.CHAINMAIL_BOOTS, 1, 0, ""));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.IronZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.IronZombie"))));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.IronZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.IronZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.ironZombies--;
                            break;
                        case IRON_PROTECTED_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.IronProtectedZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(Material.IRON_AXE, 1, 0, ""));
                            zombie.getEquipment().setChestplate(ItemStackUtils.getItem(Material.IRON_CHESTPLATE, 1, 0, ""));
                            zombie.getEquipment().setLeggings(ItemStackUtils.getItem(Material.IRON_LEGGINGS, 1, 0, ""));
                            zombie.getEquipment().setBoots(ItemStackUtils.getItem(Material.IRON_BOOTS, 1, 0, ""));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.IronProtectedZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.IronProtectedZombie"))));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.IronProtectedZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.IronProtectedZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.ironProtectedZombies--;
                            break;
                        case GLOWING_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.GlowingZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getItem(
                                    Material.BLAZE_ROD, 1, 0, ""), Enchantment.FIRE_ASPECT, 1));
                            zombie.getEquipment().setChestplate(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""),
                                    Color.YELLOW), Enchantment.PROTECTION_PROJECTILE, 1));
                            zombie.getEquipment().setLeggings(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""),
                                    Color.YELLOW), Enchantment.PROTECTION_PROJECTILE, 1));
                            zombie.getEquipment().setBoots(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""),
                                    Color.YELLOW), Enchantment.PROTECTION_PROJECTILE, 1));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.GlowingZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.GlowingZombie"))));
                            zombie.setMetadata("FireResistant", new FixedMetadataValue(Main.getInstance(), ""));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.GlowingZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.GlowingZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.glowingZombies--;
                            break;
                        case MAGMA_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.MagmaZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.GOLDEN_SWORD : Material.getMaterial("GOLD_SWORD"), 1, 0, ""));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0aW1lc3RhbXAiOjE0OTk3MTAwODQ4OTEsInByb2ZpbGVJZCI6IjA5NzJiZGQxNGI4NjQ5ZmI5ZWNjYTM1M2Y4" +
                                            "NDkxYTUxIiwicHJvZmlsZU5hbWUiOiJNSEZfTGF2YVNsaW1lIiwic2lnbmF0dXJlUmVxdWlyZWQiOnRydWUsInRleHR1cmVzIjp7IlNLSU4iOnsidXJsIj" +
                                            "oiaHR0cDovL3RleHR1cmVzLm1pbmVjcmFmdC5uZXQvdGV4dHVyZS8zODk1N2Q1MDIzYzkzN2M0YzQxYWEyNDEyZDQzNDEwYmRhMjNjZjc5YTlmNmFi" +
                                            "MzZiNzZmZWYyZDdjNDI5In19fQ=="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.YELLOW));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.YELLOW));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.YELLOW));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.MagmaZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.MagmaZombie"))));
                            zombie.setMetadata("FireResistant", new FixedMetadataValue(Main.getInstance(), ""));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.MagmaZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.MagmaZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.magmaZombies--;
                            break;
                        case GUARDIAN_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.GuardianZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(versionId >= 13 ? Material.GOLDEN_SWORD :
                                    Material.getMaterial("GOLD_SWORD"), 1, 0, ""));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0aW1lc3RhbXAiOjE0OTk3MDk5NTU5NzUsInByb2ZpbGVJZCI6IjQwMDVjYWMxYTE2YTQ1YWE5ZTcyN2ZiNTE0MzM" +
                                            "1NzE3IiwicHJvZmlsZU5hbWUiOiJNSEZfR3VhcmRpYW4iLCJzaWduYXR1cmVSZXF1aXJlZCI6dHJ1ZSwidGV4dHVyZXMiOnsiU0tJTiI6eyJ1" +
                                            "cmwiOiJodHRwOi8vdGV4dHVyZXMubWluZWNyYWZ0Lm5ldC90ZXh0dXJlLzkzMmMyNDUyNGM4MmFiM2IzZTU3YzIwNTJjNTMzZjEzZGQ4YzBiZWI4YmRkMD" +
                                            "YzNjliYjI1NTRkYTg2YzEyMyJ9fX0="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.AQUA));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.AQUA));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.AQUA));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.GuardianZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.GuardianZombie"))));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            Guardian guardian = (Guardian) location.getWorld().spawn(location, Guardian.class);
                            guardian.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), ""));
                            guardian.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            guardian.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1, true, false));
                            guardian.setTarget(nPlayer);
                            zombie.setPassenger(guardian);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.GuardianZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.GuardianZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.guardianZombies--;
                            break;
                        case SKELETON:
                            Skeleton skeleton = (Skeleton) location.getWorld().spawn(location, Skeleton.class);
                            skeleton.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.Skeleton");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            skeleton.setMaxHealth(health);
                            skeleton.setHealth(health);
                            skeleton.getEquipment().clear();
                            skeleton.setRemoveWhenFarAway(false);
                            skeleton.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getItem(
                                    Material.BOW, 1, 0, ""), Enchantment.ARROW_DAMAGE, 1));
                            skeleton.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0aW1lc3RhbXAiOjE0OTk3MTAzMzMxMjksInByb2ZpbGVJZCI6ImY1ZjIwOTk3MjE3ZjQ0MjY4YWI5YzZkYjZjY2UwMjNmIiwi" +
                                            "cHJvZmlsZU5hbWUiOiJNSEZfVmV4Iiwic2lnbmF0dXJlUmVxdWlyZWQiOnRydWUsInRleHR1cmVzIjp7IlNLSU4iOnsidXJsIjoiaHR0cDovL3Rl" +
                                            "eHR1cmVzLm1pbmVjcmFmdC5uZXQvdGV4dHVyZS9mMjZiOWIxMWRjOTEzODllYjlhNWY4NDk3OGI1ZjU3MzBkMThjYTM2ZWYxNzFiN2MyOGQzY2Y0Yjk5MjQzIn19fQ=="));
                            skeleton.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.SILVER));
                            skeleton.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.SILVER));
                            skeleton.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.SILVER));
                            skeleton.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            skeleton.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.Skeleton")));
                            skeleton.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.Skeleton"))));
                            nPlayer = EntityUtils.getNearbyPlayer(skeleton);
                            skeleton.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, skeleton, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Skeleton"));
                            } else {
                                EntityUtils.walk(this.arena, skeleton, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Skeleton"));
                            }
                            EntityUtils.teleport(skeleton, location);
                            this.addEntityToLivingEntity(skeleton);
                            this.skeletons--;
                            break;
                        case ENDERMITE:
                            Endermite endermite = (Endermite) location.getWorld().spawn(location, Endermite.class);
                            endermite.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.Endermite");
                            if (health <= 0.00) {
                                health = 8.00;
                            }
                            endermite.setMaxHealth(health);
                            endermite.setHealth(health);
                            endermite.getEquipment().clear();
                            endermite.setRemoveWhenFarAway(false);
                            endermite.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            endermite.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.Endermite")));
                            endermite.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.Endermite"))));
                            nPlayer = EntityUtils.getNearbyPlayer(endermite);
                            endermite.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, endermite, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Endermite"));
                            } else {
                                EntityUtils.walk(this.arena, endermite, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Endermite"));
                            }
                            EntityUtils.teleport(endermite, location);
                            this.addEntityToLivingEntity(endermite);
                            this.endermites--;
                            break;
                        case BLAZE:
                            Blaze blaze = (Blaze) location.getWorld().spawn(location, Blaze.class);
                            blaze.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.Blaze");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            blaze.setMaxHealth(health);
                            blaze.setHealth(health);
                            blaze.setRemoveWhenFarAway(false);
                            blaze.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            blaze.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.Blaze")));
                            blaze.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.Blaze"))));
                            nPlayer = EntityUtils.getNearbyPlayer(blaze);
                            blaze.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, blaze, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Blaze"));
                            } else {
                                EntityUtils.walk(this.arena, blaze, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Blaze"));
                            }
                            EntityUtils.teleport(blaze, location);
                            this.addEntityToLivingEntity(blaze);
                            this.blazes--;
                            break;
                        case SOLDIER_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            zombie.setBaby(false);
                            health = this.fileConfiguration.getDouble("Health.Soldier");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getItem(
                                    Material.IRON_AXE, 1, 0, ""), Enchantment.DAMAGE_ALL, 3));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvM2FiNTZkNWZjZGUzZWJm" +
                                            "Mjg1YWQ5OTk3ZmY4OWEwYzhjYjU3MWU2ZjQxODI5YWUzODczYjVkNTIzOWM2MGM0NiJ9fX0="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.enchant(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.fromRGB(104, 44, 25)),
                                    Enchantment.PROTECTION_ENVIRONMENTAL, 3));
                            zombie.getEquipment().setLeggings(ItemStackUtils.enchant(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_LEGGINGS, 1, 0, ""), Color.fromRGB(104, 44, 25)),
                                    Enchantment.PROTECTION_ENVIRONMENTAL, 3));
                            zombie.getEquipment().setBoots(ItemStackUtils.enchant(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_BOOTS, 1, 0, ""), Color.fromRGB(104, 44, 25)),
                                    Enchantment.PROTECTION_ENVIRONMENTAL, 3));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.Soldier")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.Soldier"))));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Soldier"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Soldier"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.soldiers--;
                            break;
                        case WITCH:
                            Witch witch = (Witch) location.getWorld().spawn(location, Witch.class);
                            witch.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.Witch");
                            if (health <= 0.00) {
                                health = 26.00;
                            }
                            witch.setMaxHealth(health);
                            witch.setHealth(health);
                            witch.setRemoveWhenFarAway(false);
                            witch.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            witch.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.Witch")));
                            witch.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.Witch"))));
                            nPlayer = EntityUtils.getNearbyPlayer(witch);
                            witch.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, witch, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Witch"));
                            } else {
                                EntityUtils.walk(this.arena, witch, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Witch"));
                            }
                            EntityUtils.teleport(witch, location);
                            this.addEntityToLivingEntity(witch);
                            this.witches--;
                            break;
                        case CAVE_SPIDER:
                            CaveSpider caveSpider = (CaveSpider) location.getWorld().spawn(location, CaveSpider.class);
                            caveSpider.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.CaveSpider");
                            if (health <= 0.00) {
                                health = 12.00;
                            }
                            caveSpider.setMaxHealth(health);
                            caveSpider.setHealth(health);
                            caveSpider.setPassenger(null);
                            caveSpider.setRemoveWhenFarAway(false);
                            caveSpider.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            caveSpider.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.CaveSpider")));
                            caveSpider.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(
                                            this.fileConfiguration.getString("Name.CaveSpider"))));
                            nPlayer = EntityUtils.getNearbyPlayer(caveSpider);
                            caveSpider.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, caveSpider, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.CaveSpider"));
                            } else {
                                EntityUtils.walk(this.arena, caveSpider, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.CaveSpider"));
                            }
                            EntityUtils.teleport(caveSpider, location);
                            this.addEntityToLivingEntity(caveSpider);
                            this.caveSpiders--;
                            break;
                        case SPIDER:
                            Spider spider = (Spider) location.getWorld().spawn(location, Spider.class);
                            spider.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.Spider");
                            if (health <= 0.00) {
                                health = 16.00;
                            }
                            spider.setMaxHealth(health);
                            spider.setHealth(health);
                            spider.setRemoveWhenFarAway(false);
                            spider.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            spider.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.Spider")));
                            spider.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.Spider"))));
                            nPlayer = EntityUtils.getNearbyPlayer(spider);
                            spider.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, spider, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Spider"));
                            } else {
                                EntityUtils.walk(this.arena, spider, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Spider"));
                            }
                            EntityUtils.teleport(spider, location);
                            this.addEntityToLivingEntity(spider);
                            this.spiders--;
                            break;
                        case WITHER_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.WitherZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.WitherZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.WitherZombie"))));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(
                                    Material.DIAMOND_SWORD, 1, 0, ""));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0aW1lc3RhbXAiOjE1MDg2MjEwMDQ5MzcsInByb2ZpbGVJZCI6IjM5YWY2ODQ0NjgwOTRkMmY4" +
                                            "YmE0N2U5MmQwODdiZTE4IiwicHJvZmlsZU5hbWUiOiJNSEZfV2l0aGVyIiwic2lnbmF0dXJlUmVxdWlyZWQiOnR" +
                                            "ydWUsInRleHR1cmVzIjp7IlNLSU4iOnsidXJsIjoiaHR0cDovL3RleHR1cmVzLm1pbmVjcmFmdC5uZXQvdGV4dH" +
                                            "VyZS9jZGY3NGUzMjNlZDQxNDM2OTY1ZjVjNTdkZGYyODE1ZDUzMzJmZTk5OWU2OGZiYjlkNmNmNWM4YmQ0MTM5Z" +
                                            "iJ9fX0="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.BLACK));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.WitherZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.WitherZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.witherZombies--;
                            break;
                        case SLIME_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.SlimeZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.SlimeZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.SlimeZombie"))));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getItem(
                                    Material.SLIME_BALL, 1, 0, ""), Enchantment.DAMAGE_ALL, 2));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0aW1lc3RhbXAiOjE1MDg2MjA3MDk5NTMsInByb2ZpbGVJZC" +
                                            "I6Ijg3MGFiYTkzNDBlODQ4YjM4OWM1MzJlY2UwMGQ2NjMwIiwicHJv" +
                                            "ZmlsZU5hbWUiOiJNSEZfU2xpbWUiLCJzaWduYXR1cmVSZXF1aXJlZCI6" +
                                            "dHJ1ZSwidGV4dHVyZXMiOnsiU0tJTiI6eyJ1cmwiOiJodHRwOi8vdGV4dH" +
                                            "VyZXMubWluZWNyYWZ0Lm5ldC90ZXh0dXJlL2IwY2MzNTk3ZjI1ZDYyYjdmN" +
                                            "Tc0OGNlYzIyZTJmYmVkMjM2MDQwZjFjMjcwNDdhZmVhMWY1MGY3NjhhOCJ9" +
                                            "fX0="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.GREEN));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.GREEN));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.GREEN));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.SlimeZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.SlimeZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.slimeZombies--;
                            break;
                        case SANTA_HELPER:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.SantaHelperZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.setBaby(true);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.SantaHelperZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.SantaHelperZombie"))));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getTexturedItem(
                                    1, "", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly" +
                                            "90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMmM2YWY2YWQxOGUxM" +
                                            "2YyNWE1Yjc0NDcyNTJiNWU5YWI4MTgwYzA1ZGU1OTg1ZmJhZjdiNGZjNGUxZ" +
                                            "DI0MTY2In19fQ=="), Enchantment.DAMAGE_ALL, 3));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    ThreadLocalRandom.current().nextBoolean() ?
                                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5t" +
                                                    "aW5lY3JhZnQubmV0L3RleHR1cmUvNzBmYjg4MGI5YjM3OGVhMzU5MGJlNWY3ZDJk" +
                                                    "YzQ1NzI0ZDJhZjlkN2NkYmI3ZTM3MDNjYjQzZjg4ZjYzZmIifX19" :
                                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJl" +
                                                    "cy5taW5lY3JhZnQubmV0L3RleHR1cmUvYjI3Yjc5NjBmY2Q1MjUxOGFlMjNl" +
                                                    "MmRhOGE2YzZmMjI1NTBlNWUzMzFiOTYzZmMzNTEzNjU2ODc2ZjNmNmVhIn1" +
                                                    "9fQ=="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.fromRGB(55, 147, 68)));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_LEGGINGS, 1, 0, ""), Color.fromRGB(55, 147, 68)));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_BOOTS, 1, 0, ""), Color.fromRGB(82, 24, 27)));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.SantaHelperZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.SantaHelperZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.santaHelperZombies--;
                            break;
                        case EASTER_BUNNY:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.EasterBunnyZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, 1, true, false));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.EasterBunnyZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.EasterBunnyZombie"))));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getTexturedItem(1, "",
                                    ThreadLocalRandom.current().nextBoolean() ? "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZX" +
                                            "h0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYzQ3Mzc1YzBhYzNlMjdhZGUyMTkzMDJhZGExODhkZ" +
                                            "DgzOTkyMTUxYTJhYzhhNGY0OWVlZjQxODk1YWQzNzU2In19fQ==" :
                                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZX" +
                                                    "h0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZjUwOTM3YjIxNTlmMGNl" +
                                                    "ZWU0ZmFjZGQ0YWJmMzU4M2FjNTVkMjQ4NGNkMjUzNDc2MjE1MzU0ZDNkN2Z" +
                                                    "lNDUifX19"), Enchantment.DAMAGE_ALL, 3));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvY2Q0ZmRhZDVhNjEwNGFhN" +
                                            "TQ5ZDFlNzZkNzNhM2M2ZmUzYzY3MjRiZjA5ZjdmZmNjMDJmMzNmOWVkZTdmYWRlIn19fQ=="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.fromRGB(190, 190, 190)));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.fromRGB(190, 190, 190)));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.fromRGB(190, 190, 190)));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.EasterBunnyZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.EasterBunnyZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.easterBunnyZombies--;
                            break;
                        case MOSQUITO:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.Mosquito");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.setBaby(true);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.Mosquito")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.Mosquito"))));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getItem(
                                    Material.ARROW, 1, 0, "Thorn"), Enchantment.DAMAGE_ALL, 3));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3R" +
                                            "leHR1cmUvZTMwYWMxZjljNjQ5Yzk5Y2Q2MGU0YmZhNTMzNmNjMTg1MGYyNzNlYWI5ZjViMGI3OTQwZDRkNGQ3" +
                                            "ZGM4MjVkYyJ9fX0="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.fromRGB(102, 87, 68)));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_LEGGINGS, 1, 0, ""), Color.fromRGB(88, 77, 63)));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_BOOTS, 1, 0, ""), Color.fromRGB(60, 53, 44)));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Mosquito"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Mosquito"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.mosquitos--;
                            break;
                        case CLOWN:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.Clown");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.Clown")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.Clown"))));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getItem(Material.STICK, 1,
                                    0, "Mic"), Enchantment.DAMAGE_ALL, 3));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTcyMjU5N2E5" +
                                            "ODllODFlY2U3ODZkZDU4Zjk0NTU0ZjI5OGQ5ZTAzM2MwZWE5YzVmNDMyMjAxOTM4Y2ZjOTJjIn19fQ=="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.fromRGB(211, 0, 241)));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_LEGGINGS, 1, 0, ""), Color.fromRGB(3, 199, 114)));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_BOOTS, 1, 0, ""), Color.fromRGB(185, 12, 29)));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Clown"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Clown"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.clowns--;
                            break;
                        case PENGUIN:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.Penguin");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.Penguin")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.Penguin"))));
                            zombie.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 2));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getItem(Material.valueOf(
                                    versionId < 13 ? "SNOW_BALL" : "SNOWBALL"), 1, 0, "Snowball"),
                                    Enchantment.KNOCKBACK, 1));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6" +
                                            "Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOGE1YTdlZjBmOWQ4" +
                                            "ODZmNzQ2ODA4NmU0N2I4OTM5Y2ZkMWE5MTEwZDFmOTk0NjZjYjhlYTMzY2V" +
                                            "iZjhhYTg2In19fQ=="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.fromRGB(19, 21, 16)));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_LEGGINGS, 1, 0, ""), Color.fromRGB(19, 21, 16)));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_BOOTS, 1, 0, ""), Color.fromRGB(198, 93, 0)));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Penguin"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Penguin"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.penguins--;
                            break;
                        case ENDER_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.EnderZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.EnderZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.EnderZombie"))));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getItem(Material.SOUL_SAND,
                                    1, 0, "Soul Sand"), Enchantment.DAMAGE_ALL, 1));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6" +
                                            "Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvN2E1OWJ" +
                                            "iMGE3YTMyOTY1YjNkOTBkOGVhZmE4OTlkMTgzNWY0MjQ1MDllYWRkNGU2Yjc" +
                                            "wOWFkYTUwYjljZiJ9fX0="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.fromRGB(28, 0, 47)));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_LEGGINGS, 1, 0, ""), Color.fromRGB(28, 0, 47)));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_BOOTS, 1, 0, ""), Color.fromRGB(28, 0, 47)));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.EnderZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.EnderZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            EntityUtils.spawnEndermites(this.arena, zombie);
                            this.addEntityToLivingEntity(zombie);
                            this.enderZombies--;
                            break;
                        case INFERNO:
                            Location infernoLocation = location;
                            if (bossTypeSpawnLocations.containsKey(ZombieType.INFERNO)) {
                                infernoLocation = bossTypeSpawnLocations.get(ZombieType.INFERNO)
                                        .get(ThreadLocalRandom.current().nextInt(bossTypeSpawnLocations.get(ZombieType.INFERNO).size()));
                            } else if (!bossSpawnLocations.isEmpty()) {
                                infernoLocation = bossSpawnLocations.get(ThreadLocalRandom.current().nextInt(bossSpawnLocations.size()));
                            }
                            infernoLocation.getWorld().strikeLightningEffect(infernoLocation);
                            zombie = (Zombie) infernoLocation.getWorld().spawn(infernoLocation, Zombie.class);
                            zombie.setPersistent(true);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.GOLDEN_SWORD : Material.getMaterial("GOLD_SWORD"), 1, 0, ""));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0aW1lc3RhbXAiOjE0OTk3MTAzNjk1MTEsInByb2ZpbGVJZCI6IjRjMzhlZDExNTk2YTRmZDRhYjFk" +
                                            "MjZmMzg2YzFjYmFjIiwicHJvZmlsZU5hbWUiOiJNSEZfQmxhemUiLCJzaWduYXR1cmVSZXF1aXJlZCI6dHJ1ZS" +
                                            "widGV4dHVyZXMiOnsiU0tJTiI6eyJ1cmwiOiJodHRwOi8vdGV4dHVyZXMubWluZWNyYWZ0Lm5ldC90ZXh0dXJl" +
                                            "L2I3OGVmMmU0Y2YyYzQxYTJkMTRiZmRlOWNhZmYxMDIxOWY1YjFiZjViMzVhNDllYjUxYzY0Njc4ODJjYjVmMC" +
                                            "J9fX0="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.YELLOW));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.RED));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.RED));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.Inferno")));
                            zombie.setMetadata("Inferno", new FixedMetadataValue(Main.getInstance(),
                                    Main.getInstance().getConfiguration().getMessage("InfernoName")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.Inferno"))));
                            zombie.setMetadata("FireResistant", new FixedMetadataValue(Main.getInstance(), ""));
                            zombie.setMetadata("BossHealth", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Health.Inferno")));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            zombie.setMaxHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            zombie.setHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            ArmorStand armorStand = (ArmorStand) zombie.getWorld().
                                    spawn(infernoLocation, ArmorStand.class);
                            armorStand.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), ""));
                            armorStand.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            armorStand.setVisible(false);
                            armorStand.setSmall(true);
                            armorStand.setCustomName("§8[§c||||||||||||||||||||§8]");
                            armorStand.setCustomNameVisible(true);
                            zombie.setPassenger(armorStand);
                            zombie.setCustomName(Main.getInstance().getConfiguration().getMessage("InfernoName"));
                            zombie.setCustomNameVisible(true);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Inferno"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Inferno"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.sendMessage(Main.getInstance().getConfiguration().getMessage("BossSpawn")
                                    .replace("%name%", Main.getInstance().getConfiguration().getMessage("InfernoName")));
                            this.infernos--;
                            break;
                        case BOMBIE:
                            Location bombieLocation = location;
                            if (bossTypeSpawnLocations.containsKey(ZombieType.BOMBIE)) {
                                bombieLocation = bossTypeSpawnLocations.get(ZombieType.BOMBIE)
                                        .get(ThreadLocalRandom.current().nextInt(bossTypeSpawnLocations.get(ZombieType.BOMBIE).size()));
                            } else if (!bossSpawnLocations.isEmpty()) {
                                bombieLocation = bossSpawnLocations.get(ThreadLocalRandom.current().nextInt(bossSpawnLocations.size()));
                            }
                            bombieLocation.getWorld().strikeLightningEffect(bombieLocation);
                            zombie = (Zombie) bombieLocation.getWorld().spawn(bombieLocation, Zombie.class);
                            zombie.setPersistent(true);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setHelmet(ItemStackUtils.getItem(Material.TNT, 1, 0, ""));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.enchant(ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""),
                                            Enchantment.PROTECTION_FALL, 1), Color.BLACK));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.Bombie")));
                            zombie.setMetadata("Bombie", new FixedMetadataValue(Main.getInstance(),
                                    Main.getInstance().getConfiguration().getMessage("BombieName")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.Bombie"))));
                            zombie.setMetadata("BossHealth", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Health.Bombie")));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            zombie.setMaxHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            zombie.setHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            armorStand = (ArmorStand) zombie.getWorld().spawn(bombieLocation, ArmorStand.class);
                            armorStand.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), ""));
                            armorStand.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            armorStand.setVisible(false);
                            armorStand.setSmall(true);
                            armorStand.setCustomName("§8[§c||||||||||||||||||||§8]");
                            armorStand.setCustomNameVisible(true);
                            zombie.setPassenger(armorStand);
                            zombie.setCustomName(Main.getInstance().getConfiguration().getMessage("BombieName"));
                            zombie.setCustomNameVisible(true);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Bombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Bombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.sendMessage(Main.getInstance().getConfiguration().getMessage("BossSpawn")
                                    .replace("%name%", Main.getInstance().getConfiguration().getMessage("BombieName")));
                            this.bombies--;
                            break;
                        case THE_BROODMOTHER:
                            Location broodmotherLocation = location;
                            if (bossTypeSpawnLocations.containsKey(ZombieType.THE_BROODMOTHER)) {
                                broodmotherLocation = bossTypeSpawnLocations.get(ZombieType.THE_BROODMOTHER)
                                        .get(ThreadLocalRandom.current().nextInt(bossTypeSpawnLocations.get(ZombieType.THE_BROODMOTHER).size()));
                            } else if (!bossSpawnLocations.isEmpty()) {
                                broodmotherLocation = bossSpawnLocations.get(ThreadLocalRandom.current().nextInt(bossSpawnLocations.size()));
                            }
                            broodmotherLocation.getWorld().strikeLightningEffect(broodmotherLocation);
                            zombie = (Zombie) broodmotherLocation.getWorld().spawn(broodmotherLocation, Zombie.class);
                            zombie.setPersistent(true);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.GOLDEN_SWORD : Material.getMaterial("GOLD_SWORD"), 1, 0, ""));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0aW1lc3RhbXAiOjE0OTk3MDk5NTU5NzUsInByb2ZpbGVJZCI6IjQwMDV" +
                                            "jYWMxYTE2YTQ1YWE5ZTcyN2ZiNTE0MzM1NzE3IiwicHJvZmlsZU5hbWUiOiJNSEZfR3VhcmRpYW4iLCJzaWduYXR1cmVSZXF1aXJlZCI6dHJ1ZS" +
                                            "widGV4dHVyZXMiOnsiU0tJTiI6eyJ1cmwiOiJodHRwOi8vdGV4dHVyZXMubWluZWNyYWZ0Lm5ldC90ZXh0dXJlLzkzMmMyNDUyNGM4MmFiM2Iz" +
                                            "ZTU3YzIwNTJjNTMzZjEzZGQ4YzBiZWI4YmRkMDYzNjliYjI1NTRkYTg2YzEyMyJ9fX0="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.GOLDEN_CHESTPLATE : Material.getMaterial("GOLD_CHESTPLATE"), 1, 0, ""));
                            zombie.getEquipment().setLeggings(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.GOLDEN_LEGGINGS : Material.getMaterial("GOLD_LEGGINGS"), 1, 0, ""));
                            zombie.getEquipment().setBoots(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.GOLDEN_BOOTS : Material.getMaterial("GOLD_BOOTS"), 1, 0, ""));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.TheBroodmother")));
                            zombie.setMetadata("TheBroodmother", new FixedMetadataValue(Main.getInstance(),
                                    Main.getInstance().getConfiguration().getMessage("TheBroodmotherName")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.TheBroodmother"))));
                            zombie.setMetadata("BossHealth", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Health.TheBroodmother")));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            zombie.setMaxHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            zombie.setHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            Guardian thisGuardian = (Guardian) zombie.getWorld().
                                    spawn(broodmotherLocation, Guardian.class);
                            thisGuardian.setRemoveWhenFarAway(false);
                            thisGuardian.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), ""));
                            thisGuardian.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            thisGuardian.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1, true, false));
                            thisGuardian.setTarget(nPlayer);
                            zombie.setPassenger(thisGuardian);
                            ArmorStand theBroodmotherArmorStand = (ArmorStand) zombie.getWorld().
                                    spawn(broodmotherLocation, ArmorStand.class);
                            theBroodmotherArmorStand.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), ""));
                            theBroodmotherArmorStand.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            theBroodmotherArmorStand.setVisible(false);
                            theBroodmotherArmorStand.setMarker(true);
                            theBroodmotherArmorStand.setCustomName("§8[§c||||||||||||||||||||§8]");
                            theBroodmotherArmorStand.setCustomNameVisible(true);
                            thisGuardian.setPassenger(theBroodmotherArmorStand);
                            zombie.setCustomName(Main.getInstance().getConfiguration().getMessage("TheBroodmotherName"));
                            zombie.setCustomNameVisible(true);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.TheBroodmother"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.TheBroodmother"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.sendMessage(Main.getInstance().getConfiguration().getMessage("BossSpawn")
                                    .replace("%name%", Main.getInstance().getConfiguration().getMessage("TheBroodmotherName")));
                            this.theBroodmothers--;
                            break;
                        case KING_SLIME:
                            Location kingSlimeLocation = location;
                            if (bossTypeSpawnLocations.containsKey(ZombieType.KING_SLIME)) {
                                kingSlimeLocation = bossTypeSpawnLocations.get(ZombieType.KING_SLIME)
                                        .get(ThreadLocalRandom.current().nextInt(bossTypeSpawnLocations.get(ZombieType.KING_SLIME).size()));
                            } else if (!bossSpawnLocations.isEmpty()) {
                                kingSlimeLocation = bossSpawnLocations.get(ThreadLocalRandom.current().nextInt(bossSpawnLocations.size()));
                            }
                            kingSlimeLocation.getWorld().strikeLightningEffect(kingSlimeLocation);
                            zombie = (Zombie) kingSlimeLocation.getWorld().spawn(kingSlimeLocation, Zombie.class);
                            zombie.setPersistent(true);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getItem(
                                    Material.SLIME_BALL, 1, 0, ""), Enchantment.DAMAGE_ALL, 6));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly9" +
                                            "0ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvODJkYzRiY2" +
                                            "I5NzY3ZDNmMTMzNjI5OWFiMjQ2OTBiMzRhNGM2ZTVhNDI3ZWM1Y" +
                                            "zM4MWQ2YzU5ODk4YTVlZjEifX19"));
                            zombie.getEquipment().setChestplate(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.GREEN),
                                    Enchantment.PROTECTION_PROJECTILE, 4));
                            zombie.getEquipment().setLeggings(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.GREEN),
                                    Enchantment.PROTECTION_PROJECTILE, 4));
                            zombie.getEquipment().setBoots(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.GREEN),
                                    Enchantment.PROTECTION_PROJECTILE, 4));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.KingSlime")));
                            zombie.setMetadata("KingSlime", new FixedMetadataValue(Main.getInstance(),
                                    Main.getInstance().getConfiguration().getMessage("KingSlimeName")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.KingSlime"))));
                            zombie.setMetadata("BossHealth", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Health.KingSlime")));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            zombie.setMaxHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            zombie.setHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            armorStand = (ArmorStand) zombie.getWorld().spawn(kingSlimeLocation, ArmorStand.class);
                            armorStand.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), ""));
                            armorStand.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            armorStand.setVisible(false);
                            armorStand.setSmall(true);
                            armorStand.setCustomName("§8[§c||||||||||||||||||||§8]");
                            armorStand.setCustomNameVisible(true);
                            zombie.setPassenger(armorStand);
                            zombie.setCustomName(Main.getInstance().getConfiguration().getMessage("KingSlimeName"));
                            zombie.setCustomNameVisible(true);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.KingSlime"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.KingSlime"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.sendMessage(Main.getInstance().getConfiguration().getMessage("BossSpawn")
                                    .replace("%name%", Main.getInstance().getConfiguration().getMessage("KingSlimeName")));
                            this.kingSlimes--;
                            break;
                        case KING_WITHER:
                            Location kingWitherLocation = location;
                            if (bossTypeSpawnLocations.containsKey(ZombieType.KING_WITHER)) {
                                kingWitherLocation = bossTypeSpawnLocations.get(ZombieType.KING_WITHER)
                                        .get(ThreadLocalRandom.current().nextInt(bossTypeSpawnLocations.get(ZombieType.KING_WITHER).size()));
                            } else if (!bossSpawnLocations.isEmpty()) {
                                kingWitherLocation = bossSpawnLocations.get(ThreadLocalRandom.current().nextInt(bossSpawnLocations.size()));
                            }
                            kingWitherLocation.getWorld().strikeLightningEffect(kingWitherLocation);
                            Wither kingWither = (Wither) kingWitherLocation.getWorld().spawn(kingWitherLocation, Wither.class);
                            kingWither.setPersistent(true);
                            kingWither.getEquipment().clear();
                            kingWither.setRemoveWhenFarAway(false);
                            kingWither.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            kingWither.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.KingWither")));
                            kingWither.setMetadata("KingWither", new FixedMetadataValue(Main.getInstance(),
                                    Main.getInstance().getConfiguration().getMessage("KingWitherName")));
                            kingWither.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.KingWither"))));
                            kingWither.setMetadata("BossHealth", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Health.KingWither")));
                            nPlayer = EntityUtils.getNearbyPlayer(kingWither);
                            kingWither.setTarget(nPlayer);
                            kingWither.setMaxHealth(kingWither.getMetadata("BossHealth").get(0).asDouble());
                            kingWither.setHealth(kingWither.getMetadata("BossHealth").get(0).asDouble());
                            armorStand = (ArmorStand) kingWither.getWorld().spawn(kingWitherLocation, ArmorStand.class);
                            armorStand.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), ""));
                            armorStand.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            armorStand.setVisible(false);
                            armorStand.setSmall(true);
                            armorStand.setCustomName("§8[§c||||||||||||||||||||§8]");
                            armorStand.setCustomNameVisible(true);
                            kingWither.setPassenger(armorStand);
                            kingWither.setCustomName(Main.getInstance().getConfiguration().getMessage("KingWitherName"));
                            kingWither.setCustomNameVisible(true);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, kingWither, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.KingWither"));
                            } else {
                                EntityUtils.walk(this.arena, kingWither, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.KingWither"));
                            }
                            EntityUtils.teleport(kingWither, location);
                            this.addEntityToLivingEntity(kingWither);
                            this.sendMessage(Main.getInstance().getConfiguration().getMessage("BossSpawn")
                                    .replace("%name%", Main.getInstance().getConfiguration().getMessage("KingWitherName")));
                            this.kingWithers--;
                            break;
                        case HEROBRINE:
                            Location herobrineLocation = location;
                            if (bossTypeSpawnLocations.containsKey(ZombieType.HEROBRINE)) {
                                herobrineLocation = bossTypeSpawnLocations.get(ZombieType.HEROBRINE)
                                        .get(ThreadLocalRandom.current().nextInt(bossTypeSpawnLocations.get(ZombieType.HEROBRINE).size()));
                            } else if (!bossSpawnLocations.isEmpty()) {
                                herobrineLocation = bossSpawnLocations.get(ThreadLocalRandom.current().nextInt(bossSpawnLocations.size()));
                            }
                            herobrineLocation.getWorld().strikeLightningEffect(herobrineLocation);
                            zombie = (Zombie) herobrineLocation.getWorld().spawn(herobrineLocation, Zombie.class);
                            zombie.setPersistent(true);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getItem(Material.DIAMOND_SWORD,
                                    1, 0, ""), Enchantment.DAMAGE_ALL, 2));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0aW1lc3RhbXAiOjE1MDg2MjExNjU4MTAsInByb2ZpbGVJZCI6ImY4NGM2YTc5MGE0ZTQ1" +
                                            "ZTA4NzliY2Q0OWViZDRjNGUyIiwicHJvZmlsZU5hbWUiOiJIZXJvYnJpbmUiLCJzaWduYXR1cmVSZXF1aXJlZCI6d" +
                                            "HJ1ZSwidGV4dHVyZXMiOnsiU0tJTiI6eyJ1cmwiOiJodHRwOi8vdGV4dHVyZXMubWluZWNyYWZ0Lm5ldC90ZXh0dX" +
                                            "JlL2JkZDNjYzhhZTI5YTRkZmU1NjVkZGNkN2E2NjMzODhkOGVhZDdmNWJjOGRiYTVhNDkzMTQ4YjI0NTk4NGQifX1" +
                                            "9"));
                            zombie.getEquipment().setChestplate(ItemStackUtils.getItem(Material.DIAMOND_CHESTPLATE, 1, 0, ""));
                            zombie.getEquipment().setLeggings(ItemStackUtils.getItem(Material.DIAMOND_LEGGINGS, 1, 0, ""));
                            zombie.getEquipment().setBoots(ItemStackUtils.getItem(Material.DIAMOND_BOOTS, 1, 0, ""));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.Herobrine")));
                            zombie.setMetadata("Herobrine", new FixedMetadataValue(Main.getInstance(),
                                    Main.getInstance().getConfiguration().getMessage("HerobrineName")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.Herobrine"))));
                            zombie.setMetadata("BossHealth", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Health.Herobrine")));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            zombie.setMaxHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            zombie.setHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            armorStand = (ArmorStand) zombie.getWorld().spawn(herobrineLocation, ArmorStand.class);
                            armorStand.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), ""));
                            armorStand.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            armorStand.setVisible(false);
                            armorStand.setSmall(true);
                            armorStand.setCustomName("§8[§c||||||||||||||||||||§8]");
                            armorStand.setCustomNameVisible(true);
                            zombie.setPassenger(armorStand);
                            zombie.setCustomName(Main.getInstance().getConfiguration().getMessage("HerobrineName"));
                            zombie.setCustomNameVisible(true);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Herobrine"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Herobrine"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.sendMessage(Main.getInstance().getConfiguration().getMessage("BossSpawn")
                                    .replace("%name%", Main.getInstance().getConfiguration().getMessage("HerobrineName")));
                            this.herobrines--;
                            break;
                        case SANTA_CLAUS:
                            Location santaClausLocation = location;
                            if (bossTypeSpawnLocations.containsKey(ZombieType.SANTA_CLAUS)) {
                                santaClausLocation = bossTypeSpawnLocations.get(ZombieType.SANTA_CLAUS)
                                        .get(ThreadLocalRandom.current().nextInt(bossTypeSpawnLocations.get(ZombieType.SANTA_CLAUS).size()));
                            } else if (!bossSpawnLocations.isEmpty()) {
                                santaClausLocation = bossSpawnLocations.get(ThreadLocalRandom.current().nextInt(bossSpawnLocations.size()));
                            }
                            santaClausLocation.getWorld().strikeLightningEffect(santaClausLocation);
                            zombie = (Zombie) santaClausLocation.getWorld().spawn(santaClausLocation, Zombie.class);
                            zombie.setPersistent(true);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJl" +
                                            "cy5taW5lY3JhZnQubmV0L3RleHR1cmUvNTMzYTViZmM4YTJhM2ExNTJk" +
                                            "NjQ2YTViZWE2OTRhNDI1YWI3OWRiNjk0YjIxNGYxNTZjMzdjNzE4M2FhI" +
                                            "n19fQ=="), Enchantment.FIRE_ASPECT, 1));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "", "eyJ0ZXh0dXJlcyI6eyJTS0l" +
                                    "OIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYzhhYzE5OGI4ODUw" +
                                    "MWM5NDhhOTMzZDUyYjExMzNlM2Y2NTAyY2M1ZmY1YWNlM2Q1YzYwYWNlYjU0NDk3NzZkIn19fQ=="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""),
                                    Color.fromRGB(156, 24, 27)), Enchantment.PROTECTION_ENVIRONMENTAL, 3));
                            zombie.getEquipment().setLeggings(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""),
                                    Color.fromRGB(156, 24, 27)), Enchantment.PROTECTION_ENVIRONMENTAL, 3));
                            zombie.getEquipment().setBoots(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""),
                                    Color.fromRGB(156, 24, 27)), Enchantment.PROTECTION_ENVIRONMENTAL, 3));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.SantaClaus")));
                            zombie.setMetadata("SantaClaus", new FixedMetadataValue(Main.getInstance(),
                                    Main.getInstance().getConfiguration().getMessage("SantaClausName")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.SantaClaus"))));
                            zombie.setMetadata("BossHealth", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Health.SantaClaus")));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            zombie.setMaxHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            zombie.setHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            armorStand = (ArmorStand) zombie.getWorld().spawn(santaClausLocation, ArmorStand.class);
                            armorStand.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), ""));
                            armorStand.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            armorStand.setVisible(false);
                            armorStand.setSmall(true);
                            armorStand.setCustomName("§8[§c||||||||||||||||||||§8]");
                            armorStand.setCustomNameVisible(true);
                            zombie.setPassenger(armorStand);
                            zombie.setCustomName(Main.getInstance().getConfiguration().getMessage("SantaClausName"));
                            zombie.setCustomNameVisible(true);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.SantaClaus"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.SantaClaus"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.sendMessage(Main.getInstance().getConfiguration().getMessage("BossSpawn")
                                    .replace("%name%", Main.getInstance().getConfiguration().getMessage("SantaClausName")));
                            this.santaClaus--;
                            break;
                        case PENNYWISE:
                            Location pennywiseLocation = location;
                            if (bossTypeSpawnLocations.containsKey(ZombieType.PENNYWISE)) {
                                pennywiseLocation = bossTypeSpawnLocations.get(ZombieType.PENNYWISE)
                                        .get(ThreadLocalRandom.current().nextInt(bossTypeSpawnLocations.get(ZombieType.PENNYWISE).size()));
                            } else if (!bossSpawnLocations.isEmpty()) {
                                pennywiseLocation = bossSpawnLocations.get(ThreadLocalRandom.current().nextInt(bossSpawnLocations.size()));
                            }
                            pennywiseLocation.getWorld().strikeLightningEffect(pennywiseLocation);
                            zombie = (Zombie) pennywiseLocation.getWorld().spawn(pennywiseLocation, Zombie.class);
                            zombie.setPersistent(true);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmU" +
                                            "vNTJkZDExZGEwNDI1MmY3NmI2OTM0YmMyNjYxMmY1NGYyNjRmMzBlZWQ3NGRmODk5NDEyMDllMTkxYmViYzBhMiJ" +
                                            "9fX0="), Enchantment.DAMAGE_ALL, 3));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L" +
                                            "3RleHR1cmUvZmJmMjc3ZDY1YTJiMWFhYTliN2M5MGYwZTNhOGIzZTZiM2Y2NDllMjc4ZDA4ZmJjYjlkMjQ5Yzg4MGQ3M2MyNyJ9fX0="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""),
                                    Color.fromRGB(255, 249, 249)), Enchantment.PROTECTION_ENVIRONMENTAL, 3));
                            zombie.getEquipment().setLeggings(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""),
                                    Color.fromRGB(255, 249, 249)), Enchantment.PROTECTION_ENVIRONMENTAL, 3));
                            zombie.getEquipment().setBoots(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""),
                                    Color.fromRGB(255, 249, 249)), Enchantment.PROTECTION_ENVIRONMENTAL, 3));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.Pennywise")));
                            zombie.setMetadata("Pennywise", new FixedMetadataValue(Main.getInstance(),
                                    Main.getInstance().getConfiguration().getMessage("PennywiseName")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.Pennywise"))));
                            zombie.setMetadata("BossHealth", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Health.Pennywise")));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            zombie.setMaxHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            zombie.setHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            armorStand = (ArmorStand) zombie.getWorld().spawn(pennywiseLocation, ArmorStand.class);
                            armorStand.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), ""));
                            armorStand.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            armorStand.setVisible(false);
                            armorStand.setSmall(true);
                            armorStand.setCustomName("§8[§c||||||||||||||||||||§8]");
                            armorStand.setCustomNameVisible(true);
                            zombie.setPassenger(armorStand);
                            zombie.setCustomName(Main.getInstance().getConfiguration().getMessage("PennywiseName"));
                            zombie.setCustomNameVisible(true);
                            if (!this.isEndlessMode() || round < this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Pennywise"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Pennywise"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.sendMessage(Main.getInstance().getConfiguration().getMessage("BossSpawn")
                            .replace("%name%", Main.getInstance().getConfiguration().getMessage("PennywiseName")));
                            this.pennywise--;
                    }
                }
            }
        }
    }

}
