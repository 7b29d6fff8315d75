// Stand-in for Minecraft's MobEffect: an effect type, known by its registry id.
package net.minecraft.world.effect;

public class MobEffect {
}
