/*
 * Implements a pen block that keeps animals in its block entity and turns player actions into
 * calls on that entity. On use, the held item is tested in a fixed order. Each branch asks the
 * entity for a result, then handles giving items, tool wear, sounds and action-bar messages
 * itself. A shift-attack damages a stored animal with strength scaled by the attack cooldown, and
 * shift-breaking is blocked while animals remain. Replacing the block with a different block drops
 * the entity's loot before the parent removal logic runs.
 */
package com.calravo.animalpen.block;

import com.calravo.animalpen.block.entity.AnimalPenBlockEntity;
import com.calravo.animalpen.client.ClientProxy;
import com.calravo.animalpen.init.ModBlockEntities;
import com.calravo.animalpen.init.ModItems;
import com.calravo.animalpen.item.AnimalWranglerItem;
import com.calravo.animalpen.item.CapturedAnimalItem;
import com.calravo.animalpen.util.EntityDataUtils;
import com.calravo.animalpen.util.StoredAnimal;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

/**
 * A block with a block entity; the pen's stored animals and resources live in
 * AnimalPenBlockEntity, and this class only reads the held item and routes the action.
 */
public class AnimalPenBlock extends BaseEntityBlock {

    /**
     * Built from a one-pixel base slab, eight 2×8×2 posts around an open centre, and two rails (y
     * 3–5 and 6–8) in each gap between posts. Coordinates are in sixteenths of a block. The method
     * below returns it for every state and position.
     */
    private static final VoxelShape SHAPE = Shapes.m_83124_(
            // Base slab
            Block.m_49796_(0, 0, 0, 16, 1, 16),
            // 8 corner/edge posts (2px × 8px × 2px)
            Block.m_49796_(2.5, 1, 2.5, 4.5, 9, 4.5),
            Block.m_49796_(7, 1, 2.5, 9, 9, 4.5),
            Block.m_49796_(11.5, 1, 2.5, 13.5, 9, 4.5),
            Block.m_49796_(2.5, 1, 7, 4.5, 9, 9),
            Block.m_49796_(11.5, 1, 7, 13.5, 9, 9),
            Block.m_49796_(2.5, 1, 11.5, 4.5, 9, 13.5),
            Block.m_49796_(7, 1, 11.5, 9, 9, 13.5),
            Block.m_49796_(11.5, 1, 11.5, 13.5, 9, 13.5),
            // Rails - North
            Block.m_49796_(4.5, 3, 2.5, 7, 5, 4.5),
            Block.m_49796_(4.5, 6, 2.5, 7, 8, 4.5),
            Block.m_49796_(9, 3, 2.5, 11.5, 5, 4.5),
            Block.m_49796_(9, 6, 2.5, 11.5, 8, 4.5),
            // Rails - South
            Block.m_49796_(4.5, 3, 11.5, 7, 5, 13.5),
            Block.m_49796_(4.5, 6, 11.5, 7, 8, 13.5),
            Block.m_49796_(9, 3, 11.5, 11.5, 5, 13.5),
            Block.m_49796_(9, 6, 11.5, 11.5, 8, 13.5),
            // Rails - West
            Block.m_49796_(2.5, 3, 4.5, 4.5, 5, 7),
            Block.m_49796_(2.5, 6, 4.5, 4.5, 8, 7),
            Block.m_49796_(2.5, 3, 9, 4.5, 5, 11.5),
            Block.m_49796_(2.5, 6, 9, 4.5, 8, 11.5),
            // Rails - East
            Block.m_49796_(11.5, 3, 4.5, 13.5, 5, 7),
            Block.m_49796_(11.5, 6, 4.5, 13.5, 8, 7),
            Block.m_49796_(11.5, 3, 9, 13.5, 5, 11.5),
            Block.m_49796_(11.5, 6, 9, 13.5, 8, 11.5)
    );

