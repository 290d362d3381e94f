/*
 * Registers the item form of the speaker block under "calriren".
 */
package CalriRen.registry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ItemRegistry {
    public static final DeferredRegister<Item> ITEMS = 
        DeferredRegister.create(ForgeRegistries.ITEMS, "calriren");

    /**
     * The block is fetched inside the supplier, so it must be registered before items are.
     */
    public static final RegistryObject<Item> SPEAKER_ITEM = ITEMS.register("speaker", 
        () -> new BlockItem(BlockRegistry.SPEAKER_BLOCK.get(), new Item.Properties()));
}
