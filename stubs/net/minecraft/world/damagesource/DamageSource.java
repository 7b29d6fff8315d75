// Stand-in for Minecraft's DamageSource: the damage type's msgId and the attacking entity.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final String msgId;
    private final Entity attacker;

    public DamageSource(String msgId, @Nullable Entity attacker) {
        this.msgId = msgId;
        this.attacker = attacker;
    }

    /** getMsgId */
    public String m_19385_() {
        return msgId;
    }

    /** getEntity */
    @Nullable
    public Entity m_7639_() {
        return attacker;
    }
}
