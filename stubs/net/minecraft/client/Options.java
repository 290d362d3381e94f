// Stand-in for Minecraft's Options: sound source volumes, 1.0 unless set.
package net.minecraft.client;

import java.util.*;

import net.minecraft.sounds.SoundSource;

public class Options {
    private final Map<SoundSource, Float> volumes = new EnumMap<>(SoundSource.class);

    public float m_92147_(SoundSource source) {
        return volumes.getOrDefault(source, 1.0f);
    }

    public void setVolume(SoundSource source, float volume) {
        volumes.put(source, volume);
    }
}
