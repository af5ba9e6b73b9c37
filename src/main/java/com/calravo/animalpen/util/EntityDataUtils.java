/*
 * Stores a captured entity's NBT and its type key in an ItemStack's tag under two fixed keys, and
 * reads them back, giving null when an entry is absent.
 */
package com.calravo.animalpen.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Utility class for entity data NBT operations.
 * Handles saving/loading entity data to/from ItemStack.
 */
public class EntityDataUtils {

    /**
     * Both keys sit directly in the stack's root tag, so renaming either makes stacks written
     * under the old name unreadable here.
     */
    private static final String ENTITY_DATA_KEY = "EntityData";
    private static final String ENTITY_TYPE_KEY = "EntityType";

    public static ItemStack createCapturedAnimal(Item item, CompoundTag entityData, String entityTypeKey) {
        ItemStack stack = new ItemStack(item);
        setEntityData(stack, entityData, entityTypeKey);
        return stack;
    }

    @Nullable
    public static CompoundTag getEntityData(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack with no tag, or with no EntityData entry, yields null rather than an empty
        // compound.
        if (tag != null && tag.m_128441_(ENTITY_DATA_KEY)) {
            return tag.m_128469_(ENTITY_DATA_KEY);
        }
        return null;
    }

    @Nullable
    public static String getEntityTypeKey(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(ENTITY_TYPE_KEY)) {
            return tag.m_128461_(ENTITY_TYPE_KEY);
        }
        return null;
    }

    /**
     * Writes both entries together, replacing any earlier values under the same keys.
     */
    public static void setEntityData(ItemStack stack, CompoundTag entityData, String entityTypeKey) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128365_(ENTITY_DATA_KEY, entityData);
        tag.m_128359_(ENTITY_TYPE_KEY, entityTypeKey);
    }

    /**
     * Checks only EntityData, so a stack that has data but no EntityType still returns true.
     */
    public static boolean hasEntityData(ItemStack stack) {
        return getEntityData(stack) != null;
    }
}
