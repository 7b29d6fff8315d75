// Stand-in for Forge's registries: ids to entries and back.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class ForgeRegistry<V> {
    /** the registries named by a registry key, such as the creative tabs */
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> BY_KEY = new HashMap<>();

    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new HashMap<>();
    private final ResourceLocation defaultId;

    /** @param defaultId the entry an unknown id answers, or null */
    public ForgeRegistry(@Nullable ResourceLocation defaultId) {
        this.defaultId = defaultId;
    }

    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) BY_KEY.computeIfAbsent(key, k -> new ForgeRegistry<>(null));
    }

    public void register(ResourceLocation id, V value) {
        byId.put(id, value);
        byValue.put(value, id);
    }

    @Nullable
    public ResourceLocation getKey(V value) {
        // An unknown value gives null even with a default id, while Forge gives the default id.
        return byValue.get(value);
    }

    @Nullable
    public V getValue(ResourceLocation id) {
        V value = byId.get(id);
        return value == null && defaultId != null ? byId.get(defaultId) : value;
    }

    public Collection<V> getValues() {
        return byId.values();
    }
}
