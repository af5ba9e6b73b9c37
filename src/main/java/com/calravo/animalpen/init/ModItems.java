/*
 * Registers the mod's three items under the animalpen namespace: the pen's block item, the
 * wrangler, and the item that carries one captured entity's data.
 */
package com.calravo.animalpen.init;

import com.calravo.animalpen.item.AnimalWranglerItem;
import com.calravo.animalpen.item.CapturedAnimalItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "animalpen");

    /**
     * The block is looked up only when this supplier runs, so ModBlocks.ANIMAL_PEN must be
     * registered first.
     */
    public static final RegistryObject<BlockItem> ANIMAL_PEN =
            ITEMS.register("animal_pen", () -> new BlockItem(ModBlocks.ANIMAL_PEN.get(),
                    new Item.Properties()));

    /**
     * The wrangler chains m_41487_(1) and m_41503_(256), while the captured item below sets only
     * m_41487_(16).
     */
    public static final RegistryObject<AnimalWranglerItem> ANIMAL_WRANGLER =
            ITEMS.register("animal_wrangler", () -> new AnimalWranglerItem(
                    new Item.Properties().m_41487_(1).m_41503_(256)));

    public static final RegistryObject<CapturedAnimalItem> CAPTURED_ANIMAL =
            ITEMS.register("captured_animal", () -> new CapturedAnimalItem(
                    new Item.Properties().m_41487_(16)));
}
