// Part of the stand-in for Minecraft 1.20.1 / Forge 47 (stubs/): a plain replacement that lets the mod run here.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Records what a screen draws: fills, outlines, text and items, in order. */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    public final List<Drawn> drawn = new ArrayList<>();

    public PoseStack m_280168_() {
        return pose;
    }

    /**
     * This fill ignores x2 and y2 and paints nothing, recording only the first corner and the
     * colour. The game's fill paints the rectangle between the two corners.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Drawn("fill", null, x1, y1, color));
    }

    public void m_280637_(int x, int y, int width, int height, int color) {
        drawn.add(new Drawn("outline", null, x, y, color));
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        drawn.add(new Drawn("text", text.getString(), x - font.m_92852_(text) / 2, y, color));
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add(new Drawn("text", text.getString(), x, y, color));
        return x + font.m_92852_(text);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        drawn.add(new Drawn("item", stack.toString(), x, y, 0));
    }

    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        drawn.add(new Drawn("decorations", stack.toString(), x, y, 0));
    }

    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        drawn.add(new Drawn("tooltip", stack.toString(), x, y, 0));
    }

    /** The text drawn, in order. */
    public List<String> texts() {
        return drawn.stream().filter(d -> d.kind().equals("text")).map(Drawn::text).toList();
    }

    public record Drawn(String kind, String text, int x, int y, int color) {
    }
}
