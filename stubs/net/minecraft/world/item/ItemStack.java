// Stand-in for Minecraft's ItemStack: the item in a hand (null item for an empty hand).
package net.minecraft.world.item;

public record ItemStack(Item item) {
    public boolean m_150930_(Item other) {
        return item == other;
    }
}
