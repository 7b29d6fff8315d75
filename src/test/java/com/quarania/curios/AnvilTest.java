/*
 * Checks what the mod registers on load and how its anvil handler answers, by posting an
 * AnvilUpdateEvent through GameHost.anvil and reading the output stack, its damage, its level and
 * the costs. Stacks come from GameHost.amulet(level, damage), where damage is used durability and
 * the maximum grows with level: 200 at level 1, 320 at level 2 and 440 at level 3.
 */
package com.quarania.curios;

import static com.quarania.curios.GameHost.amulet;
import static com.quarania.curios.GameHost.anvil;
import static com.quarania.curios.GameHost.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quarania.curios.item.ShadowAmuletItem;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.AnvilUpdateEvent;

import org.junit.jupiter.api.Test;

/**
 * 加载与铁砧：升级、修理、合并（jobs 1, 4, 5, 6）。
 */
class AnvilTest {

    private static ItemStack enderEye() {
        return new ItemStack(item("minecraft", "ender_eye"));
    }

    private static ItemStack quartz() {
        return new ItemStack(item("minecraft", "quartz"));
    }

    @Test
    void loadRegistersTheShadowAmuletOnly() {
        assertInstanceOf(ShadowAmuletItem.class, item(QuaraniaCurios.MOD_ID, "shadow_amulet"));
        // Here the nightmare amulet id gives Items.f_41852_, so that item is not registered in
        // this run.
        assertSame(Items.f_41852_, item(QuaraniaCurios.MOD_ID, "nightmare_amulet"));
    }

    @Test
    void upgradeWithEnderEyeRaisesTheLevelAndHeals() {
        ItemStack left = amulet(1, 100);
        AnvilUpdateEvent event = anvil(left, enderEye());
        assertEquals(2, ShadowAmuletItem.getLevel(event.getOutput()));
        // The upgrade also heals: damage falls from 100 to 40, so the level 2 result has 280 of
        // its 320 left.
        assertEquals(40, event.getOutput().m_41773_());
        assertEquals(5, event.getCost());
        assertEquals(1, event.getMaterialCost());
        // The left input keeps its damage of 100, so the result is a separate stack.
        assertEquals(100, left.m_41773_());
    }

    @Test
    void upgradeCostGrowsPerLevelAndStopsAtFive() {
        // The cost is 5 plus 3 for each level above 1, so level 2 costs 8 and level 4 costs 14.
        assertEquals(8, anvil(amulet(2, 0), enderEye()).getCost());
        assertEquals(14, anvil(amulet(4, 0), enderEye()).getCost());
        assertEquals(5, ShadowAmuletItem.getLevel(anvil(amulet(4, 0), enderEye()).getOutput()));
        // Level 5 is the top, so another ender eye gives an empty output.
        assertTrue(anvil(amulet(5, 10), enderEye()).getOutput().m_41619_());
    }

    @Test
    void repairWithQuartzRestoresSixty() {
        AnvilUpdateEvent event = anvil(amulet(2, 100), quartz());
        assertEquals(40, event.getOutput().m_41773_());
        assertEquals(3, event.getCost());
        // Quartz restores 60, but damage stops at 0, so 30 damage becomes 0; an undamaged amulet
        // gets no output at all.
        assertEquals(0, anvil(amulet(2, 30), quartz()).getOutput().m_41773_());
        assertTrue(anvil(amulet(2, 0), quartz()).getOutput().m_41619_());
    }

    @Test
    void combineKeepsTheHigherLevelWithBothDurabilities() {
        // 等级 1 剩 50/200，等级 3 剩 40/440
        AnvilUpdateEvent event = anvil(amulet(1, 150), amulet(3, 400));
        assertEquals(3, ShadowAmuletItem.getLevel(event.getOutput()));
        // The output keeps level 3 and adds the two remaining durabilities, 50 + 40 = 90, so its
        // damage is 440 - 90 = 350.
        assertEquals(440 - 90, event.getOutput().m_41773_());
        assertEquals(1, event.getCost());
        // 合计超过上限时截断到最大耐久
        assertEquals(0, anvil(amulet(2, 20), amulet(2, 100)).getOutput().m_41773_());
    }

    @Test
    void otherInputsGiveNoOutput() {
        // Quartz on the left, or ItemStack.f_41583_ on the right, gives an empty output.
        assertTrue(anvil(quartz(), enderEye()).getOutput().m_41619_());
        assertTrue(anvil(amulet(1, 50), ItemStack.f_41583_).getOutput().m_41619_());
    }
}
