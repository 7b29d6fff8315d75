/*
 * Declares the common config spec for the shadow amulet. A static initializer builds it once,
 * pairing the spec that Forge registers with a Common holder whose value handles other code reads
 * through get(). Common's constructor lays out the shadow_amulet section: fixed durability and XP
 * settings, five level_N subsections of per-level drain values, and two item-ID strings whose
 * empty default defers to built-in item choices.
 */
package com.quarania.curios.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class QuaraniaConfig {

    public static final ForgeConfigSpec COMMON_SPEC;
    public static final Common COMMON;

    static {
        // configure runs the Common constructor against the builder and then builds the spec, so
        // both halves exist before the main class registers COMMON_SPEC.
        final Pair<Common, ForgeConfigSpec> pair = new ForgeConfigSpec.Builder().configure(Common::new);
        COMMON_SPEC = pair.getRight();
        COMMON = pair.getLeft();
    }

    public static class Common {

        // ===== Shadow Amulet 基础设置 =====

        /** 等级 1 时的基础最大耐久值 */
        public final ForgeConfigSpec.IntValue shadowAmuletBaseDurability;

        /** 每次升级增加的耐久上限 (实际最大耐久 = base + (level-1) * perLevel) */
        public final ForgeConfigSpec.IntValue shadowAmuletDurabilityPerLevel;

        /** 升级时恢复的耐久值 */
        public final ForgeConfigSpec.IntValue shadowAmuletUpgradeHeal;

        /** 铁砧中修理时每次恢复的耐久值 */
        public final ForgeConfigSpec.IntValue shadowAmuletRepairAmount;

        // ===== 经验消耗设置 =====

        /** 升级消耗的经验等级 (基础值，每级递增) */
        public final ForgeConfigSpec.IntValue shadowAmuletUpgradeXpCost;

        /** 铁砧中修理消耗的经验等级 */
        public final ForgeConfigSpec.IntValue shadowAmuletRepairXpCost;

        /** 升级经验递增量 (每级 +N 消耗) */
        public final ForgeConfigSpec.IntValue shadowAmuletUpgradeXpIncrement;

        // ===== 各等级消耗配置 (按等级排列) =====

        /** 各等级消耗耐久的间隔 (tick, 20tick=1秒) */
        public final List<ForgeConfigSpec.IntValue> shadowAmuletDrainIntervalPerLevel;

        /** 各等级每次消耗的耐久值 */
        public final List<ForgeConfigSpec.IntValue> shadowAmuletDrainAmountPerLevel;

        // ===== 物品 ID 配置 =====

        /** 升级消耗的物品 ID (为空则用默认 quarania:shadow_crystal) */
        public final ForgeConfigSpec.ConfigValue<String> shadowAmuletUpgradeItem;

        /** 修理消耗的物品 ID (为空则用默认 quarania:shadow_essence) */
        public final ForgeConfigSpec.ConfigValue<String> shadowAmuletRepairItem;

        /**
         * Each define binds a key under the current push path. Every push must be matched by a
         * pop, or later keys land in the wrong section.
         */
        Common(ForgeConfigSpec.Builder builder) {
            builder.comment("QUARANIA Curios Configuration - Common Settings").push("shadow_amulet");

            // 基础设置
            shadowAmuletBaseDurability = builder
                    .comment("Shadow Amulet 在等级 1 时的基础最大耐久值", "默认: 200")
                    .defineInRange("baseDurability", 200, 1, Integer.MAX_VALUE);

            // A minimum of 0 lets every level share the base maximum. Per the formula below, at
            // defaults a level 5 amulet tops out at 200 + 4 * 120 = 680.
            shadowAmuletDurabilityPerLevel = builder
                    .comment("Shadow Amulet 每次升级增加的耐久上限",
                            "实际最大耐久 = baseDurability + (level - 1) * durabilityPerLevel",
                            "默认: 120")
                    .defineInRange("durabilityPerLevel", 120, 0, Integer.MAX_VALUE);

            shadowAmuletUpgradeHeal = builder
                    .comment("Shadow Amulet 升级时恢复的耐久值", "默认: 60")
                    .defineInRange("upgradeHeal", 60, 0, Integer.MAX_VALUE);

            // Unlike upgradeHeal, which may be 0, a repair must restore at least 1 point.
            shadowAmuletRepairAmount = builder
                    .comment("Shadow Amulet 在铁砧中修理时每次恢复的耐久值", "默认: 60")
                    .defineInRange("repairAmount", 60, 1, Integer.MAX_VALUE);

            // 经验消耗设置
            shadowAmuletUpgradeXpCost = builder
                    .comment("Shadow Amulet 升级消耗的经验等级（所有等级统一消耗）", "默认: 5")
                    .defineInRange("upgradeXpCost", 5, 0, Integer.MAX_VALUE);

            shadowAmuletRepairXpCost = builder
                    .comment("Shadow Amulet 在铁砧中修理消耗的经验等级", "默认: 3")
                    .defineInRange("repairXpCost", 3, 0, Integer.MAX_VALUE);

            // Worked at defaults: upgrading a level 4 amulet costs 5 + 3 * 3 = 14 levels.
            shadowAmuletUpgradeXpIncrement = builder
                    .comment(
                            "Shadow Amulet 每级递增的额外经验消耗",
                            "实际消耗 = upgradeXpCost + (当前等级 - 1) * upgradeXpIncrement",
                            "即 1→2 消耗 upgradeXpCost",
                            "   2→3 消耗 upgradeXpCost + upgradeXpIncrement",
                            "   3→4 消耗 upgradeXpCost + 2 * upgradeXpIncrement",
                            "   4→5 消耗 upgradeXpCost + 3 * upgradeXpIncrement",
                            "设为 0 则所有等级消耗相同", "默认: 3")
                    .defineInRange("upgradeXpIncrement", 3, 0, Integer.MAX_VALUE);

            // 各等级消耗配置
            List<ForgeConfigSpec.IntValue> intervalList = new ArrayList<>(5);
            List<ForgeConfigSpec.IntValue> amountList = new ArrayList<>(5);

            // A comment with no define after it attaches to the next push, here the level_1
            // section.
            builder.comment(
                    "各等级耐久消耗配置（按等级从上到下排列）",
                    "drainInterval = 两次耐久消耗之间的间隔（tick），20 tick = 1 秒",
                    "drainAmount = 每次消耗的耐久值");

            // The / 20.0 below renders seconds in each generated comment, so level 2's interval
            // reads as 60 (3.0 seconds).
            int[] defaultIntervals = { 20, 60, 100, 140, 200 }; // 最高5级: 1秒, 3秒, 5秒, 7秒, 10秒
            int[] defaultAmounts = { 2, 2, 1, 1, 1 };

            // Five passes produce keys such as shadow_amulet.level_3.drainInterval, and list index
            // i holds level i + 1. Both values have a minimum of 1, so a drain never runs with a
            // zero interval or amount.
            for (int i = 0; i < 5; i++) {
                int level = i + 1;
                builder.push("level_" + level);

                intervalList.add(builder
                        .comment("等级 " + level + " 的耐久消耗间隔（tick）",
                                "默认: " + defaultIntervals[i] + "（" + (defaultIntervals[i] / 20.0) + " 秒）")
                        .defineInRange("drainInterval", defaultIntervals[i], 1, Integer.MAX_VALUE));

                amountList.add(builder
                        .comment("等级 " + level + " 每次消耗的耐久值", "默认: " + defaultAmounts[i])
                        .defineInRange("drainAmount", defaultAmounts[i], 1, Integer.MAX_VALUE));

                // Popping the level subsection returns to shadow_amulet, so the item-ID keys that
                // follow sit beside the base settings.
                builder.pop();
            }

            // The lists are wrapped read-only, so callers can index the per-level handles but
            // cannot add or remove levels.
            shadowAmuletDrainIntervalPerLevel = Collections.unmodifiableList(intervalList);
            shadowAmuletDrainAmountPerLevel = Collections.unmodifiableList(amountList);

            // 物品 ID 配置
            shadowAmuletUpgradeItem = builder
                    .comment("Shadow Amulet 升级消耗的物品 ID", "格式: modid:item_id，如 quarania:shadow_crystal",
                            "留空则使用默认: quarania:shadow_crystal")
                    .define("upgradeItem", "");

            // An empty string is the default, and the anvil handler treats it as a request for the
            // built-in item.
            shadowAmuletRepairItem = builder
                    .comment("Shadow Amulet 修理消耗的物品 ID", "格式: modid:item_id，如 quarania:shadow_essence",
                            "留空则使用默认: quarania:shadow_essence")
                    .define("repairItem", "");

            // Closes the shadow_amulet section opened at the top of the constructor.
            builder.pop();
        }
    }
}
