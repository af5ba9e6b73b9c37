/*
 * Draws a centred panel for one pen's stored animal: a spinning entity preview, count and health,
 * breeding state, and passive resource icons with a hover tooltip. Every render call re-reads the
 * block entity and picks the empty or the populated layout, sizing each card from the panel
 * dimensions. The preview entity is cached across frames and rebuilt only when the animal's type
 * key or data hash changes. The screen's tick advances that entity, and removing the screen
 * discards it. hoveredResource is cleared at the start of each frame, set while the resource icons
 * are drawn, and read after the widgets, so its tooltip is painted last.
 */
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

/**
 * GUI screen for Animal Pen displaying stored animal information.
 */
public class AnimalPenScreen extends Screen {
    /**
     * Colours are packed ARGB ints, passed unchanged to the fill, outline and text calls below.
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
    /**
     * Cached preview entity; renderedEntityType and renderedEntityFingerprint record what it was
     * built from, so ensureRenderEntity can tell when it is stale.
     */
    private Entity renderEntity;
    private String renderedEntityType;
    private int renderedEntityFingerprint;
    /**
     * Preview yaw in degrees. It is advanced on every render call rather than per tick, so the
     * spin speed follows the frame rate.
     */
    private float rotation;
    /**
     * Holds the stack under the mouse during the current frame, or the empty stack when there is
     * none.
     */
    private ItemStack hoveredResource = ItemStack.f_41583_;

    public AnimalPenScreen(AnimalPenBlockEntity blockEntity) {
        super(Component.m_237115_("screen.animalpen.title.generic"));
        this.blockEntity = blockEntity;
    }

    @Override
    public void m_280273_(GuiGraphics guiGraphics) {
        guiGraphics.m_280509_(0, 0, f_96543_, f_96544_, 0xA0000000);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(guiGraphics);

        // The panel keeps a 12 px margin on each side and caps at 440x260. For example, a 480-wide
        // screen gives min(440, 456) = 440 wide at x = (480 - 440) / 2 = 20.
        int panelWidth = Math.min(440, f_96543_ - 24);
        int panelHeight = Math.min(260, f_96544_ - 24);
        int panelX = (f_96543_ - panelWidth) / 2;
        int panelY = (f_96544_ - panelHeight) / 2;

        drawPanel(guiGraphics, panelX, panelY, panelWidth, panelHeight);
        // Cleared before drawing so that a tooltip only appears when the resources card finds a
        // stack under the mouse in this same frame.
        hoveredResource = ItemStack.f_41583_;

        StoredAnimal storedAnimal = blockEntity.getStoredAnimal();
        if (storedAnimal == null) {
            renderEmptyState(guiGraphics, panelX, panelY, panelWidth, panelHeight);
        } else {
            ensureRenderEntity(storedAnimal);
            renderPopulatedState(guiGraphics, storedAnimal, panelX, panelY, panelWidth, panelHeight,
                    partialTick, mouseX, mouseY);
        }

        // Widgets are drawn after the panel content so they sit on top of it. The hover tooltip
        // follows them so it covers both.
        for (GuiEventListener widget : this.m_6702_()) {
            if (widget instanceof Renderable renderable) {
                renderable.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            }
        }

        if (!hoveredResource.m_41619_()) {
            guiGraphics.m_280153_(f_96547_, hoveredResource, mouseX, mouseY);
        }
    }

    private void drawPanel(GuiGraphics guiGraphics, int x, int y, int panelWidth, int panelHeight) {
        guiGraphics.m_280509_(x, y, x + panelWidth, y + panelHeight, PANEL_BACKGROUND);
        guiGraphics.m_280637_(x, y, panelWidth, panelHeight, PANEL_BORDER);
        guiGraphics.m_280509_(x + 1, y + 1, x + panelWidth - 1, y + 31, HEADER_BACKGROUND);
        guiGraphics.m_280509_(x + 1, y + panelHeight - 23, x + panelWidth - 1, y + panelHeight - 1, HEADER_BACKGROUND);
    }

