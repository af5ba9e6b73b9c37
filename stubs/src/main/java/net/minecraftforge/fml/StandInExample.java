// Part of the stand-in for Minecraft 1.20.1 / Forge 47 (stubs/): a plain replacement that lets the mod run here.
package net.minecraftforge.fml;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** The example run: loads the mods through the stand-in loader and prints what they registered. */
public class StandInExample {
    public static void main(String[] args) {
        System.out.println("Loaded mods: " + StandInLoader.load().stream().map(m -> m.getClass().getName()).toList());
        print("Block", BuiltInRegistries.BLOCK);
        print("Block entity type", BuiltInRegistries.BLOCK_ENTITY_TYPE);
        for (Item item : BuiltInRegistries.ITEM) {
            if (!BuiltInRegistries.ITEM.m_7981_(item).getNamespace().equals("minecraft")) {
                ItemStack stack = new ItemStack(item);
                System.out.println("Item: " + item + " \"" + item.m_7626_(stack).getString() + "\" stacks to "
                        + item.getMaxStackSize() + (item.getMaxDamage() > 0 ? ", durability " + item.getMaxDamage() : "")
                        + (IClientItemExtensions.of(stack).getCustomRenderer() != null
                                ? ", item renderer " + IClientItemExtensions.of(stack).getCustomRenderer().getClass().getName() : ""));
            }
        }
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            System.out.println("Creative tab: " + BuiltInRegistries.CREATIVE_MODE_TAB.m_7981_(tab) + " \""
                    + tab.getDisplayName().getString() + "\" holds " + tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList());
        }
        BlockEntityRenderers.PROVIDERS.forEach((type, provider) -> System.out.println("Block entity renderer: " + type
                + " -> " + provider.create(new net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider.Context(
                        net.minecraft.client.Minecraft.m_91087_().font)).getClass().getName()));
    }

    private static <T> void print(String what, Registry<T> registry) {
        registry.keySet().stream().filter(id -> !id.getNamespace().equals("minecraft"))
                .forEach(id -> System.out.println(what + ": " + id));
    }
}
