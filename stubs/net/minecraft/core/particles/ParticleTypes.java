// Stand-in for Minecraft's ParticleTypes, by name.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final String f_123758_ = "note";
    public static final String f_123810_ = "end_rod";
}
