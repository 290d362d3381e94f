// Stand-in for Minecraft's SoundSource: the sound categories whose volume the options hold.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, AMBIENT
}
