/*
 * End-to-end tests of the speaker block that start the client once, through Main.start in a
 * temporary game folder, and share its player, server level and music folder across all tests.
 * Each test builds its speaker at its own x, mostly through place, which sends the update packet
 * from a server player moved beside the block. Sound is judged by the root-mean-square level that
 * tick mixes from OpenAL, and screens by the strings that drawn records.
 */
package CalriRen;

import static org.junit.jupiter.api.Assertions.*;

import CalriRen.block.SpeakerBlock;
import CalriRen.block.entity.SpeakerBlockEntity;
import CalriRen.client.gui.SpeakerScreen;
import CalriRen.client.sound.CustomSoundManager;
import CalriRen.network.*;
import CalriRen.registry.*;

import java.io.*;
import java.nio.file.Files;
import java.util.List;

import javax.sound.sampled.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.openal.AL10;

class SpeakerModTest {
    @TempDir
    static File gameDir;
    static Minecraft mc;
    static LocalPlayer player;
    static Level server;
    static File music;

    @BeforeAll
    static void startGame() throws Exception {
        mc = Main.start(gameDir);
        player = mc.f_91074_;
        server = mc.f_91074_.connection.m_9236_();
        music = new File(gameDir, "calriren_music");
    }

    // A speaker at x 64 0 with these settings, radius 8, height 4; the player 1 block from it.
    static SpeakerBlockEntity place(int x, String track, boolean isBox, boolean isPlaying) {
        BlockPos pos = new BlockPos(x, 64, 0);
        server.setBlock(pos, new BlockState(BlockRegistry.SPEAKER_BLOCK.get()));
        // The server-side player goes to the block's x first so the update is within reach; the
        // saving test shows that one sent from x 0 is ignored.
        player.connection.x = x;
        NetworkHandler.CHANNEL.sendToServer(new UpdateSpeakerPacket(pos, track, 1.0f, 8, 4, isBox, isPlaying));
        player.x = x + 0.5;
        player.y = 64;
        player.z = 1.5;
        return (SpeakerBlockEntity) mc.level.m_7702_(pos);
    }

    // The sound level of the second of two ticks, once OpenAL's fade to a new gain is over.
    static double tick() {
        mc.level.tick();
        mc.renderSoundTick();
        mc.level.tick();
        return mc.renderSoundTick();
    }

    static InteractionResult use(Level level, SpeakerBlockEntity be) {
        // The level passed picks the side whose behaviour runs, server or client; the hit result
        // is null.
        return BlockRegistry.SPEAKER_BLOCK.get().m_6227_(be.m_58900_(), level, be.m_58899_(), player, InteractionHand.MAIN_HAND, null);
    }

    static AbstractWidget widget(String caption) {
        // Matches the message text, which for edit boxes is their title, not their value;
        // orElseThrow fails the test on an unknown caption.
        return mc.screen.widgets.stream().filter(w -> w.m_6035_().getString().equals(caption)).findFirst().orElseThrow();
    }

    static List<String> drawn() {
        GuiGraphics graphics = new GuiGraphics();
        mc.screen.m_88315_(graphics, 0, 0, 0);
        return graphics.drawn;
    }

    static List<Object> settings(SpeakerBlockEntity be) {
        // Six settings in a fixed order; List.of rejects null, so a null file name throws here.
        return List.of(be.soundFileName, be.volume, be.radius, be.height, be.isBox, be.isPlaying);
    }

    static void setMusic(String... names) throws Exception {
        // The music folder must exist, as listFiles gives null otherwise; each file is written
        // empty, so only the names matter.
        for (File f : music.listFiles()) f.delete();
        for (String name : names) Files.writeString(new File(music, name).toPath(), "");
    }

    static void writeTone() throws Exception {
        setMusic();
        byte[] pcm = new byte[8820];
        // 4410 16-bit little-endian mono frames make 0.1 s at 44100 Hz; only the high byte is set,
        // peaking at 60, about 47% of full scale, and the sine repeats every 100 bytes, 50 frames,
        // so 882 Hz.
        for (int i = 0; i < pcm.length; i += 2) pcm[i + 1] = (byte) (60 * Math.sin(i * Math.PI / 50));
        AudioInputStream in = new AudioInputStream(new ByteArrayInputStream(pcm), new AudioFormat(44100, 16, 1, true, false), 4410);
        AudioSystem.write(in, AudioFileFormat.Type.WAVE, new File(music, "tone.wav"));
    }

