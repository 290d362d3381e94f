/*
 * Forge constructs this class for mod id calriren; the constructor attaches the block, item and
 * block entity registers to the mod event bus and adds two listeners, so NetworkHandler.register
 * runs during common setup and CustomSoundManager.init during client setup.
 */
package CalriRen;

import CalriRen.client.sound.CustomSoundManager;
import CalriRen.network.NetworkHandler;
import CalriRen.registry.BlockEntityRegistry;
import CalriRen.registry.BlockRegistry;
import CalriRen.registry.ItemRegistry;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("calriren")
public class CalriRen_2 {
    public static final Logger LOGGER = LoggerFactory.getLogger("calriren");

    public CalriRen_2() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The registers must join the bus here in the constructor, before Forge's registration
        // events fire, or their entries never get created.
        BlockRegistry.BLOCKS.register(modEventBus);
        ItemRegistry.ITEMS.register(modEventBus);
        BlockEntityRegistry.BLOCK_ENTITIES.register(modEventBus);
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::clientSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        NetworkHandler.register();
    }

    private void clientSetup(FMLClientSetupEvent event) {
        CustomSoundManager.init();
    }
}
