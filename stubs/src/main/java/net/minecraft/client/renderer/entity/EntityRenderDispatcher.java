// Part of the stand-in for Minecraft 1.20.1 / Forge 47 (stubs/): a plain replacement that lets the mod run here.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Records each entity it is asked to draw, with the pose it is drawn at. */
public class EntityRenderDispatcher {
    private final Quaternionf cameraOrientation = new Quaternionf();
    private boolean renderShadow = true;
    public final List<Drawn> drawn = new ArrayList<>();

    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick,
            PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        drawn.add(new Drawn(entity, new Matrix4f(poseStack.m_85850_().m_252922_()), renderShadow));
    }

    public void m_114468_(boolean renderShadow) {
        this.renderShadow = renderShadow;
    }

    public boolean shouldRenderShadow() {
        return renderShadow;
    }

    public Quaternionf m_253208_() {
        return cameraOrientation;
    }

    public record Drawn(Entity entity, Matrix4f pose, boolean shadow) {
    }
}
