package com.calravo.animalpen.client;

import com.calravo.animalpen.client.renderer.AnimalPenRenderer;
import com.calravo.animalpen.client.renderer.CapturedAnimalItemRenderer;
import com.calravo.animalpen.init.ModBlockEntities;
import com.calravo.animalpen.init.ModItems;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;

/**
 * Client-only entrypoint, so renderer classes never load on a dedicated server.
 */
public class AnimalPenModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        BlockEntityRendererRegistry.register(ModBlockEntities.ANIMAL_PEN, AnimalPenRenderer::new);
        // The item's model must use the builtin entity parent, or this renderer is never called.
        BuiltinItemRendererRegistry.INSTANCE.register(ModItems.CAPTURED_ANIMAL, new CapturedAnimalItemRenderer());
    }
}
