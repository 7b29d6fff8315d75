// Stand-in for Minecraft's Entity: UUID, name, level and type.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final Level level;
    private final String name;

    /**
     * Takes the name as an argument; in Minecraft it comes from a custom name or the entity type.
     */
    public Entity(EntityType<?> type, Level level, String name) {
        this.type = type;
        this.level = level;
        this.name = name;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** getName */
    public Component m_7755_() {
        return Component.m_237113_(name);
    }
}
