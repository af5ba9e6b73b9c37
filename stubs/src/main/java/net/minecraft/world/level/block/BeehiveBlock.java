// Part of the stand-in for Minecraft 1.20.1 / Forge 47 (stubs/): a plain replacement that lets the mod run here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class BeehiveBlock extends Block {
    public static final DirectionProperty f_49563_ = new DirectionProperty("facing");
    public static final IntegerProperty f_49564_ = new IntegerProperty("honey_level");

    public BeehiveBlock(Properties properties) {
        super(properties);
    }
}
