/*
 * Implements amulet behaviour for players wearing items in the Curios shadow_curios slot. An anvil
 * update with a ShadowAmuletItem on the left yields an upgraded, repaired or merged output with an
 * XP and material cost. At each server-side player tick end, a worn amulet in an effective
 * dimension drains durability on a per-level schedule and, while durability remains, keeps
 * level-based effects topped up. The hurt handler records nightmare stalker hits in a shared
 * UUID-to-time map; the tick handler reads it for a 40-tick effect purge and then clears the
 * entry. The hurt handler also cancels shadow_damnation damage for amulet wearers.
 */
package com.quarania.curios.event;

import com.quarania.curios.QuaraniaCurios;
import com.quarania.curios.config.QuaraniaConfig;
import com.quarania.curios.init.ModItems;
import com.quarania.curios.item.ShadowAmuletItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Curios 联动事件处理器。
 *
 * 暗影项链 (Shadow Amulet)：在铁砧中消耗配置的物品进行升级和修理，两条项链可合并耐久；
 * 在有效维度中按等级间隔消耗耐久并给予对应效果，耐久耗尽时不再获得效果；免疫暗影天谴伤害。
 *
 * 恐惧挂坠 (Nightmare Amulet，仅 Born in Chaos 联动)：被梦魇潜行者击中后 2 秒内移除致盲、凋零等负面效果。
 */
public class CuriosEventHandler {

    // ===== 恐惧挂坠状态追踪 =====

    /** 玩家 UUID → 上次被梦魇潜行者击中的游戏时间 (tick) */
    private static final Map<UUID, Long> NIGHTMARE_HIT_TIMESTAMPS = new HashMap<>();

    /** 屏蔽效果的窗口 (tick, 40 = 2秒) */
    private static final long NIGHTMARE_EFFECT_WINDOW = 40L;

    /** 需要被屏蔽的负面效果列表 */
    private static final List<ResourceLocation> BLOCKED_EFFECTS = List.of(
            new ResourceLocation("minecraft", "blindness"),
            new ResourceLocation("minecraft", "wither"),
            new ResourceLocation("born_in_chaos_v1", "gaze_of_terror"),
            new ResourceLocation("born_in_chaos_v1", "magic_depletion"));

    // ===== 暗影项链等级-效果映射 =====
    // 下标为等级 (1-5)，下标 0 不使用

    private static final List<List<EffectDef>> EFFECTS_BY_LEVEL = List.of(
            List.of(), // level 0 (unused)
            List.of( // level 1
                    new EffectDef(MobEffects.f_19606_, 0, false),
                    new EffectDef(MobEffects.f_19600_, 0, false)),
            List.of( // level 2
                    new EffectDef(MobEffects.f_19606_, 0, false),
                    new EffectDef(MobEffects.f_19600_, 0, false)),
            List.of( // level 3
                    new EffectDef(MobEffects.f_19606_, 1, false),
                    new EffectDef(MobEffects.f_19600_, 1, false),
                    new EffectDef(MobEffects.f_19605_, 0, false)),
            List.of( // level 4
                    new EffectDef(MobEffects.f_19606_, 1, false),
                    new EffectDef(MobEffects.f_19600_, 1, false),
                    new EffectDef(MobEffects.f_19605_, 1, false)),
            List.of( // level 5
                    new EffectDef(MobEffects.f_19606_, 3, false),
                    new EffectDef(MobEffects.f_19600_, 2, false),
                    new EffectDef(MobEffects.f_19605_, 1, false),
                    new EffectDef(MobEffects.f_19596_, 0, false)));

    /** 效果定义：药水、等级(0-based)、是否环境 */
    private record EffectDef(MobEffect effect, int amplifier, boolean ambient) {
    }

    // ===== 维度检测：暗影域 vs 末地 =====

    /** Shadowlands 模组已安装时，暗影项链生效的维度列表 */
    private static final List<ResourceLocation> SHADOWLANDS_DIMENSIONS = List.of(
            new ResourceLocation("shadowlands", "shadow_forest"),
            new ResourceLocation("shadowlands", "blood_forest"),
            new ResourceLocation("shadowlands", "vellium"),
            new ResourceLocation("shadowlands", "glowshroom_forest"));

