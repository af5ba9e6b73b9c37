// Part of the stand-in for Minecraft 1.20.1 / Forge 47 (stubs/): a plain replacement that lets the mod run here.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

/** Records each block state it is asked to draw, with its pose. */
public class BlockRenderDispatcher {
    public final List<Drawn> drawn = new ArrayList<>();

    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        drawn.add(new Drawn(state, new Matrix4f(poseStack.m_85850_().m_252922_())));
    }

    public record Drawn(BlockState state, Matrix4f pose) {
    }
}
