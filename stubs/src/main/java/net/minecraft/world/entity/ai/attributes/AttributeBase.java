// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeBase: an attribute kind with its default value.
package net.minecraft.world.entity.ai.attributes;

public class AttributeBase {
    public final String name;
    public final double defaultValue;

    public AttributeBase(String name, double defaultValue) { this.name = name; this.defaultValue = defaultValue; }

    @Override
    public String toString() { return name; }
}
