// Stand-in for Forge's ForgeRegistries: items, effects and entity types, with the vanilla entries the mod looks up.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class ForgeRegistries {
    /**
     * Only the entries below exist, so looking up any other vanilla id misses, while Forge's
     * registries hold every vanilla entry.
     */
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>(new ResourceLocation("minecraft", "air"));
    public static final ForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>(null);
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(null);

    static {
        ITEMS.register(new ResourceLocation("minecraft", "air"), Items.f_41852_);
        ITEMS.register(new ResourceLocation("minecraft", "ender_eye"), new Item(new Item.Properties()));
        ITEMS.register(new ResourceLocation("minecraft", "quartz"), new Item(new Item.Properties()));
        MOB_EFFECTS.register(new ResourceLocation("minecraft", "speed"), MobEffects.f_19596_);
        MOB_EFFECTS.register(new ResourceLocation("minecraft", "strength"), MobEffects.f_19600_);
        MOB_EFFECTS.register(new ResourceLocation("minecraft", "regeneration"), MobEffects.f_19605_);
        MOB_EFFECTS.register(new ResourceLocation("minecraft", "resistance"), MobEffects.f_19606_);
        MOB_EFFECTS.register(new ResourceLocation("minecraft", "blindness"), new MobEffect());
        MOB_EFFECTS.register(new ResourceLocation("minecraft", "wither"), new MobEffect());
    }

    private ForgeRegistries() {
    }
}