    @Test
    void loadingTheModRegistersTheSpeakerItsPacketAndMusicFolder() {
        ResourceLocation id = new ResourceLocation("calriren", "speaker");
        assertInstanceOf(SpeakerBlock.class, ForgeRegistries.BLOCKS.get(id));
        assertSame(ForgeRegistries.BLOCKS.get(id), ((BlockItem) ForgeRegistries.ITEMS.get(id)).m_40614_());
        SpeakerBlockEntity be = place(100, "a.ogg", false, true);
        assertSame(ForgeRegistries.BLOCK_ENTITY_TYPES.get(id), be.m_58903_());
        assertEquals("a.ogg", be.soundFileName);
        assertTrue(music.isDirectory());
    }

    @Test
    void rightClickOpensTheSettingsOnTheClientOnly() {
        SpeakerBlockEntity be = place(200, "", false, true);
        mc.m_91152_(null);
        assertEquals(InteractionResult.CONSUME, use(server, be));
        assertNull(mc.screen);
        assertEquals(InteractionResult.SUCCESS, use(mc.level, be));
        assertInstanceOf(SpeakerScreen.class, mc.screen);
        // Screen answers true by default, so false shows SpeakerScreen overrides it and the game
        // is not paused while it is open.
        assertFalse(mc.screen.m_7043_());
    }

    @Test
    void theScreenListsTheMusicAndTogglesTheSettings() throws Exception {
        setMusic("a.ogg", "b.wav", "notes.txt");
        List<String> sounds = CustomSoundManager.getAvailableSounds();
        assertEquals(List.of("a.ogg", "b.wav"), sounds.stream().sorted().toList());
        use(mc.level, place(300, sounds.get(0), false, true));
        assertEquals(List.of("<", sounds.get(0), ">", "Статус: ИГРАЕТ", "Форма: ЦИЛИНДР", "8", "4", "1.0", "Сохранить изменения",
                "НАСТРОЙКА КОЛОНКИ", "Радиус", "Высота", "Громкость"), drawn());
        assertFalse(widget(sounds.get(0)).f_93623_);
        // With two tracks, <, >, > ends on the second whether the list wraps or stops at its ends:
        // 0, 1, 0, 1 or 0, 0, 1, 1.
        for (String caption : List.of("<", ">", ">", "Статус: ИГРАЕТ", "Форма: ЦИЛИНДР")) ((Button) widget(caption)).m_5691_();
        assertEquals(List.of(sounds.get(1), ">", "Статус: ПАУЗА", "Форма: КУБ"), drawn().subList(1, 5));
        setMusic();
        // Setting the same screen again reruns its init, rebuilding the widgets from the now empty
        // folder.
        mc.m_91152_(mc.screen);
        assertEquals("ПУСТО", drawn().get(1));
    }

    @Test
    void savingSendsThePacketThatTheServerAppliesAndEveryClientGets() throws Exception {
        setMusic();
        SpeakerBlockEntity client = place(400, "a.ogg", false, true);
        use(mc.level, client);
        ((EditBox) widget("Radius")).m_94144_("abc");
        ((EditBox) widget("Height")).m_94144_("-3");
        ((EditBox) widget("Volume")).m_94144_("");
        ((Button) widget("Форма: ЦИЛИНДР")).m_5691_();
        ((Button) widget("Сохранить изменения")).m_5691_();
        assertNull(mc.screen);
        SpeakerBlockEntity saved = (SpeakerBlockEntity) server.m_7702_(client.m_58899_());
        assertTrue(saved.changed);
        // The folder is empty, so the track saves as "" though the speaker held a.ogg; radius abc
        // saves as 10, height -3 as 1 and the empty volume as 1.0.
        assertEquals(List.of("", 1.0f, 10, 1, true, true), settings(saved));
        assertEquals(settings(saved), settings(client));
        use(mc.level, client);
        assertEquals(List.of("Форма: КУБ", "10", "1"), drawn().subList(4, 7));
        player.connection.x = 0;
        // The server player is now 400 blocks off, so this stop must be dropped.
        NetworkHandler.CHANNEL.sendToServer(new UpdateSpeakerPacket(client.m_58899_(), "", 1, 8, 4, false, false));
        assertTrue(saved.isPlaying, "out of reach");
    }

    @Test
    void theSpeakerIsSavedWithTheWorldAndOldSavesGetDefaults() {
        SpeakerBlockEntity be = place(600, "a.ogg", true, false);
        SpeakerBlockEntity loaded = new SpeakerBlockEntity(be.m_58899_(), be.m_58900_());
        loaded.m_142466_(be.m_187482_());
        assertEquals(settings(be), settings(loaded));
        CompoundTag old = new CompoundTag();
        old.m_128359_("SoundFile", "a.ogg");
        old.m_128350_("Volume", 0.3f);
        loaded = new SpeakerBlockEntity(be.m_58899_(), be.m_58900_());
        loaded.m_142466_(old);
        // Radius 0 is just what a missing int reads as, while height 10 and playing true differ
        // from the missing-key values 0 and false, so loading gives those two defaults of its own.
        assertEquals(List.of("a.ogg", 0.3f, 0, 10, false, true), settings(loaded));
    }

