/*
 * Joins the mod to the mod event bus. The constructor runs once when the loader builds the mod for
 * the "animalpen" id. It attaches the block, item, block entity and creative tab registers, then
 * adds a listener that starts client initialisation during client setup.
 */
package com.calravo.animalpen;

import com.calravo.animalpen.client.AnimalPenModClient;
import com.calravo.animalpen.init.ModBlockEntities;
import com.calravo.animalpen.init.ModBlocks;
import com.calravo.animalpen.init.ModCreativeTabs;
import com.calravo.animalpen.init.ModItems;

import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("animalpen")
public class AnimalPenMod {
    public AnimalPenMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The registers are attached during construction, before the registry events fire; an
        // entry in a register that is never attached is never created.
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModCreativeTabs.CREATIVE_TABS.register(modEventBus);
        // Fired on the physical client only, so the renderers are never loaded on a dedicated server.
        modEventBus.addListener(EventPriority.NORMAL, false, FMLClientSetupEvent.class,
                event -> new AnimalPenModClient().onInitializeClient());
    }
}
