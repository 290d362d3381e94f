/*
 * Registers the speaker block entity type under the "calriren" namespace.
 */
package CalriRen.registry;

import CalriRen.block.entity.SpeakerBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlockEntityRegistry {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = 
        DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "calriren");

    /**
     * The supplier reads SPEAKER_BLOCK only when registration runs, so the block must already be
     * registered; the type is valid only for that block.
     */
    public static final RegistryObject<BlockEntityType<SpeakerBlockEntity>> SPEAKER_BLOCK_ENTITY = 
        BLOCK_ENTITIES.register("speaker", () -> 
            BlockEntityType.Builder.m_155273_(SpeakerBlockEntity::new, BlockRegistry.SPEAKER_BLOCK.get()).m_58966_(null));
}
