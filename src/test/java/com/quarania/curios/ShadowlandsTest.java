/*
 * Runs with shadowlands in the mods property, set in the static block before any GameHost call
 * here. In the End the shadow amulet neither drains nor gives effects, while in
 * shadowlands:vellium it drains 2 by tick 20 and grants f_19600_.
 */
package com.quarania.curios;

import static com.quarania.curios.GameHost.amulet;
import static com.quarania.curios.GameHost.tickUntil;
import static com.quarania.curios.GameHost.wearing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/**
 * 安装 Shadowlands 时，只有暗影域维度生效（job 7）。
 */
class ShadowlandsTest {

    static {
        System.setProperty("mods", "shadowlands");
    }

    @Test
    void onlyShadowlandsDimensionsCount() {
        ItemStack inTheEnd = amulet(1, 0);
        ServerPlayer traveller = wearing("minecraft", "the_end", inTheEnd);
        tickUntil(traveller, 20);
        // In WearingTest the End drains 2 by tick 20; here the damage stays at 0.
        assertEquals(0, inTheEnd.m_41773_());
        assertTrue(traveller.getActiveEffects().isEmpty());

        ItemStack inVellium = amulet(1, 0);
        ServerPlayer player = wearing("shadowlands", "vellium", inVellium);
        tickUntil(player, 20);
        assertEquals(2, inVellium.m_41773_());
        assertNotNull(player.m_21124_(MobEffects.f_19600_));
    }
}
