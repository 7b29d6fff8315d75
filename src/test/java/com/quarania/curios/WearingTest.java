/*
 * Puts a shadow amulet in a player's shadow_curios slot in a chosen dimension and advances ticks.
 * The tests check durability drain, which effects are given and at what level, and when an effect
 * is renewed. They also check that shadow damnation damage is cancelled only while an amulet is
 * worn. Effects are compared as a map from effect to amplifier, built from the player's active
 * effects.
 */
package com.quarania.curios;

import static com.quarania.curios.GameHost.amulet;
import static com.quarania.curios.GameHost.hurt;
import static com.quarania.curios.GameHost.tickUntil;
import static com.quarania.curios.GameHost.wearing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.junit.jupiter.api.Test;

/**
 * 佩戴暗影护身符：耐久消耗、效果、暗影天谴免疫（jobs 7, 8）。
 */
class WearingTest {

    /** 效果 → 等级(0-based) */
    private static Map<MobEffect, Integer> effects(ServerPlayer player) {
        // toMap throws IllegalStateException if the same effect appears twice among the active
        // effects.
        return player.getActiveEffects().stream()
                .collect(Collectors.toMap(MobEffectInstance::getEffect, MobEffectInstance::getAmplifier));
    }

    @Test
    void levelOneInTheEndDrainsEveryTwentyTicksAndGivesItsEffects() {
        ItemStack amulet = amulet(1, 0);
        ServerPlayer player = wearing("minecraft", "the_end", amulet);
        tickUntil(player, 19);
        assertEquals(0, amulet.m_41773_());
        tickUntil(player, 40);
        // Level 1 drains 2 at tick 20 and again at tick 40, so damage is 0 at tick 19 and 4 at
        // tick 40.
        assertEquals(4, amulet.m_41773_());
        assertEquals(Map.of(MobEffects.f_19606_, 0, MobEffects.f_19600_, 0), effects(player));
        // Level 1 gives f_19606_ and f_19600_ at amplifier 0, each lasting 200 ticks.
        assertEquals(200, player.m_21124_(MobEffects.f_19606_).m_19557_());
    }

    @Test
    void levelFiveGivesItsFourEffects() {
        ServerPlayer player = wearing("minecraft", "the_end", amulet(5, 0));
        tickUntil(player, 1);
        // The effects come on the first tick, before any drain; level 5 gives four effects, at
        // amplifiers 3, 2, 1 and 0.
        assertEquals(Map.of(MobEffects.f_19606_, 3, MobEffects.f_19600_, 2, MobEffects.f_19605_, 1, MobEffects.f_19596_, 0),
                effects(player));
    }

    @Test
    void anEffectIsRenewedOnlyWithEightyTicksOrFewerLeft() {
        ServerPlayer player = wearing("minecraft", "the_end", amulet(1, 0));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 81, 0, false, true, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 80, 0, false, true, true));
        tickUntil(player, 1);
        // An effect with 81 ticks left is kept as it is, while one with 80 is replaced by a fresh
        // 200-tick one.
        assertEquals(81, player.m_21124_(MobEffects.f_19606_).m_19557_());
        assertEquals(200, player.m_21124_(MobEffects.f_19600_).m_19557_());
    }

    @Test
    void noEffectsOutsideTheEndOrWithoutDurability() {
        ItemStack inOverworld = amulet(1, 0);
        ServerPlayer walker = wearing("minecraft", "overworld", inOverworld);
        tickUntil(walker, 40);
        // In the overworld nothing drains and no effect is given.
        assertEquals(0, inOverworld.m_41773_());
        assertTrue(walker.getActiveEffects().isEmpty());

        // 耐久为 0：不获得效果
        ServerPlayer spent = wearing("minecraft", "the_end", amulet(1, 200));
        tickUntil(spent, 20);
        // Damage 200 is the whole level 1 maximum, so the amulet has no durability left and gives
        // no effects.
        assertTrue(spent.getActiveEffects().isEmpty());

        // 剩 1 点耐久：只消耗 1 点，不低于 0
        ItemStack almostSpent = amulet(1, 199);
        tickUntil(wearing("minecraft", "the_end", almostSpent), 20);
        // With 1 left, the drain of 2 takes only that 1 and ends at damage 200 rather than going
        // past it.
        assertEquals(200, almostSpent.m_41773_());
    }

    @Test
    void shadowDamnationIsCanceledOnlyWhileWorn() {
        ServerPlayer player = wearing("minecraft", "overworld", amulet(1, 0));
        // Both msgIds are cancelled with the amount set to 0, even in the overworld, where the
        // amulet gives no effects.
        for (String msgId : new String[] { "quarania.shadow_damnation", "shadow_damnation" }) {
            LivingHurtEvent event = hurt(player, msgId, null);
            assertTrue(event.isCanceled());
            assertEquals(0.0f, event.getAmount());
        }
        LivingHurtEvent other = hurt(player, "generic", null);
        assertFalse(other.isCanceled());
        // Other damage passes through unchanged at the 5.0f that GameHost.hurt deals.
        assertEquals(5.0f, other.getAmount());

        ServerPlayer bare = wearing("minecraft", "overworld", ItemStack.f_41583_);
        // A player with ItemStack.f_41583_ in the slot gets no cancellation.
        assertFalse(hurt(bare, "shadow_damnation", null).isCanceled());
        assertNull(bare.m_21124_(MobEffects.f_19606_));
    }
}
