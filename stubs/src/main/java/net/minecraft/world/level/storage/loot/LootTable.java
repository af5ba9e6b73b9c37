// Part of the stand-in for Minecraft 1.20.1 / Forge 47 (stubs/): a plain replacement that lets the mod run here.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * A loot table in its plainest form: each pool rolls its item entries, with set_count counts. The stand-in reads
 * item entries and set_count only.
 */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());

    private final List<List<ItemStack>> pools;

    public LootTable(List<List<ItemStack>> pools) {
        this.pools = pools;
    }

    /** A table of one pool that gives each stack. */
    public static LootTable of(ItemStack... stacks) {
        List<List<ItemStack>> pools = new ArrayList<>();
        for (ItemStack stack : stacks) {
            pools.add(List.of(stack));
        }
        return new LootTable(pools);
    }

    static LootTable fromJson(JsonObject json) {
        List<List<ItemStack>> pools = new ArrayList<>();
        if (json.has("pools")) {
            for (JsonElement pool : json.getAsJsonArray("pools")) {
                List<ItemStack> entries = new ArrayList<>();
                for (JsonElement element : pool.getAsJsonObject().getAsJsonArray("entries")) {
                    JsonObject entry = element.getAsJsonObject();
                    if (entry.get("type").getAsString().equals("minecraft:item")) {
                        int count = 1;
                        if (entry.has("functions")) {
                            for (JsonElement function : entry.getAsJsonArray("functions")) {
                                JsonObject f = function.getAsJsonObject();
                                if (f.get("function").getAsString().equals("minecraft:set_count")) {
                                    count = f.get("count").getAsInt();
                                }
                            }
                        }
                        entries.add(new ItemStack(BuiltInRegistries.ITEM.m_7745_(new ResourceLocation(entry.get("name").getAsString())), count));
                    }
                }
                pools.add(entries);
            }
        }
        return new LootTable(pools);
    }

    /** One roll of each pool: an entry picked at random from each. */
    public List<ItemStack> m_287195_(LootParams params) {
        List<ItemStack> items = new ArrayList<>();
        for (List<ItemStack> pool : pools) {
            if (!pool.isEmpty()) {
                items.add(pool.get(params.level().f_46441_.m_188503_(pool.size())).m_41777_());
            }
        }
        return items;
    }
}
