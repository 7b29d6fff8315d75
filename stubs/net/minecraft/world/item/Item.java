// Stand-in for Minecraft's Item (with Forge's stack-aware getMaxDamage).
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class Item implements ItemLike {
    private final int maxDamage;

    public Item(Properties properties) {
        this.maxDamage = properties.maxDamage;
    }

    /** asItem */
    @Override
    public Item m_5456_() {
        return this;
    }

    /** getDefaultInstance */
    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    public int getMaxDamage(ItemStack stack) {
        return maxDamage;
    }

    /** appendHoverText */
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /** isFoil */
    public boolean m_5812_(ItemStack stack) {
        // Minecraft returns true for enchanted stacks, but this stub never does.
        return false;
    }

    /** isBarVisible */
    public boolean m_142522_(ItemStack stack) {
        return stack.m_41768_();
    }

    /** getBarWidth */
    public int m_142158_(ItemStack stack) {
        return Math.round(13.0F - stack.m_41773_() * 13.0F / getMaxDamage(stack));
    }

    /** getBarColor */
    public int m_142159_(ItemStack stack) {
        // This is always green here, while Minecraft shifts the hue from green towards red as
        // damage rises.
        return 0x00FF00;
    }

    public static class Properties {
        private int maxDamage;

        /** stacksTo: stacks are not counted here */
        public Properties m_41487_(int maxStackSize) {
            return this;
        }

        /** durability */
        public Properties m_41503_(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }
    }
}
