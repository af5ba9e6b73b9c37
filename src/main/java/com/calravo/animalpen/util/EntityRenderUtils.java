/*
 * Prepares entities for drawing. It builds a fresh entity of a given type from stored NBT, zeroes
 * its rotation, and computes a scale that fits its larger dimension to a target size.
 * createScaledRenderEntity chains these steps and returns the entity and its scale as a
 * ScaledEntity.
 */
package com.calravo.animalpen.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Utility class for entity rendering operations.
 * Provides scaling calculations and entity rotation reset.
 */
public class EntityRenderUtils {

    public static float calculateScale(Entity entity, float targetSize) {
        // Uses the larger of m_20205_() and m_20206_(). For example, a target of 1.0 with values
        // 0.9 and 1.4 gives a scale of 1.0 / 1.4 ≈ 0.71.
        float maxDimension = Math.max(entity.m_20205_(), entity.m_20206_());
        // A zero or negative size counts as 1.0, so the scale equals targetSize instead of being
        // infinite or negative.
        if (maxDimension <= 0) {
            maxDimension = 1.0f;
        }
        return targetSize / maxDimension;
    }

    public static void resetEntityRotation(Entity entity) {
        entity.m_146922_(0);
        entity.f_19859_ = 0;
        entity.m_146926_(0);
        entity.f_19860_ = 0;
        entity.m_5618_(0);
        entity.m_5616_(0);
    }

    @Nullable
    public static Entity createFreshRenderEntity(EntityType<?> entityType, Level level, CompoundTag entityData) {
        if (entityType == null || level == null) {
            return null;
        }

        Entity entity = entityType.m_20615_(level);
        if (entity != null) {
            // Load errors are swallowed, so a partly loaded entity is still returned for drawing.
            try {
                entity.m_20258_(entityData);
            } catch (Exception e) {
                // Ignore load errors for renderer
            }
            // Rotation is reset after loading so that any rotation stored in the tag is
            // overwritten.
            resetEntityRotation(entity);
        }

        return entity;
    }

    @Nullable
    public static ScaledEntity createScaledRenderEntity(EntityType<?> entityType, Level level,
            CompoundTag entityData, float targetSize) {
        Entity entity = createFreshRenderEntity(entityType, level, entityData);
        if (entity == null) {
            return null;
        }

        // The scale is computed after loading, so it uses the dimensions the loaded entity
        // reports.
        float scale = calculateScale(entity, targetSize);
        return new ScaledEntity(entity, scale);
    }

    public static class ScaledEntity {
        public final Entity entity;
        public final float scale;

        public ScaledEntity(Entity entity, float scale) {
            this.entity = entity;
            this.scale = scale;
        }
    }
}
