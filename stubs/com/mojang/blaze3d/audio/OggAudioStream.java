// Stand-in for Minecraft's OggAudioStream: decodes a whole .ogg with LWJGL's STBVorbis to 16-bit PCM.
package com.mojang.blaze3d.audio;

import java.io.*;
import java.nio.*;

import javax.sound.sampled.AudioFormat;

import org.lwjgl.BufferUtils;
import org.lwjgl.stb.STBVorbis;
import org.lwjgl.system.MemoryUtil;

public class OggAudioStream implements AutoCloseable {
    private final InputStream input;
    private final ByteBuffer pcm;
    private final AudioFormat format;

    public OggAudioStream(InputStream input) throws IOException {
        this.input = input;
        // Decodes the whole stream up front here, where Minecraft's OggAudioStream decodes it
        // piece by piece as it is read.
        byte[] bytes = input.readAllBytes();
        ByteBuffer encoded = BufferUtils.createByteBuffer(bytes.length).put(bytes).flip();
        IntBuffer channels = BufferUtils.createIntBuffer(1);
        IntBuffer sampleRate = BufferUtils.createIntBuffer(1);
        ShortBuffer decoded = STBVorbis.stb_vorbis_decode_memory(encoded, channels, sampleRate);
        if (decoded == null) throw new IOException("Not an Ogg Vorbis stream");
        pcm = BufferUtils.createByteBuffer(decoded.remaining() * 2);
        pcm.asShortBuffer().put(decoded);
        MemoryUtil.memFree(decoded);
        format = new AudioFormat(sampleRate.get(0), 16, channels.get(0), true, false);
    }

    public ByteBuffer m_83764_() {
        return pcm;
    }

    public AudioFormat m_6206_() {
        return format;
    }

    @Override
    public void close() throws IOException {
        input.close();
    }
}
