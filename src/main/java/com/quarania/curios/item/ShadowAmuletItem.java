/*
 * Keeps the shadow amulet's level, drain timestamp and damage in each stack's NBT, so the shared
 * Item instance holds no state. Level is stored under AmuletLevel and clamped to 1-5 on every read
 * and write. Maximum durability is worked out from the level and config on each call instead of
 * being stored, so a level or config change moves the cap without rewriting damage. The public
 * static helpers change this state, and the overrides read it to draw the bar, colour, tooltip and
 * glint, though getLevel may store the default level on a fresh stack.
 */
package com.quarania.curios.item;

import com.quarania.curios.config.QuaraniaConfig;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * 暗影护身符物品类
 * <p>
 * 暗影护身符是QUARANIA Curios模组的核心饰品物品，具有以下特性：
 * <ul>
 *   <li>共有5个等级（1-5），每级拥有不同的最大耐久和吸取速度</li>
 *   <li>每级升级需要目标物品和XP，升级时恢复配置指定的耐久</li>
 *   <li>满级时拥有类似附魔物品的发光效果</li>
 * </ul>
 * <p>
 * 耐久度由等级决定，而非物品属性中的固定耐久。
 * 耐久、吸取参数、升级所需物品和XP均可在配置文件中修改。
 */
public class ShadowAmuletItem extends Item {

    /** NBT 标签键：护身符等级 */
    public static final String TAG_LEVEL = "AmuletLevel";
    /** NBT 标签键：上次吸取的tick时间戳 */
    public static final String TAG_LAST_DRAIN = "LastDrainTick";

    /**
     * 从配置获取护身符的基础最大耐久值。
     *
     * @return Lv1 护身符的最大耐久值
     */
    public static int getBaseDurability() {
        // These four getters read the config on every call rather than caching, so results follow
        // the current config value.
        return QuaraniaConfig.COMMON.shadowAmuletBaseDurability.get();
    }

    /**
     * 从配置获取每级增加的耐久值。
     *
     * @return 每级增加的最大耐久值
     */
    public static int getDurabilityPerLevel() {
        return QuaraniaConfig.COMMON.shadowAmuletDurabilityPerLevel.get();
    }

    /**
     * 从配置获取升级时恢复的耐久值。
     *
     * @return 升级时恢复的耐久值
     */
    public static int getUpgradeHeal() {
        return QuaraniaConfig.COMMON.shadowAmuletUpgradeHeal.get();
    }

    /**
     * 从配置获取每次修复恢复的耐久值。
     *
     * @return 每次修复恢复的耐久值
     */
    public static int getRepairAmount() {
        return QuaraniaConfig.COMMON.shadowAmuletRepairAmount.get();
    }

    /**
     * 构造函数
     *
     * @param properties 物品属性配置，决定最大堆叠、耐久等行为
     */
    public ShadowAmuletItem(Properties properties) {
        super(properties);
    }

    /**
     * 获取护身符当前等级
     * <p>
     * 从物品NBT中读取等级值，缺失时写入并返回默认等级1。
     * 等级范围限制在1-5之间。
     *
     * @param stack 暗影护身符物品堆栈
     * @return 护身符等级（1-5）
     */
    public static int getLevel(ItemStack stack) {
        // Reading can change the stack: a stack without the tag gets level 1 stored, so drawing a
        // tooltip or bar on a fresh amulet writes to its NBT.
        CompoundTag tag = stack.m_41784_();
        if (tag.m_128441_(TAG_LEVEL)) {
            int level = tag.m_128451_(TAG_LEVEL);
            // Out-of-range stored values are clamped only in the returned value and not rewritten;
            // e.g. a stored 9 returns 5 but stays 9 in the tag.
            return Math.max(1, Math.min(5, level));
        }
        tag.m_128405_(TAG_LEVEL, 1);
        return 1;
    }

    /**
     * 设置护身符等级
     * <p>
     * 将等级限制在1-5之间后写入NBT。
     * 如果新等级降低，会自动将当前损伤值裁剪到新的最大耐久上限。
     *
     * @param stack 暗影护身符物品堆栈
     * @param level 目标等级（自动限制为1-5）
     */
    public static void setLevel(ItemStack stack, int level) {
        level = Math.max(1, Math.min(5, level));
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_(TAG_LEVEL, level);

        // 降级时裁剪损伤值到新的最大耐久
        clampDamageToMax(stack);
    }

    /**
     * 将损伤值裁剪到 0 与当前等级最大耐久之间。
     */
    private static void clampDamageToMax(ItemStack stack) {
        int max = getMaxDurabilityForLevel(getLevel(stack));
        int damage = stack.m_41773_();
        // Negative damage is raised to 0, so the remaining durability shown as cap minus damage
        // can never exceed the cap.
        if (damage < 0) {
            stack.m_41721_(0);
        } else if (damage > max) {
            stack.m_41721_(max);
        }
    }

