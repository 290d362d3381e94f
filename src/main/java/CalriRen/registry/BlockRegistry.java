/*
 * Registers the speaker block under the "calriren" namespace, building SpeakerBlock with a chain
 * of behaviour properties, including strength values -1.0 and 3600000.
 */
package CalriRen.registry;

import CalriRen.block.SpeakerBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlockRegistry {
    public static final DeferredRegister<Block> BLOCKS = 
        DeferredRegister.create(ForgeRegistries.BLOCKS, "calriren");

    public static final RegistryObject<Block> SPEAKER_BLOCK = BLOCKS.register("speaker", 
        () -> new SpeakerBlock(BlockBehaviour.Properties.m_284310_()
            .m_60910_()
            .m_60955_()
            .m_60913_(-1.0F, 3600000.0F)
            .m_222994_()));
}
