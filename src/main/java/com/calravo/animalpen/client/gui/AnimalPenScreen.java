package com.calravo.animalpen.client.gui;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.calravo.animalpen.block.entity.AnimalPenBlockEntity;
import com.calravo.animalpen.util.EntityRenderUtils;
import com.calravo.animalpen.util.StoredAnimal;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

/**
 * GUI screen for Animal Pen displaying stored animal information.
 */
public class AnimalPenScreen extends Screen {
    /**
     * Colours are packed ARGB ints, so negative values are normal.
     */
    private static final int PANEL_BACKGROUND = -267250664;
    private static final int PANEL_BORDER = -9933450;
    private static final int HEADER_BACKGROUND = -266658268;
    private static final int CARD_BACKGROUND = -669179866;
    private static final int CARD_BORDER = -12762549;
    private static final int BAR_BACKGROUND = -14078668;
    private static final int TEXT_PRIMARY = -855310;
    private static final int TEXT_SECONDARY = -5592406;
    private static final int GREEN = -11154330;
    private static final int ORANGE = -21948;
    private static final int RED = -43691;

    private final AnimalPenBlockEntity blockEntity;
    private Entity renderEntity;
    private String renderedEntityType;
    private int renderedEntityFingerprint;
    private float rotation;
    private ItemStack hoveredResource = ItemStack.EMPTY;

    public AnimalPenScreen(AnimalPenBlockEntity blockEntity) {
        super(Component.translatable("screen.animalpen.title.generic"));
        this.blockEntity = blockEntity;
    }

    @Override
    public void renderBackground(GuiGraphics guiGraphics) {
        guiGraphics.fill(0, 0, width, height, 0xA0000000);
    }

    /**
     * Draw order matters: panel, then content, then widgets, then the item tooltip last so it sits
     * on top.
     */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(guiGraphics);

        // Leaves at least a 12-pixel margin on each side. For example, a screen 300 wide gives
        // panelWidth 276 and panelX 12.
        int panelWidth = Math.min(440, width - 24);
        int panelHeight = Math.min(260, height - 24);
        int panelX = (width - panelWidth) / 2;
        int panelY = (height - panelHeight) / 2;

        drawPanel(guiGraphics, panelX, panelY, panelWidth, panelHeight);
        // Cleared every frame so a tooltip only shows while the cursor is over an item this frame.
        hoveredResource = ItemStack.EMPTY;

        StoredAnimal storedAnimal = blockEntity.getStoredAnimal();
        if (storedAnimal == null) {
            renderEmptyState(guiGraphics, panelX, panelY, panelWidth, panelHeight);
        } else {
            // Must run before the preview draws so it uses an entity that matches the current
            // stored data.
            ensureRenderEntity(storedAnimal);
            renderPopulatedState(guiGraphics, storedAnimal, panelX, panelY, panelWidth, panelHeight,
                    partialTick, mouseX, mouseY);
        }

        for (GuiEventListener widget : this.children()) {
            if (widget instanceof Renderable renderable) {
                renderable.render(guiGraphics, mouseX, mouseY, partialTick);
            }
        }

