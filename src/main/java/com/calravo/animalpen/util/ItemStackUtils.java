package com.calravo.animalpen.util;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Utility class for ItemStack operations including merging, counting,
 * and removing items from collections.
 */
public class ItemStackUtils {

    /**
     * Adds or merges an item into a collection of ItemStacks.
     * If a matching item exists and has space, it merges the stacks.
     * Otherwise, it adds a new ItemStack entry.
     * 
     * @param items The collection to add to
     * @param stack The ItemStack to add or merge
     */
    public static void addOrMerge(NonNullList<ItemStack> items, ItemStack stack) {
        if (stack.m_41619_())
            return;

        // The loop shrinks toAdd, not stack, as amounts move into existing entries.
        ItemStack toAdd = stack.m_41777_();

        for (ItemStack existing : items) {
            if (ItemStack.m_150942_(existing, toAdd)) {
                // Room is the limit from m_41741_ minus the current count. With a limit of 64, an
                // entry holding 60 and 10 incoming, 4 merge here and the other 6 carry on.
                int spaceAvailable = existing.m_41741_() - existing.m_41613_();
                if (spaceAvailable > 0) {
                    int amountToMove = Math.min(toAdd.m_41613_(), spaceAvailable);
                    existing.m_41769_(amountToMove);
                    toAdd.m_41774_(amountToMove);

                    if (toAdd.m_41619_())
                        return;
                }
            }
        }

        // Whatever no existing entry could hold is appended as a single new entry, after earlier
        // entries were filled in list order.
        if (!toAdd.m_41619_()) {
            items.add(toAdd.m_41777_());
        }
    }

    /**
     * Counts the total number of a specific item in a collection.
     * 
     * @param items The collection to count in
     * @param item  The item to count
     * @return The total count of the item
     */
    public static int countItems(NonNullList<ItemStack> items, Item item) {
        int count = 0;
        for (ItemStack s : items) {
            // Compares only the item, so every entry of that item is summed.
            if (s.m_41720_() == item) {
                count += s.m_41613_();
            }
        }
        return count;
    }

    /**
     * Removes a specific amount of an item from a collection.
     * Updates the collection in-place by modifying ItemStack counts and removing
     * empty stacks.
     * 
     * @param items  The collection to remove from
     * @param item   The item type to remove
     * @param amount The amount to remove
     * @return The actual amount removed
     */
    public static int removeItems(NonNullList<ItemStack> items, Item item, int amount) {
        int remaining = amount;

        // Takes from matching entries in list order. Removing 10 from entries of 4 and 8 empties
        // the first and leaves 2 in the second. If only 7 exist, 7 is returned. Zero or negative
        // amounts remove nothing and return 0.
        for (ItemStack stack : items) {
            if (remaining <= 0)
                break;
            if (stack.m_41720_() == item) {
                int take = Math.min(stack.m_41613_(), remaining);
                stack.m_41774_(take);
                remaining -= take;
            }
        }

        // Emptied entries are dropped after the loop, not while iterating. This also drops empty
        // entries of other items.
        items.removeIf(ItemStack::m_41619_);
        return amount - remaining;
    }

    /**
     * Clears all of a specific item type from a collection.
     * 
     * @param items The collection to clear from
     * @param item  The item type to clear
     * @return The total amount removed
     */
    public static int clearItem(NonNullList<ItemStack> items, Item item) {
        // Counted before removal, since the entries are gone afterwards.
        int cleared = countItems(items, item);
        items.removeIf(s -> s.m_41720_() == item);
        return cleared;
    }

    /**
     * Checks if a collection contains at least a certain amount of an item.
     * 
     * @param items    The collection to check
     * @param item     The item to look for
     * @param quantity The minimum quantity required
     * @return true if the collection contains at least the specified quantity
     */
    public static boolean hasItems(NonNullList<ItemStack> items, Item item, int quantity) {
        // A quantity of zero or less is always satisfied.
        return countItems(items, item) >= quantity;
    }

    /**
     * Gets the total number of occupied slots in a collection.
     * 
     * @param items The collection to count
     * @return The number of non-empty slots
     */
    public static int getOccupiedSlots(NonNullList<ItemStack> items) {
        int count = 0;
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) {
                count++;
            }
        }
        return count;
    }
}
