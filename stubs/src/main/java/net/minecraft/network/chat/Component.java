// Part of the stand-in for Minecraft 1.20.1 / Forge 47 (stubs/): a plain replacement that lets the mod run here.
package net.minecraft.network.chat;

/** Text shown to a player: here a translatable key with arguments and a style. */
public interface Component extends FormattedText {
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, new Object[0]);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(null, new Object[] {text});
    }
}
