package com.calravo.animalpen.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.calravo.animalpen.block.entity.AnimalPenBlockEntity;
import com.calravo.animalpen.util.EntityRenderUtils;
import com.calravo.animalpen.util.ItemStackUtils;
import com.calravo.animalpen.util.StoredAnimal;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class AnimalPenRenderer implements BlockEntityRenderer<AnimalPenBlockEntity> {

    /**
     * Taken from the Minecraft instance rather than the context, and shared by both entity drawing
     * paths below.
     */
    private final EntityRenderDispatcher entityRenderer;
    private final Font font;

    public AnimalPenRenderer(BlockEntityRendererProvider.Context context) {
        this.entityRenderer = Minecraft.m_91087_().m_91290_();
        this.font = context.m_173586_();
    }

    @Override
    public void m_6922_(AnimalPenBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                      MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // An empty pen draws nothing, whether the stored animal is null or its count is zero, and
        // no pose changes are made first.
        StoredAnimal storedAnimal = blockEntity.getStoredAnimal();
        if (storedAnimal == null || storedAnimal.getCount() == 0) {
            return;
        }

        EntityType<?> entityType = storedAnimal.getEntityType();
        // A missing type or a block entity with no level also ends the frame early, as does a null
        // render entity just below.
        if (entityType == null || blockEntity.m_58904_() == null) {
            return;
        }

        Entity renderEntity = blockEntity.getRenderEntity();
        if (renderEntity == null) {
            return;
        }

        // Only this one type takes the block-plus-entity path; every other type goes through
        // renderStandardAnimal.
        if (entityType == EntityType.f_20550_) {
            renderBeeSetup(blockEntity, partialTick, poseStack, bufferSource, packedLight, packedOverlay, renderEntity);
        } else {
            renderStandardAnimal(blockEntity, partialTick, poseStack, bufferSource, packedLight, packedOverlay, renderEntity);
        }

        // A single animal gets no label, while a count of 3 draws the text x3.
        if (storedAnimal.getCount() > 1) {
            renderCountText(poseStack, bufferSource, packedLight, storedAnimal.getCount());
        }
    }

    private void renderCountText(PoseStack poseStack, MultiBufferSource bufferSource,
                                int packedLight, int count) {
        poseStack.m_85836_();
        
        poseStack.m_85837_(0.5, 1.2, 0.5);
        
        // Billboard the label towards the camera
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
        
        poseStack.m_85841_(-0.025f, -0.025f, 0.025f);
        
        String countText = "x" + count;
        float textWidth = font.m_92895_(countText);
        // The returned fraction is multiplied by 255, truncated and shifted into the top byte,
        // leaving the low 24 bits zero, so a value of 0.25 gives 63, which is 0x3F000000.
        int bgColor = (int)(Minecraft.m_91087_().f_91066_.m_92141_(0.25f) * 255) << 24;
        
        // Starting x at minus half the measured width centres the text, so a width of 12 starts at
        // -6.
        font.m_271703_(countText, -textWidth / 2f, 0, 0xFFFFFF, false,
                        poseStack.m_85850_().m_252922_(), bufferSource, Font.DisplayMode.NORMAL, bgColor, packedLight);
        
        poseStack.m_85849_();
    }

    private void renderBeeSetup(AnimalPenBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                                MultiBufferSource bufferSource, int packedLight, int packedOverlay,
                                Entity renderEntity) {
        // The level is worked out before any drawing so the block state below can carry it.
        int honeyLevel = calculateHoneyLevel(blockEntity);

        poseStack.m_85836_();
        
        poseStack.m_85837_(0.5, 0.5625, 0.21875);
        
        // The block uses 0.18 of full size and the entity further down uses 0.3, so the two fit
        // side by side in one block.
        float beehiveScale = 0.18f;
        poseStack.m_85841_(beehiveScale, beehiveScale, beehiveScale);
        
        poseStack.m_85837_(-0.5, 0, -0.5);

        // The block state is rebuilt every frame from the current level with a fixed south facing,
        // so it tracks the resource count without keeping any state of its own.
        BlockState beehiveState = Blocks.f_50718_.m_49966_()
                .m_61124_(BeehiveBlock.f_49564_, honeyLevel)
                .m_61124_(BeehiveBlock.f_49563_, Direction.SOUTH);

        var blockRenderer = Minecraft.m_91087_().m_91289_();
        blockRenderer.m_110912_(beehiveState, poseStack, bufferSource, packedLight, OverlayTexture.f_118083_);
        
        poseStack.m_85849_();

        // The pen's hurt counter is copied onto the entity before it is drawn, so the draw call
        // below sees it. The instanceof check leaves non-living render entities untouched.
        if (blockEntity.getHurtTime() > 0 && renderEntity instanceof LivingEntity livingEntityHurt) {
            livingEntityHurt.f_20916_ = blockEntity.getHurtTime();
            livingEntityHurt.f_20917_ = 10;
        }

        poseStack.m_85836_();
        
        poseStack.m_85837_(0.5, 0.5, 0.45);
        
        float beeScale = 0.3f;
        poseStack.m_85841_(beeScale, beeScale, beeScale);
        
        // Gentle hover over a two-second cycle
        float time = (System.currentTimeMillis() % 2000) / 2000.0f;
        float hoverOffset = (float) Math.sin(time * Math.PI * 2) * 0.03f;
        poseStack.m_252880_(0.0f, hoverOffset, 0.0f);

        try {
            entityRenderer.m_114384_(renderEntity, 0, 0, 0, 0, 0, poseStack, bufferSource, packedLight);
        } catch (Exception e) {}
        
        poseStack.m_85849_();
    }

    private void renderStandardAnimal(AnimalPenBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                                     MultiBufferSource bufferSource, int packedLight, int packedOverlay,
                                     Entity renderEntity) {
        // Same hurt copy as the other path, done before the draw call so this frame shows it.
        if (blockEntity.getHurtTime() > 0 && renderEntity instanceof LivingEntity livingEntityHurt) {
            livingEntityHurt.f_20916_ = blockEntity.getHurtTime();
            livingEntityHurt.f_20917_ = 10;
        }

        poseStack.m_85836_();
        
        poseStack.m_85837_(0.5, 0.15, 0.5);
        
        float scale = EntityRenderUtils.calculateScale(renderEntity, 0.6f);
        // The size from calculateScale is capped at 0.5, so a result of 0.8 is drawn at 0.5 and a
        // result of 0.3 is kept as it is.
        scale = Math.min(scale, 0.5f);
        poseStack.m_85841_(scale, scale, scale);
        
        try {
            entityRenderer.m_114384_(renderEntity, 0, 0, 0, 0, 0, poseStack, bufferSource, packedLight);
        } catch (Exception e) {}
        
        poseStack.m_85849_();
    }

    // Maps the stored honey bottle count onto the beehive's honey level (0-5)
    private int calculateHoneyLevel(AnimalPenBlockEntity blockEntity) {
        NonNullList<ItemStack> passiveResources = blockEntity.getPassiveResources();
        // The total that ItemStackUtils.countItems returns for Items.f_42787_ over the passive
        // resources feeds the thresholds below.
        int honeyCount = ItemStackUtils.countItems(passiveResources, Items.f_42787_);
        
        // Three bottles per level: 1-3 gives 1, 4-6 gives 2, 10-12 gives 4, and 13 or more stays at
        // 5.
        if (honeyCount == 0) return 0;
        if (honeyCount <= 3) return 1;
        if (honeyCount <= 6) return 2;
        if (honeyCount <= 9) return 3;
        if (honeyCount <= 12) return 4;
        return 5;
    }

    @Override
    public boolean m_5932_(AnimalPenBlockEntity blockEntity) {
        return true;
    }
}
