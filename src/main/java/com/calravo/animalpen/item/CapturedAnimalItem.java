/*
 * Implements the item that holds one captured animal as NBT in its stack and spawns it back into
 * the world. Clicking a block and using the item in air each compute a spawn point and pass it to
 * releaseAnimal, which runs only on the server. releaseAnimal checks the stored type against the
 * data's id, builds and places the entity, tests for room, adds it and then consumes one item.
 * Clicks on an AnimalPenBlockEntity are passed on instead, and every NBT read or write goes
 * through EntityDataUtils.
 */
package com.calravo.animalpen.item;

import com.calravo.animalpen.block.entity.AnimalPenBlockEntity;
import com.calravo.animalpen.client.CapturedAnimalItemExtensions;
import com.calravo.animalpen.util.EntityDataUtils;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

public class CapturedAnimalItem extends Item {
    public CapturedAnimalItem(Properties properties) {
        super(properties);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new CapturedAnimalItemExtensions());
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        ItemStack stack = context.m_43722_();

        // releaseAnimal needs a player for its messages and stack handling, so a click without one
        // is passed on.
        if (player == null) {
            return InteractionResult.PASS;
        }

        // A click on a pen block entity returns PASS, so this item never releases an animal onto a
        // pen.
        BlockEntity blockEntity = level.m_7702_(context.m_8083_());
        if (blockEntity instanceof AnimalPenBlockEntity) {
            return InteractionResult.PASS;
        }

        // On the client the method reports SUCCESS without spawning anything; the spawn happens
        // only on the server branch below.
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        // The spawn point is the clicked block's horizontal center, moved one step along
        // context.m_43719_(). For example, block (10, 64, -3) with steps (0, 1, 0) gives (10.5,
        // 65, -2.5).
        BlockPos pos = context.m_8083_();
        double x = pos.m_123341_() + 0.5 + context.m_43719_().m_122429_();
        double y = pos.m_123342_() + context.m_43719_().m_122430_();
        double z = pos.m_123343_() + 0.5 + context.m_43719_().m_122431_();

        return releaseAnimal(level, player, stack, x, y, z);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // On the client the holder is chosen from hasEntityData alone, which checks only the
        // EntityData entry. So it can differ from the server's result when the type key is missing
        // or mismatched.
        if (level.m_5776_()) {
            if (EntityDataUtils.hasEntityData(stack)) {
                return InteractionResultHolder.m_19090_(stack);
            } else {
                return InteractionResultHolder.m_19100_(stack);
            }
        }

        // The animal is placed two units out along the x and z parts of player.m_20154_(), at the
        // player's own y. For example, a player at (0, 64, 0) with vector (0.6, -0.2, 0.8) gives
        // (1.2, 64, 1.6).
        double x = player.m_20185_() + player.m_20154_().f_82479_ * 2;
        double y = player.m_20186_();
        double z = player.m_20189_() + player.m_20154_().f_82481_ * 2;

        InteractionResult result = releaseAnimal(level, player, stack, x, y, z);
        if (result == InteractionResult.SUCCESS) {
            return InteractionResultHolder.m_19090_(stack);
        }