    /**
     * 根据等级获取最大耐久值
     * <p>
     * 最大耐久 = 基础耐久 + (level - 1) * 每级耐久
     *
     * @param level 护身符等级（1-5）
     * @return 对应等级的最大耐久值
     */
    public static int getMaxDurabilityForLevel(int level) {
        // Example with base 300 and 150 per level: level 1 gives 300, and level 5 gives 300 +
        // 4×150 = 900. The level is not clamped here, so callers pass a level that is already in
        // range; level 0 would give base minus one step.
        return getBaseDurability() + (level - 1) * getDurabilityPerLevel();
    }

    /**
     * 恢复护身符耐久
     * <p>
     * 增加物品的耐久（减少损伤值），耐久不会超过当前等级的上限。
     *
     * @param stack 暗影护身符物品堆栈
     * @param amount 恢复的耐久数量
     */
    public static void healDurability(ItemStack stack, int amount) {
        int currentDamage = stack.m_41773_();
        // Damage is floored at 0 first; e.g. damage 40 healed by 100 becomes 0, not -60.
        int newDamage = Math.max(0, currentDamage - amount);
        stack.m_41721_(newDamage);

        // The cap clamp only matters when damage already exceeded the current maximum, such as
        // after a config change lowered the cap.
        clampDamageToMax(stack);
    }

    /**
     * 升级护身符（每执行一次提升一个等级）
     * <p>
     * 每次升级增加一个等级并恢复配置指定的耐久。
     * 最高等级为5级。
     *
     * @param stack 暗影护身符物品堆栈
     */
    public static void upgrade(ItemStack stack) {
        int currentLevel = getLevel(stack);
        // At level 5 the method returns before healing, so upgrading a maxed amulet changes
        // neither its level nor its durability.
        if (currentLevel >= 5) {
            return;
        }
        int newLevel = currentLevel + 1;
        // Only the stack's level and damage change here. No item or XP cost is taken inside this
        // method.
        setLevel(stack, newLevel);
        healDurability(stack, getUpgradeHeal());
    }

    /**
     * 获取升级到下一级所需的XP量
     * <p>
     * 基础XP与每级增量均来自配置。
     *
     * @param currentLevel 当前等级（1-5）
     * @return 所需XP量，等级不在1-4范围内时返回-1
     */
    public static int getUpgradeXpCost(int currentLevel) {
        // Returns -1 both for level 5 and for out-of-range input, so a negative cost means no
        // upgrade is possible.
        if (currentLevel < 1 || currentLevel >= 5) {
            return -1;
        }
        int base = QuaraniaConfig.COMMON.shadowAmuletUpgradeXpCost.get();
        int increment = QuaraniaConfig.COMMON.shadowAmuletUpgradeXpIncrement.get();
        // Example with base 10 and increment 5: going from level 1 to 2 costs 10, and from level 4
        // to 5 costs 10 + 3×5 = 25.
        return base + (currentLevel - 1) * increment;
    }

    /**
     * 获取指定等级的吸取间隔
     * <p>
     * 参数来自配置文件。
     *
     * @param level 护身符等级（1-5）
     * @return 吸取间隔tick数
     */
    public static int getDrainInterval(int level) {
        // The level maps to a 0-based list index clamped to 0-4. Level 0 reads entry 0 and level 9
        // reads entry 4, and the config list needs at least five entries or get throws.
        int index = Math.max(0, Math.min(4, level - 1));
        return QuaraniaConfig.COMMON.shadowAmuletDrainIntervalPerLevel.get(index).get();
    }

    /**
     * 获取指定等级的吸取数量
     * <p>
     * 参数来自配置文件。
     *
     * @param level 护身符等级（1-5）
     * @return 每次吸取的数量
     */
    public static int getDrainAmount(int level) {
        int index = Math.max(0, Math.min(4, level - 1));
        return QuaraniaConfig.COMMON.shadowAmuletDrainAmountPerLevel.get(index).get();
    }

    /**
     * 获取上次吸取的tick时间戳
     *
     * @param stack 暗影护身符物品堆栈
     * @return 上次吸取的tick时间戳，从未使用时返回0
     */
    public static long getLastDrainTick(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        if (tag.m_128441_(TAG_LAST_DRAIN)) {
            // A missing tag returns 0L without writing anything, unlike getLevel.
            return tag.m_128454_(TAG_LAST_DRAIN);
        }
        return 0L;
    }

