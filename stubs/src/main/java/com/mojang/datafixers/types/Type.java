// Part of the stand-in for Minecraft 1.20.1 / Forge 47 (stubs/): a plain replacement that lets the mod run here.
package com.mojang.datafixers.types;

/** A data-fixer type; block entity types are built without one here, as most mods do. */
public abstract class Type<A> {
}
