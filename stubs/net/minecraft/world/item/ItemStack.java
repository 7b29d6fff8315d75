// Stand-in for Minecraft's ItemStack: an item with its damage and tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(null);

    private final Item item;
    /**
     * No count is kept, and damage lives in this field, whereas Minecraft keeps it in the tag
     * under Damage.
     */
    private int damage;
    private CompoundTag tag;

    public ItemStack(@Nullable ItemLike item) {
        this.item = item == null ? null : item.m_5456_();
    }

    /** getItem */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return item == null || item == Items.f_41852_;
    }

    /** is */
    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    /** getDamageValue */
    public int m_41773_() {
        return damage;
    }

    /** setDamageValue */
    public void m_41721_(int damage) {
        this.damage = Math.max(0, damage);
    }

    /** isDamaged */
    public boolean m_41768_() {
        return !m_41619_() && item.getMaxDamage(this) > 0 && damage > 0;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item);
        copy.damage = damage;
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    /** getHoverName */
    public Component m_41786_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        // Any custom name in the tag is ignored here, while Minecraft shows it in place of the
        // translated name.
        return Component.m_237115_("item." + id.getNamespace() + "." + id.getPath());
    }
}