    @Test
    void aPlayingSpeakerIsLouderTowardsTheMiddleOfItsZoneAndSilentOutsideOrPaused() throws Exception {
        writeTone();
        place(1000, "tone.wav", false, true);
        double near = tick();
        // z 7.5 is 7 blocks from the centre z 0.5, still inside radius 8, so quieter yet audible.
        player.z = 7.5;
        double edge = tick();
        assertTrue(near > edge && edge > 1e-3);
        // z 9 is 8.5 blocks out, past radius 8; below, y 69 is 5 above the block, past height 4.
        player.z = 9;
        assertEquals(0, tick(), 1e-4);
        player.z = 1.5;
        player.y = 69;
        assertEquals(0, tick(), 1e-4);
        player.y = 64;
        mc.f_91066_.setVolume(SoundSource.MASTER, 0.5f);
        mc.f_91066_.setVolume(SoundSource.AMBIENT, 0.5f);
        // Master and ambient at 0.5 multiply to a gain of 0.25, and the level scales with gain, so
        // it is a quarter of near, within 2%.
        assertEquals(near / 4, tick(), near / 50);
        mc.f_91066_.setVolume(SoundSource.MASTER, 1);
        mc.f_91066_.setVolume(SoundSource.AMBIENT, 1);
        place(1000, "tone.wav", false, false);
        assertEquals(0, tick(), 1e-4);
        for (boolean isBox : new boolean[] {false, true}) {
            place(1000, "tone.wav", isBox, true);
            // This corner is 6 blocks off in both x and z: the cube's larger offset of 6 is within
            // 8, the cylinder's distance of 8.49 is not.
            player.x = 1006.5;
            player.z = 6.5;
            assertEquals(isBox, tick() > 1e-4, "a corner is only in the cube");
        }
    }

    @Test
    void anOggTrackPlaysToo() throws Exception {
        setMusic("a.ogg");
        place(3000, "a.ogg", false, true);
        // Generating and deleting a buffer notes the name handed out next; had loading the empty
        // a.ogg kept a buffer, the later call would return another name.
        int free = AL10.alGenBuffers();
        AL10.alDeleteBuffers(free);
        tick();
        assertEquals(free, AL10.alGenBuffers(), "a bad file leaks no buffer");
        Files.copy(getClass().getResourceAsStream("/beep.ogg"), new File(music, "beep.ogg").toPath());
        place(3000, "beep.ogg", false, true);
        assertTrue(tick() > 1e-3);
    }

    @Test
    void holdingTheSpeakerInEitherHandShowsTheZoneEdge() {
        for (boolean isBox : new boolean[] {false, true}) {
            place(4000, "", isBox, true);
            // ItemStack(null) is an empty hand, so across the two passes the item is held once in
            // each hand.
            player.mainHand = new ItemStack(isBox ? null : ItemRegistry.SPEAKER_ITEM.get());
            player.offHand = new ItemStack(isBox ? ItemRegistry.SPEAKER_ITEM.get() : null);
            tick();
            List<Level.Particle> shown = mc.level.particles.stream().filter(p -> p.x() > 3990).toList();
            // A note particle 0.7 above the block's centre, then 8 end rods on the edge of the
            // radius 8 zone.
            assertEquals(new Level.Particle("note", 4000.5, 64.7, 0.5), shown.get(0));
            assertEquals(9, shown.size());
            for (Level.Particle p : shown.subList(1, 9)) {
                double dx = Math.abs(p.x() - 4000.5), dz = Math.abs(p.z() - 0.5);
                assertEquals("end_rod", p.name());
                assertEquals(8, isBox ? Math.max(dx, dz) : Math.hypot(dx, dz), 1e-9);
            }
        }
        player.offHand = new ItemStack(null);
        tick();
        assertTrue(mc.level.particles.isEmpty());
    }

    @Test
    void breakingAPlayingSpeakerSilencesIt() throws Exception {
        writeTone();
        SpeakerBlockEntity be = place(5000, "tone.wav", false, true);
        assertTrue(tick() > 1e-3);
        server.setBlock(be.m_58899_(), new BlockState(null));
        // One render lets any fade finish, as in tick; no level tick runs, so the silence comes
        // from removing the block alone.
        mc.renderSoundTick();
        assertEquals(0, mc.renderSoundTick(), 1e-4);
    }
}