    // ===== 铁砧逻辑 =====

    @SubscribeEvent
    public void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();

        // Only an amulet in the left slot is handled, and any other left item leaves the event
        // untouched.
        if (!(left.m_41720_() instanceof ShadowAmuletItem)) {
            return;
        }

        // An item without a registry key cannot match any configured ID, so processing stops.
        ResourceLocation rightId = ForgeRegistries.ITEMS.getKey(right.m_41720_());
        if (rightId == null)
            return;

        // This level prices the upgrade. Both item IDs below are resolved on every anvil change,
        // so edited config values apply to the next update.
        int curLevel = ShadowAmuletItem.getLevel(left);

        // ===== 升级：消耗配置的物品 =====
        ResourceLocation upgradeItemId = resolveConfigItem(
                QuaraniaConfig.COMMON.shadowAmuletUpgradeItem.get(),
                "quarania", "shadow_crystal",
                "minecraft", "ender_eye");
        // ===== 修理：消耗配置的物品 =====
        ResourceLocation repairItemId = resolveConfigItem(
                QuaraniaConfig.COMMON.shadowAmuletRepairItem.get(),
                "quarania", "shadow_essence",
                "minecraft", "quartz");

        // Upgrade is tried before repair. If both settings name the same item, a level 1 to 4
        // amulet upgrades, while a level 5 amulet falls through to the repair branch.
        if (rightId.equals(upgradeItemId) && curLevel < 5) {
            // 升级：等级 +1，耐久上限增加，耐久值恢复配置的点数（受新上限约束）
            ItemStack output = left.m_41777_();
            ShadowAmuletItem.upgrade(output);
            event.setOutput(output);
            // 消耗等级按当前等级计算
            event.setCost(ShadowAmuletItem.getUpgradeXpCost(curLevel));
            // A material cost of 1 takes a single item from the right stack rather than the whole
            // stack.
            event.setMaterialCost(1);
            return;
        }

        // Repair needs left.m_41768_() to be true. If it is false while a repair item sits on the
        // right, neither branch sets an output, and the repair item cannot pass the amulet merge
        // check below.
        if (rightId.equals(repairItemId) && left.m_41768_()) {
            // 修理：恢复配置的耐久点数
            ItemStack output = left.m_41777_();
            ShadowAmuletItem.healDurability(output, ShadowAmuletItem.getRepairAmount());
            event.setOutput(output);
            // The repair cost is the flat configured value, independent of the amulet's level.
            event.setCost(QuaraniaConfig.COMMON.shadowAmuletRepairXpCost.get());
            event.setMaterialCost(1);
            return;
        }

