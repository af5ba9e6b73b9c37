// Part of the stand-in for Minecraft 1.20.1 / Forge 47 (stubs/): a plain replacement that lets the mod run here.
package net.minecraft.client.renderer;

/** Where render calls put their vertices; nothing is rasterised here. */
public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public int batches;

        public void m_109911_() {
            batches++;
        }
    }
}
