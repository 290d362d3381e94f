/*
 * Plays looping audio files from a folder in the game directory at block positions, with one
 * OpenAL source per position. playSound decodes a whole .wav or .ogg file into memory, uploads it,
 * starts a looping source at gain 0 and stores its ids in activeChannels. updateVolume, called
 * again and again by its owner, then sets the gain from the player's position and the volume
 * settings, and stopSound frees the source and buffer. calculateDistanceRatio is shared by both to
 * decide whether the player is inside the zone.
 */
package CalriRen.client.sound;

import CalriRen.CalriRen_2;

import com.mojang.blaze3d.audio.OggAudioStream;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.BufferUtils;
import org.lwjgl.openal.AL10;

@OnlyIn(Dist.CLIENT)
public class CustomSoundManager {
    // Папка с музыкой внутри игровой директории
    public static final File MUSIC_FOLDER = new File(Minecraft.m_91087_().f_91069_, "calriren_music");
    
    // Класс для хранения данных канала
    private static class SoundContext {
        int sourceId;
        int bufferId;
        public SoundContext(int sourceId, int bufferId) {
            this.sourceId = sourceId;
            this.bufferId = bufferId;
        }
    }
    
    /**
     * Keyed by BlockPos, which compares by coordinates, so at most one channel plays per position;
     * entries are added only after a source starts and are removed only by stopSound.
     */
    private static final Map<BlockPos, SoundContext> activeChannels = new HashMap<>();

    /**
     * Creates the music folder and any missing parent folders when it does not exist yet.
     */
    public static void init() {
        if (!MUSIC_FOLDER.exists()) {
            MUSIC_FOLDER.mkdirs();
        }
    }

