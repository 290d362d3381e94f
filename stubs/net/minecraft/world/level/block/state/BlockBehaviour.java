// Stand-in for Minecraft's BlockBehaviour: only its Properties builder.
package net.minecraft.world.level.block.state;

public class BlockBehaviour {
    public static class Properties {
        public static Properties m_284310_() { return new Properties(); }
        public Properties m_60910_() { return this; }
        public Properties m_60955_() { return this; }
        /**
         * Ignores both values; Minecraft's stores them as strength.
         */
        public Properties m_60913_(float destroyTime, float explosionResistance) { return this; }
        public Properties m_222994_() { return this; }
    }
}
