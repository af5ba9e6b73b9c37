package com.calravo.animalpen.util;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

import org.jetbrains.annotations.Nullable;

/**
 * Utility class for working with EntityType references and keys.
 * Provides methods to convert between EntityType objects and their string keys,
 * and to check whether entity types are registered.
 */
public class EntityTypeUtils {

    /**
     * Gets an EntityType from its namespaced key (e.g., "minecraft:pig")
     * 
     * @param key The namespaced key
     * @return The EntityType, or null if not found
     */
    @Nullable
    public static EntityType<?> getEntityTypeFromKey(String key) {
        // Null and empty keys are rejected before parsing, so both give null like any other
        // unknown key.
        if (key == null || key.isEmpty()) {
            return null;
        }

        ResourceLocation resourceLocation = ResourceLocation.m_135820_(key);
        if (resourceLocation == null) {
            return null;
        }

        // Only keys present in the entity registry yield a type. Every other path returns null,
        // which isValidEntityType relies on.
        if (!BuiltInRegistries.f_256780_.m_7804_(resourceLocation)) {
            return null;
        }

        return BuiltInRegistries.f_256780_.m_7745_(resourceLocation);
    }

    /**
     * Checks if a key represents a valid entity type.
     * 
     * @param key The namespaced key
     * @return true if the entity type exists, false otherwise
     */
    public static boolean isValidEntityType(String key) {
        return getEntityTypeFromKey(key) != null;
    }

    /**
     * Gets the namespaced key for an EntityType (e.g., "minecraft:pig")
     * 
     * @param entityType The entity type
     * @return The namespaced key, or null if entity type is null
     */
    @Nullable
    public static String getKeyFromEntityType(EntityType<?> entityType) {
        if (entityType == null) {
            return null;
        }

        ResourceLocation resourceLocation = BuiltInRegistries.f_256780_.m_7981_(entityType);
        return resourceLocation.toString();
    }

    /**
     * Checks if an entity type is registered.
     * 
     * @param entityType The entity type to check
     * @return true if the entity type is registered, false otherwise
     */
    public static boolean isRegistered(EntityType<?> entityType) {
        if (entityType == null) {
            return false;
        }

        // A type counts as registered exactly when the registry gives a location for it. Null
        // input is reported as not registered.
        return BuiltInRegistries.f_256780_.m_7981_(entityType) != null;
    }
}
