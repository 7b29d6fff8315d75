// Stand-in for Minecraft's CompoundTag: named int and long values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    /**
     * Holds only ints and longs, unlike Minecraft's tag, which also stores strings, lists and
     * nested tags.
     */
    private final Map<String, Number> values = new HashMap<>();

    /** contains */
    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /** getInt */
    public int m_128451_(String key) {
        return values.getOrDefault(key, 0).intValue();
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    /** getLong */
    public long m_128454_(String key) {
        return values.getOrDefault(key, 0L).longValue();
    }

    /** putLong */
    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }
}