    /**
     * 设置上次吸取的tick时间戳
     *
     * @param stack 暗影护身符物品堆栈
     * @param tick 当前游戏tick时间
     */
    public static void setLastDrainTick(ItemStack stack, long tick) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128356_(TAG_LAST_DRAIN, tick);
    }

    // ===================== 耐久条 =====================

    /**
     * 检查耐久条是否可见
     *
     * @param stack 物品堆栈实例
     * @return 物品受损时返回true
     */
    @Override
    public boolean m_142522_(ItemStack stack) {
        return stack.m_41768_();
    }

    /**
     * 获取耐久条填充长度
     * <p>
     * 公式为 13 - damage × 13 / 当前等级最大耐久。
     */
    @Override
    public int m_142158_(ItemStack stack) {
        // The bar width runs from 13 at no damage to 0 when damage equals the cap. For example,
        // damage 300 on a 900 cap gives round(13 - 4.33) = 9. Because the cap comes from the
        // level, an upgrade widens the bar with no change to damage.
        return Math.round(13.0F - stack.m_41773_() * 13.0F / getMaxDurabilityForLevel(getLevel(stack)));
    }

    /**
     * 根据护身符等级返回耐久条颜色
     */
    @Override
    public int m_142159_(ItemStack stack) {
        int level = getLevel(stack);
        // The colour depends only on the level, not on how much durability remains. The default
        // branch is never taken, because getLevel returns only 1-5.
        return switch (level) {
            case 1 -> 0x8B4513;  // 棕色
            case 2 -> 0x808080;  // 灰色
            case 3 -> 0xFFD700;  // 金色
            case 4 -> 0x00CED1;  // 青色
            case 5 -> 0xFF4500;  // 橙红色
            default -> 0x555555;
        };
    }

    /**
     * 获取物品最大耐久值（覆盖以支持等级相关的动态耐久）
     *
     * @param stack 物品堆栈实例
     * @return 当前等级的最大耐久值
     */
    @Override
    public int getMaxDamage(ItemStack stack) {
        return getMaxDurabilityForLevel(getLevel(stack));
    }

    /**
     * 添加工具提示文本
     * <p>
     * 显示：
     * <ul>
     *   <li>护身符等级</li>
     *   <li>当前剩余耐久/最大耐久（使用正数形式，如 900/900）</li>
     *   <li>描述、效果、吸取速度与免疫信息</li>
     *   <li>未满级时显示升级提示，含物品与XP需求</li>
     *   <li>满级且受损时显示修复提示</li>
     * </ul>
     *
     * @param stack 物品堆栈实例
     * @param level 当前世界上下文（可为null）
     * @param tooltip 提示文本列表
     * @param flag 提示标志
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        int amuletLevel = getLevel(stack);
        // 使用正数形式显示耐久：当前剩余 / 最大耐久
        int currentDurability = getMaxDurabilityForLevel(amuletLevel) - stack.m_41773_();
        int maxDurability = getMaxDurabilityForLevel(amuletLevel);

        ChatFormatting levelColor = switch (amuletLevel) {
            case 1 -> ChatFormatting.GRAY;
            case 2 -> ChatFormatting.GREEN;
            case 3 -> ChatFormatting.AQUA;
            case 4 -> ChatFormatting.LIGHT_PURPLE;
            case 5 -> ChatFormatting.GOLD;
            default -> ChatFormatting.WHITE;
        };
        tooltip.add(Component.m_237110_("tooltip.quarania_curios.shadow_amulet.level", Component.m_237113_(String.valueOf(amuletLevel)).m_130940_(levelColor)).m_130940_(ChatFormatting.DARK_GRAY));

        tooltip.add(Component.m_237110_("tooltip.quarania_curios.shadow_amulet.durability", Component.m_237113_(currentDurability + "/" + maxDurability).m_130940_(ChatFormatting.WHITE)).m_130940_(ChatFormatting.DARK_GRAY));

        tooltip.add(Component.m_237119_());
        tooltip.add(Component.m_237115_("tooltip.quarania_curios.shadow_amulet.dimension").m_130940_(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.m_237115_("tooltip.quarania_curios.shadow_amulet.effects").m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237113_("  ").m_7220_(Component.m_237115_("tooltip.quarania_curios.shadow_amulet.effects_detail")).m_130940_(ChatFormatting.GRAY));

        int drainAmount = getDrainAmount(amuletLevel);
        // The interval is in ticks, and dividing by 20 converts at 20 ticks per second, so 30
        // ticks shows 1.5. String.format uses the default locale, so the decimal separator can be
        // a comma.
        float drainSeconds = getDrainInterval(amuletLevel) / 20.0f;
        tooltip.add(Component.m_237110_("tooltip.quarania_curios.shadow_amulet.drain_speed", Component.m_237113_(String.valueOf(drainAmount)).m_130940_(ChatFormatting.WHITE), Component.m_237113_(String.format("%.1f", drainSeconds)).m_130940_(ChatFormatting.WHITE)).m_130940_(ChatFormatting.DARK_GRAY));

        tooltip.add(Component.m_237115_("tooltip.quarania_curios.shadow_amulet.immunity").m_130940_(ChatFormatting.DARK_RED));

        // Levels 1-4 show the upgrade cost for the current level. At level 5 an undamaged amulet
        // shows neither the upgrade hint nor the repair hint.
        if (amuletLevel < 5) {
            tooltip.add(Component.m_237119_());
            String upgradeName = getMaterialDisplayName(getUpgradeMaterial());
            tooltip.add(Component.m_237110_("tooltip.quarania_curios.shadow_amulet.upgrade_hint", Component.m_237113_(upgradeName).m_130940_(ChatFormatting.AQUA), Component.m_237113_(String.valueOf(getUpgradeXpCost(amuletLevel))).m_130940_(ChatFormatting.WHITE)).m_130940_(ChatFormatting.YELLOW));
        } else if (stack.m_41768_()) {
            tooltip.add(Component.m_237119_());
            String repairName = getMaterialDisplayName(getRepairMaterial());
            tooltip.add(Component.m_237110_("tooltip.quarania_curios.shadow_amulet.repair_hint", Component.m_237113_(repairName).m_130940_(ChatFormatting.AQUA), Component.m_237113_(String.valueOf(QuaraniaConfig.COMMON.shadowAmuletRepairXpCost.get())).m_130940_(ChatFormatting.WHITE)).m_130940_(ChatFormatting.YELLOW));
        }

        super.m_7373_(stack, level, tooltip, flag);
    }

    // ===================== 修复/升级材料辅助方法 =====================

    private static ResourceLocation getUpgradeMaterial() {
        // If the configured ID is not namespace:path, the quarania shadow_crystal is used when
        // registered, and otherwise the vanilla ender eye; repair falls back the same way, to
        // shadow_essence and then quartz.
        return resolveMaterialItem(QuaraniaConfig.COMMON.shadowAmuletUpgradeItem.get(), "quarania", "shadow_crystal", "minecraft", "ender_eye");
    }

    private static ResourceLocation getRepairMaterial() {
        return resolveMaterialItem(QuaraniaConfig.COMMON.shadowAmuletRepairItem.get(), "quarania", "shadow_essence", "minecraft", "quartz");
    }

    /**
     * 解析材料物品ID。如果配置值不是 "命名空间:路径" 形式，回退到默认物品；默认物品未加载时回退到备用物品。
     */
    private static ResourceLocation resolveMaterialItem(String configValue, String defaultNamespace, String defaultPath, String fallbackNamespace, String fallbackPath) {
        if (configValue != null && !configValue.isEmpty()) {
            // split(":") turns "a:b:c" into three parts and "a:" into one, because the trailing
            // empty part is dropped, so both fall through to the defaults. A well-formed ID is
            // returned without any registry check, so a typo reaches the tooltip as its raw ID.
            String[] parts = configValue.split(":");
            if (parts.length == 2) {
                return new ResourceLocation(parts[0], parts[1]);
            }
        }
        // 回退：检查默认物品是否已加载
        Item defaultItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation(defaultNamespace, defaultPath));
        // Both a null result and Items.f_41852_ count as the default item not being loaded.
        if (defaultItem != null && defaultItem != Items.f_41852_) {
            return new ResourceLocation(defaultNamespace, defaultPath);
        }
        // 最终回退到备用物品
        return new ResourceLocation(fallbackNamespace, fallbackPath);
    }

    /**
     * 获取物品的显示名称，物品不存在时返回其ID
     */
    private static String getMaterialDisplayName(ResourceLocation itemId) {
        Item item = ForgeRegistries.ITEMS.getValue(itemId);
        if (item != null && item != Items.f_41852_) {
            return item.m_7968_().m_41786_().getString();
        }
        // An unregistered item is shown by its ID string, e.g. quarania:shadow_crystal, instead of
        // a translated name.
        return itemId.toString();
    }

    // ===================== 发光效果 =====================

    /**
     * 检查物品是否拥有附魔发光效果
     * <p>
     * 暗影护身符仅在满级时显示发光效果。
     *
     * @param stack 物品堆栈实例
     * @return 等级达到5时返回true
     */
    @Override
    public boolean m_5812_(ItemStack stack) {
        // Only level 5 matches, since getLevel never returns a higher value.
        return getLevel(stack) >= 5;
    }
}
