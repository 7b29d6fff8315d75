// Stand-in for Minecraft's MobEffects: the vanilla effects the mod gives (blindness and wither are registered by id in ForgeRegistries).
package net.minecraft.world.effect;

public final class MobEffects {
    /** MOVEMENT_SPEED */
    public static final MobEffect f_19596_ = new MobEffect();
    /** DAMAGE_BOOST (strength) */
    public static final MobEffect f_19600_ = new MobEffect();
    /** REGENERATION */
    public static final MobEffect f_19605_ = new MobEffect();
    /** DAMAGE_RESISTANCE */
    public static final MobEffect f_19606_ = new MobEffect();

    private MobEffects() {
    }
}
