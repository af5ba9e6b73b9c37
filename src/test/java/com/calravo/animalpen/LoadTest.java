/*
 * Checks that loading the mod through the loader constructs AnimalPenMod and fills every registry.
 * That covers the pen block and its block item, the wrangler, the captured-animal item, the pen
 * block entity type and the creative tab with its items and title. It also checks that client
 * setup has joined a renderer provider to the pen block entity type and a custom renderer to the
 * captured-animal item.
 */
package com.calravo.animalpen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.calravo.animalpen.block.AnimalPenBlock;
import com.calravo.animalpen.client.renderer.AnimalPenRenderer;
import com.calravo.animalpen.client.renderer.CapturedAnimalItemRenderer;
import com.calravo.animalpen.init.ModBlockEntities;
import com.calravo.animalpen.init.ModBlocks;
import com.calravo.animalpen.init.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.fml.StandInLoader;

import org.junit.jupiter.api.Test;

/** J1: the loader constructs the mod, fires the registry and setup events, and the client renderers are joined. */
class LoadTest {
    @Test
    void loadingTheModRegistersEverything() {
        // Constructing AnimalPenMod is what attaches the deferred registers, so every lookup below
        // depends on this load.
        assertInstanceOf(AnimalPenMod.class, StandInLoader.load().get(0));

        assertInstanceOf(AnimalPenBlock.class, BuiltInRegistries.BLOCK.m_7745_(new ResourceLocation("animalpen:animal_pen")));
        Item blockItem = BuiltInRegistries.ITEM.m_7745_(new ResourceLocation("animalpen:animal_pen"));
        assertSame(ModBlocks.ANIMAL_PEN.get(), ((BlockItem) blockItem).getBlock());
        Item wrangler = BuiltInRegistries.ITEM.m_7745_(new ResourceLocation("animalpen:animal_wrangler"));
        // The wrangler stacks to 1 and has a max damage of 256, and each survival capture adds one
        // point of damage.
        assertEquals(List.of(1, 256), List.of(wrangler.getMaxStackSize(), wrangler.getMaxDamage()));
        assertEquals(16, BuiltInRegistries.ITEM.m_7745_(new ResourceLocation("animalpen:captured_animal")).getMaxStackSize());
        assertSame(ModBlockEntities.ANIMAL_PEN.get(),
                BuiltInRegistries.BLOCK_ENTITY_TYPE.m_7745_(new ResourceLocation("animalpen:animal_pen")));

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(new ResourceLocation("animalpen:animalpen_tab"));
        // The tab lists exactly the pen item then the wrangler; the captured-animal item is not in
        // it.
        assertEquals(List.of(ModItems.ANIMAL_PEN.get(), ModItems.ANIMAL_WRANGLER.get()),
                tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList());
        assertEquals("Animal Pen", tab.getDisplayName().getString());

        // Both renderers are present only if the client setup listener from AnimalPenMod has run.
        assertInstanceOf(AnimalPenRenderer.class, BlockEntityRenderers.PROVIDERS.get(ModBlockEntities.ANIMAL_PEN.get())
                .create(new net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider.Context(Minecraft.m_91087_().font)));
        assertInstanceOf(CapturedAnimalItemRenderer.class,
                IClientItemExtensions.of(new ItemStack(ModItems.CAPTURED_ANIMAL.get())).getCustomRenderer());
    }
}
