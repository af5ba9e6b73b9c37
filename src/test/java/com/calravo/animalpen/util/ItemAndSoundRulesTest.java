/*
 * Tests ItemStackUtils on plain NonNullLists and the lookups in AnimalSoundUtils, with no pen
 * involved. StandInLoader.load() runs once before the tests of the class. counts() turns a list
 * into its stack sizes so that a whole layout is checked in one assertion.
 */
package com.calravo.animalpen.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;

import net.minecraft.core.NonNullList;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.StandInLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** ItemStackUtils merging and removing, and the sound tables' fallbacks and ranges. */
class ItemAndSoundRulesTest {
    @BeforeAll
    static void load() {
        StandInLoader.load();
    }

    private static List<Integer> counts(NonNullList<ItemStack> items) {
        return items.stream().map(ItemStack::m_41613_).toList();
    }

    @Test
    void mergingFillsExistingEntriesThenAppends() {
        NonNullList<ItemStack> items = NonNullList.m_122779_();
        items.add(new ItemStack(Items.WHEAT, 60));
        items.add(new ItemStack(Items.f_42521_, 3));
        ItemStack incoming = new ItemStack(Items.WHEAT, 10);
        // 60 + 10 wheat fill the first entry to 64, the f_42521_ entry is passed over, and the
        // other 6 go into a new entry at the end. The incoming stack keeps its count of 10.
        ItemStackUtils.addOrMerge(items, incoming);
        assertEquals(List.of(64, 3, 6), counts(items));
        assertEquals(10, incoming.m_41613_());
        // Merging an empty stack adds no entry.
        ItemStackUtils.addOrMerge(items, ItemStack.f_41583_);
        assertEquals(3, items.size());
    }

    @Test
    void removingTakesInListOrderAndDropsEmptiedEntries() {
        NonNullList<ItemStack> items = NonNullList.m_122779_();
        items.add(new ItemStack(Items.f_42521_, 4));
        items.add(new ItemStack(Items.WHEAT, 5));
        items.add(new ItemStack(Items.f_42521_, 8));
        // Removing 10 takes all 4 from the first entry, which is then removed, and 6 from the
        // third. The next request for 7 returns only the 2 that are left.
        assertEquals(10, ItemStackUtils.removeItems(items, Items.f_42521_, 10));
        assertEquals(List.of(5, 2), counts(items));
        assertEquals(2, ItemStackUtils.removeItems(items, Items.f_42521_, 7));
        // A request for 0 removes nothing, and hasItems for 0 is true even with none left.
        // clearItem returns the 5 wheat it removed.
        assertEquals(0, ItemStackUtils.removeItems(items, Items.WHEAT, 0));
        assertTrue(ItemStackUtils.hasItems(items, Items.f_42521_, 0));
        assertEquals(5, ItemStackUtils.clearItem(items, Items.WHEAT));
        assertEquals(0, ItemStackUtils.getOccupiedSlots(items));
    }

    @Test
    void soundTablesFallBackForUnlistedTypes() {
        // Ambient lookups give null for an unlisted type or for null, while hurt and death lookups
        // fall back to a default event.
        assertSame(SoundEvents.f_11830_, AnimalSoundUtils.getAmbientSound(EntityType.f_20504_));
        assertNull(AnimalSoundUtils.getAmbientSound(EntityType.ZOMBIE));
        assertNull(AnimalSoundUtils.getAmbientSound(null));
        assertSame(SoundEvents.f_11915_, AnimalSoundUtils.getHurtSound(EntityType.ZOMBIE));
        assertSame(SoundEvents.f_11915_, AnimalSoundUtils.getHurtSound(null));
        assertSame(SoundEvents.f_11910_, AnimalSoundUtils.getDeathSound(EntityType.ZOMBIE));
        assertSame(SoundEvents.f_11812_, AnimalSoundUtils.getDeathSound(EntityType.f_20560_));
        for (EntityType<?> type : List.of(EntityType.f_20452_, EntityType.f_271264_, EntityType.f_20550_)) {
            assertTrue(AnimalSoundUtils.hasAmbientSound(type));
        }
    }

    @Test
    void ambientIntervalsAndPitchesStayInRange() {
        // The fixed seed makes the 2000 draws repeatable. Intervals must stay within 600..999 and
        // pitches within [0.9, 1.1).
        Random random = new Random(7);
        for (int i = 0; i < 2000; i++) {
            int interval = AnimalSoundUtils.getNextAmbientInterval(random);
            float pitch = AnimalSoundUtils.getRandomAmbientPitch(random);
            assertTrue(interval >= 600 && interval <= 999 && pitch >= 0.9F && pitch < 1.1F, interval + " " + pitch);
        }
    }
}
