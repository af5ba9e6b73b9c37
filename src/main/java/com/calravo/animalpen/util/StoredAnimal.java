/*
 * Keeps a group of animals of one entity type, each as an entry holding its data tag, current
 * health and max health. The list order matters: index 0 is the front animal, which the
 * single-animal getters, setCurrentHealth, removeFirstAnimal and serializeForClient all act on.
 * tickAges advances every animal's Age, and the adult and breedable queries count entries by that
 * value. serialize writes the full per-animal list. deserialize reads that list, or an older
 * single-tag-plus-count form, and returns null for an empty group.
 */
package com.calravo.animalpen.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.EntityType;

import org.jetbrains.annotations.Nullable;

/**
 * Represents animals of one entity type stored in the pen,
 * each with its own NBT data and health.
 */
public class StoredAnimal {
    /**
     * serialize writes the per-animal list under this key, and deserialize reads this form before
     * the older AnimalData form.
     */
    private static final String ANIMALS_KEY = "Animals";

    private final String entityTypeKey;
    /**
     * Entries keep insertion order; addAnimal appends at the end and removeFirstAnimal takes from
     * index 0.
     */
    private final List<AnimalEntry> animals;

    public StoredAnimal(String entityTypeKey, CompoundTag animalData, float currentHealth, float maxHealth) {
        this.entityTypeKey = entityTypeKey;
        this.animals = new ArrayList<>();
        addAnimal(animalData, currentHealth, maxHealth);
    }

    /**
     * Leaves the list empty for deserialize to fill; deserialize returns null rather than an
     * instance that stays empty.
     */
    private StoredAnimal(String entityTypeKey) {
        this.entityTypeKey = entityTypeKey;
        this.animals = new ArrayList<>();
    }

    public String getEntityTypeKey() {
        return entityTypeKey;
    }

    /**
     * Reads the front entry, so it throws IndexOutOfBoundsException on an empty group, as does
     * serializeForClient, which calls it.
     */
    public CompoundTag getAnimalData() {
        return animals.get(0).data;
    }

    public CompoundTag getAnimalData(int index) {
        return animals.get(index).data;
    }

    /**
     * The entry's tracked currentHealth is written as Health into the tag returned by m_6426_, not
     * into the stored entry data itself.
     */
    public CompoundTag getAnimalDataForRelease(int index) {
        AnimalEntry entry = animals.get(index);
        CompoundTag tag = entry.data.m_6426_();
        tag.m_128350_("Health", entry.currentHealth);
        return tag;
    }

    /**
     * Entries pass when the m_128441_("Age") check fails or Age is at least 0; getBreedableCount
     * needs Age exactly 0, so ages -100, 0 and 300 give 2 adults but 1 breedable.
     */
    public int getAdultCount() {
        int count = 0;
        for (AnimalEntry animal : animals) {
            if (!animal.data.m_128441_("Age") || animal.data.m_128451_("Age") >= 0) {
                count++;
            }
        }
        return count;
    }

