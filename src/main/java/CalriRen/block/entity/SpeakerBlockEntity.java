/*
 * Holds one speaker's settings (sound name, volume, radius, height, zone shape and play flag),
 * writes them to and reads them from NBT under fixed keys, and sends them to clients through the
 * block-entity data packet. On each client tick, clientTick starts the sound and pushes the
 * current volume and zone to CustomSoundManager, or stops it, and while the player holds the
 * speaker item it marks the zone edge with particles. Removal on the client also stops the sound.
 */
package CalriRen.block.entity;

import CalriRen.client.sound.CustomSoundManager;
import CalriRen.registry.BlockEntityRegistry;
import CalriRen.registry.ItemRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class SpeakerBlockEntity extends BlockEntity {
    /**
     * Both an empty name and "ПУСТО" mean silence in clientTick.
     */
    public String soundFileName = "";
    public float volume = 1.0f;
    public int radius = 10;
    public int height = 10;
    public boolean isBox = false;
    /**
     * Defaults to true, so once a sound name is set the speaker plays without a separate toggle.
     */
    public boolean isPlaying = true;

    public SpeakerBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityRegistry.SPEAKER_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    protected void m_183515_(CompoundTag tag)  {
        super.m_183515_(tag);
        tag.m_128359_("SoundFile", this.soundFileName);
        tag.m_128350_("Volume", this.volume);
        tag.m_128405_("Radius", this.radius);
        tag.m_128405_("Height", this.height);
        tag.m_128379_("IsBox", this.isBox);
        tag.m_128379_("IsPlaying", this.isPlaying);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.soundFileName = tag.m_128461_("SoundFile");
        // Volume and Radius are read without the presence check used for the later keys, so
        // whatever the tag yields for a missing key replaces the defaults; Height, IsBox and
        // IsPlaying keep 10, false and true when absent.
        this.volume = tag.m_128457_("Volume");
        this.radius = tag.m_128451_("Radius");
        if (tag.m_128441_("Height")) this.height = tag.m_128451_("Height");
        if (tag.m_128441_("IsBox")) this.isBox = tag.m_128471_("IsBox");
        if (tag.m_128441_("IsPlaying")) this.isPlaying = tag.m_128471_("IsPlaying");
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public CompoundTag m_5995_() {
        // clientTick reads all six setting fields on the client, so they only take effect there
        // through the tag returned here.
        return this.m_187482_();
    }

    @Override
    public void m_7651_() {
        // The null check covers an entity with no level; only the client stops the sound, as
        // CustomSoundManager is used only client-side in this code.
        if (this.f_58857_ != null && this.f_58857_.m_5776_()) {
            CustomSoundManager.stopSound(this.m_58899_());
        }
        super.m_7651_();
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, SpeakerBlockEntity be) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no local player, neither sound nor particles are handled this tick.
        if (player == null) return;

        // Sound plays only when isPlaying is set and the name is neither empty nor "ПУСТО"; any
        // other case stops the sound at this position on the same tick.
        if (be.isPlaying && !be.soundFileName.isEmpty() && !be.soundFileName.equals("ПУСТО")) {
            // Both calls repeat on every tick while playing, so a changed volume, radius, height
            // or shape reaches the manager within one tick.
            CustomSoundManager.playSound(pos, be.soundFileName, be.volume, be.radius, be.height, be.isBox);
            CustomSoundManager.updateVolume(pos, be.volume, be.radius, be.height, be.isBox);
        } else {
            CustomSoundManager.stopSound(pos);
        }

        // Границы зоны показываются частицами, пока игрок держит колонку
        boolean holdingSpeaker = player.m_21205_().m_150930_(ItemRegistry.SPEAKER_ITEM.get()) ||
                player.m_21206_().m_150930_(ItemRegistry.SPEAKER_ITEM.get());

        if (holdingSpeaker) {
            double cx = pos.m_123341_() + 0.5;
            double cy = pos.m_123342_() + 0.5;
            double cz = pos.m_123343_() + 0.5;

            level.m_7106_(ParticleTypes.f_123758_, cx, cy + 0.2, cz, 0, 0, 0);
            long time = level.m_46467_();

            for (int i = 0; i < 8; i++) {
                // Eight markers 45 degrees apart turn 4 degrees per game tick; at time 100, marker
                // 0 sits at 400 % 360 = 40 degrees and marker 1 at 85.
                double rad = Math.toRadians((time * 4L + i * 45) % 360);
                double px, pz;

                if (be.isBox) {
                    double dx = Math.cos(rad), dz = Math.sin(rad);
                    // Dividing by the larger component pushes the point onto a square edge: at 45
                    // degrees dx = dz ≈ 0.707, both become 1, and the marker lands on the corner
                    // radius blocks out on each axis.
                    double m = Math.max(Math.abs(dx), Math.abs(dz));
                    px = cx + (dx / m) * be.radius;
                    pz = cz + (dz / m) * be.radius;
                } else {
                    px = cx + Math.cos(rad) * be.radius;
                    pz = cz + Math.sin(rad) * be.radius;
                }

                // Each marker bobs between cy - height and cy + height, with i shifting its phase
                // so the eight do not move together.
                double py = cy + Math.sin(time * 0.1 + i) * be.height;
                level.m_7106_(ParticleTypes.f_123810_, px, py, pz, 0, 0, 0);
            }
        }
    }
}
