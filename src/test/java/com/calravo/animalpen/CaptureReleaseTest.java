/*
 * Exercises the capture and release cycle on the fresh server level, pen and player that
 * HostTestBase builds before each test. A wrangler turns a living animal into a captured-animal
 * stack. That stack puts the animal back on a block or, used in the air, toward where the player
 * looks. A sneaking wrangler use on the pen takes one out. The tests treat slot 0 as the slot of
 * the held item, so a stack the player gains is expected in slot 1. Entity lists are read by index
 * because each level starts with no mobs.
 */
package com.calravo.animalpen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calravo.animalpen.init.ModItems;
import com.calravo.animalpen.util.EntityDataUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** J2, J3, J4 and J6: the wrangler, the captured animal item, and taking an animal back out of a pen. */
class CaptureReleaseTest extends HostTestBase {
    /**
     * Returns the stack read back from the main hand rather than the one just built, so the damage
     * checks look at the held instance the capture wears down.
     */
    private ItemStack wrangler() {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ANIMAL_WRANGLER.get()));
        return player.m_21120_(InteractionHand.MAIN_HAND);
    }

    @Test
    void wranglerCapturesAnAnimalAndLeavesOtherMobsAlone() {
        ItemStack wrangler = wrangler();
        Animal cow = spawn(EntityType.f_20557_);
        // The cow is a living Animal riding nothing, so AnimalWranglerItem saves it, gives the
        // captured stack and discards the cow.
        assertEquals(InteractionResult.SUCCESS, player.interactOn(cow, InteractionHand.MAIN_HAND));

        // Slot 1, because slot 0 still holds the wrangler.
        ItemStack captured = player.m_150109_().items.get(1);
        assertTrue(captured.is(ModItems.CAPTURED_ANIMAL.get()));
        // The stack's type key and the saved "id" must agree, and the saved UUID is the cow's own,
        // so a release rebuilds this exact animal.
        assertEquals("minecraft:cow", EntityDataUtils.getEntityTypeKey(captured));
        assertEquals("minecraft:cow", EntityDataUtils.getEntityData(captured).m_128461_("id"));
        assertEquals(cow.getUUID(), EntityDataUtils.getEntityData(captured).getUUID("UUID"));
        assertFalse(level.getEntities().contains(cow));
        // A survival capture costs one durability point; the creative test below expects none.
        assertEquals(1, wrangler.getDamageValue());

        LivingEntity zombie = spawn(EntityType.ZOMBIE);
        // A zombie is no Animal, so the wrangler passes, the zombie stays and the captured count
        // stays at 1.
        assertEquals(InteractionResult.PASS, player.interactOn(zombie, InteractionHand.MAIN_HAND));
        assertTrue(level.getEntities().contains(zombie));
        assertEquals(1, countInInventory(ModItems.CAPTURED_ANIMAL.get()));

        // A riding animal is saved with its vehicle, not alone, and a dying one is no longer alive: both stay.
        Animal pig = spawn(EntityType.f_20510_);
        pig.startRiding(zombie);
        Animal dying = spawn(EntityType.f_20557_);
        dying.m_21153_(0);
        for (Animal animal : List.of(pig, dying)) {
            assertEquals(InteractionResult.PASS, player.interactOn(animal, InteractionHand.MAIN_HAND));
            assertTrue(level.getEntities().contains(animal));
        }
        // Neither refused animal added a stack, so the count from the cow capture is unchanged.
        assertEquals(1, countInInventory(ModItems.CAPTURED_ANIMAL.get()));
    }

    @Test
    void creativeCaptureKeepsTheWranglerWhole() {
        // This is the flag AnimalWranglerItem reads before damaging the stack, so the damage stays
        // 0.
        player.m_150110_().f_35937_ = true;
        ItemStack wrangler = wrangler();
        player.interactOn(spawn(EntityType.f_20510_), InteractionHand.MAIN_HAND);
        assertEquals(0, wrangler.getDamageValue());
        assertEquals(1, countInInventory(ModItems.CAPTURED_ANIMAL.get()));
    }

    @Test
    void wranglerDropsTheCaptureWhenTheInventoryIsFull() {
        wrangler();
        // Slots 1 to 35 are filled with full stone stacks and slot 0 holds the wrangler, so no
        // slot is free and the capture must be dropped as an item entity.
        for (int i = 1; i < 36; i++) {
            player.m_150109_().items.set(i, new ItemStack(Items.STONE, 64));
        }
        player.interactOn(spawn(EntityType.f_20510_), InteractionHand.MAIN_HAND);
        assertTrue(droppedItems(level).get(0).is(ModItems.CAPTURED_ANIMAL.get()));
    }

    @Test
    void releasingOnTheGroundSpawnsTheAnimalAtTheTarget() {
        ItemStack stack = capture(EntityType.f_20557_);
        stack.m_41769_(1);
        BlockPos ground = new BlockPos(2, 63, 2);
        // The use hits the top face of the stone at (2, 63, 2), so the cow is expected one block
        // up and centred: 2.5, 64.0, 2.5.
        assertEquals(InteractionResult.SUCCESS, useOn(ground, stack));

        LivingEntity cow = livingIn(level).get(0);
        assertEquals(EntityType.f_20557_, cow.m_6095_());
        assertEquals(List.of(2.5, 64.0, 2.5), List.of(cow.m_20185_(), cow.m_20186_(), cow.m_20189_()));
        assertEquals(1, stack.m_41613_());
        assertEquals("Animal released", lastMessage());
    }

    @Test
    void releasingIntoABlockedSpaceKeepsTheStack() {
        // Stone in the block above the target leaves no room, so the release fails, no animal
        // appears and the stack keeps its count.
        level.setBlock(new BlockPos(2, 64, 2), Blocks.STONE.m_49966_());
        ItemStack stack = capture(EntityType.f_20557_);
        assertEquals(InteractionResult.FAIL, useOn(new BlockPos(2, 63, 2), stack));
        assertEquals(1, stack.m_41613_());
        assertTrue(livingIn(level).isEmpty());
        assertEquals("Not enough space to release the animal", lastMessage());
    }

    @Test
    void releaseRefusesDisagreeingTagsAndPassesOnAPen() {
        ItemStack stack = capture(EntityType.f_20557_);
        // The type key is rewritten to "minecraft:pig" while the saved data still says cow, and
        // release refuses this mismatch both on a block and in the air.
        EntityDataUtils.setEntityData(stack, EntityDataUtils.getEntityData(stack), "minecraft:pig");
        assertEquals(InteractionResult.FAIL, useOn(new BlockPos(2, 63, 2), stack));
        assertEquals(InteractionResult.FAIL, player.useItem(InteractionHand.MAIN_HAND).result());
        assertTrue(livingIn(level).isEmpty());

        ItemStack cow = capture(EntityType.f_20557_);
        player.setShiftKeyDown(true);
        // While sneaking, using a captured stack on the pen passes: nothing is deposited and the
        // stack keeps its count.
        assertEquals(InteractionResult.PASS, usePen(cow));
        assertEquals(1, cow.m_41613_());
        assertEquals(0, pen.getAnimalCount());
    }

    @Test
    void releasingInTheAirUsesTheLookDirectionAndCreativeKeepsTheStack() {
        player.m_150110_().f_35937_ = true;
        player.m_146922_(-90);
        player.m_21008_(InteractionHand.MAIN_HAND, capture(EntityType.f_20510_));
        assertEquals(InteractionResult.SUCCESS, player.useItem(InteractionHand.MAIN_HAND).result());
        // The player stands at x 2.5, so the animal lands two blocks along the look direction set
        // above; the creative player still holds a stack of 1 afterwards.
        assertEquals(4.5, livingIn(level).get(0).m_20185_(), 1e-6);
        assertEquals(1, player.m_21205_().m_41613_());
    }

    @Test
    void capturedAnimalShowsItsNameAndTooltip() {
        ItemStack stack = capture(EntityType.f_20557_);
        // The name comes from the stored type; the unknown key "minecraft:dragon" below falls back
        // to the generic "Captured Animal".
        assertEquals("Captured Cow", stack.m_41720_().m_7626_(stack).getString());

        List<Component> tooltip = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, level, tooltip, TooltipFlag.NORMAL);
        // "Health: 10.0" is the captured cow's saved health, followed by the two usage hints in
        // this order.
        assertEquals(List.of("Health: 10.0", "Use on the ground to release", "Use on an Animal Pen to deposit"),
                tooltip.stream().map(Component::getString).toList());

        ItemStack unknown = new ItemStack(ModItems.CAPTURED_ANIMAL.get());
        EntityDataUtils.setEntityData(unknown, EntityDataUtils.getEntityData(stack), "minecraft:dragon");
        assertEquals("Captured Animal", unknown.m_41720_().m_7626_(unknown).getString());
    }

    @Test
    void sneakingWithTheWranglerTakesTheFrontAnimalOut() {
        deposit(EntityType.f_20557_, 2);
        player.setShiftKeyDown(true);
        // With two cows deposited, one sneaking wrangler use takes out the front one and leaves a
        // count of 1.
        assertEquals(InteractionResult.SUCCESS, usePen(new ItemStack(ModItems.ANIMAL_WRANGLER.get())));
        assertEquals("Animal taken out of the pen", lastMessage());
        assertEquals(1, pen.getAnimalCount());
        assertTrue(sounds().contains("minecraft:item.chorus_fruit.teleport"));

        ItemStack taken = player.m_150109_().items.get(1);
        assertEquals("minecraft:cow", EntityDataUtils.getEntityTypeKey(taken));
        player.setShiftKeyDown(false);
        // The stack taken from the pen releases like a fresh capture, so exactly one cow stands in
        // the level.
        assertEquals(InteractionResult.SUCCESS, useOn(new BlockPos(2, 63, 2), taken));
        assertEquals(1, livingIn(level).size());

        player.setShiftKeyDown(true);
        usePen(new ItemStack(ModItems.ANIMAL_WRANGLER.get()));
        // The second take empties the pen and clears its stored animal to null; a third use only
        // reports the empty pen.
        assertNull(pen.getStoredAnimal());
        usePen(new ItemStack(ModItems.ANIMAL_WRANGLER.get()));
        assertEquals("The pen is empty", lastMessage());
    }
}
