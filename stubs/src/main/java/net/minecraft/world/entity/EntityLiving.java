// Stand-in for Minecraft's net.minecraft.world.entity.EntityLiving (1.20.1 Spigot names).
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.ai.attributes.AttributeBase;
import net.minecraft.world.entity.ai.attributes.AttributeModifiable;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftEntity;

public class EntityLiving extends Entity {
    /**
     * Any attribute asked for is created here, while Minecraft's getAttribute gives null for one
     * the entity type lacks.
     */
    private final Map<AttributeBase, AttributeModifiable> attributes = new HashMap<>();

    public EntityLiving(CraftEntity bukkitEntity) { super(bukkitEntity); }

    /** getAttribute: the entity's instance of an attribute (created on first use with the attribute's default). */
    public AttributeModifiable a(AttributeBase attribute) { return attributes.computeIfAbsent(attribute, AttributeModifiable::new); }
}