        // ===== Shadow Amulet + Shadow Amulet：等级保留高者，耐久合并 =====
        if (right.m_41720_() instanceof ShadowAmuletItem) {
            int leftLevel = ShadowAmuletItem.getLevel(left);
            int rightLevel = ShadowAmuletItem.getLevel(right);

            // On equal levels, the left stack is the base of the output.
            boolean leftHigher = leftLevel >= rightLevel;
            ItemStack highStack = leftHigher ? left : right;
            ItemStack lowStack = leftHigher ? right : left;
            int highLevel = leftHigher ? leftLevel : rightLevel;
            int lowLevel = leftHigher ? rightLevel : leftLevel;

            int highMax = ShadowAmuletItem.getMaxDurabilityForLevel(highLevel);
            // Remaining durability is the level's maximum minus the stack's damage value, the same
            // reading the tick handler uses.
            int highDurability = highMax - highStack.m_41773_();

            int lowMax = ShadowAmuletItem.getMaxDurabilityForLevel(lowLevel);
            int lowDurability = lowMax - lowStack.m_41773_();

            ItemStack output = highStack.m_41777_();

            // 两者剩余耐久相加，不超过高等级的最大耐久
            int combinedDurability = highDurability + lowDurability;
            // Worked example: a high stack with maximum 440 and damage 100 holds 340, and a low
            // one with maximum 200 and damage 50 holds 150. Their sum, 490, clamps to 440. The
            // lower bound of 0 keeps negative remainders from producing damage above the maximum.
            combinedDurability = Math.max(0, Math.min(highMax, combinedDurability));

            // Damage is written back as maximum minus combined durability, so the 440 case above
            // yields 0.
            output.m_41721_(highMax - combinedDurability);

            event.setOutput(output);
            // Merging always costs 1 level, whatever either amulet's level.
            event.setCost(1);
            event.setMaterialCost(1);
        }
    }

    // ===== tick 逻辑 =====

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire at START and END on both logical sides. This filter keeps a single
        // server-side pass per tick, so drain and effects are not applied twice.
        if (event.phase != TickEvent.Phase.END || event.side != LogicalSide.SERVER) {
            return;
        }

        Player player = event.player;
        UUID playerUUID = player.m_20148_();
        // The level's game time is the clock for both the drain interval and the nightmare hit
        // window.
        long currentTime = player.m_9236_().m_46467_();

        // ===== 暗影项链 =====
        ItemStack shadowAmulet = findShadowCurio(player, ModItems.SHADOW_AMULET.get());
        if (!shadowAmulet.m_41619_() && shadowAmulet.m_41720_() instanceof ShadowAmuletItem) {
            ResourceLocation dim = player.m_9236_().m_46472_().m_135782_();
            boolean isEffective = isEffectiveDimension(dim);

            int debugLevel = ShadowAmuletItem.getLevel(shadowAmulet);
            int debugMaxDur = ShadowAmuletItem.getMaxDurabilityForLevel(debugLevel);
            int debugCurDur = debugMaxDur - shadowAmulet.m_41773_();
            // Logs about every 5 seconds, on ticks whose game time is a multiple of 100.
            if (currentTime % 100L == 0L) {
                QuaraniaCurios.LOGGER.info("[ShadowAmulet] Player={}, Dim={}, Effective={}, Level={}, Durability={}/{}, DamageValue={}",
                        player.m_7755_().getString(), dim, isEffective,
                        debugLevel, debugCurDur, debugMaxDur, shadowAmulet.m_41773_());
            }

            handleShadowAmuletTick(player, shadowAmulet, currentTime);
        }

        // ===== 恐惧挂坠（BIC 联动）=====
        if (QuaraniaCurios.BORN_IN_CHAOS_LOADED && ModItems.NIGHTMARE_AMULET != null) {
            ItemStack nightmareAmulet = findShadowCurio(player, ModItems.NIGHTMARE_AMULET.get());
            if (!nightmareAmulet.m_41619_()) {
                handleNightmareAmuletTick(player, playerUUID, currentTime);
            }
        }
    }

    // ===== 暗影项链逻辑 =====

    private void handleShadowAmuletTick(Player player, ItemStack amulet, long currentTime) {
        ResourceLocation dimension = player.m_9236_().m_46472_().m_135782_();

        // 不在有效维度：不生效、不消耗耐久
        if (!isEffectiveDimension(dimension)) {
            return;
        }

        int level = ShadowAmuletItem.getLevel(amulet);
        int maxDurability = ShadowAmuletItem.getMaxDurabilityForLevel(level);
        int currentDurability = maxDurability - amulet.m_41773_();

        // 读取当前等级的消耗配置
        long lastDrain = ShadowAmuletItem.getLastDrainTick(amulet);
        int drainInterval = ShadowAmuletItem.getDrainInterval(level);
        int drainAmount = ShadowAmuletItem.getDrainAmount(level);

        // 按间隔消耗耐久
        if (currentTime - lastDrain >= drainInterval && currentDurability > 0) {
            // Clamping to the remaining durability keeps damage from passing the maximum. With 1
            // point left and a drain of 2, it removes 1 and leaves 0.
            int actualDrain = Math.min(drainAmount, currentDurability);
            amulet.m_41721_(amulet.m_41773_() + actualDrain);
            ShadowAmuletItem.setLastDrainTick(amulet, currentTime);
            currentDurability -= actualDrain;
        }

        // 耐久耗尽：不获得效果
        if (currentDurability <= 0) {
            // At 0 durability the amulet grants nothing new, but effects it gave earlier run out
            // on their own timers.
            return;
        }

        // 根据等级给予对应效果，剩余时间不足时刷新
        int index = Math.max(1, Math.min(5, level));
        if (index < EFFECTS_BY_LEVEL.size()) {
            for (EffectDef def : EFFECTS_BY_LEVEL.get(index)) {
                MobEffectInstance existing = player.m_21124_(def.effect);
                // An effect is reapplied for 200 ticks when it is missing or has 80 ticks or fewer
                // left. A steady effect is thus renewed about every 120 ticks rather than every
                // tick.
                if (existing == null || existing.m_19557_() <= 80) {
                    // The arguments are effect, duration, amplifier, ambient flag, particle
                    // visibility and icon visibility.
                    player.m_7292_(new MobEffectInstance(
                            def.effect, 200, def.amplifier, def.ambient, true, true));
                }
            }
        }
    }

    // ===== 恐惧挂坠逻辑 =====

    private void handleNightmareAmuletTick(Player player, UUID playerUUID, long currentTime) {
        // With no recorded hit there is nothing to remove.
        Long hitTime = NIGHTMARE_HIT_TIMESTAMPS.get(playerUUID);
        if (hitTime == null) {
            return;
        }

        long elapsed = currentTime - hitTime;
        // The window is inclusive: a hit at tick 500 strips effects through tick 540, and the
        // record is dropped on the first tick after that.
        if (elapsed <= NIGHTMARE_EFFECT_WINDOW) {
            for (ResourceLocation effectId : BLOCKED_EFFECTS) {
                // A lookup that yields null is skipped, as is any effect the player does not have.
                MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(effectId);
                if (effect != null && player.m_21023_(effect)) {
                    player.m_21195_(effect);
                }
            }
        } else {
            NIGHTMARE_HIT_TIMESTAMPS.remove(playerUUID);
        }
    }

    /**
     * HIGH priority runs this before normal-priority listeners, so the cancellation below stops
     * those that do not receive cancelled events.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        DamageSource source = event.getSource();

        // ===== 恐惧挂坠：记录梦魇伤害 =====
        if (QuaraniaCurios.BORN_IN_CHAOS_LOADED && source.m_7639_() != null) {
            ResourceLocation attackerId = ForgeRegistries.ENTITY_TYPES.getKey(source.m_7639_().m_6095_());
            ResourceLocation nightmareStalker = new ResourceLocation("born_in_chaos_v1", "nightmare_stalker");
            if (attackerId != null && attackerId.equals(nightmareStalker)) {
                // The time is kept only for nightmare amulet wearers. Each new hit overwrites the
                // previous time and restarts the 40-tick window.
                ItemStack amulet = findShadowCurio(player, ModItems.NIGHTMARE_AMULET.get());
                if (!amulet.m_41619_()) {
                    NIGHTMARE_HIT_TIMESTAMPS.put(player.m_20148_(), player.m_9236_().m_46467_());
                }
            }
        }

        // ===== 暗影项链：免疫暗影天谴 (shadow_damnation) 伤害 =====
        ItemStack shadowAmulet = findShadowCurio(player, ModItems.SHADOW_AMULET.get());
        if (!shadowAmulet.m_41619_()) {
            String msgId = source.m_19385_();
            if ("quarania.shadow_damnation".equals(msgId) || "shadow_damnation".equals(msgId)) {
                // 完全免疫：归零伤害并取消事件
                event.setAmount(0.0f);
                event.setCanceled(true);
            }
        }
    }

    // ===== 辅助方法 =====

    /**
     * 在 Curios 的 shadow_curios 槽位中查找指定物品。
     * 仅在服务端玩家上查找，找不到时返回空物品。
     */
    private static ItemStack findShadowCurio(Player player, Item targetItem) {
        // The Curios inventory is read only for ServerPlayer instances, and any other player gets
        // the empty stack.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return ItemStack.f_41583_;
        }

        LazyOptional<ICuriosItemHandler> lazyHandler = CuriosApi.getCuriosInventory(serverPlayer);
        var optHandler = lazyHandler.resolve();
        if (optHandler.isEmpty()) {
            return ItemStack.f_41583_;
        }

        ICuriosItemHandler inventory = optHandler.get();

        // Look for our shadow_curios slot handler specifically
        var optHandlerData = inventory.getStacksHandler("shadow_curios");
        // Only the shadow_curios slot type is searched, so the same item worn in another Curios
        // slot is not found.
        if (optHandlerData.isEmpty()) {
            return ItemStack.f_41583_;
        }

        IDynamicStackHandler stacks = optHandlerData.get().getStacks();

        // Slots are scanned in order, and the first stack for which m_150930_(targetItem) holds is
        // returned. With two copies worn, only the lower slot counts.
        for (int i = 0; i < stacks.getSlots(); i++) {
            ItemStack stack = stacks.getStackInSlot(i);
            if (stack.m_150930_(targetItem)) {
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * 判断维度是否有效。
     * 有 Shadowlands：仅列表中的暗影域维度生效。
     * 无 Shadowlands：回退为末地生效。
     */
    private static boolean isEffectiveDimension(ResourceLocation dimensionId) {
        // With Shadowlands loaded, the End no longer counts; only the four listed dimensions do.
        if (QuaraniaCurios.SHADOWLANDS_LOADED) {
            return SHADOWLANDS_DIMENSIONS.contains(dimensionId);
        }
        // Without Shadowlands, the End is the only effective dimension.
        return dimensionId.equals(new ResourceLocation("minecraft", "the_end"));
    }

    /**
     * 解析物品 ID：优先使用配置值，为空或无效时回退到默认值。
     *
     * @param configValue     配置文件中的物品 ID 字符串
     * @param primaryNs       主默认物品的命名空间
     * @param primaryPath     主默认物品的路径
     * @param fallbackNs      回退物品的命名空间
     * @param fallbackPath    回退物品的路径
     * @return 最终使用的 ResourceLocation
     */
    private static ResourceLocation resolveConfigItem(String configValue,
            String primaryNs, String primaryPath,
            String fallbackNs, String fallbackPath) {
        // A null or empty value picks the primary ID when the registry returns an item other than
        // null or Items.f_41852_. Otherwise the fallback ID is returned without a registry check.
        if (configValue == null || configValue.isEmpty()) {
            // 配置为空，尝试用主默认值
            ResourceLocation primary = new ResourceLocation(primaryNs, primaryPath);
            Item primaryItem = ForgeRegistries.ITEMS.getValue(primary);
            if (primaryItem != null && primaryItem != Items.f_41852_) {
                return primary;
            }
            // 主默认值也未注册，用回退值
            return new ResourceLocation(fallbackNs, fallbackPath);
        }

        // 配置值不为空，解析为 ResourceLocation
        String[] parts = configValue.split(":");
        // Exactly one colon is accepted, and the pair is used as given: 'modid:item' becomes modid
        // and item, while 'item' or 'a:b:c' goes to the warning below.
        if (parts.length == 2) {
            return new ResourceLocation(parts[0], parts[1]);
        }

        // The warning repeats on every anvil update that resolves the malformed value. The same
        // primary-then-fallback choice as in the empty case follows.
        QuaraniaCurios.LOGGER.warn("Invalid config item format: '{}', expected 'modid:item_id'. Using default/fallback.", configValue);
        ResourceLocation primary = new ResourceLocation(primaryNs, primaryPath);
        Item primaryItem = ForgeRegistries.ITEMS.getValue(primary);
        if (primaryItem != null && primaryItem != Items.f_41852_) {
            return primary;
        }
        return new ResourceLocation(fallbackNs, fallbackPath);
    }
}
