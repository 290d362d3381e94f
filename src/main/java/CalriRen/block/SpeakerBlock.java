/*
 * Defines a block that draws no model of its own and carries a SpeakerBlockEntity. On the client,
 * using the block opens a SpeakerScreen for its entity, and the ticker returned here runs
 * SpeakerBlockEntity.clientTick for that entity. When the block at the position is replaced by a
 * different block on the client, the position's sound in CustomSoundManager is stopped before the
 * base handling runs.
 */
package CalriRen.block;

import CalriRen.block.entity.SpeakerBlockEntity;
import CalriRen.client.gui.SpeakerScreen;
import CalriRen.client.sound.CustomSoundManager;
import CalriRen.registry.BlockEntityRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class SpeakerBlock extends Block implements EntityBlock {

    public SpeakerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // INVISIBLE keeps the block model from being drawn, so the speaker is seen only through
        // the particles clientTick spawns.
        return RenderShape.INVISIBLE;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The screen opens only on the branch where m_5776_() is true, because SpeakerScreen and
        // Minecraft are client objects; the other side returns CONSUME and opens nothing.
        if (level.m_5776_()) { // Только на клиенте
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof SpeakerBlockEntity speaker) {
                // If the position holds no SpeakerBlockEntity, nothing opens but SUCCESS is still
                // returned.
                Minecraft.m_91087_().m_91152_(new SpeakerScreen(speaker));
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // The test compares the old state with the new state's block, so a state change that keeps
        // the same block leaves the sound playing; only a different block stops it.
        if (!state.m_60713_(newState.m_60734_()) && level.m_5776_()) {
            // Блок сломан или заменен, выключаем звук на клиенте
            CustomSoundManager.stopSound(pos);
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SpeakerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the client gets a ticker, so clientTick never runs on the other side.
        if (level.m_5776_()) {
            return createTickerHelper(type, BlockEntityRegistry.SPEAKER_BLOCK_ENTITY.get(), SpeakerBlockEntity::clientTick);
        }
        return null;
    }

    @Nullable
    protected static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> createTickerHelper(
            BlockEntityType<A> expected, BlockEntityType<E> actual, BlockEntityTicker<? super E> ticker) {
        // The ticker is handed back only when the requested type is the speaker's registered type,
        // so the cast covers the same type object; any other type gets null.
        return actual == expected ? (BlockEntityTicker<A>) ticker : null;
    }
}