        return InteractionResultHolder.m_19100_(stack);
    }

    /**
     * Returns SUCCESS only if the level accepted the entity. Every rejection discards any created
     * entity, returns FAIL and leaves the stack count unchanged.
     */
    private InteractionResult releaseAnimal(Level level, Player player, ItemStack stack, double x, double y, double z) {
        CompoundTag entityData = EntityDataUtils.getEntityData(stack);
        String expectedEntityType = EntityDataUtils.getEntityTypeKey(stack);

        // Missing data, a missing type key, or a key that differs from the data's id string all
        // fail before any entity is created.
        if (entityData == null || expectedEntityType == null || !expectedEntityType.equals(entityData.m_128461_("id"))) {
            return InteractionResult.FAIL;
        }

        // The stored UUID is dropped so that loading the tag does not give the new entity the
        // captured entity's UUID.
        entityData.m_128473_("UUID");

        // A one-element array lets the lambda below report success, since a lambda cannot assign a
        // local variable.
        boolean[] success = {false};

        EntityType.m_20637_(entityData).ifPresent(entityType -> {
            Entity entity = entityType.m_20615_(level);
            if (entity != null) {
                // Only Animal instances may be released; any other type is discarded and the
                // result is FAIL.
                if (!(entity instanceof Animal)) {
                    entity.m_146870_();
                    return;
                }

                // The position is set after loading, so the coordinates passed in override any
                // position stored in the tag.
                entity.m_20258_(entityData);
                entity.m_6034_(x, y, z);

                // Tests the entity's box at its new position. If the test fails, the player gets
                // the red no_space message and keeps the item.
                if (!level.m_45756_(entity, entity.m_20191_())) {
                    entity.m_146870_();
                    player.m_5661_(
                            Component.m_237115_("item.animalpen.captured_animal.no_space")
                                    .m_130940_(ChatFormatting.RED),
                            true
                    );
                    return;
                }

                // The stack shrinks by one only after m_7967_ accepts the entity, and only while
                // player.m_150110_().f_35937_ is false.
                if (level.m_7967_(entity)) {
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                    level.m_6263_(null, x, y, z, SoundEvents.f_12019_, SoundSource.PLAYERS, 1.0F, 0.5F);
                    player.m_5661_(
                            Component.m_237115_("item.animalpen.captured_animal.released")
                                    .m_130940_(ChatFormatting.GREEN),
                            true
                    );
                    success[0] = true;
                } else {
                    entity.m_146870_();
                }
            }
        });

        return success[0] ? InteractionResult.SUCCESS : InteractionResult.FAIL;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.m_7373_(stack, level, tooltipComponents, tooltipFlag);

        CompoundTag entityData = EntityDataUtils.getEntityData(stack);
        // The health line appears only when the data has a Health entry, formatted to one decimal,
        // so 20 shows as 20.0.
        if (entityData != null && entityData.m_128441_("Health")) {
            float health = entityData.m_128457_("Health");
            tooltipComponents.add(Component.m_237110_("item.animalpen.captured_animal.health", String.format("%.1f", health))
                    .m_130940_(ChatFormatting.RED));
        }

        tooltipComponents.add(Component.m_237115_("item.animalpen.captured_animal.hint_release").m_130940_(ChatFormatting.GRAY));
        tooltipComponents.add(Component.m_237115_("item.animalpen.captured_animal.hint_deposit").m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // The stack is named after the stored type when m_20632_ resolves the key; an unknown or
        // absent key falls back to the base name.
        String entityTypeKey = EntityDataUtils.getEntityTypeKey(stack);
        if (entityTypeKey != null) {
            return EntityType.m_20632_(entityTypeKey)
                    .<Component>map(type -> Component.m_237110_("item.animalpen.captured_animal.named", type.m_20676_()))
                    .orElse(super.m_7626_(stack));
        }
        return super.m_7626_(stack);
    }

    public static ItemStack createFromEntity(Item item, CompoundTag entityData, String entityTypeKey) {
        return EntityDataUtils.createCapturedAnimal(item, entityData, entityTypeKey);
    }

    /**
     * These deprecated helpers only forward to the EntityDataUtils methods of the same name.
     */
    @Deprecated
    public static CompoundTag getEntityData(ItemStack stack) {
        return EntityDataUtils.getEntityData(stack);
    }

    @Deprecated
    public static String getEntityTypeKey(ItemStack stack) {
        return EntityDataUtils.getEntityTypeKey(stack);
    }

    @Deprecated
    public static void setEntityData(ItemStack stack, CompoundTag entityData, String entityTypeKey) {
        EntityDataUtils.setEntityData(stack, entityData, entityTypeKey);
    }

    @Deprecated
    public static boolean hasEntityData(ItemStack stack) {
        return EntityDataUtils.hasEntityData(stack);
    }
}