    private void renderPopulatedState(GuiGraphics guiGraphics, StoredAnimal storedAnimal, int panelX, int panelY,
                                      int panelWidth, int panelHeight, float partialTick, int mouseX, int mouseY) {
        Component title = Component.m_237110_("screen.animalpen.title", storedAnimal.getDisplayName());
        guiGraphics.m_280653_(f_96547_, title, panelX + panelWidth / 2, panelY + 11, TEXT_PRIMARY);

        int contentTop = panelY + 39;
        // The content area starts below the 31 px header strip and ends above the 23 px footer
        // strip, with a gap of about 8 px to each.
        int contentBottom = panelY + panelHeight - 31;
        // The preview takes 38% of the panel width, kept within 118..160. A 440 px panel gives
        // 167, capped to 160; a 300 px panel gives 114, raised to 118.
        int previewWidth = Math.min(160, Math.max(118, panelWidth * 38 / 100));
        int previewX = panelX + 10;
        int previewHeight = contentBottom - contentTop;

        drawCard(guiGraphics, previewX, contentTop, previewWidth, previewHeight);
        guiGraphics.m_280614_(f_96547_, Component.m_237115_("screen.animalpen.preview"),
                previewX + 8, contentTop + 7, TEXT_SECONDARY, false);
        renderEntityPreview(guiGraphics, previewX, contentTop, previewWidth, previewHeight, partialTick);

        int detailsX = previewX + previewWidth + 10;
        int detailsWidth = panelX + panelWidth - 10 - detailsX;
        renderBasicInfoCard(guiGraphics, storedAnimal, detailsX, contentTop, detailsWidth, 62);
        renderBreedingCard(guiGraphics, detailsX, contentTop + 70, detailsWidth, 66);
        // The resources card gets whatever height remains below the two fixed cards (62 + 8 + 66 +
        // 8 = 144). A 260 px panel leaves 190 - 144 = 46 px; panels shorter than 244 px leave
        // under 30, and the card is then skipped.
        renderResourcesCard(guiGraphics, detailsX, contentTop + 144, detailsWidth, previewHeight - 144, mouseX, mouseY);

        Component closeHint = Component.m_237115_("screen.animalpen.close");
        // Right-aligns the hint by subtracting its rendered text width from the panel's right
        // inner edge.
        guiGraphics.m_280614_(f_96547_, closeHint, panelX + panelWidth - 10 - f_96547_.m_92852_(closeHint),
                panelY + panelHeight - 16, TEXT_SECONDARY, false);
    }

    private void renderEmptyState(GuiGraphics guiGraphics, int panelX, int panelY, int panelWidth, int panelHeight) {
        guiGraphics.m_280653_(f_96547_, Component.m_237115_("screen.animalpen.title.generic"),
                panelX + panelWidth / 2, panelY + 11, TEXT_PRIMARY);
        guiGraphics.m_280653_(f_96547_, Component.m_237115_("screen.animalpen.empty"),
                panelX + panelWidth / 2, panelY + panelHeight / 2 - 5, TEXT_SECONDARY);
        Component closeHint = Component.m_237115_("screen.animalpen.close");
        guiGraphics.m_280614_(f_96547_, closeHint, panelX + panelWidth - 10 - f_96547_.m_92852_(closeHint),
                panelY + panelHeight - 16, TEXT_SECONDARY, false);
    }

    private void renderBasicInfoCard(GuiGraphics guiGraphics, StoredAnimal storedAnimal, int x, int y,
                                     int cardWidth, int cardHeight) {
        drawCard(guiGraphics, x, y, cardWidth, cardHeight);
        guiGraphics.m_280614_(f_96547_, Component.m_237115_("screen.animalpen.status.heading"),
                x + 8, y + 7, TEXT_SECONDARY, false);

        guiGraphics.m_280614_(f_96547_, Component.m_237115_("screen.animalpen.animals"), x + 8, y + 23,
                TEXT_PRIMARY, false);
        Component count = Component.m_237110_("screen.animalpen.capacity", storedAnimal.getCount(),
                AnimalPenBlockEntity.MAX_ANIMALS);
        guiGraphics.m_280614_(f_96547_, count, x + cardWidth - 8 - f_96547_.m_92852_(count), y + 23,
                TEXT_PRIMARY, false);

        // A max health of zero or less is raised to 1 so the division below cannot divide by zero.
        // The ratio is then clamped into 0..1 for the bar.
        float maxHealth = Math.max(1.0f, storedAnimal.getMaxHealth());
        float health = storedAnimal.getCurrentHealth();
        float healthPercent = Math.max(0.0f, Math.min(1.0f, health / maxHealth));
        // The thresholds are strict. Exactly 50% shows orange and exactly 25% shows red.
        int healthColor = healthPercent > 0.5f ? GREEN : healthPercent > 0.25f ? ORANGE : RED;
        Component healthText = Component.m_237110_("screen.animalpen.health", health, maxHealth);
        guiGraphics.m_280614_(f_96547_, healthText, x + 8, y + 37, healthColor, false);
        drawProgressBar(guiGraphics, x + 8, y + 51, cardWidth - 16, 5, healthPercent, healthColor);
    }

