// Part of the stand-in for Minecraft 1.20.1 / Forge 47 (stubs/): a plain replacement that lets the mod run here.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/** The vanilla items the mod names (SRG fields), and a few more that the host's runs use (Mojang names). */
public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item f_42399_ = register("bowl", new Item(new Item.Properties()));
    public static final Item f_42400_ = register("mushroom_stew", new Item(new Item.Properties().m_41487_(1)));
    /**
     * These are plain items, so using a bucket, bottle, shears or brush does nothing here, unlike
     * the game's own item classes for them.
     */
    public static final Item f_42446_ = register("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42455_ = register("milk_bucket", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42521_ = register("egg", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42574_ = register("shears", new Item(new Item.Properties().m_41503_(238)));
    public static final Item f_42590_ = register("glass_bottle", new Item(new Item.Properties()));
    public static final Item f_42784_ = register("honeycomb", new Item(new Item.Properties()));
    public static final Item f_42787_ = register("honey_bottle", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_271356_ = register("brush", new Item(new Item.Properties().m_41503_(64)));
    public static final Item WHEAT = register("wheat", new Item(new Item.Properties()));
    public static final Item LEATHER = register("leather", new Item(new Item.Properties()));
    public static final Item BEEF = register("beef", new Item(new Item.Properties()));
    public static final Item STONE = register("stone", new Item(new Item.Properties()));
    public static final Item[] WOOL = new Item[16];
    public static final DyeItem[] DYES = new DyeItem[16];

    static {
        for (DyeColor color : DyeColor.values()) {
            // Each wool here is a plain item bound to no block, where the game makes a block item.
            WOOL[color.m_41060_()] = register(color.getName() + "_wool", new Item(new Item.Properties()));
            DYES[color.m_41060_()] = register(color.getName() + "_dye", new DyeItem(color, new Item.Properties()));
        }
    }

    private static <T extends Item> T register(String id, T item) {
        return Registry.register(BuiltInRegistries.ITEM, id, item);
    }
}
