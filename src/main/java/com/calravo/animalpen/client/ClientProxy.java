package com.calravo.animalpen.client;

import com.calravo.animalpen.block.entity.AnimalPenBlockEntity;
import com.calravo.animalpen.client.gui.AnimalPenScreen;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side proxy for handling client-only operations.
 */
@OnlyIn(Dist.CLIENT)
public class ClientProxy {

    /**
     * Opens the Animal Pen GUI on the client side.
     */
    public static void openAnimalPenScreen(AnimalPenBlockEntity penEntity) {
        // Replaces any open screen; the new screen reads the block entity again on every frame,
        // not a copy.
        Minecraft.m_91087_().m_91152_(new AnimalPenScreen(penEntity));
    }
}
