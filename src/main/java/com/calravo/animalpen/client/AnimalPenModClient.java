package com.calravo.animalpen.client;

import com.calravo.animalpen.client.renderer.AnimalPenRenderer;
import com.calravo.animalpen.init.ModBlockEntities;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;

/**
 * Client-only entrypoint, so renderer classes never load on a dedicated server.
 */
public class AnimalPenModClient {

    public void onInitializeClient() {
        BlockEntityRenderers.m_173590_(ModBlockEntities.ANIMAL_PEN.get(), AnimalPenRenderer::new);
        // The captured animal's renderer comes from CapturedAnimalItem.initializeClient; the item's model must use
        // the builtin entity parent, or that renderer is never called.
    }
}
