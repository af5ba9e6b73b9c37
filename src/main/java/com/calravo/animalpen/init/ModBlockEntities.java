/*
 * Registers the pen's block entity type as animal_pen under the animalpen namespace. It is built
 * from AnimalPenBlockEntity::new for the ModBlocks.ANIMAL_PEN block, and takes effect only once
 * BLOCK_ENTITIES is registered with a mod event bus.
 */
package com.calravo.animalpen.init;

import com.calravo.animalpen.block.entity.AnimalPenBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registry for all AnimalPen block entities.
 */
public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "animalpen");

    public static final RegistryObject<BlockEntityType<AnimalPenBlockEntity>> ANIMAL_PEN =
            BLOCK_ENTITIES.register("animal_pen", () ->
                    BlockEntityType.Builder.m_155273_(AnimalPenBlockEntity::new, ModBlocks.ANIMAL_PEN.get()).m_58966_(null));
}
