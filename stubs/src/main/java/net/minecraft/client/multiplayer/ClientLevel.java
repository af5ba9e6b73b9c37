// Part of the stand-in for Minecraft 1.20.1 / Forge 47 (stubs/): a plain replacement that lets the mod run here.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/** The client's copy of a level, filled from the server's packets. */
public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }

    /** Loads a block entity packet into the block entity at its position, as Forge's default does. */
    public void handle(ClientboundBlockEntityDataPacket packet) {
        BlockEntity blockEntity = m_7702_(packet.pos());
        if (blockEntity != null && blockEntity.getType() == packet.type()) {
            blockEntity.m_142466_(packet.tag());
        }
    }
}