    public int getBreedableCount() {
        int count = 0;
        for (AnimalEntry animal : animals) {
            if (!animal.data.m_128441_("Age") || animal.data.m_128451_("Age") == 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * adultIndex counts only entries that pass the breedable test, so it ranges from 0 to
     * getBreedableCount() - 1; with ages 0, -5 and 0, index 1 returns the third entry.
     */
    public CompoundTag getBreedableAnimalData(int adultIndex) {
        int currentIndex = 0;
        for (AnimalEntry animal : animals) {
            if (!animal.data.m_128441_("Age") || animal.data.m_128451_("Age") == 0) {
                if (currentIndex == adultIndex) {
                    return animal.data;
                }
                currentIndex++;
            }
        }
        throw new IndexOutOfBoundsException("No adult animal at index " + adultIndex);
    }

    public boolean isFrontAnimalBaby() {
        return !animals.isEmpty() && animals.get(0).data.m_128441_("Age") && animals.get(0).data.m_128451_("Age") < 0;
    }

    /**
     * Moves each nonzero Age one step toward 0 and returns true if any entry reached 0 on this
     * call. For example, Age -1 becomes 0 and returns true. Entries already at 0 are skipped, so
     * they don't report again.
     */
    public boolean tickAges() {
        boolean reachedZero = false;

        for (AnimalEntry animal : animals) {
            if (!animal.data.m_128441_("Age")) continue;

            int age = animal.data.m_128451_("Age");
            if (age == 0) {
                continue;
            }

            // Babies count up to 0, breeding cooldowns count down to 0
            if (age < 0) {
                age++;
            } else {
                age--;
            }

            animal.data.m_128405_("Age", age);

            if (age == 0) {
                reachedZero = true;
            }
        }

        return reachedZero;
    }

    /**
     * True exactly when tickAges would still change at least one entry.
     */
    public boolean hasChangingAges() {
        for (AnimalEntry animal : animals) {
            if (animal.data.m_128441_("Age") && animal.data.m_128451_("Age") != 0) {
                return true;
            }
        }
        return false;
    }

    public int getCount() {
        return animals.size();
    }

    public void addAnimal(CompoundTag animalData, float currentHealth, float maxHealth) {
        this.animals.add(new AnimalEntry(animalData, currentHealth, maxHealth));
    }

    /**
     * Returns null on an empty group; otherwise the next entry becomes the front one.
     */
    @Nullable
    public CompoundTag removeFirstAnimal() {
        if (animals.isEmpty()) {
            return null;
        }

        AnimalEntry removed = animals.remove(0);
        CompoundTag tag = removed.data.m_6426_();
        tag.m_128350_("Health", removed.currentHealth);
        return tag;
    }

    public float getCurrentHealth() {
        return animals.isEmpty() ? 0.0F : animals.get(0).currentHealth;
    }

    /**
     * Clamps to the range 0 through maxHealth and touches only the front entry. A value of 0 is
     * kept here, unlike in the AnimalEntry constructor.
     */
    public void setCurrentHealth(float health) {
        if (!animals.isEmpty()) {
            AnimalEntry entry = animals.get(0);
            entry.currentHealth = Math.max(0.0F, Math.min(health, entry.maxHealth));
        }
    }

    /**
     * Falls back to 1.0 on an empty group.
     */
    public float getMaxHealth() {
        return animals.isEmpty() ? 1.0F : animals.get(0).maxHealth;
    }

    @Nullable
    public EntityType<?> getEntityType() {
        return EntityTypeUtils.getEntityTypeFromKey(entityTypeKey);
    }

    /**
     * Falls back to the raw key when it doesn't resolve to a registered type.
     */
    public String getDisplayName() {
        EntityType<?> entityType = getEntityType();
        return entityType != null ? entityType.m_20676_().getString() : entityTypeKey;
    }

    public CompoundTag serialize() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("EntityType", entityTypeKey);
        ListTag list = new ListTag();
        for (AnimalEntry animal : animals) {
            CompoundTag animalTag = new CompoundTag();
            animalTag.m_128365_("Data", animal.data.m_6426_());
            animalTag.m_128350_("CurrentHealth", animal.currentHealth);
            animalTag.m_128350_("MaxHealth", animal.maxHealth);
            list.add(animalTag);
        }
        tag.m_128365_(ANIMALS_KEY, list);
        return tag;
    }

    /**
     * Sends only the front animal's data and health plus the total count, not every entry.
     */
    public CompoundTag serializeForClient() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("EntityType", entityTypeKey);
        tag.m_128365_("AnimalData", getAnimalData().m_6426_());
        tag.m_128405_("Count", getCount());
        tag.m_128350_("CurrentHealth", getCurrentHealth());
        tag.m_128350_("MaxHealth", getMaxHealth());
        return tag;
    }

    @Nullable
    public static StoredAnimal deserialize(CompoundTag tag) {
        if (!tag.m_128441_("EntityType")) {
            return null;
        }

        String entityType = tag.m_128461_("EntityType");
        StoredAnimal stored = new StoredAnimal(entityType);

        if (tag.m_128441_(ANIMALS_KEY)) {
            ListTag list = tag.m_128437_(ANIMALS_KEY, 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag animalTag = list.m_128728_(i);
                if (animalTag.m_128441_("Data")) {
                    CompoundTag animalData = animalTag.m_128469_("Data");
                    float currentHealth = animalTag.m_128457_("CurrentHealth");
                    float maxHealth = animalTag.m_128457_("MaxHealth");
                    stored.animals.add(new AnimalEntry(animalData, currentHealth, maxHealth));
                }
            }
        } else if (tag.m_128441_("AnimalData")) {
            // Single shared data tag with a count; only the first animal keeps the stored health
            CompoundTag legacyData = tag.m_128469_("AnimalData");
            // Negative counts become 0, which leaves the group empty, so this returns null.
            int count = Math.max(0, tag.m_128451_("Count"));
            float currentHealth = tag.m_128457_("CurrentHealth");
            float maxHealth = tag.m_128457_("MaxHealth");
            for (int i = 0; i < count; i++) {
                // Every animal after the first starts at maxHealth; the constructor raises a
                // maxHealth of 0 or below to 10.
                stored.animals.add(new AnimalEntry(legacyData, i == 0 ? currentHealth : maxHealth, maxHealth));
            }
        }

        return stored.animals.isEmpty() ? null : stored;
    }

    private static final class AnimalEntry {
        private final CompoundTag data;
        private float currentHealth;
        private final float maxHealth;

        /**
         * maxHealth defaults to 10 when not positive, and currentHealth is clamped to it. A result
         * of 0 or below becomes full health, so (0, 20) gives 20, (25, 20) gives 20 and (5, -1)
         * gives 5 of 10.
         */
        private AnimalEntry(CompoundTag data, float currentHealth, float maxHealth) {
            this.data = data.m_6426_();
            this.maxHealth = maxHealth > 0.0F ? maxHealth : 10.0F;
            this.currentHealth = Math.max(0.0F, Math.min(currentHealth, this.maxHealth));
            if (this.currentHealth <= 0.0F) {
                this.currentHealth = this.maxHealth;
            }
        }
    }
}
