/*
 * Draws a captured-animal item stack as a small model of the entity it holds. The stack's entity
 * type key and data tag are read through EntityDataUtils. getOrCreateEntity turns them into an
 * entity, reusing one from a least-recently-used cache of up to 64 entries keyed on the type key
 * and tag. The cache is cleared whenever the client level object changes. The draw method then
 * picks an offset, a size from EntityRenderUtils.calculateScale and an orientation for each
 * display context before handing the entity to the dispatcher.
 */
package com.calravo.animalpen.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.calravo.animalpen.util.EntityDataUtils;
import com.calravo.animalpen.util.EntityRenderUtils;
import com.calravo.animalpen.util.EntityTypeUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CapturedAnimalItemRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * Past this many entries the least recently used entity is dropped, so adding a 65th distinct
     * key evicts one.
     */
    private static final int MAX_CACHE_SIZE = 64;
    // Access-ordered map: evicts and discards the least recently used render entity
    private final Map<RenderCacheKey, Entity> entityCache = new LinkedHashMap<>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<RenderCacheKey, Entity> eldest) {
            // removeEldestEntry runs after each put. The evicted entity gets m_146870_ before
            // removal, which matches what clearCache does to every entry.
            if (size() > MAX_CACHE_SIZE) {
                eldest.getValue().m_146870_();
                return true;
            }
            return false;
        }
    };
    /**
     * The level the cached entities were created in, compared by reference in getOrCreateEntity.
     */
    private Level cachedLevel;

    public CapturedAnimalItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(),
              Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay) {

        // Stacks without entity data, or with a null type key or tag, draw nothing and create no
        // entity.
        if (!EntityDataUtils.hasEntityData(stack)) {
            return;
        }

        String entityTypeKey = EntityDataUtils.getEntityTypeKey(stack);
        CompoundTag entityData = EntityDataUtils.getEntityData(stack);

        if (entityTypeKey == null || entityData == null) {
            return;
        }

        Entity renderEntity = getOrCreateEntity(entityTypeKey, entityData);
        if (renderEntity == null) {
            return;
        }

        EntityRenderDispatcher dispatcher = Minecraft.m_91087_().m_91290_();

        poseStack.m_85836_();

        // Each context gets its own base size for calculateScale: 0.6 for GUI, 0.5 for third
        // person and fixed, 0.4 for first person and the default, and 0.35 on the ground.
        switch (displayContext) {
            case GUI -> {
                poseStack.m_85837_(0.5, 0.1, 0.5);
                float guiScale = EntityRenderUtils.calculateScale(renderEntity, 0.6f);
                poseStack.m_85841_(guiScale, guiScale, guiScale);
                // The GUI view uses a fixed 45 and -30 degree angle with no time-based spin, so
                // the icon stays still.
                poseStack.m_252781_(Axis.f_252436_.m_252977_(45));
                poseStack.m_252781_(Axis.f_252529_.m_252977_(-30));
            }
            case THIRD_PERSON_RIGHT_HAND, THIRD_PERSON_LEFT_HAND -> {
                poseStack.m_85837_(0.5, 0.5, 0.5);
                float tpScale = EntityRenderUtils.calculateScale(renderEntity, 0.5f);
                poseStack.m_85841_(tpScale, tpScale, tpScale);
                // The angle runs from 0 to just under 360 once every 36 seconds, so 9,000 ms into
                // the cycle gives 90 degrees. Both hand views and the ground view share this spin.
                float time = (System.currentTimeMillis() % 36000) / 100f;
                poseStack.m_252781_(Axis.f_252436_.m_252977_(time));
            }
            case FIRST_PERSON_RIGHT_HAND, FIRST_PERSON_LEFT_HAND -> {
                poseStack.m_85837_(0.5, 0.3, 0.5);
                float fpScale = EntityRenderUtils.calculateScale(renderEntity, 0.4f);
                poseStack.m_85841_(fpScale, fpScale, fpScale);
                float time = (System.currentTimeMillis() % 36000) / 100f;
                poseStack.m_252781_(Axis.f_252436_.m_252977_(time));
            }
            case GROUND -> {
                poseStack.m_85837_(0.5, 0.25, 0.5);
                float groundScale = EntityRenderUtils.calculateScale(renderEntity, 0.35f);
                poseStack.m_85841_(groundScale, groundScale, groundScale);
                float time = (System.currentTimeMillis() % 36000) / 100f;
                poseStack.m_252781_(Axis.f_252436_.m_252977_(time));
            }
            // Fixed and any unlisted contexts are drawn without rotation.
            case FIXED -> {
                poseStack.m_85837_(0.5, 0.3, 0.5);
                float fixedScale = EntityRenderUtils.calculateScale(renderEntity, 0.5f);
                poseStack.m_85841_(fixedScale, fixedScale, fixedScale);
            }
            default -> {
                poseStack.m_85837_(0.5, 0.25, 0.5);
                float defScale = EntityRenderUtils.calculateScale(renderEntity, 0.4f);
                poseStack.m_85841_(defScale, defScale, defScale);
            }
        }

        try {
            // The dispatcher flag is turned off only for this draw and set back to true in
            // finally, so it is reset even when the draw throws.
            dispatcher.m_114468_(false);
            dispatcher.m_114384_(renderEntity, 0, 0, 0, 0.0f, 0, poseStack, bufferSource, packedLight);
        } catch (Exception e) {
        } finally {
            dispatcher.m_114468_(true);
        }

        poseStack.m_85849_();
    }

    private Entity getOrCreateEntity(String entityTypeKey, CompoundTag entityData) {
        // An unknown type key or a missing client level returns null without touching the cache.
        EntityType<?> entityType = EntityTypeUtils.getEntityTypeFromKey(entityTypeKey);
        if (entityType == null) return null;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return null;
        }

        // Cached entities belong to a level; drop them when the level changes
        if (cachedLevel != mc.f_91073_) {
            clearCache();
            cachedLevel = mc.f_91073_;
        }

        // Record equality compares the type key and the result of m_6426_ with the tag's own
        // equals, so stacks with equal data share one cached entity.
        RenderCacheKey cacheKey = new RenderCacheKey(entityTypeKey, entityData.m_6426_());
        Entity cached = entityCache.get(cacheKey);
        if (cached != null) {
            return cached;
        }

        // Only non-null entities are stored, so a failed creation is tried again on the next call.
        Entity entity = EntityRenderUtils.createFreshRenderEntity(entityType, mc.f_91073_, entityData);
        if (entity != null) {
            entityCache.put(cacheKey, entity);
        }
        return entity;
    }

    /**
     * Public so outside code can empty the cache. Each entity gets m_146870_ before the map is
     * cleared, the same treatment as on eviction.
     */
    public void clearCache() {
        for (Entity entity : entityCache.values()) {
            entity.m_146870_();
        }
        entityCache.clear();
    }

    private record RenderCacheKey(String entityTypeKey, CompoundTag entityData) {}
}
