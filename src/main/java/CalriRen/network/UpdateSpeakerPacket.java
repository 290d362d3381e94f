/*
 * Carries a speaker's settings from client to server and applies them to the block entity there.
 */
package CalriRen.network;

import CalriRen.block.entity.SpeakerBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class UpdateSpeakerPacket {
    private final BlockPos pos;
    private final String soundFile;
    private final float volume;
    private final int radius;
    private final int height;
    private final boolean isBox;
    private final boolean isPlaying;

    public UpdateSpeakerPacket(BlockPos pos, String soundFile, float volume, int radius, int height, boolean isBox, boolean isPlaying) {
        this.pos = pos;
        this.soundFile = soundFile;
        this.volume = volume;
        this.radius = radius;
        this.height = height;
        this.isBox = isBox;
        this.isPlaying = isPlaying;
    }

    /**
     * Reads fields in exactly the order encode writes them; changing one side without the other
     * corrupts every later field.
     */
    public UpdateSpeakerPacket(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
        this.soundFile = buf.m_130277_();
        this.volume = buf.readFloat();
        this.radius = buf.readInt();
        this.height = buf.readInt();
        this.isBox = buf.readBoolean();
        this.isPlaying = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.m_130070_(soundFile);
        buf.writeFloat(volume);
        buf.writeInt(radius);
        buf.writeInt(height);
        buf.writeBoolean(isBox);
        buf.writeBoolean(isPlaying);
    }

    /**
     * Runs on the server main thread and applies the change only when a sender exists, the block
     * is a SpeakerBlockEntity and the sender's distance value to the block centre is at most 64.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                BlockEntity be = player.m_9236_().m_7702_(pos);
                if (be instanceof SpeakerBlockEntity speaker && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64) {
                    speaker.soundFileName = soundFile;
                    speaker.volume = volume;
                    // Radius and height are raised to at least 1, so 0 or -5 arrive as 1.
                    speaker.radius = Math.max(1, radius);
                    speaker.height = Math.max(1, height);
                    speaker.isBox = isBox;
                    speaker.isPlaying = isPlaying;
                    // Marks the entity changed, then sends a block update with the same state as
                    // old and new, flags 3.
                    speaker.m_6596_(); // Помечает сущность как измененную
                    player.m_9236_().m_7260_(pos, speaker.m_58900_(), speaker.m_58900_(), 3);
                }
            }
        });
        // Marked handled right away; the queued work runs later.
        ctx.get().setPacketHandled(true);
    }
}
