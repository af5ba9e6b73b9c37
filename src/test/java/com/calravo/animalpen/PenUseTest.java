/*
 * Checks deposits and feeding through the base class helpers. Animals of one type stack up to 64,
 * less the slots held for babies that are on the way. Feeding two or more adults starts a 60-tick
 * wait that adds one baby per pair, after which a 300-second cooldown refuses more feeding.
 */
package com.calravo.animalpen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calravo.animalpen.init.ModItems;
import com.calravo.animalpen.util.EntityDataUtils;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** J5 and J7: depositing captured animals, feeding and breeding. */
class PenUseTest extends HostTestBase {
    @Test
    void depositingStacksOneTypeAndRefusesAnother() {
        // A deposit empties the captured stack and plays the teleport sound, and the second
        // deposit brings the count to 2.
        ItemStack cow = capture(EntityType.f_20557_);
        assertEquals(InteractionResult.SUCCESS, usePen(cow));
        assertTrue(cow.m_41619_());
        deposit(EntityType.f_20557_, 1);
        assertEquals(2, pen.getAnimalCount());
        assertEquals("Animal deposited into the pen", lastMessage());
        assertEquals("minecraft:entity.enderman.teleport", sounds().get(0));

        ItemStack pig = capture(EntityType.f_20510_);
        // A different type is refused, and its stack keeps its one item.
        usePen(pig);
        assertEquals(1, pig.m_41613_());
        assertEquals("This pen holds a different animal", lastMessage());
        assertEquals("minecraft:entity.villager.no", sounds().get(sounds().size() - 1));
    }

    @Test
    void depositingStopsAtSixtyFourLessTheSlotsHeldForBabies() {
        // Four wheat on 62 animals form two pairs, which holds two slots, so 62 + 2 reaches 64 and
        // the next deposit is refused before any baby is born. After 60 ticks the babies bring the
        // count to 64.
        deposit(EntityType.f_20557_, 62);
        usePen(new ItemStack(Items.WHEAT, 4));
        usePen(capture(EntityType.f_20557_));
        assertEquals("The pen is full", lastMessage());
        assertEquals(62, pen.getAnimalCount());

        tick(60);
        assertEquals(64, pen.getAnimalCount());
        usePen(capture(EntityType.f_20557_));
        assertEquals("The pen is full", lastMessage());
        assertEquals("minecraft:block.chest.locked", sounds().get(sounds().size() - 1));
    }

    @Test
    void badEntityDataIsRefused() {
        // Three bad captures are tried: data with no id, a zombie tag, and a captured item without
        // entity data. Nothing is stored or said, and the fail sound plays twice across the three
        // uses.
        ItemStack noId = capture(EntityType.f_20557_);
        EntityDataUtils.getEntityData(noId).m_128473_("id");
        usePen(noId);
        CompoundTag zombie = new CompoundTag();
        zombie.m_128359_("id", "minecraft:zombie");
        ItemStack notAnimal = new ItemStack(ModItems.CAPTURED_ANIMAL.get());
        EntityDataUtils.setEntityData(notAnimal, zombie, "minecraft:zombie");
        usePen(notAnimal);
        usePen(ModItems.CAPTURED_ANIMAL.get());

        assertNull(pen.getStoredAnimal());
        assertEquals(1, noId.m_41613_());
        assertEquals(2, sounds().stream().filter("minecraft:block.dispenser.fail"::equals).count());
        assertNull(lastMessage());
    }

    @Test
    void feedingBreedsBabiesAfterThreeSecondsThenCoolsDown() {
        deposit(EntityType.f_20557_, 2);
        ItemStack wheat = new ItemStack(Items.WHEAT, 3);
        assertEquals(InteractionResult.SUCCESS, usePen(wheat));
        assertEquals("Used 2 food; 2 animals in the pen", lastMessage());
        assertEquals(1, wheat.m_41613_());
        assertTrue(pen.isBreeding());

        // The baby arrives on the 60th tick at index 2 with Age -24000, and the 300-second
        // cooldown starts.
        tick(59);
        assertEquals(2, pen.getAnimalCount());
        tick(1);
        assertEquals(3, pen.getAnimalCount());
        assertEquals(-24000, pen.getStoredAnimal().getAnimalData(2).m_128451_("Age"));
        assertEquals(300, pen.getBreedingCooldownSeconds());

        // 2000 ticks are 100 seconds, which leaves 200. 4000 more ticks complete the 300 seconds,
        // and feeding then succeeds.
        tick(2000);
        usePen(new ItemStack(Items.WHEAT, 2));
        assertEquals("The animals need 200 more seconds before breeding again", lastMessage());
        tick(4000);
        assertEquals(InteractionResult.SUCCESS, usePen(new ItemStack(Items.WHEAT, 2)));
    }

    @Test
    void feedingRefusals() {
        // One adult, or two adults with one wheat, get the same refusal, and a non-food item
        // passes.
        deposit(EntityType.f_20557_, 1);
        usePen(new ItemStack(Items.WHEAT, 2));
        assertEquals("You need at least two adult animals and two food items to breed", lastMessage());

        deposit(EntityType.f_20557_, 1);
        usePen(new ItemStack(Items.WHEAT, 1));
        assertEquals("You need at least two adult animals and two food items to breed", lastMessage());
        usePen(new ItemStack(Items.WHEAT, 2));
        usePen(new ItemStack(Items.WHEAT, 2));
        assertEquals("The animals are already breeding", lastMessage());
        assertEquals(InteractionResult.PASS, usePen(Items.STONE));
    }

    @Test
    void aFullPenCannotBeFedAndAtMostTwoPairsBreed() {
        deposit(EntityType.f_20510_, 5);
        // With f_35937_ set, the wheat stays at 10 although 4 food are counted. Five animals make
        // two pairs with one left out, so the count goes from 5 to 7.
        player.m_150110_().f_35937_ = true;
        ItemStack wheat = new ItemStack(Items.WHEAT, 10);
        usePen(wheat);
        assertEquals("Used 4 food; 5 animals in the pen", lastMessage());
        assertEquals(10, wheat.m_41613_());
        tick(60);
        assertEquals(7, pen.getAnimalCount());

        // 57 more bring the count to 64, and once the cooldown has run out, feeding the full pen
        // is refused.
        deposit(EntityType.f_20510_, 57);
        tick(6000);
        usePen(new ItemStack(Items.WHEAT, 2));
        assertEquals("The pen is full", lastMessage());
    }

    @Test
    void takingAnimalsOutWhileBreedingCancelsIt() {
        deposit(EntityType.f_20557_, 2);
        usePen(new ItemStack(Items.WHEAT, 2));
        // Taking one of the pair out during the wait gives no baby and leaves the cooldown at 0.
        pen.extractAnimal();
        tick(60);
        assertEquals(1, pen.getAnimalCount());
        assertEquals(0, pen.getBreedingCooldownSeconds());
    }
}
