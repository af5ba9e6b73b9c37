/*
 * Registers one creative tab, animalpen_tab. Its builder is given a supplier of a wrangler
 * ItemStack, the translatable key creativetab.animalpen and a callback that fills the tab's
 * contents.
 */
package com.calravo.animalpen.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, "animalpen");

    public static final RegistryObject<CreativeModeTab> ANIMAL_PEN_TAB =
            CREATIVE_TABS.register("animalpen_tab", () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ModItems.ANIMAL_WRANGLER.get()))
                    .m_257941_(Component.m_237115_("creativetab.animalpen"))
                    .m_257501_((parameters, output) -> {
                        output.m_246326_(ModItems.ANIMAL_PEN.get());
                        output.m_246326_(ModItems.ANIMAL_WRANGLER.get());
                    })
                    .m_257652_());
}