    private void renderBreedingCard(GuiGraphics guiGraphics, int x, int y, int cardWidth, int cardHeight) {
        drawCard(guiGraphics, x, y, cardWidth, cardHeight);
        guiGraphics.m_280614_(f_96547_, Component.m_237115_("screen.animalpen.breeding.heading"),
                x + 8, y + 7, TEXT_SECONDARY, false);

        Component status;
        Component detail;
        float progress;
        int color;
        if (blockEntity.isBreeding()) {
            progress = blockEntity.getBreedingProgress();
            status = Component.m_237115_("screen.animalpen.breeding.active");
            // Progress is taken as a 0..1 fraction and shown as a rounded percent; for example,
            // 0.456 displays as 46.
            detail = Component.m_237110_("screen.animalpen.progress", Math.round(progress * 100.0f));
            color = GREEN;
        } else {
            int cooldownSeconds = blockEntity.getBreedingCooldownSeconds();
            if (cooldownSeconds > 0) {
                // The bar fills as the cooldown runs down over a 300 s scale. 150 s left gives 1 -
                // 0.5 = 0.5; 600 s left clamps to 1 and leaves the bar empty.
                progress = 1.0f - Math.min(1.0f, cooldownSeconds / 300.0f);
                status = Component.m_237115_("screen.animalpen.breeding.cooldown");
                // Splits the seconds into minutes and seconds; 150 s becomes 2 and 30.
                detail = Component.m_237110_("screen.animalpen.time", cooldownSeconds / 60,
                        cooldownSeconds % 60);
                color = ORANGE;
            } else {
                progress = 1.0f;
                status = Component.m_237115_("screen.animalpen.breeding.ready");
                detail = Component.m_237115_("screen.animalpen.breeding.ready_hint");
                color = GREEN;
            }
        }

        guiGraphics.m_280614_(f_96547_, status, x + 8, y + 24, color, false);
        guiGraphics.m_280614_(f_96547_, detail, x + 8, y + 38, TEXT_PRIMARY, false);
        drawProgressBar(guiGraphics, x + 8, y + 54, cardWidth - 16, 5, progress, color);
    }

    private void renderResourcesCard(GuiGraphics guiGraphics, int x, int y, int cardWidth, int cardHeight,
                                     int mouseX, int mouseY) {
        // With less than 30 px there is no room for the heading plus one row of 16 px icons, so
        // nothing is drawn at all.
        if (cardHeight < 30) return;

        drawCard(guiGraphics, x, y, cardWidth, cardHeight);
        guiGraphics.m_280614_(f_96547_, Component.m_237115_("screen.animalpen.resources.heading"),
                x + 8, y + 7, TEXT_SECONDARY, false);

        NonNullList<ItemStack> resources = blockEntity.getPassiveResources();
        if (resources.isEmpty()) {
            guiGraphics.m_280614_(f_96547_, Component.m_237115_("screen.animalpen.resources.empty"),
                    x + 8, y + 23, TEXT_SECONDARY, false);
            return;
        }

        // Icons sit in one row on a 20 px stride.
        int itemX = x + 8;
        int itemY = y + 19;
        for (ItemStack stack : resources) {
            // Skipped stacks do not advance itemX. Empty stacks therefore leave no gap, and once
            // one stack overflows, every later one overflows too. With cardWidth 200, slots at
            // offsets 8, 28, ... 168 fit (itemX + 16 <= x + 194), so nine icons show.
            if (stack.m_41619_() || itemX + 16 > x + cardWidth - 6) continue;
            guiGraphics.m_280480_(stack, itemX, itemY);
            guiGraphics.m_280370_(f_96547_, stack, itemX, itemY);
            // The hit box is the 16x16 icon area, with the upper edges excluded. If boxes
            // overlapped, the last match drawn would win.
            if (mouseX >= itemX && mouseX < itemX + 16 && mouseY >= itemY && mouseY < itemY + 16) {
                hoveredResource = stack;
            }
            itemX += 20;
        }
    }

