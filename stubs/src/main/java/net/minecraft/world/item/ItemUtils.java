// Part of the stand-in for Minecraft 1.20.1 / Forge 47 (stubs/): a plain replacement that lets the mod run here.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public class ItemUtils {
    /** Uses one empty container: the filled one replaces it, or goes to the inventory (dropped when full). */
    public static ItemStack m_41813_(ItemStack empty, Player player, ItemStack filled) {
        if (player.m_150110_().f_35937_) {
            if (!player.m_150109_().contains(filled)) {
                player.m_150109_().m_36054_(filled);
            }
            return empty;
        }
        empty.m_41774_(1);
        if (empty.m_41619_()) {
            return filled;
        }
        if (!player.m_150109_().m_36054_(filled)) {
            player.m_36176_(filled, false);
        }
        return empty;
    }
}
