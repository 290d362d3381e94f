// Stand-in for Minecraft's LocalPlayer, connected to the server as its ServerPlayer.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ServerPlayer connection;

    public LocalPlayer(Level level, ServerPlayer connection) {
        super(level, connection.x, connection.y, connection.z);
        this.connection = connection;
    }
}
