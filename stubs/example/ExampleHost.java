// Example host: does the part of Minecraft, Forge and Curios that loads the mod and plays it on one player.
package example;

import com.quarania.curios.QuaraniaCurios;
import com.quarania.curios.item.ShadowAmuletItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import top.theillusivec4.curios.api.CuriosApi;

public final class ExampleHost {

    private ExampleHost() {
    }

    public static void main(String[] args) throws Exception {
        ModLoader.load(QuaraniaCurios.class);

        Item amuletItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("quarania_curios", "shadow_amulet"));
        ItemStack amulet = new ItemStack(amuletItem);
        Level end = new Level(new ResourceLocation("minecraft", "the_end"));
        ServerPlayer player = new ServerPlayer(end, "Steve");
        CuriosApi.getCuriosInventory(player).resolve().orElseThrow()
                .getStacksHandler("shadow_curios").orElseThrow().getStacks().setStackInSlot(0, amulet);

        for (long tick = 1; tick <= 100; tick++) {
            end.setGameTime(tick);
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        System.out.println("After 100 ticks in the End, Shadow Amulet durability: "
                + (amuletItem.getMaxDamage(amulet) - amulet.m_41773_()) + "/" + amuletItem.getMaxDamage(amulet));
        for (MobEffectInstance effect : player.getActiveEffects()) {
            System.out.println("  effect " + ForgeRegistries.MOB_EFFECTS.getKey(effect.getEffect())
                    + " level " + (effect.getAmplifier() + 1) + ", " + effect.m_19557_() + " ticks");
        }

        ItemStack enderEye = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "ender_eye")));
        AnvilUpdateEvent anvil = new AnvilUpdateEvent(amulet, enderEye, "", 0, player);
        MinecraftForge.EVENT_BUS.post(anvil);
        ItemStack output = anvil.getOutput();
        System.out.println("Anvil, amulet + " + enderEye.m_41786_().getString() + ": " + (output.m_41619_() ? "no output"
                : "level " + ShadowAmuletItem.getLevel(output) + ", durability " + (amuletItem.getMaxDamage(output)
                        - output.m_41773_()) + "/" + amuletItem.getMaxDamage(output) + ", cost " + anvil.getCost() + " levels"));

        List<Component> tooltip = new ArrayList<>();
        amuletItem.m_7373_(amulet, end, tooltip, TooltipFlag.NORMAL);
        System.out.println("Tooltip of " + amulet.m_41786_().getString() + ":");
        tooltip.forEach(line -> System.out.println("  " + line.getString()));

        for (CreativeModeTab tab : ForgeRegistry.of(Registries.f_279569_).getValues()) {
            System.out.println("Creative tab \"" + tab.getDisplayName().getString() + "\", icon "
                    + tab.getIconItem().m_41786_().getString() + ":");
            tab.buildContents(item -> System.out.println("  " + new ItemStack(item).m_41786_().getString()));
        }
    }
}