    private void renderEntityPreview(GuiGraphics guiGraphics, int x, int y, int previewWidth, int previewHeight,
                                     float partialTick) {
        if (renderEntity == null) return;
        // The modulo keeps the angle within 0..360 so it never grows without bound.
        rotation = (rotation + 0.35f) % 360.0f;

        float maxDimension = Math.max(renderEntity.m_20205_(), renderEntity.m_20206_());
        float targetPixels = Math.min(previewWidth * 0.52f, previewHeight * 0.48f);
        // Fits the larger of the entity's two dimensions into about half the preview box. The 0.1
        // floor avoids dividing by a zero size, and the result is clamped to 24..72. For a 160x190
        // card, the target is min(83.2, 91.2) = 83.2; a 1.4-unit entity then gets 59.4.
        float scale = targetPixels / Math.max(0.1f, maxDimension);
        scale = Math.max(24.0f, Math.min(scale, 72.0f));

        PoseStack poseStack = guiGraphics.m_280168_();
        poseStack.m_85836_();
        // Anchors the model at the horizontal centre, 18 px above the card's bottom. The z offset
        // of 100 lifts it in front of the card fills.
        poseStack.m_252880_(x + previewWidth / 2.0f, y + previewHeight - 18.0f, 100.0f);
        poseStack.m_85841_(scale, scale, scale);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0f));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));

        Lighting.m_166384_();
        EntityRenderDispatcher dispatcher = Minecraft.m_91087_().m_91290_();
        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        try {
            dispatcher.m_114468_(false);
            dispatcher.m_114384_(renderEntity, 0, 0, 0, 0, partialTick, poseStack, bufferSource, 15728880);
            // Flushing happens inside the try so that a failure while emitting buffered geometry
            // is also caught.
            bufferSource.m_109911_();
        } catch (RuntimeException ignored) {
            // A failed entity render leaves the preview blank instead of breaking the screen.
        } finally {
            // The finally block restores the dispatcher flag, pops the pose pushed above and
            // resets lighting, even when rendering throws. Skipping any of these would leak state
            // into later GUI drawing.
            dispatcher.m_114468_(true);
            poseStack.m_85849_();
            Lighting.m_84931_();
        }
    }

    private void ensureRenderEntity(StoredAnimal storedAnimal) {
        String entityType = storedAnimal.getEntityTypeKey();
        int fingerprint = storedAnimal.getAnimalData().hashCode();
        // Reuses the cached entity only while both the type key and the data hash match the ones
        // it was built from. Any change to the stored animal's data forces a rebuild.
        if (renderEntity != null && entityType.equals(renderedEntityType)
                && fingerprint == renderedEntityFingerprint) {
            return;
        }

        // The old entity is discarded first. If the entity type or the client level is missing,
        // the cache stays empty with its keys cleared, so the next frame tries again.
        discardRenderEntity();
        if (storedAnimal.getEntityType() != null && Minecraft.m_91087_().f_91073_ != null) {
            renderEntity = EntityRenderUtils.createFreshRenderEntity(
                    storedAnimal.getEntityType(),
                    Minecraft.m_91087_().f_91073_,
                    storedAnimal.getAnimalData());
            renderedEntityType = entityType;
            renderedEntityFingerprint = fingerprint;
        }
    }

    private static void drawCard(GuiGraphics guiGraphics, int x, int y, int width, int height) {
        guiGraphics.m_280509_(x, y, x + width, y + height, CARD_BACKGROUND);
        guiGraphics.m_280637_(x, y, width, height, CARD_BORDER);
    }

    private static void drawProgressBar(GuiGraphics guiGraphics, int x, int y, int width, int height,
                                        float progress, int color) {
        guiGraphics.m_280509_(x, y, x + width, y + height, BAR_BACKGROUND);
        // The fill width is the clamped fraction times the bar width, rounded; for example, 0.5 of
        // 100 gives 50. A zero width skips the fill so no empty rectangle is drawn.
        int fillWidth = Math.round(Math.max(0.0f, Math.min(1.0f, progress)) * width);
        if (fillWidth > 0) {
            guiGraphics.m_280509_(x, y, x + fillWidth, y + height, color);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_7861_() {
        super.m_7861_();
        // Releases the preview entity when the screen goes away, so it does not outlive the
        // screen.
        discardRenderEntity();
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        if (renderEntity != null) {
            // Advances the preview entity's f_19797_ counter once per screen tick, because the
            // entity is not ticked by any level.
            renderEntity.f_19797_++;
        }
    }

    private void discardRenderEntity() {
        if (renderEntity != null) {
            renderEntity.m_146870_();
            renderEntity = null;
        }
        // The keys are cleared even when no entity existed, so a stale type and hash can never
        // match a later animal.
        renderedEntityType = null;
        renderedEntityFingerprint = 0;
    }
}
