/*
 * Declares the mod's item holders on a single deferred register. The static block runs once, when
 * the class is first loaded, and reads QuaraniaCurios.BORN_IN_CHAOS_LOADED at that moment, so the
 * flag must already hold its final value before ModItems is first touched.
 */
package com.quarania.curios.init;

import com.quarania.curios.QuaraniaCurios;
import com.quarania.curios.item.NightmareAmuletItem;
import com.quarania.curios.item.ShadowAmuletItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * 物品注册类，管理模组中所有物品的注册
 * <p>
 * 使用Forge的DeferredRegister机制，在注册阶段延迟创建物品实例。
 * 暗影护身符始终注册；拟梦护符仅在
 * {@link QuaraniaCurios#BORN_IN_CHAOS_LOADED} 为true时注册，并记录日志以便调试。
 */
public class ModItems {
    /** 物品的延迟注册器，绑定到模组ID空间 */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "quarania_curios");

    /** 暗影护身符物品，核心饰品，始终注册 */
    public static final RegistryObject<Item> SHADOW_AMULET = ITEMS.register("shadow_amulet",
            () -> new ShadowAmuletItem(new Item.Properties().m_41487_(1).m_41503_(1)));

    /**
     * 拟梦护符，仅在 Born in Chaos 已加载时注册，否则为null。
     */
    public static RegistryObject<Item> NIGHTMARE_AMULET;

    /* 静态初始化块，根据 Born in Chaos 是否加载决定是否注册拟梦护符 */
    static {
        if (QuaraniaCurios.BORN_IN_CHAOS_LOADED) {
            // Code that reads NIGHTMARE_AMULET must null-check it, as the creative tab does,
            // because only this branch assigns a holder.
            NIGHTMARE_AMULET = ITEMS.register("nightmare_amulet",
                () -> new NightmareAmuletItem(new Item.Properties().m_41487_(1)));
            QuaraniaCurios.LOGGER.info("Registered nightmare_amulet (Born in Chaos detected)");
        } else {
            // Born in Chaos 未安装，跳过拟梦护符注册
            NIGHTMARE_AMULET = null;
            // The null assignment is explicit so the field's state matches the log line in both
            // branches.
            QuaraniaCurios.LOGGER.info("Skipped nightmare_amulet registration (Born in Chaos not installed)");
        }
    }
}
