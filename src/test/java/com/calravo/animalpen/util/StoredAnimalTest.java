/*
 * Tests StoredAnimal on NBT tags alone, where each stored animal has one data tag and one health.
 * The tests cover saving and loading, the older single-tag form, health limits, age ticking and
 * the breedable index. The helpers build cow tags with an optional Age and stores in which each
 * animal has 10 of 10 health. They also read the Health each animal would be released with.
 */
package com.calravo.animalpen.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraftforge.fml.StandInLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The pen's store: saving and loading, the older single-tag form, ages and the breedable index. */
class StoredAnimalTest {
    @BeforeAll
    static void load() {
        StandInLoader.load();
    }

    /**
     * A null age leaves Age out, and the tests below treat that as an adult.
     */
    private static CompoundTag cow(Integer age) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", "minecraft:cow");
        if (age != null) {
            tag.m_128405_("Age", age);
        }
        return tag;
    }

    private static StoredAnimal store(Integer... ages) {
        StoredAnimal stored = new StoredAnimal("minecraft:cow", cow(ages[0]), 10, 10);
        for (int i = 1; i < ages.length; i++) {
            stored.addAnimal(cow(ages[i]), 10, 10);
        }
        return stored;
    }

    private static List<Float> healths(StoredAnimal stored) {
        return java.util.stream.IntStream.range(0, stored.getCount())
                .mapToObj(i -> stored.getAnimalDataForRelease(i).m_128457_("Health")).toList();
    }

    @Test
    void savedStoreLoadsBackWithEachAnimalsHealth() {
        // Healths 4 and 7 and the second animal's Age survive the round trip. The client tag
        // carries the count and the front animal's health.
        StoredAnimal stored = new StoredAnimal("minecraft:cow", cow(null), 4, 10);
        stored.addAnimal(cow(-5), 7, 10);
        StoredAnimal loaded = StoredAnimal.deserialize(stored.serialize());
        assertEquals(List.of(4.0F, 7.0F), healths(loaded));
        assertEquals(-5, loaded.getAnimalData(1).m_128451_("Age"));
        assertEquals("Cow", loaded.getDisplayName());

        CompoundTag client = stored.serializeForClient();
        assertEquals(2, client.m_128451_("Count"));
        assertEquals(4.0F, client.m_128457_("CurrentHealth"));
    }

    @Test
    void entriesWithoutDataAreSkippedAndEmptyStoresAreNull() {
        // An empty entry added to the list is skipped on load, and an empty list or no list at all
        // gives null.
        CompoundTag tag = store(0).serialize();
        ListTag animals = tag.m_128437_("Animals", 10);
        animals.add(new CompoundTag());
        assertEquals(1, StoredAnimal.deserialize(tag).getCount());
        animals.clear();
        assertNull(StoredAnimal.deserialize(tag));
        assertNull(StoredAnimal.deserialize(new CompoundTag()));
    }

    @Test
    void olderSingleTagFormGivesTheFirstAnimalItsHealth() {
        // In the older form, one data tag stands for Count animals. The first gets CurrentHealth 4
        // and the rest get MaxHealth 10, while a negative Count gives null.
        CompoundTag legacy = new CompoundTag();
        legacy.m_128359_("EntityType", "minecraft:cow");
        legacy.m_128365_("AnimalData", cow(null));
        legacy.m_128405_("Count", 3);
        legacy.m_128350_("CurrentHealth", 4);
        legacy.m_128350_("MaxHealth", 10);
        assertEquals(List.of(4.0F, 10.0F, 10.0F), healths(StoredAnimal.deserialize(legacy)));
        legacy.m_128405_("Count", -2);
        assertNull(StoredAnimal.deserialize(legacy));
    }

    @Test
    void healthIsClampedAndAMissingMaxBecomesTen() {
        // A health of 15 with a max of 8 is cut to 8, and -1 with a max of 8 comes back as 8. A
        // health of 3 with a max of 0 stays 3 under a max of 10, and setting -4 gives 0.
        StoredAnimal stored = new StoredAnimal("minecraft:cow", cow(null), 15, 8);
        stored.addAnimal(cow(null), -1, 8);
        stored.addAnimal(cow(null), 3, 0);
        assertEquals(List.of(8.0F, 8.0F, 3.0F), healths(stored));
        stored.setCurrentHealth(-4);
        assertEquals(0.0F, stored.getCurrentHealth());

        // removeFirstAnimal returns the front tag with its Health. Once the store is empty it
        // returns null, and the max health reads 1.
        CompoundTag removed = stored.removeFirstAnimal();
        assertEquals(0.0F, removed.m_128457_("Health"));
        stored.removeFirstAnimal();
        stored.removeFirstAnimal();
        assertNull(stored.removeFirstAnimal());
        assertEquals(1.0F, stored.getMaxHealth());
    }

    @Test
    void agesCountTowardsZeroAndReportArrival() {
        // One tick moves each Age a step toward 0: -2 becomes -1, 3 becomes 2 and -1 becomes 0,
        // while 0 and a missing Age stay as they are. tickAges is true here but false when every
        // age is 0 or absent.
        StoredAnimal stored = store(-2, 3, 0, null, -1);
        assertTrue(stored.tickAges());
        assertEquals(List.of(-1, 2, 0, 0), List.of(stored.getAnimalData(0).m_128451_("Age"),
                stored.getAnimalData(1).m_128451_("Age"), stored.getAnimalData(2).m_128451_("Age"),
                stored.getAnimalData(4).m_128451_("Age")));
        assertFalse(stored.getAnimalData(3).m_128441_("Age"));
        assertTrue(stored.hasChangingAges());
        assertFalse(store(0, null).tickAges());
        assertFalse(store(0, null).hasChangingAges());
    }

    @Test
    void breedableIndexSkipsBabiesAndCooldowns() {
        // With ages -10, 0, 50, none and 0, the baby and the positive age are skipped. Store
        // indexes 1, 3 and 4 become breedable 0 to 2, and breedable 3 is out of range.
        StoredAnimal stored = store(-10, 0, 50, null, 0);
        assertEquals(3, stored.getBreedableCount());
        assertEquals(4, stored.getAdultCount());
        assertEquals(0, stored.getBreedableAnimalData(0).m_128451_("Age"));
        assertFalse(stored.getBreedableAnimalData(1).m_128441_("Age"));
        assertTrue(stored.isFrontAnimalBaby());
        assertThrows(IndexOutOfBoundsException.class, () -> stored.getBreedableAnimalData(3));
    }

    @Test
    void onlyRegisteredKeysGiveATypeThoughTheRegistryHasADefault() {
        // Only registered keys give a type, and a store with an unknown key shows the key as its
        // name.
        assertEquals("Cow", EntityTypeUtils.getEntityTypeFromKey("minecraft:cow").m_20676_().getString());
        assertNull(EntityTypeUtils.getEntityTypeFromKey("minecraft:dragon"));
        assertNull(EntityTypeUtils.getEntityTypeFromKey("Not A Key"));
        assertNull(EntityTypeUtils.getEntityTypeFromKey(""));
        assertEquals("minecraft:dragon", new StoredAnimal("minecraft:dragon", cow(null), 1, 1).getDisplayName());
    }
}
