package com.calravo.animalpen.item;

import com.calravo.animalpen.block.AnimalPenBlock;
import com.calravo.animalpen.init.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;

/**
 * Captures an animal as a captured-animal stack, and lets a sneaking player's use reach a pen to take one out.
 */
public class AnimalWranglerItem extends Item {
    public AnimalWranglerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Anything that is not a living animal is left alone; a dying one would come back whole from the pen.
        if (!(target instanceof Animal) || !target.m_6084_()) {
            return InteractionResult.PASS;
        }
        if (player.m_9236_().m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        // The saved data carries the "id" that releaseAnimal and the pen read, and it is the stack's type key.
        // An animal riding something is not saved alone, so it is left where it is.
        CompoundTag data = new CompoundTag();
        if (!target.m_20223_(data)) {
            return InteractionResult.PASS;
        }
        ItemStack captured = CapturedAnimalItem.createFromEntity(ModItems.CAPTURED_ANIMAL.get(), data, data.m_128461_("id"));
        AnimalPenBlock.giveOrDrop(player, captured);
        target.m_146870_();

        if (!player.m_150110_().f_35937_) {
            stack.m_41622_(1, player, p -> p.m_21190_(hand));
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * A sneaking use still reaches the pen, which takes an animal out for a sneaking player with a wrangler.
     */
    @Override
    public boolean doesSneakBypassUse(ItemStack stack, LevelReader level, BlockPos pos, Player player) {
        return true;
    }
}
