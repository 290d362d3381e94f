// Stand-in for Minecraft's Level; a server level mirrors into its client level.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public record Particle(String name, double x, double y, double z) {
    }

    private final Level client;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();
    private long gameTime;

    public Level(Level client) {
        this.client = client;
    }

    public boolean m_5776_() {
        return client == null;
    }

    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, new BlockState(null));
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * Takes no flags and returns nothing, unlike Minecraft's, which returns whether the block
     * changed; here a server level also copies the state and update tag straight into its client
     * level.
     */
    public void setBlock(BlockPos pos, BlockState state) {
        BlockState old = states.put(pos, state);
        if (old != null && old.m_60734_() != null) old.m_60734_().m_6810_(old, this, pos, state, false);
        if (state.m_60734_() instanceof EntityBlock block && m_7702_(pos) == null) {
            BlockEntity be = block.m_142194_(pos, state);
            be.m_142339_(this);
            blockEntities.put(pos, be);
        }
        if (client != null) {
            client.setBlock(pos, state);
            if (m_7702_(pos) != null) client.m_7702_(pos).m_142466_(m_7702_(pos).m_5995_());
        }
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.m_7651_();
    }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (client != null && m_7702_(pos).m_58483_() instanceof ClientboundBlockEntityDataPacket packet) {
            client.m_7702_(packet.pos()).m_142466_(packet.tag());
        }
    }

    /**
     * This stub records the particle on any level, while Minecraft's server level does nothing for
     * this call.
     */
    public void m_7106_(String particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new Particle(particle, x, y, z));
    }

    public long m_46467_() {
        return gameTime;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        particles.clear();
        gameTime++;
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockEntityTicker ticker = ((EntityBlock) be.m_58900_().m_60734_()).m_142354_(this, be.m_58900_(), be.m_58903_());
            if (ticker != null) ticker.tick(this, be.m_58899_(), be.m_58900_(), be);
        }
    }
}
