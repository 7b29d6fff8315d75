/*
 * Loads QuaraniaCurios once, in the static initializer, the first time a test touches this class.
 * Its helpers build inputs and post events on MinecraftForge.EVENT_BUS so the mod's handlers run.
 * A test usually makes a stack with amulet, puts it on a player with wearing and advances time
 * with tickUntil. It then reads the stack, the player, or the event returned by anvil or hurt.
 */
package com.quarania.curios;

import java.util.ArrayList;
import java.util.List;

import com.quarania.curios.item.ShadowAmuletItem;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * 测试中宿主的部分：每个 JVM 加载一次模组，并在玩家身上运行它。
 */
final class GameHost {

    static {
        try {
            ModLoader.load(QuaraniaCurios.class);
        } catch (ReflectiveOperationException e) {
            // A failed load makes class initialization fail, so every later use of GameHost in the
            // same JVM gets NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    private GameHost() {
    }

    static Item item(String namespace, String path) {
        // An id that is not registered gives Items.f_41852_, as AnvilTest expects for the
        // nightmare amulet.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(namespace, path));
    }

    /** 指定等级与损伤值的暗影护身符 */
    static ItemStack amulet(int level, int damage) {
        ItemStack stack = new ItemStack(item(QuaraniaCurios.MOD_ID, "shadow_amulet"));
        ShadowAmuletItem.setLevel(stack, level);
        // Damage counts used durability, so amulet(1, 0) is full and amulet(1, 200) has nothing
        // left.
        stack.m_41721_(damage);
        return stack;
    }

    /** 在该维度中、shadow_curios 槽位佩戴该物品的服务端玩家 */
    static ServerPlayer wearing(String namespace, String dimension, ItemStack stack) {
        // Each call builds a new Level, so players from separate calls never share game time.
        ServerPlayer player = new ServerPlayer(new Level(new ResourceLocation(namespace, dimension)), "Steve");
        // Puts the stack in slot 0 of the shadow_curios slot type; orElseThrow fails the test if
        // there is no Curios inventory or no such slot type.
        CuriosApi.getCuriosInventory(player).resolve().orElseThrow()
                .getStacksHandler("shadow_curios").orElseThrow().getStacks().setStackInSlot(0, stack);
        return player;
    }

    /** 推进游戏时间直到该 tick，每个 tick 发布一次服务端结束阶段的玩家 tick 事件 */
    static void tickUntil(ServerPlayer player, long time) {
        // Starts one tick after the level's current time, so calls chain. tickUntil(p, 100)
        // followed by tickUntil(p, 101) posts exactly one more event, and a target at or before
        // the current time posts none.
        for (long t = player.m_9236_().m_46467_() + 1; t <= time; t++) {
            // The time is set before posting, so handlers see the tick being processed.
            player.m_9236_().setGameTime(t);
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }

    static AnvilUpdateEvent anvil(ItemStack left, ItemStack right) {
        // The event carries no rename text, a base cost of 0 and a null player; the handlers fill
        // in the output and costs that the tests read.
        AnvilUpdateEvent event = new AnvilUpdateEvent(left, right, "", 0, null);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    static LivingHurtEvent hurt(ServerPlayer player, String msgId, Entity attacker) {
        // Every hit deals 5.0f, and WearingTest reads that amount back from events that are not
        // cancelled.
        LivingHurtEvent event = new LivingHurtEvent(player, new DamageSource(msgId, attacker), 5.0f);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // The level argument is null, so tooltip code runs here without a world.
        stack.m_41720_().m_7373_(stack, null, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }
}
