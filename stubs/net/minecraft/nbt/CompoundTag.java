// Stand-in for Minecraft's CompoundTag: a typed map; a missing key reads as "", 0, 0f or false.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128359_(String key, String value) { values.put(key, value); }
    public void m_128350_(String key, float value) { values.put(key, value); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128379_(String key, boolean value) { values.put(key, value); }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    /**
     * Reads only a stored float; Minecraft's getFloat also converts an int or other number tag.
     */
    public float m_128457_(String key) { return values.get(key) instanceof Float f ? f : 0f; }
    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }

    public boolean m_128441_(String key) { return values.containsKey(key); }
}
