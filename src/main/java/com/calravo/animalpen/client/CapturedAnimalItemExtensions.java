/*
 * Supplies the client-side item renderer for captured animals. It builds one
 * CapturedAnimalItemRenderer on the first request and returns that same instance on every later
 * call.
 */
package com.calravo.animalpen.client;

import com.calravo.animalpen.client.renderer.CapturedAnimalItemRenderer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class CapturedAnimalItemExtensions implements IClientItemExtensions {
    private CapturedAnimalItemRenderer renderer;

    @Override
    public BlockEntityWithoutLevelRenderer getCustomRenderer() {
        if (renderer == null) {
            renderer = new CapturedAnimalItemRenderer();
        }
        return renderer;
    }
}
