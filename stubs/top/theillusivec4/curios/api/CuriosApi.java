// Stand-in for Curios' CuriosApi: one inventory per living entity, with the slot types loaded mods define in data/<modid>/curios/slots/.
package top.theillusivec4.curios.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.ModList;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CuriosApi {
    private static final Map<LivingEntity, Map<String, ICurioStacksHandler>> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {
    }

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        Map<String, ICurioStacksHandler> slots = INVENTORIES.computeIfAbsent(entity, e -> new HashMap<>());
        // Every living entity gets an inventory here, while Curios gives one only to entities that
        // have its capability and otherwise returns an empty optional.
        return LazyOptional.of(() -> id -> Optional.ofNullable(slots.computeIfAbsent(id, CuriosApi::createSlots)));
    }

    /** The slots of a slot type whose file a loaded mod ships, or null. */
    private static ICurioStacksHandler createSlots(String id) {
        for (String modId : ModList.get().getModIds()) {
            InputStream in = CuriosApi.class.getClassLoader()
                    .getResourceAsStream("data/" + modId + "/curios/slots/" + id + ".json");
            if (in != null) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                ItemStack[] stacks = new ItemStack[json.has("size") ? json.get("size").getAsInt() : 1];
                Arrays.fill(stacks, ItemStack.f_41583_);
                IDynamicStackHandler handler = new IDynamicStackHandler() {
                    @Override
                    public int getSlots() {
                        return stacks.length;
                    }

                    @Override
                    public ItemStack getStackInSlot(int slot) {
                        return stacks[slot];
                    }

                    @Override
                    public void setStackInSlot(int slot, ItemStack stack) {
                        stacks[slot] = stack;
                    }
                };
                return () -> handler;
            }
        }
        return null;
    }
}
