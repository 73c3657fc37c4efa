// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeModifiable: one entity's value of an attribute.
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifiable {
    private final AttributeBase attribute;
    private double value;

    public AttributeModifiable(AttributeBase attribute) { this.attribute = attribute; this.value = attribute.defaultValue; }

    /** setBaseValue. */
    public void a(double value) { this.value = value; }

    /**
     * This gives the base value only, while Minecraft also applies the attribute's modifiers.
     */
    public double getValue() { return value; }
    public AttributeBase getAttribute() { return attribute; }
}