    /**
     * Returns bare file names, not paths, in the order listFiles gives, which is not sorted. The
     * list is never empty: with no matching files or no folder it holds only the placeholder
     * string that playSound refuses.
     */
    public static List<String> getAvailableSounds() {
        List<String> list = new ArrayList<>();
        if (MUSIC_FOLDER.exists()) {
            File[] files = MUSIC_FOLDER.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.getName().endsWith(".ogg") || f.getName().endsWith(".wav")) {
                        list.add(f.getName());
                    }
                }
            }
        }
        if (list.isEmpty()) list.add("ПУСТО");
        return list;
    }

    /**
     * Gives the player's offset from the block centre as a fraction of the zone, taking the larger
     * of the horizontal and vertical fractions, so 1.0 is the zone edge and anything above 1 is
     * outside. Cylinder example: dx 3, dz 4, dy 1, radius 10, height 5 gives hDist 5, hRatio 0.5,
     * vRatio 0.2, result 0.5.
     */
    private static float calculateDistanceRatio(BlockPos pos, int radius, int height, boolean isBox) {
        if (Minecraft.m_91087_().f_91074_ == null) return 2.0f; // Вне радиуса
        
        double dx = Minecraft.m_91087_().f_91074_.m_20185_() - (pos.m_123341_() + 0.5);
        double dy = Minecraft.m_91087_().f_91074_.m_20186_() - (pos.m_123342_() + 0.5);
        double dz = Minecraft.m_91087_().f_91074_.m_20189_() - (pos.m_123343_() + 0.5);
        
        if (isBox) {
            // Box mode takes the larger axis offset, which gives a square footprint: dx 4, dz -6,
            // radius 8 gives 6 / 8 = 0.75.
            double maxHDist = Math.max(Math.abs(dx), Math.abs(dz));
            float hRatio = (float) (maxHDist / radius);
            float vRatio = (float) (Math.abs(dy) / height);
            return Math.max(hRatio, vRatio);
        } else {
            double hDist = Math.sqrt(dx * dx + dz * dz);
            float hRatio = (float) (hDist / radius);
            float vRatio = (float) (Math.abs(dy) / height);
            return Math.max(hRatio, vRatio);
        }
    }

    public static void playSound(BlockPos pos, String fileName, float targetVolume, int radius, int height, boolean isBox) {
        // A second call for a position that is already playing is ignored, so switching files
        // needs stopSound first.
        if (activeChannels.containsKey(pos)) return; // Уже играет
        if (fileName == null || fileName.isEmpty() || fileName.equals("ПУСТО")) return;
        
        // No source is created for a player out of range.
        if (calculateDistanceRatio(pos, radius, height, isBox) > 1.0f) return; // Слишком далеко
        
        File soundFile = new File(MUSIC_FOLDER, fileName);
        if (!soundFile.exists()) return;

        try {
            int alFormat = -1;
            int sampleRate = 44100;
            ByteBuffer buffer = null;
            
            if (fileName.endsWith(".wav")) {
                AudioInputStream in = AudioSystem.getAudioInputStream(soundFile);
                AudioFormat baseFormat = in.getFormat();
                
                // Конвертируем в PCM_SIGNED 16bit
                AudioFormat decodedFormat = new AudioFormat(
                        AudioFormat.Encoding.PCM_SIGNED,
                        baseFormat.getSampleRate(),
                        16,
                        baseFormat.getChannels(),
                        baseFormat.getChannels() * 2,
                        baseFormat.getSampleRate(),
                        false
                );
                // Converts to 16-bit signed little-endian PCM with a frame size of channels * 2
                // bytes, to match the MONO16 and STEREO16 formats chosen below.
                AudioInputStream din = AudioSystem.getAudioInputStream(decodedFormat, in);
                byte[] audioBytes = din.readAllBytes();
                din.close();
                in.close();
                
                // LWJGL needs a direct buffer, so the bytes are copied into one; flip sets the
                // limit to the data length before alBufferData reads it.
                buffer = BufferUtils.createByteBuffer(audioBytes.length);
                buffer.put(audioBytes);
                buffer.flip();
                
                sampleRate = (int) decodedFormat.getSampleRate();
                alFormat = (decodedFormat.getChannels() == 1) ? AL10.AL_FORMAT_MONO16 : AL10.AL_FORMAT_STEREO16;
                
            } else if (fileName.endsWith(".ogg")) {
                FileInputStream fileInputStream = new FileInputStream(soundFile);
                OggAudioStream audioStream = new OggAudioStream(fileInputStream);
                buffer = audioStream.m_83764_();
                AudioFormat format = audioStream.m_6206_();
                
                if (format.getChannels() == 1) {
                    // The sample size picks the 16-bit or 8-bit format; any channel count other
                    // than 1 takes the stereo branch.
                    alFormat = format.getSampleSizeInBits() == 16 ? AL10.AL_FORMAT_MONO16 : AL10.AL_FORMAT_MONO8;
                } else {
                    alFormat = format.getSampleSizeInBits() == 16 ? AL10.AL_FORMAT_STEREO16 : AL10.AL_FORMAT_STEREO8;
                }
                sampleRate = (int) format.getSampleRate();
                audioStream.close();
            }

            // Any other extension leaves buffer null, so nothing is allocated.
            if (buffer == null) return;
            
            int bufferId = AL10.alGenBuffers();
            AL10.alBufferData(bufferId, alFormat, buffer, sampleRate);

            int sourceId = AL10.alGenSources();
            AL10.alSourcei(sourceId, AL10.AL_BUFFER, bufferId);
            AL10.alSourcei(sourceId, AL10.AL_SOURCE_RELATIVE, AL10.AL_FALSE);
            AL10.alSource3f(sourceId, AL10.AL_POSITION, pos.m_123341_() + 0.5f, pos.m_123342_() + 0.5f, pos.m_123343_() + 0.5f);
            
            // Starts silent; updateVolume at the end sets the real gain.
            AL10.alSourcef(sourceId, AL10.AL_GAIN, 0); // Параметры для имитации 3D
            // Rolloff 0 turns off OpenAL's own distance attenuation, so only the gain from
            // updateVolume controls loudness.
            AL10.alSourcef(sourceId, AL10.AL_ROLLOFF_FACTOR, 0);
            AL10.alSourcei(sourceId, AL10.AL_LOOPING, AL10.AL_TRUE);
            
            AL10.alSourcePlay(sourceId);
            // Stored before updateVolume runs, because it looks the context up by position and
            // does nothing without it.
            activeChannels.put(pos, new SoundContext(sourceId, bufferId));
            
            updateVolume(pos, targetVolume, radius, height, isBox);

        } catch (Exception e) {
            // Decoding and OpenAL errors are logged with the file name and never reach the caller.
            CalriRen_2.LOGGER.error("Ошибка звука: " + fileName, e);
        }
    }

    /**
     * Removing the entry first makes repeated calls harmless, since a second call finds no
     * context. The source is deleted before the buffer attached to it.
     */
    public static void stopSound(BlockPos pos) {
        SoundContext ctx = activeChannels.remove(pos);
        if (ctx != null) {
            AL10.alSourceStop(ctx.sourceId);
            AL10.alDeleteSources(ctx.sourceId);
            AL10.alDeleteBuffers(ctx.bufferId);
        }
    }

    public static void updateVolume(BlockPos pos, float targetVolume, int radius, int height, boolean isBox) {
        SoundContext ctx = activeChannels.get(pos);
        if (ctx == null) return;
        
        // A source that has stopped by itself is cleaned up here.
        if (AL10.alGetSourcei(ctx.sourceId, AL10.AL_SOURCE_STATE) == AL10.AL_STOPPED) {
            stopSound(pos);
            return;
        }

        float ratio = calculateDistanceRatio(pos, radius, height, isBox);
        // Leaving the zone frees the channel, so coming back in needs another playSound call.
        if (ratio > 1.0f) {
            stopSound(pos);
            return;
        }

        // Используем мастер-громкость и громкость окружения (Ambient) из настроек
        float masterVol = Minecraft.m_91087_().f_91066_.m_92147_(SoundSource.MASTER);
        float ambientVol = Minecraft.m_91087_().f_91066_.m_92147_(SoundSource.AMBIENT);
        
        // Квадратичное затухание к краю зоны
        float smoothFactor = 1.0f - ratio;
        float actualVolume = targetVolume * (smoothFactor * smoothFactor) * masterVol * ambientVol;
        
        // Clamps a negative product, for example from a negative targetVolume, to 0.
        AL10.alSourcef(ctx.sourceId, AL10.AL_GAIN, Math.max(0.0f, actualVolume));
    }
}
