package com.calravo.animalpen.init;

import com.calravo.animalpen.block.AnimalPenBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "animalpen");

    /**
     * The pen is no full cube, so it does not occlude its neighbours or the animal inside.
     */
    public static final RegistryObject<AnimalPenBlock> ANIMAL_PEN =
            BLOCKS.register("animal_pen", () -> new AnimalPenBlock(
                    BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 3.0F).m_60955_()));
}
