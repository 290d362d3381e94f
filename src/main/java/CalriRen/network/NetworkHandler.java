/*
 * Registers a single client-to-server packet on the "calriren:main" channel; client and server
 * connect only when both report the same protocol string "1".
 */
package CalriRen.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("calriren", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Ids are handed out in call order, so this packet gets 0 and both sides must register
        // packets in the same order.
        int id = 0;
        CHANNEL.messageBuilder(UpdateSpeakerPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(UpdateSpeakerPacket::encode)
                .decoder(UpdateSpeakerPacket::new)
                .consumerMainThread(UpdateSpeakerPacket::handle)
                .add();
    }
}
