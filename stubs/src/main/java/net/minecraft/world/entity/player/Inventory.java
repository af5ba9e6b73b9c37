// Part of the stand-in for Minecraft 1.20.1 / Forge 47 (stubs/): a plain replacement that lets the mod run here.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/** A player's 36 slots; the selected slot is the main hand. */
public class Inventory {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.f_41583_);
    public int selected;
    private final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    /**
     * Merges the stack into matching stacks, then into empty slots; the stack keeps what did not fit. True when
     * anything went in (a creative player's inventory takes all), as in the game.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        int before = stack.m_41613_();
        for (ItemStack slot : items) {
            if (!slot.m_41619_() && ItemStack.m_150942_(slot, stack)) {
                int moved = Math.max(0, Math.min(stack.m_41613_(), slot.m_41741_() - slot.m_41613_()));
                slot.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
            if (items.get(i).m_41619_()) {
                ItemStack put = stack.m_41777_();
                put.setCount(Math.min(stack.m_41613_(), stack.m_41741_()));
                items.set(i, put);
                stack.m_41774_(put.m_41613_());
            }
        }
        if (stack.m_41613_() == before && player.m_150110_().f_35937_) {
            stack.setCount(0);
            return true;
        }
        return stack.m_41613_() < before;
    }

    public boolean contains(ItemStack stack) {
        return items.stream().anyMatch(slot -> !slot.m_41619_() && ItemStack.m_150942_(slot, stack));
    }

    public int count(net.minecraft.world.item.Item item) {
        return items.stream().filter(slot -> slot.is(item)).mapToInt(ItemStack::m_41613_).sum();
    }
}
