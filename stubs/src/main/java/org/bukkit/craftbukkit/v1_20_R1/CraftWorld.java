// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.CraftWorld: a world held in memory (blocks by position, entities), saved to a plain file in its folder.
package org.bukkit.craftbukkit.v1_20_R1;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import org.bukkit.Chunk;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_20_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_20_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_20_R1.entity.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.BoundingBox;

public class CraftWorld implements World {
    /** The file in the world folder that holds the spawn, the time, the game rules and the blocks. */
    public static final String BLOCKS_FILE = "blocks.txt";
    private static final Map<Class<?>, Function<Location, CraftEntity>> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put(Zombie.class, CraftZombie::new);
        TYPES.put(PigZombie.class, CraftPigZombie::new);
        TYPES.put(Wolf.class, CraftWolf::new);
        TYPES.put(Guardian.class, CraftGuardian::new);
        TYPES.put(Skeleton.class, CraftSkeleton::new);
        TYPES.put(Endermite.class, CraftEndermite::new);
        TYPES.put(Blaze.class, CraftBlaze::new);
        TYPES.put(Witch.class, CraftWitch::new);
        TYPES.put(CaveSpider.class, CraftCaveSpider::new);
        TYPES.put(Spider.class, CraftSpider::new);
        TYPES.put(Wither.class, CraftWither::new);
        TYPES.put(ArmorStand.class, CraftArmorStand::new);
        TYPES.put(Fireball.class, CraftFireball::new);
        TYPES.put(SmallFireball.class, CraftSmallFireball::new);
        TYPES.put(Snowball.class, CraftSnowball::new);
        TYPES.put(Arrow.class, CraftArrow::new);
    }

    private record Pos(int x, int y, int z) { }

    private final String name;
    private final File folder;
    private final UUID uid;
    private final net.minecraft.world.level.World handle = new net.minecraft.world.level.World(this);
    private final Map<Pos, BlockData> blocks = new HashMap<>();
    private final Map<Pos, String[]> signs = new HashMap<>();
    private final List<CraftEntity> entities = new ArrayList<>();
    private final Map<String, String> gameRules = new LinkedHashMap<>();
    private Location spawn = new Location(this, 0.5, 64, 0.5);
    private long time;

    /** A world named name kept in folder; the blocks saved there (if any) are loaded. */
    public CraftWorld(String name, File folder) {
        this.name = name;
        this.folder = folder;
        this.uid = UUID.nameUUIDFromBytes(("World:" + name).getBytes(StandardCharsets.UTF_8));
        gameRules.put("doDaylightCycle", "true");
        gameRules.put("doMobSpawning", "true");
        gameRules.put("keepInventory", "false");
        load();
    }

    public File getWorldFolder() { return folder; }
    public net.minecraft.world.level.World getHandle() { return handle; }
    public String getName() { return name; }
    public UUID getUID() { return uid; }
    public Location getSpawnLocation() { return spawn.clone(); }

    public boolean setSpawnLocation(Location location) {
        spawn = location.clone();
        spawn.setWorld(this);
        return true;
    }

    public boolean setSpawnLocation(int x, int y, int z) { return setSpawnLocation(new Location(this, x, y, z)); }

    // ---- blocks

    public static BlockData dataOf(Material type) { return new CraftBlockData(type); }
    public static boolean isSign(Material type) { return type.name().contains("SIGN"); }

    public Block getBlockAt(int x, int y, int z) { return new CraftBlock(this, x, y, z); }
    public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }

    public BlockData getBlockData(int x, int y, int z) {
        BlockData data = blocks.get(new Pos(x, y, z));
        return data != null ? data : dataOf(Material.AIR);
    }

    public void setBlockData(int x, int y, int z, BlockData data) {
        Pos p = new Pos(x, y, z);
        if (data == null || data.getMaterial() == Material.AIR) blocks.remove(p);
        else blocks.put(p, data);
        if (data == null || !isSign(data.getMaterial())) signs.remove(p);
    }

    /** A copy of the four lines of the sign at a position (empty lines when none were set). */
    public String[] getSignLines(int x, int y, int z) {
        String[] lines = signs.get(new Pos(x, y, z));
        return lines != null ? lines.clone() : new String[] {"", "", "", ""};
    }

    public void setSignLines(int x, int y, int z, String[] lines) { signs.put(new Pos(x, y, z), lines.clone()); }

    /** One line: world, position, type and, for a sign, its lines. */
    public String describeBlock(int x, int y, int z) {
        Material type = getBlockData(x, y, z).getMaterial();
        String s = name + " " + x + " " + y + " " + z + ": " + type;
        if (isSign(type)) s += " [" + String.join("|", getSignLines(x, y, z)) + "]";
        return s;
    }

    // ---- entities

    /** Puts an entity into this world's entity list. */
    public void addEntity(CraftEntity entity) {
        if (!entities.contains(entity)) entities.add(entity);
        entity.setInWorld(true);
    }

    /** Takes an entity out of this world's entity list. */
    public void removeEntity(CraftEntity entity) {
        entities.remove(entity);
        entity.setInWorld(false);
    }

    /** Puts a Minecraft entity's Bukkit entity into the world, firing CreatureSpawnEvent for living ones (cancelled: not added). */
    public boolean addEntity(net.minecraft.world.entity.Entity entity, SpawnReason reason) {
        CraftEntity e = entity.getBukkitEntity();
        if (e.getWorld() != this) e.moveTo(new Location(this, e.getLocation().getX(), e.getLocation().getY(), e.getLocation().getZ()));
        addEntity(e);
        if (e instanceof LivingEntity && !(e instanceof Player)) {
            CreatureSpawnEvent event = new CreatureSpawnEvent((LivingEntity) e, reason);
            CraftEntity.callEvent(event);
            if (event.isCancelled()) { e.remove(); return false; }
        }
        return true;
    }

    /** A new entity of a spawnable class at a location, not yet in the world. */
    public CraftEntity create(Location location, Class<?> cls) {
        Function<Location, CraftEntity> maker = TYPES.get(cls);
        if (maker == null)
            for (Map.Entry<Class<?>, Function<Location, CraftEntity>> e : TYPES.entrySet())
                if (cls.isAssignableFrom(e.getKey())) { maker = e.getValue(); break; }
        if (maker == null) throw new IllegalArgumentException("Cannot spawn an entity for " + cls.getName());
        Location l = location.clone();
        l.setWorld(this);
        return maker.apply(l);
    }

    public <T extends Entity> T spawn(Location location, Class<T> cls) {
        CraftEntity e = create(location, cls);
        addEntity(e.getHandle(), SpawnReason.CUSTOM);
        return cls.cast(e);
    }

    public List<Entity> getEntities() { return new ArrayList<>(entities); }

    public List<LivingEntity> getLivingEntities() {
        List<LivingEntity> list = new ArrayList<>();
        for (CraftEntity e : entities) if (e instanceof LivingEntity) list.add((LivingEntity) e);
        return list;
    }

    public <T extends Entity> Collection<T> getEntitiesByClass(Class<T> cls) {
        List<T> list = new ArrayList<>();
        for (CraftEntity e : entities) if (cls.isInstance(e)) list.add(cls.cast(e));
        return list;
    }

    /** The entities whose bounding box meets the box of half-sizes x, y, z around the location. */
    public Collection<Entity> getNearbyEntities(Location l, double x, double y, double z) {
        BoundingBox box = new BoundingBox(l.getX() - x, l.getY() - y, l.getZ() - z, l.getX() + x, l.getY() + y, l.getZ() + z);
        List<Entity> list = new ArrayList<>();
        for (CraftEntity e : entities) if (box.overlaps(e.getBoundingBox())) list.add(e);
        return list;
    }

    public List<Player> getPlayers() { return new ArrayList<>(getEntitiesByClass(Player.class)); }

    /** Each entity's describe() line. */
    public List<String> describeEntities() {
        List<String> lines = new ArrayList<>();
        for (CraftEntity e : entities) lines.add(e.describe());
        return lines;
    }

    /** Damages the living entities within 3 blocks by 5 (LIGHTNING). */
    public LightningStrike strikeLightning(Location location) {
        // The strike is not added to this world's entity list here, while CraftBukkit spawns the
        // lightning as an entity in the world.
        CraftLightningStrike strike = new CraftLightningStrike(location, false);
        for (LivingEntity e : getLivingEntities())
            if (e.getLocation().distance(location) <= 3) ((CraftLivingEntity) e).damage(5, strike, DamageCause.LIGHTNING);
        return strike;
    }

    public LightningStrike strikeLightningEffect(Location location) { return new CraftLightningStrike(location, true); }

    /**
     * The setFire and breakBlocks arguments are ignored here, so no block is destroyed and no fire
     * is placed, unlike CraftBukkit, where they decide both.
     */
    public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
        explode(new Location(this, x, y, z), power, null);
        return true;
    }

    public boolean createExplosion(Location location, float power) { return createExplosion(location.getX(), location.getY(), location.getZ(), power, false, true); }

    /** Damages the living entities within power*2 (BLOCK_EXPLOSION, or ENTITY_EXPLOSION from source); blocks are left as they are. */
    public void explode(Location at, float power, Entity source) {
        double radius = power * 2;
        for (LivingEntity e : getLivingEntities()) {
            double d = e.getLocation().distance(at);
            if (d > radius || e instanceof ArmorStand) continue;
            double impact = 1 - d / radius;
            double damage = (impact * impact + impact) / 2 * 7 * radius + 1;
            ((CraftLivingEntity) e).damage(damage, source, source == null ? DamageCause.BLOCK_EXPLOSION : DamageCause.ENTITY_EXPLOSION);
        }
    }

    /**
     * These four methods do nothing here; in CraftBukkit they send the sound, effect or particles
     * to players nearby.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { }
    public void playEffect(Location location, Effect effect, int data) { }
    public void spawnParticle(Particle particle, Location location, int count) { }
    public void spawnParticle(Particle particle, double x, double y, double z, int count, double ox, double oy, double oz, double extra) { }
    public long getTime() { return time; }
    /**
     * A negative time stays negative here (-100 gives getTime() -100), while CraftBukkit moves the
     * world's time forward to the same time of day, so getTime() would then give 23900.
     */
    public void setTime(long time) { this.time = time % 24000; }

    /**
     * Any rule name and value is accepted and true is returned, unlike CraftBukkit, which returns
     * false for a name that is not a game rule.
     */
    public boolean setGameRuleValue(String rule, String value) {
        gameRules.put(rule, value);
        return true;
    }

    /**
     * Only the three rules put in the constructor, plus any that were set or loaded, have a value;
     * any other gives null here, while CraftBukkit returns a value for every known rule.
     */
    public String getGameRuleValue(String rule) { return gameRules.get(rule); }

    /** One chunk for each 16x16 column that holds a block or an entity. */
    public Chunk[] getLoadedChunks() {
        Set<List<Integer>> keys = new LinkedHashSet<>();
        for (Pos p : blocks.keySet()) keys.add(List.of(p.x() >> 4, p.z() >> 4));
        for (CraftEntity e : entities) keys.add(List.of(e.getLocation().getBlockX() >> 4, e.getLocation().getBlockZ() >> 4));
        List<Chunk> chunks = new ArrayList<>();
        for (List<Integer> k : keys) chunks.add(new CraftChunk(k.get(0), k.get(1)));
        return chunks.toArray(new Chunk[0]);
    }

    /** A column of 16x16 blocks; everything stays in memory, so unloading it changes nothing. */
    public class CraftChunk implements Chunk {
        private final int x, z;

        CraftChunk(int x, int z) { this.x = x; this.z = z; }

        public int getX() { return x; }
        public int getZ() { return z; }
        public World getWorld() { return CraftWorld.this; }
        public boolean unload() { return true; }
        public boolean unload(boolean save) { if (save) save(); return true; }
    }

    public Item dropItem(Location location, ItemStack item) {
        Location l = location.clone();
        l.setWorld(this);
        CraftItem e = new CraftItem(l, item.clone(), null);
        addEntity(e);
        return e;
    }

    /**
     * The item lands exactly at the location here, while CraftBukkit moves a naturally dropped
     * item by a small random offset.
     */
    public Item dropItemNaturally(Location location, ItemStack item) { return dropItem(location, item); }

    /** Every entity's tick: mobs move, projectiles fly, fire burns, effects count down. */
    public void tick() {
        if (!"false".equals(gameRules.get("doDaylightCycle"))) time = (time + 1) % 24000;
        for (CraftEntity e : new ArrayList<>(entities)) if (e.isValid()) e.tick();
    }

    // ---- the world file

    private static String escape(String s) { return s.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n"); }

    private static String unescape(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) { c = s.charAt(++i); sb.append(c == 't' ? '\t' : c == 'n' ? '\n' : c); }
            else sb.append(c);
        }
        return sb.toString();
    }

    /** Writes the spawn, the time, the game rules and every block (type, sign lines) into the folder's blocks file. */
    public void save() {
        List<String> lines = new ArrayList<>();
        lines.add("spawn\t" + spawn.getX() + "\t" + spawn.getY() + "\t" + spawn.getZ() + "\t" + spawn.getYaw() + "\t" + spawn.getPitch());
        lines.add("time\t" + time);
        for (Map.Entry<String, String> r : gameRules.entrySet()) lines.add("rule\t" + escape(r.getKey()) + "\t" + escape(r.getValue()));
        for (Map.Entry<Pos, BlockData> b : blocks.entrySet()) {
            Pos p = b.getKey();
            StringBuilder sb = new StringBuilder(p.x() + "\t" + p.y() + "\t" + p.z() + "\t" + b.getValue().getMaterial().name());
            String[] sign = signs.get(p);
            if (sign != null) for (String s : sign) sb.append('\t').append(escape(s));
            lines.add(sb.toString());
        }
        try {
            folder.mkdirs();
            Files.write(new File(folder, BLOCKS_FILE).toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot save world " + name + ": " + e.getMessage(), e);
        }
    }

    private void load() {
        File file = new File(folder, BLOCKS_FILE);
        if (!file.isFile()) return;
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.split("\t", -1);
                if (f[0].equals("spawn")) spawn = new Location(this, Double.parseDouble(f[1]), Double.parseDouble(f[2]), Double.parseDouble(f[3]), Float.parseFloat(f[4]), Float.parseFloat(f[5]));
                else if (f[0].equals("time")) time = Long.parseLong(f[1]);
                else if (f[0].equals("rule")) gameRules.put(unescape(f[1]), unescape(f[2]));
                else if (f.length >= 4) {
                    Material type = Material.getMaterial(f[3]);
                    if (type == null) continue;
                    int x = Integer.parseInt(f[0]), y = Integer.parseInt(f[1]), z = Integer.parseInt(f[2]);
                    setBlockData(x, y, z, dataOf(type));
                    if (f.length > 4) {
                        String[] sign = new String[] {"", "", "", ""};
                        for (int i = 4; i < f.length && i < 8; i++) sign[i - 4] = unescape(f[i]);
                        setSignLines(x, y, z, sign);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot load world " + name + " from " + file + ": " + e.getMessage(), e);
        }
    }

    @Override
    public String toString() { return "CraftWorld{name=" + name + "}"; }
}
