// Part of the stand-in for Minecraft 1.20.1 / Forge 47 (stubs/): a plain replacement that lets the mod run here.
package com.mojang.blaze3d.platform;

/** Sets the GL light directions; nothing is lit here, as nothing is rasterised. */
public class Lighting {
    public static void m_166384_() {
    }

    public static void m_84931_() {
    }
}
