// Part of the stand-in for Minecraft 1.20.1 / Forge 47 (stubs/): a plain replacement that lets the mod run here.
package net.minecraft.client;

public class Options {
    /** Text backgrounds only behind chat (the game's default), so other text gets the caller's default opacity. */
    public boolean backgroundForChatOnly = true;
    public double textBackgroundOpacity = 0.5;

    public float m_92141_(float defaultOpacity) {
        return backgroundForChatOnly ? defaultOpacity : (float) textBackgroundOpacity;
    }
}
