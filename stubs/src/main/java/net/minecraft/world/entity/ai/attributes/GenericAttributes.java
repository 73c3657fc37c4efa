// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.GenericAttributes.
package net.minecraft.world.entity.ai.attributes;

/**
 * Holds only movement speed.
 */
public class GenericAttributes {
    /** MOVEMENT_SPEED. */
    public static final AttributeBase d = new AttributeBase("generic.movement_speed", 0.23);
}
