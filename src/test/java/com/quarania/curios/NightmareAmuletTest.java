/*
 * Runs with born_in_chaos_v1 in the mods property and checks the nightmare amulet. A hit from a
 * nightmare stalker clears four effects from the wearer for 40 ticks, while a zombie's hit does
 * nothing. The test also checks that the tooltip lists the effects, that the stack is foil and
 * that the creative tabs hold both amulets. Before the tests it registers the stalker and zombie
 * entity types and two Born in Chaos effects. The property is set in the static block, before any
 * GameHost call here loads the mod.
 */
package com.quarania.curios;

import static com.quarania.curios.GameHost.hurt;
import static com.quarania.curios.GameHost.item;
import static com.quarania.curios.GameHost.tickUntil;
import static com.quarania.curios.GameHost.tooltip;
import static com.quarania.curios.GameHost.wearing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quarania.curios.item.NightmareAmuletItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 安装 Born in Chaos 时的恐惧挂坠：受击窗口、提示文本、发光、创意标签（jobs 9, 11, 3）。
 */
class NightmareAmuletTest {

    static {
        System.setProperty("mods", "born_in_chaos_v1");
    }

    /**
     * These are bare EntityType instances, told apart only by the ids they are registered under.
     */
    private static final EntityType<Entity> STALKER = new EntityType<>();
    private static final EntityType<Entity> ZOMBIE = new EntityType<>();
    private static final List<MobEffect> BLOCKED = new ArrayList<>();

    /** Born in Chaos 自己会注册的梦魇潜行者与两个效果，以及原版的僵尸 */
    @BeforeAll
    static void registerBornInChaos() {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("born_in_chaos_v1", "nightmare_stalker"), STALKER);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "zombie"), ZOMBIE);
        for (String effect : new String[] { "gaze_of_terror", "magic_depletion" }) {
            ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("born_in_chaos_v1", effect), new MobEffect());
        }
        // These are the four effects the window clears, looked up by id. Blindness and wither must
        // already be in MOB_EFFECTS; the other two come from the loop above.
        for (String id : new String[] { "minecraft:blindness", "minecraft:wither",
                "born_in_chaos_v1:gaze_of_terror", "born_in_chaos_v1:magic_depletion" }) {
            // Splitting on ':' gives the namespace and the path.
            String[] parts = id.split(":");
            BLOCKED.add(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(parts[0], parts[1])));
        }
    }

    private static ServerPlayer wearer() {
        return wearing("minecraft", "overworld", new ItemStack(item(QuaraniaCurios.MOD_ID, "nightmare_amulet")));
    }

    private static void afflict(ServerPlayer player) {
        // Each effect lasts 100 ticks at amplifier 0, long enough to still be active at the next
        // tick if nothing removes it.
        BLOCKED.forEach(effect -> player.m_7292_(new MobEffectInstance(effect, 100, 0, false, true, true)));
    }

    @Test
    void aStalkersHitClearsTheEffectsForFortyTicks() {
        ServerPlayer player = wearer();
        tickUntil(player, 100);
        // The hit lands at tick 100; ticks 101 through 140 each clear the effects, and tick 141 is
        // the first tick that leaves them in place.
        hurt(player, "mob", new Entity(STALKER, player.m_9236_(), "Nightmare Stalker"));
        afflict(player);
        tickUntil(player, 101);
        assertTrue(player.getActiveEffects().isEmpty());
        // Ticks 102 to 139 pass with no effects; the effects are then applied again, so tick 140
        // shows the window still open.
        tickUntil(player, 139);
        afflict(player);
        tickUntil(player, 140);
        assertTrue(player.getActiveEffects().isEmpty());
        afflict(player);
        tickUntil(player, 141);
        // At tick 141 the window has closed and all four effects stay.
        assertEquals(4, player.getActiveEffects().size());
    }

    @Test
    void anotherAttackerOpensNoWindow() {
        ServerPlayer player = wearer();
        // A zombie attacker opens no window, so effects applied after its hit survive tick 1.
        hurt(player, "mob", new Entity(ZOMBIE, player.m_9236_(), "Zombie"));
        afflict(player);
        tickUntil(player, 1);
        assertEquals(4, player.getActiveEffects().size());
    }

    @Test
    void itsTooltipListsTheFourEffectsAndItIsFoil() {
        Item amulet = item(QuaraniaCurios.MOD_ID, "nightmare_amulet");
        assertInstanceOf(NightmareAmuletItem.class, amulet);
        List<String> lines = tooltip(new ItemStack(amulet));
        assertEquals(List.of("Immune to:", " - Blindness", " - Wither", " - Gaze of Terror", " - Magic Depletion"),
                lines.subList(3, 8));
        assertTrue(lines.stream().noneMatch(line -> line.contains("quarania_curios")));
        assertTrue(amulet.m_5812_(new ItemStack(amulet)));
    }

    @Test
    void theCreativeTabListsBothAmulets() {
        List<Item> items = new ArrayList<>();
        // Every registered tab is built in turn, and together they list the shadow amulet first,
        // then the nightmare amulet.
        ForgeRegistry.of(Registries.f_279569_).getValues().forEach(tab -> tab.buildContents(i -> items.add(i.m_5456_())));
        assertEquals(List.of(item(QuaraniaCurios.MOD_ID, "shadow_amulet"), item(QuaraniaCurios.MOD_ID, "nightmare_amulet")), items);
    }
}
