/*
 * Forge builds this class when loading quarania_curios. Its constructor registers the common
 * config spec, attaches the item and creative-tab registers to the mod event bus, subscribes one
 * CuriosEventHandler to the game event bus, and logs which companion mods are present.
 */
package com.quarania.curios;

import com.quarania.curios.config.QuaraniaConfig;
import com.quarania.curios.event.CuriosEventHandler;
import com.quarania.curios.init.ModCreativeTab;
import com.quarania.curios.init.ModItems;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * QUARANIA Curios 联动模组主类。
 */
@Mod("quarania_curios")
public class QuaraniaCurios {

    public static final String MOD_ID = "quarania_curios";
    /**
     * The two loaded flags below are computed once, at class initialization, from the mod list.
     * The event handler uses them to gate Born in Chaos and Shadowlands behaviour.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("QUARANIA Curios");

    /** Born in Chaos 是否已安装 */
    public static final boolean BORN_IN_CHAOS_LOADED = ModList.get().isLoaded("born_in_chaos_v1");

    /** Shadowlands 是否已安装 */
    public static final boolean SHADOWLANDS_LOADED = ModList.get().isLoaded("shadowlands");

    public QuaraniaCurios() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        IEventBus forgeBus = MinecraftForge.EVENT_BUS;

        // 注册配置文件
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON,
                QuaraniaConfig.COMMON_SPEC);

        // 注册模组内容
        ModItems.ITEMS.register(modBus);
        // The registers only act when the mod bus fires its registry events, so they must be
        // attached here during construction.
        ModCreativeTab.TABS.register(modBus);

        // 注册事件处理器
        forgeBus.register(new CuriosEventHandler());

        LOGGER.info("QUARANIA Curios initialized. Born in Chaos loaded: {}, Shadowlands loaded: {}",
                BORN_IN_CHAOS_LOADED, SHADOWLANDS_LOADED);
    }
}