    public AnimalPenBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new AnimalPenBlockEntity(pPos, pState);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // Returning null on the client side means serverTick is wired up only for server levels.
        if (pLevel.m_5776_()) return null;
        // The helper gives a ticker only when the requested type is the pen's own type.
        return m_152132_(pBlockEntityType, ModBlockEntities.ANIMAL_PEN.get(),
                (level, pos, state, blockEntity) -> AnimalPenBlockEntity.serverTick(level, pos, state, blockEntity));
    }

    /**
     * Branch order decides the outcome. Any branch that matches returns, so later branches never
     * see that item. For example, a bucket returns SUCCESS even when nothing is collected, so it
     * never reaches feeding.
     */
    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        ItemStack heldItem = pPlayer.m_21120_(pHand);

        // Shift + empty hand → open the pen screen on the client
        if (heldItem.m_41619_() && pPlayer.m_6144_()) {
            // The shift + empty-hand branch returns SUCCESS on both sides but only the client
            // opens the screen, so a shifting empty hand never collects passive resources.
            if (pLevel.m_5776_()) {
                BlockEntity be = pLevel.m_7702_(pPos);
                if (be instanceof AnimalPenBlockEntity penEntity) {
                    openPenScreen(penEntity);
                }
            }
            return InteractionResult.SUCCESS;
        }

        // Everything below is handled on the server only
        if (pLevel.m_5776_()) return InteractionResult.SUCCESS;

        BlockEntity be = pLevel.m_7702_(pPos);
        // A missing or foreign block entity at this position ends the interaction as FAIL.
        if (!(be instanceof AnimalPenBlockEntity penEntity)) return InteractionResult.FAIL;

        // Bucket
        if (heldItem.m_41720_() == Items.f_42446_) {
            StoredAnimal storedAnimal = penEntity.getStoredAnimal();
            // In a chicken pen a bucket yields eggs through giveOrDrop and the bucket itself stays
            // in hand; any other animal, or an empty pen, goes to the milking path.
            if (storedAnimal != null && storedAnimal.getEntityType() == EntityType.f_20555_) {
                // Chicken: collect eggs
                ItemStack eggResult = penEntity.tryCollectEggs(pPlayer);
                if (eggResult != null) {
                    giveOrDrop(pPlayer, eggResult);
                    pLevel.m_5594_(null, pPos, SoundEvents.f_11752_, SoundSource.BLOCKS, 1.0f, 1.0f);
                }
            } else {
                // Default: milk bucket
                ItemStack milkBucket = penEntity.tryMilk(pPlayer);
                if (milkBucket != null) {
                    // The held container is swapped for whatever ItemUtils returns for this empty
                    // container, player and filled result, so filling happens in place in the used
                    // hand.
                    giveContainerResult(pPlayer, pHand, heldItem, milkBucket);
                    pLevel.m_5594_(null, pPos, SoundEvents.f_11833_, SoundSource.BLOCKS, 1.0f, 1.0f);
                }
            }
            return InteractionResult.SUCCESS;
        }

        // Glass bottle → collect honey
        if (heldItem.m_41720_() == Items.f_42590_) {
            ItemStack honeyBottle = penEntity.tryCollectHoney(pPlayer);
            if (honeyBottle != null) {
                giveContainerResult(pPlayer, pHand, heldItem, honeyBottle);
                pLevel.m_5594_(null, pPos, SoundEvents.f_11770_, SoundSource.BLOCKS, 1.0f, 1.0f);
            }
            return InteractionResult.SUCCESS;
        }

        // Bowl → collect mushroom stew
        if (heldItem.m_41720_() == Items.f_42399_) {
            ItemStack stew = penEntity.tryGetStew(pPlayer);
            if (stew != null) {
                giveContainerResult(pPlayer, pHand, heldItem, stew);
                pLevel.m_5594_(null, pPos, SoundEvents.f_12073_, SoundSource.BLOCKS, 1.0f, 1.0f);
            }
            return InteractionResult.SUCCESS;
        }

        // Shears → shearing drops
        if (heldItem.m_41720_() == Items.f_42574_) {
            List<ItemStack> shearDrops = penEntity.tryShear(pPlayer);
            // A null list means there was nothing to shear; a non-null list, even an empty one,
            // still costs durability and plays the sound.
            if (shearDrops != null) {
                // Shears damage
                if (!pPlayer.m_150110_().f_35937_) {
                    heldItem.m_41622_(1, pPlayer,
                            p -> p.m_21190_(pHand));
                }
                // Each drop goes through giveOrDrop separately, so a full inventory drops only the
                // stacks that do not fit.
                for (ItemStack shearDrop : shearDrops) {
                    giveOrDrop(pPlayer, shearDrop);
                }
                pLevel.m_5594_(null, pPos, SoundEvents.f_12344_, SoundSource.BLOCKS, 1.0f, 1.0f);
            }
            return InteractionResult.SUCCESS;
        }

        // Brush → brushing drop
        if (heldItem.m_41720_() == Items.f_271356_) {
            // Brushing follows the shearing pattern: one durability point and one returned stack,
            // only when the entity returns a non-null result.
            ItemStack scute = penEntity.tryBrush(pPlayer);
            if (scute != null) {
                // Brush durability
                if (!pPlayer.m_150110_().f_35937_) {
                    heldItem.m_41622_(1, pPlayer,
                            p -> p.m_21190_(pHand));
                }
                giveOrDrop(pPlayer, scute);
                pLevel.m_5594_(null, pPos, SoundEvents.f_276624_, SoundSource.BLOCKS, 1.0f, 1.0f);
            }
            return InteractionResult.SUCCESS;
        }

        // Dye → dye sheep
        if (heldItem.m_41720_() instanceof DyeItem dye) {
            // The dye item's colour is passed to the entity, which decides whether the stored
            // animal can take it.
            boolean dyed = penEntity.tryDyeSheep(dye.m_41089_(), pPlayer);
            if (dyed) {
                if (!pPlayer.m_150110_().f_35937_) {
                    // One dye is used per successful dyeing unless the abilities flag is set; a
                    // failed attempt still returns SUCCESS without using the dye.
                    heldItem.m_41774_(1);
                }
                pLevel.m_5594_(null, pPos, SoundEvents.f_144133_, SoundSource.BLOCKS, 1.0f, 1.0f);
            }
            return InteractionResult.SUCCESS;
        }

        // Captured animal item → deposit into pen
        if (heldItem.m_41720_() instanceof CapturedAnimalItem) {
            // A captured item with no entity data ends as FAIL with no sound or message.
            CompoundTag data = EntityDataUtils.getEntityData(heldItem);
            if (data != null) {
                AnimalPenBlockEntity.AddAnimalResult result = penEntity.addAnimalFromNBTWithResult(data);
                // The feedback sound is chosen from the result and plays before the switch, so
                // every outcome, including the default case, is heard.
                penEntity.playAddAnimalFeedbackSound(result);
                switch (result) {
                    case SUCCESS -> {
                        if (!pPlayer.m_150110_().f_35937_) {
                            // The captured item is removed only on SUCCESS, so a full pen or wrong
                            // type leaves it in the player's hand.
                            heldItem.m_41774_(1);
                        }
                        pPlayer.m_5661_(
                                Component.m_237115_("block.animalpen.pen.deposited")
                                        .m_130940_(ChatFormatting.GREEN),
                                true);
                        return InteractionResult.SUCCESS;
                    }
                    case PEN_FULL -> {
                        pPlayer.m_5661_(
                                Component.m_237115_("block.animalpen.pen.full")
                                        .m_130940_(ChatFormatting.RED),
                                true);
                        return InteractionResult.FAIL;
                    }
                    case WRONG_TYPE -> {
                        pPlayer.m_5661_(
                                Component.m_237115_("block.animalpen.pen.wrong_type")
                                        .m_130940_(ChatFormatting.RED),
                                true);
                        return InteractionResult.FAIL;
                    }
                    // Result values not named above fail with only the sound already played.
                    default -> { return InteractionResult.FAIL; }
                }
            }
            return InteractionResult.FAIL;
        }

        // Shift + wrangler → extract one animal as captured item
        if (heldItem.m_41720_() instanceof AnimalWranglerItem && pPlayer.m_6144_()) {
            // A null tag means the pen has no animal to extract.
            CompoundTag animalData = penEntity.extractAnimal();
            if (animalData != null) {
                // The "id" string from the saved tag is passed as the entity type key for the new
                // captured item.
                String entityTypeKey = animalData.m_128461_("id");
                ItemStack captured = CapturedAnimalItem.createFromEntity(
                        ModItems.CAPTURED_ANIMAL.get(), animalData, entityTypeKey);
                // The new item goes to the player, or is dropped if the inventory cannot take it.
                giveOrDrop(pPlayer, captured);
                penEntity.playExtractSuccessSound();
                pPlayer.m_5661_(
                        Component.m_237115_("block.animalpen.pen.extracted")
                                .m_130940_(ChatFormatting.GREEN),
                        true);
                return InteractionResult.SUCCESS;
            } else {
                penEntity.playPenEmptySound();
                pPlayer.m_5661_(
                        Component.m_237115_("block.animalpen.pen.empty")
                                .m_130940_(ChatFormatting.YELLOW),
                        true);
                return InteractionResult.FAIL;
            }
        }

        // Feeding
        if (penEntity.tryFeedAnimal(heldItem, pPlayer)) {
            pLevel.m_5594_(null, pPos, SoundEvents.f_11912_, SoundSource.BLOCKS, 1.0f, 1.0f);
            return InteractionResult.SUCCESS;
        }

        // Empty hand → collect passive resources or show pen info
        if (heldItem.m_41619_()) {
            // Prioritize passive resource extraction
            if (!penEntity.getPassiveResources().isEmpty()) {
                // Ready resources are collected before info is shown, so info appears only when
                // there is nothing to collect.
                penEntity.collectPassiveResources(pPlayer);
            } else {
                // No resources ready yet — show animal info
                StoredAnimal storedAnimal = penEntity.getStoredAnimal();
                if (storedAnimal != null) {
                    pPlayer.m_5661_(
                            Component.m_237110_("block.animalpen.pen.info",
                                            storedAnimal.getDisplayName(), storedAnimal.getCount())
                                    .m_130940_(ChatFormatting.AQUA),
                            true);
                } else {
                    penEntity.playPenEmptySound();
                    pPlayer.m_5661_(
                            Component.m_237115_("block.animalpen.pen.empty")
                                    .m_130940_(ChatFormatting.GRAY),
                            true);
                }
            }
            return InteractionResult.SUCCESS;
        }

        // PASS is reached only for a non-empty item that no branch accepted and that was not used
        // as food.
        return InteractionResult.PASS;
    }

    /**
     * Marked client-only and called only from the client branch of the use handler, so the server
     * never touches ClientProxy.
     */
    @OnlyIn(Dist.CLIENT)
    private void openPenScreen(AnimalPenBlockEntity penEntity) {
        ClientProxy.openAnimalPenScreen(penEntity);
    }

    @Override
    public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pNewState, boolean pIsMoving) {
        // Loot is dropped only on the server and only when the new state is a different block; a
        // state change of the pen itself keeps its contents. The drop happens before the super
        // call, while the block entity can still be read.
        if (!pLevel.m_5776_() && !pState.m_60713_(pNewState.m_60734_())) {
            BlockEntity blockEntity = pLevel.m_7702_(pPos);
            if (blockEntity instanceof AnimalPenBlockEntity penEntity) {
                penEntity.dropAllLoot(pLevel, pPos);
            }
        }
        super.m_6810_(pState, pLevel, pPos, pNewState, pIsMoving);
    }

    @Override
    public void m_6256_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer) {
        // Only shift-attacks on the server can hurt a stored animal; plain attacks fall through to
        // normal block handling.
        if (pLevel.m_5776_() || !pPlayer.m_6144_()) return;

        BlockEntity be = pLevel.m_7702_(pPos);
        if (!(be instanceof AnimalPenBlockEntity penEntity)) return;

        // Main-hand item, used only for durability after a strong hit.
        ItemStack heldItem = pPlayer.m_21205_();
        // Attack strength from cooldown, 0 to 1, where 1 is fully charged.
        float attackStrength = pPlayer.m_36403_(0.5f);

        // Base damage from the attack damage attribute (Sword, Axe, etc.)
        float baseDamage = (float) pPlayer.m_21133_(Attributes.f_22281_);

        // Scale damage by attack strength
        float finalDamage = baseDamage * (0.2F + attackStrength * attackStrength * 0.8F);

        // Damage a stored animal; effects only if successful
        if (penEntity.damageAnimal(finalDamage, pPlayer)) {
            // Damage is base × (0.2 + s² × 0.8), where s is the attack strength. With base 7, s =
            // 0.5 gives 7 × 0.4 = 2.8, a full charge gives 7, and s = 0 gives 1.4. Above 0.9
            // counts as a strong hit, which plays a different sound and is the only case that
            // wears the held item.
            if (attackStrength > 0.9F) {
                pLevel.m_5594_(null, pPos, SoundEvents.f_12316_, SoundSource.BLOCKS, 1.0f, 1.0f);
                if (!pPlayer.m_150110_().f_35937_ && !heldItem.m_41619_()) {
                    heldItem.m_41622_(1, pPlayer,
                            p -> p.m_21190_(InteractionHand.MAIN_HAND));
                }
            } else {
                pLevel.m_5594_(null, pPos, SoundEvents.f_12318_, SoundSource.BLOCKS, 1.0f, 1.0f);
            }

            // Swing animation and reset attack cooldown
            pPlayer.m_6674_(InteractionHand.MAIN_HAND);
            // Swing and cooldown reset happen only when damage landed, so a missed shift-attack
            // keeps the cooldown charging.
            pPlayer.m_36334_();
        }
    }

    /**
     * Break speed is zero only when the player is shifting and at least one animal is stored. This
     * keeps shift-attacks on the damage path, while non-shift mining uses the default speed.
     */
    @Override
    public float m_5880_(BlockState pState, Player pPlayer, BlockGetter pLevel, BlockPos pPos) {
        if (pPlayer.m_6144_()) {
            BlockEntity be = pLevel.m_7702_(pPos);
            if (be instanceof AnimalPenBlockEntity penEntity && penEntity.getAnimalCount() > 0) {
                return 0.0f; // Cannot break with shift-attack if living animals remain
            }
        }
        return super.m_5880_(pState, pPlayer, pLevel, pPos);
    }

    /**
     * Sets the given hand to the ItemUtils result for the emptied container and filled item; the
     * player is passed so the utility can adjust the stack.
     */
    private static void giveContainerResult(Player player, InteractionHand hand, ItemStack emptyContainer, ItemStack filledContainer) {
        player.m_21008_(hand, ItemUtils.m_41813_(emptyContainer, player, filledContainer));
    }

    /**
     * Public so other code can give items the same way.
     */
    public static void giveOrDrop(Player player, ItemStack stack) {
        // When the inventory add reports failure, the same stack object is dropped at the player.
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
    }
}
