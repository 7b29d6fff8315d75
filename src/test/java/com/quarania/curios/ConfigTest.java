/*
 * Writes a common TOML config under config/ and checks that its keys change maximum durability,
 * drain interval and upgrade item. It also checks that an out-of-range value keeps its default and
 * that a malformed item id falls back to the ender eye. The static block writes the file, so it
 * exists before the first GameHost call in the test loads the mod. The file is deleted after all
 * tests.
 */
package com.quarania.curios;

import static com.quarania.curios.GameHost.amulet;
import static com.quarania.curios.GameHost.anvil;
import static com.quarania.curios.GameHost.item;
import static com.quarania.curios.GameHost.tickUntil;
import static com.quarania.curios.GameHost.wearing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quarania.curios.config.QuaraniaConfig;
import com.quarania.curios.item.ShadowAmuletItem;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * 游戏目录中的 config/quarania_curios-common.toml 改变护身符的行为（job 2）。
 */
class ConfigTest {

    private static final Path FILE = Path.of("config", "quarania_curios-common.toml");

    static {
        // The file sets baseDurability 500 and a quartz upgrade item. It also sets
        // durabilityPerLevel -5, which is out of range, and a 10-tick drain interval for level 1.
        write("baseDurability = 500\ndurabilityPerLevel = -5\nupgradeItem = \"minecraft:quartz\"\n"
                + "[shadow_amulet.level_1]\ndrainInterval = 10\n");
    }

    private static void write(String shadowAmulet) {
        try {
            Files.createDirectories(FILE.getParent());
            // Every write starts with the [shadow_amulet] header, so the keys land in that table
            // and [shadow_amulet.level_1] becomes a subtable of it; writeString replaces any
            // earlier content.
            Files.writeString(FILE, "[shadow_amulet]\n" + shadowAmulet);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @AfterAll
    static void removeFile() throws IOException {
        Files.delete(FILE);
    }

    @Test
    void theFileChangesDurabilityDrainAndUpgradeItem() {
        Item shadowAmulet = item(QuaraniaCurios.MOD_ID, "shadow_amulet");
        assertEquals(500, shadowAmulet.getMaxDamage(amulet(1, 0)));
        // 超出范围的 durabilityPerLevel 保持默认值 120
        assertEquals(620, shadowAmulet.getMaxDamage(amulet(2, 0)));

        ItemStack worn = amulet(1, 0);
        tickUntil(wearing("minecraft", "the_end", worn), 10);
        // With a drain interval of 10, one drain of 2 has happened by tick 10.
        assertEquals(2, worn.m_41773_());

        ItemStack enderEye = new ItemStack(item("minecraft", "ender_eye"));
        assertEquals(2, ShadowAmuletItem.getLevel(anvil(amulet(1, 0), new ItemStack(item("minecraft", "quartz"))).getOutput()));
        // Once quartz is the upgrade item, the ender eye no longer upgrades.
        assertTrue(anvil(amulet(1, 0), enderEye).getOutput().m_41619_());

        // 格式错误的物品 ID 回退到末影之眼
        write("upgradeItem = \"shadow_crystal\"\n");
        // Registering the spec again makes the rewritten file count. Only upgradeItem is left in
        // it, so durability goes back to the 200 default.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, QuaraniaConfig.COMMON_SPEC);
        assertEquals(200, shadowAmulet.getMaxDamage(amulet(1, 0)));
        assertEquals(2, ShadowAmuletItem.getLevel(anvil(amulet(1, 0), enderEye).getOutput()));
    }
}
