/*
 * Names each mob kind with a flag saying whether it is a boss: every constant before INFERNO
 * carries false, and INFERNO through PENNYWISE carry true, read back through isBossEntity.
 */
package Utils;

public enum ZombieType {
    NORMAL_ZOMBIE(false),
    NORMAL_STRONG_ZOMBIE(false),
    NORMAL_PROTECTED_ZOMBIE(false),
    PIG_ZOMBIE(false),
    TNT_ZOMBIE(false),
    EMPOWERED_ZOMBIE(false),
    IRON_ZOMBIE(false),
    IRON_PROTECTED_ZOMBIE(false),
    GLOWING_ZOMBIE(false),
    MAGMA_ZOMBIE(false),
    GUARDIAN_ZOMBIE(false),
    SKELETON(false),
    WOLF(false),
    ENDERMITE(false),
    BLAZE(false),
    SOLDIER_ZOMBIE(false),
    WITCH(false),
    CAVE_SPIDER(false),
    SPIDER(false),
    WITHER_ZOMBIE(false),
    SLIME_ZOMBIE(false),
    SANTA_HELPER(false),
    EASTER_BUNNY(false),
    MOSQUITO(false),
    CLOWN(false),
    PENGUIN(false),
    ENDER_ZOMBIE(false),

    /* BOSS ENTITIES */
    INFERNO(true),
    BOMBIE(true),
    THE_BROODMOTHER(true),
    KING_SLIME(true),
    KING_WITHER(true),
    HEROBRINE(true),
    SANTA_CLAUS(true),
    PENNYWISE(true);

    /**
     * Set once per constant from its constructor argument and never changed afterwards.
     */
    private boolean bossEntity;
    ZombieType(boolean bossEntity){
        this.bossEntity = bossEntity;
    }

    public boolean isBossEntity() {
        return bossEntity;
    }
}
