// Stand-in for Minecraft's client; its sound device is OpenAL Soft's loopback device.
package net.minecraft.client;

import java.io.File;
import java.nio.ShortBuffer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

import org.lwjgl.BufferUtils;
import org.lwjgl.openal.*;

public class Minecraft {
    private static final int SAMPLE_RATE = 44100;
    private static Minecraft instance;

    public final File f_91069_;
    public final Options f_91066_ = new Options();
    public LocalPlayer f_91074_;
    public Level level;
    public Screen screen;
    private final long soundDevice;

    public Minecraft(File gameDirectory) {
        instance = this;
        this.f_91069_ = gameDirectory;
        soundDevice = SOFTLoopback.alcLoopbackOpenDeviceSOFT((CharSequence) null);
        long context = ALC10.alcCreateContext(soundDevice, new int[] {
                SOFTLoopback.ALC_FORMAT_CHANNELS_SOFT, SOFTLoopback.ALC_MONO_SOFT,
                SOFTLoopback.ALC_FORMAT_TYPE_SOFT, SOFTLoopback.ALC_SHORT_SOFT,
                ALC10.ALC_FREQUENCY, SAMPLE_RATE, 0});
        ALC10.alcMakeContextCurrent(context);
        AL.createCapabilities(ALC.createCapabilities(soundDevice));
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public void m_91152_(Screen screen) {
        this.screen = screen;
        // Fixed 427 by 240, where Minecraft's setScreen uses the window's scaled size.
        if (screen != null) screen.m_6575_(this, 427, 240);
    }

    /**
     * Renders 2205 samples, a twentieth of a second, and returns their RMS; Minecraft has no such
     * method.
     */
    public double renderSoundTick() {
        ShortBuffer samples = BufferUtils.createShortBuffer(SAMPLE_RATE / 20);
        SOFTLoopback.alcRenderSamplesSOFT(soundDevice, samples, samples.capacity());
        double sum = 0;
        for (int i = 0; i < samples.capacity(); i++) sum += Math.pow(samples.get(i) / 32768.0, 2);
        return Math.sqrt(sum / samples.capacity());
    }
}
