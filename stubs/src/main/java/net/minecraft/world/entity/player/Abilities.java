// Part of the stand-in for Minecraft 1.20.1 / Forge 47 (stubs/): a plain replacement that lets the mod run here.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative mode: blocks and items are not used up. */
    public boolean f_35937_;
}
