/*
 * Registers one creative-mode tab in the mod's namespace through a deferred register, so the
 * builder lambda runs only when the registry is built. Its icon and display contents call get() on
 * ModItems holders lazily, which needs those items registered before the tab is shown or filled.
 */
package com.quarania.curios.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * 创意物品标签初始化类，管理模组在创意模式物品栏中的分类标签
 * <p>
 * 使用Forge的DeferredRegister机制注册自定义创意标签，
 * QUARANIA Curios饰品标签显示模组注册的饰品物品，
 * 包括暗影护身符和拟梦护符（仅在其已注册时）。
 */
public class ModCreativeTab {
    /** 创意标签延迟注册器，绑定到模组ID */
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "quarania_curios");

    /**
     * QUARANIA Curios饰品创意标签注册表
     * <p>
     * 使用RegistryObject进行延迟注册，确保在注册阶段安全获取物品引用。
     * 构建器配置：
     * <ul>
     *   <li>标题：使用翻译键 {@code itemGroup.quarania_curios}</li>
     *   <li>图标：暗影护身符物品</li>
     *   <li>显示物品：暗影护身符（总有）、拟梦护符（仅在已注册时）</li>
     * </ul>
     */
    public static final RegistryObject<CreativeModeTab> QUARANIA_CURIOS = TABS.register("quarania_curios", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.quarania_curios"))
                    .m_257737_(() -> new ItemStack(ModItems.SHADOW_AMULET.get()))
                    .m_257501_((parameters, output) -> {
                        output.m_246326_(ModItems.SHADOW_AMULET.get());
                        // NIGHTMARE_AMULET is left null, not as an empty holder, when Born in
                        // Chaos is absent, so calling get() without this check would throw a
                        // NullPointerException.
                        if (ModItems.NIGHTMARE_AMULET != null) {
                            output.m_246326_(ModItems.NIGHTMARE_AMULET.get());
                        }
                    })
                    .m_257652_()
    );
}
