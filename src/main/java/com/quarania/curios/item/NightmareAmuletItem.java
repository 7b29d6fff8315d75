/*
 * Item that adds a fixed tooltip and a permanent enchantment glint to the base Item, and keeps no
 * state in the stack. Every tooltip line is a translation key resolved on the client. Two of them
 * use the born_in_chaos_v1 namespace, so they show translated names only when that mod provides
 * the language entries; otherwise the raw key is shown.
 */
package com.quarania.curios.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * 拟梦护符物品类
 * <p>
 * 拟梦护符是QUARANIA Curios模组的饰品物品，始终显示附魔发光效果。
 * 提示文本列出其免疫的效果。
 * <p>
 * 仅在 Born in Chaos 已安装时注册（参见 {@link com.quarania.curios.init.ModItems}）。
 */
public class NightmareAmuletItem extends Item {
    /**
     * 构造函数
     *
     * @param properties 物品属性配置，决定最大堆叠等行为
     */
    public NightmareAmuletItem(Properties properties) {
        super(properties);
    }

    /**
     * 添加工具提示文本
     * <p>
     * 显示拟梦护符的描述和免疫效果列表。
     *
     * @param stack 物品堆栈实例
     * @param level 当前世界上下文（可为null）
     * @param tooltip 提示文本列表
     * @param flag 提示标志
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The first two lines are the description, in purple and then grey, before the immunity
        // section.
        tooltip.add(Component.m_237115_("tooltip.quarania_curios.nightmare_amulet.1")
                .m_130940_(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.m_237115_("tooltip.quarania_curios.nightmare_amulet.2")
                .m_130940_(ChatFormatting.GRAY));

        // An empty component acts as a blank separator line between the description and the
        // immunity list.
        tooltip.add(Component.m_237119_());
        tooltip.add(Component.m_237115_("tooltip.quarania_curios.nightmare_amulet.immune")
                .m_130940_(ChatFormatting.GOLD));
        // Each entry is a literal " - " prefix followed by one translated effect name, with each
        // effect in its own colour.
        tooltip.add(Component.m_237113_(" - ").m_7220_(Component.m_237115_("effect.minecraft.blindness"))
                .m_130940_(ChatFormatting.RED));
        tooltip.add(Component.m_237113_(" - ").m_7220_(Component.m_237115_("effect.minecraft.wither"))
                .m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237113_(" - ").m_7220_(Component.m_237115_("effect.born_in_chaos_v1.gaze_of_terror"))
                .m_130940_(ChatFormatting.DARK_RED));
        tooltip.add(Component.m_237113_(" - ").m_7220_(Component.m_237115_("effect.born_in_chaos_v1.magic_depletion"))
                .m_130940_(ChatFormatting.DARK_AQUA));

        // The superclass call comes last, so any lines it adds appear after the amulet's own.
        super.m_7373_(stack, level, tooltip, flag);
    }

    /**
     * 检查物品是否拥有附魔发光效果
     *
     * @param stack 物品堆栈实例
     * @return 始终返回true，表示始终显示发光效果
     */
    @Override
    public boolean m_5812_(ItemStack stack) {
        // Returns true without looking at the stack, so every copy glints whatever data it holds.
        return true;
    }
}
