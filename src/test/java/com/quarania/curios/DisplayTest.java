/*
 * Checks what a shadow amulet shows: its tooltip lines as rendered strings, the results of its
 * item methods and its maximum durability at levels 1, 3 and 5, and the one creative tab with its
 * name, icon and contents.
 */
package com.quarania.curios;

import static com.quarania.curios.GameHost.amulet;
import static com.quarania.curios.GameHost.item;
import static com.quarania.curios.GameHost.tooltip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.Test;

/**
 * 暗影护身符的显示与创意标签（jobs 10, 3）。
 */
class DisplayTest {

    private static final Item AMULET = item(QuaraniaCurios.MOD_ID, "shadow_amulet");

    @Test
    void aNewAmuletsTooltipReadsAsEnglish() {
        List<String> lines = tooltip(amulet(1, 0));
        assertEquals("Level: 1", lines.get(0));
        assertEquals("Durability: 200/200", lines.get(1));
        // Level 1 drains 2 every 20 ticks, which the tooltip shows as 1.0 s; the last line names
        // the upgrade item and its 5-level cost.
        assertTrue(lines.contains("Drains 2 durability every 1.0 s"));
        assertEquals("Upgrade in an anvil with Eye of Ender (5 XP levels)", lines.get(lines.size() - 1));
        // No line may contain the mod id, so every translation key must have resolved to English
        // text.
        assertTrue(lines.stream().noneMatch(line -> line.contains("quarania_curios")));
    }

    @Test
    void atLevelFiveOnlyADamagedAmuletShowsTheRepairHint() {
        List<String> damaged = tooltip(amulet(5, 100));
        // At level 5 the upgrade hint gives way to the quartz repair hint and its cost of 3, and
        // an undamaged level 5 amulet shows neither hint.
        assertEquals("Repair in an anvil with Nether Quartz (3 XP levels)", damaged.get(damaged.size() - 1));
        assertTrue(damaged.stream().noneMatch(line -> line.startsWith("Upgrade")));
        assertTrue(tooltip(amulet(5, 0)).stream().noneMatch(line -> line.startsWith("Repair")));
    }

    @Test
    void barFoilAndMaximumFollowLevelAndDamage() {
        ItemStack worn = amulet(1, 100);
        assertTrue(AMULET.m_142522_(worn));
        // m_142158_ gives 7 with 100 of 200 left, and 10 with 330 of 440 left (level 3, damage
        // 110).
        assertEquals(7, AMULET.m_142158_(worn));
        assertEquals(0x8B4513, AMULET.m_142159_(worn));
        assertFalse(AMULET.m_5812_(worn));

        ItemStack top = amulet(5, 0);
        assertFalse(AMULET.m_142522_(top));
        assertEquals(0xFF4500, AMULET.m_142159_(top));
        assertTrue(AMULET.m_5812_(top));
        // 680 = 200 + 4 × 120, the level 5 maximum.
        assertEquals(680, AMULET.getMaxDamage(top));
        assertEquals(10, AMULET.m_142158_(amulet(3, 110)));
    }

    @Test
    void theCreativeTabShowsTheShadowAmulet() {
        List<CreativeModeTab> tabs = new ArrayList<>(ForgeRegistry.of(Registries.f_279569_).getValues());
        // Only one tab is registered here. NightmareAmuletTest, which runs with born_in_chaos_v1
        // in the mods property, expects both amulets instead.
        assertEquals(1, tabs.size());
        assertEquals("QUARANIA Curios", tabs.get(0).getDisplayName().getString());
        assertSame(AMULET, tabs.get(0).getIconItem().m_41720_());
        List<Item> items = new ArrayList<>();
        // buildContents feeds each entry to the callback in order, so comparing the whole list
        // also rules out duplicates.
        tabs.get(0).buildContents(i -> items.add(i.m_5456_()));
        assertEquals(List.of(AMULET), items);
    }
}