        if (!hoveredResource.isEmpty()) {
            guiGraphics.renderTooltip(font, hoveredResource, mouseX, mouseY);
        }
    }

    private void drawPanel(GuiGraphics guiGraphics, int x, int y, int panelWidth, int panelHeight) {
        guiGraphics.fill(x, y, x + panelWidth, y + panelHeight, PANEL_BACKGROUND);
        guiGraphics.renderOutline(x, y, panelWidth, panelHeight, PANEL_BORDER);
        guiGraphics.fill(x + 1, y + 1, x + panelWidth - 1, y + 31, HEADER_BACKGROUND);
        guiGraphics.fill(x + 1, y + panelHeight - 23, x + panelWidth - 1, y + panelHeight - 1, HEADER_BACKGROUND);
    }

    private void renderPopulatedState(GuiGraphics guiGraphics, StoredAnimal storedAnimal, int panelX, int panelY,
                                      int panelWidth, int panelHeight, float partialTick, int mouseX, int mouseY) {
        Component title = Component.translatable("screen.animalpen.title", storedAnimal.getDisplayName());
        guiGraphics.drawCenteredString(font, title, panelX + panelWidth / 2, panelY + 11, TEXT_PRIMARY);

        int contentTop = panelY + 39;
        int contentBottom = panelY + panelHeight - 31;
        // Clamped to 118..160 pixels. For example, a 440-wide panel gives 167, capped to 160, and
        // a 276-wide panel gives 104, raised to 118.
        int previewWidth = Math.min(160, Math.max(118, panelWidth * 38 / 100));
        int previewX = panelX + 10;
        int previewHeight = contentBottom - contentTop;

        drawCard(guiGraphics, previewX, contentTop, previewWidth, previewHeight);
        guiGraphics.drawString(font, Component.translatable("screen.animalpen.preview"),
                previewX + 8, contentTop + 7, TEXT_SECONDARY, false);
        renderEntityPreview(guiGraphics, previewX, contentTop, previewWidth, previewHeight, partialTick);

        int detailsX = previewX + previewWidth + 10;
        int detailsWidth = panelX + panelWidth - 10 - detailsX;
        renderBasicInfoCard(guiGraphics, storedAnimal, detailsX, contentTop, detailsWidth, 62);
        renderBreedingCard(guiGraphics, detailsX, contentTop + 70, detailsWidth, 66);
        // Resources get whatever height is left below the two fixed cards (62 + 8 + 66 + 8 = 144).
        renderResourcesCard(guiGraphics, detailsX, contentTop + 144, detailsWidth, previewHeight - 144, mouseX, mouseY);

        Component closeHint = Component.translatable("screen.animalpen.close");
        guiGraphics.drawString(font, closeHint, panelX + panelWidth - 10 - font.width((FormattedText) closeHint),
                panelY + panelHeight - 16, TEXT_SECONDARY, false);
    }

    private void renderEmptyState(GuiGraphics guiGraphics, int panelX, int panelY, int panelWidth, int panelHeight) {
        guiGraphics.drawCenteredString(font, Component.translatable("screen.animalpen.title.generic"),
                panelX + panelWidth / 2, panelY + 11, TEXT_PRIMARY);
        guiGraphics.drawCenteredString(font, Component.translatable("screen.animalpen.empty"),
                panelX + panelWidth / 2, panelY + panelHeight / 2 - 5, TEXT_SECONDARY);
        Component closeHint = Component.translatable("screen.animalpen.close");
        guiGraphics.drawString(font, closeHint, panelX + panelWidth - 10 - font.width((FormattedText) closeHint),
                panelY + panelHeight - 16, TEXT_SECONDARY, false);
    }

    private void renderBasicInfoCard(GuiGraphics guiGraphics, StoredAnimal storedAnimal, int x, int y,
                                     int cardWidth, int cardHeight) {
        drawCard(guiGraphics, x, y, cardWidth, cardHeight);
        guiGraphics.drawString(font, Component.translatable("screen.animalpen.status.heading"),
                x + 8, y + 7, TEXT_SECONDARY, false);

        guiGraphics.drawString(font, Component.translatable("screen.animalpen.animals"), x + 8, y + 23,
                TEXT_PRIMARY, false);
        Component count = Component.translatable("screen.animalpen.capacity", storedAnimal.getCount(), 64);
        guiGraphics.drawString(font, count, x + cardWidth - 8 - font.width((FormattedText) count), y + 23,
                TEXT_PRIMARY, false);

        // A floor of 1 keeps a zero or negative max health from causing a division by zero.
        float maxHealth = Math.max(1.0f, storedAnimal.getMaxHealth());
        float health = storedAnimal.getCurrentHealth();
        float healthPercent = Math.max(0.0f, Math.min(1.0f, health / maxHealth));
        // The boundaries are exclusive: exactly 50% shows orange and exactly 25% shows red.
        int healthColor = healthPercent > 0.5f ? GREEN : healthPercent > 0.25f ? ORANGE : RED;
        Component healthText = Component.translatable("screen.animalpen.health", health, maxHealth);
        guiGraphics.drawString(font, healthText, x + 8, y + 37, healthColor, false);
        drawProgressBar(guiGraphics, x + 8, y + 51, cardWidth - 16, 5, healthPercent, healthColor);
    }

    private void renderBreedingCard(GuiGraphics guiGraphics, int x, int y, int cardWidth, int cardHeight) {
        drawCard(guiGraphics, x, y, cardWidth, cardHeight);
        guiGraphics.drawString(font, Component.translatable("screen.animalpen.breeding.heading"),
                x + 8, y + 7, TEXT_SECONDARY, false);

        Component status;
        Component detail;
        float progress;
        int color;
        if (blockEntity.isBreeding()) {
            progress = blockEntity.getBreedingProgress();
            status = Component.translatable("screen.animalpen.breeding.active");
            detail = Component.translatable("screen.animalpen.progress", Math.round(progress * 100.0f));
            color = GREEN;
        } else {
            int cooldownSeconds = blockEntity.getBreedingCooldownSeconds();
            if (cooldownSeconds > 0) {
                // The bar fills as the cooldown runs down over a 300-second scale. For example,
                // 150 s left gives 0.5, and anything of 300 s or more gives 0.
                progress = 1.0f - Math.min(1.0f, cooldownSeconds / 300.0f);
                status = Component.translatable("screen.animalpen.breeding.cooldown");
                // Minutes and seconds. For example, 125 s shows as 2 and 5.
                detail = Component.translatable("screen.animalpen.time", cooldownSeconds / 60,
                        cooldownSeconds % 60);
                color = ORANGE;
            } else {
                progress = 1.0f;
                status = Component.translatable("screen.animalpen.breeding.ready");
                detail = Component.translatable("screen.animalpen.breeding.ready_hint");
                color = GREEN;
            }
        }

        guiGraphics.drawString(font, status, x + 8, y + 24, color, false);
        guiGraphics.drawString(font, detail, x + 8, y + 38, TEXT_PRIMARY, false);
        drawProgressBar(guiGraphics, x + 8, y + 54, cardWidth - 16, 5, progress, color);
    }

    private void renderResourcesCard(GuiGraphics guiGraphics, int x, int y, int cardWidth, int cardHeight,
                                     int mouseX, int mouseY) {
        // Too short to fit the heading and one row of items, so the card is left out entirely.
        if (cardHeight < 30) return;

        drawCard(guiGraphics, x, y, cardWidth, cardHeight);
        guiGraphics.drawString(font, Component.translatable("screen.animalpen.resources.heading"),
                x + 8, y + 7, TEXT_SECONDARY, false);

        NonNullList<ItemStack> resources = blockEntity.getPassiveResources();
        if (resources.isEmpty()) {
            guiGraphics.drawString(font, Component.translatable("screen.animalpen.resources.empty"),
                    x + 8, y + 23, TEXT_SECONDARY, false);
            return;
        }

        int itemX = x + 8;
        int itemY = y + 19;
        for (ItemStack stack : resources) {
            // Uses continue rather than break. itemX does not advance, so once one slot would
            // overflow the right edge, every later stack is skipped too.
            if (stack.isEmpty() || itemX + 16 > x + cardWidth - 6) continue;
            guiGraphics.renderItem(stack, itemX, itemY);
            guiGraphics.renderItemDecorations(font, stack, itemX, itemY);
            if (mouseX >= itemX && mouseX < itemX + 16 && mouseY >= itemY && mouseY < itemY + 16) {
                // Recorded here and drawn at the end of render so the tooltip is not covered by
                // later drawing.
                hoveredResource = stack;
            }
            itemX += 20;
        }
    }

    private void renderEntityPreview(GuiGraphics guiGraphics, int x, int y, int previewWidth, int previewHeight,
                                     float partialTick) {
        if (renderEntity == null) return;
        // Advances per frame, not per tick, so spin speed follows the frame rate.
        rotation = (rotation + 0.35f) % 360.0f;

        float maxDimension = Math.max(renderEntity.getBbWidth(), renderEntity.getBbHeight());
        float targetPixels = Math.min(previewWidth * 0.52f, previewHeight * 0.48f);
        // Fits the larger of the entity's box width and height into the preview, clamped to
        // 24..72. For example, a 160x190 preview gives min(83.2, 91.2) = 83.2; for a size of 0.9
        // that is about 92, capped to 72.
        float scale = targetPixels / Math.max(0.1f, maxDimension);
        scale = Math.max(24.0f, Math.min(scale, 72.0f));

        PoseStack poseStack = guiGraphics.pose();
        poseStack.pushPose();
        // Anchored near the card's bottom centre, with z 100 to draw in front of the card fills.
        poseStack.translate(x + previewWidth / 2.0f, y + previewHeight - 18.0f, 100.0f);
        poseStack.scale(scale, scale, scale);
        // Flips the model, which would otherwise draw upside down because GUI y grows downward.
        poseStack.mulPose(Axis.ZP.rotationDegrees(180.0f));
        poseStack.mulPose(Axis.YP.rotationDegrees(rotation));

        Lighting.setupForEntityInInventory();
        EntityRenderDispatcher dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
        MultiBufferSource.BufferSource bufferSource = Minecraft.getInstance().renderBuffers().bufferSource();
        try {
            dispatcher.setRenderShadow(false);
            dispatcher.render(renderEntity, 0, 0, 0, 0, partialTick, poseStack, bufferSource, 15728880);
            bufferSource.endBatch();
        } catch (RuntimeException ignored) {
            // A failed entity render leaves the preview blank instead of breaking the screen.
        } finally {
            // These restores run even when rendering throws, so shadows, the pose stack depth and
            // GUI lighting are always put back.
            dispatcher.setRenderShadow(true);
            poseStack.popPose();
            Lighting.setupFor3DItems();
        }
    }

    /**
     * Rebuilds the preview entity only when the type key or the hash of the animal data changes,
     * so it is not recreated every frame.
     */
    private void ensureRenderEntity(StoredAnimal storedAnimal) {
        String entityType = storedAnimal.getEntityTypeKey();
        int fingerprint = storedAnimal.getAnimalData().hashCode();
        if (renderEntity != null && entityType.equals(renderedEntityType)
                && fingerprint == renderedEntityFingerprint) {
            return;
        }

        // If the type or the client level is missing, this leaves renderEntity null with cleared
        // keys, so the next frame tries again.
        discardRenderEntity();
        if (storedAnimal.getEntityType() != null && Minecraft.getInstance().level != null) {
            renderEntity = EntityRenderUtils.createFreshRenderEntity(
                    storedAnimal.getEntityType(),
                    Minecraft.getInstance().level,
                    storedAnimal.getAnimalData());
            renderedEntityType = entityType;
            renderedEntityFingerprint = fingerprint;
        }
    }

    private static void drawCard(GuiGraphics guiGraphics, int x, int y, int width, int height) {
        guiGraphics.fill(x, y, x + width, y + height, CARD_BACKGROUND);
        guiGraphics.renderOutline(x, y, width, height, CARD_BORDER);
    }

    private static void drawProgressBar(GuiGraphics guiGraphics, int x, int y, int width, int height,
                                        float progress, int color) {
        guiGraphics.fill(x, y, x + width, y + height, BAR_BACKGROUND);
        int fillWidth = Math.round(Math.max(0.0f, Math.min(1.0f, progress)) * width);
        if (fillWidth > 0) {
            guiGraphics.fill(x, y, x + fillWidth, y + height, color);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void removed() {
        super.removed();
        // Releases the preview entity when the screen closes.
        discardRenderEntity();
    }

    @Override
    public void tick() {
        super.tick();
        if (renderEntity != null) {
            // Ageing the entity each tick drives its idle animations in the preview.
            renderEntity.tickCount++;
        }
    }

    /**
     * Also resets the cached keys so the next ensureRenderEntity call always builds a new entity.
     */
    private void discardRenderEntity() {
        if (renderEntity != null) {
            renderEntity.discard();
            renderEntity = null;
        }
        renderedEntityType = null;
        renderedEntityFingerprint = 0;
    }
}
