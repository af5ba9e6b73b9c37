/*
 * Checks what a pen gives back when items or an empty hand are used on it, and the refusals for
 * wrong animals, babies and waits. Tests fill the pen with deposit or the baby helper, use a stack
 * with usePen and advance time with tick. They then read the hand, the inventory counts, the last
 * message, the sounds played or the pen's passive resource list. Timers run on ticks: 100 ticks
 * are the five seconds of the milking wait, and 6000 ticks are one egg cycle.
 */
package com.calravo.animalpen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calravo.animalpen.util.EntityDataUtils;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** J8 to J15: milk, eggs, honey, stew, shearing, brushing, dyeing and the empty hand. */
class PenResourceTest extends HostTestBase {
    /**
     * Captures an animal and rewrites the Age in its entity data to -24000, the age breeding gives
     * a new baby, so the deposited animal counts as young.
     */
    private ItemStack baby(EntityType<?> type) {
        ItemStack stack = capture(type);
        EntityDataUtils.getEntityData(stack).m_128405_("Age", -24000);
        return stack;
    }

    private int held(Item item) {
        return countInInventory(item);
    }

    @Test
    void bucketMilksAnAdultCowOrGoatEveryFiveSeconds() {
        deposit(EntityType.f_20557_, 1);
        // A single bucket is swapped in hand for the milk item, with a message and the milking
        // sound.
        usePen(Items.f_42446_);
        assertTrue(player.m_21205_().is(Items.f_42455_));
        assertEquals("Milk collected", lastMessage());
        assertTrue(sounds().contains("minecraft:entity.cow.milk"));

        // A second use straight away is refused with the bass note and gives no milk, even with
        // two buckets held.
        usePen(new ItemStack(Items.f_42446_, 2));
        assertEquals(0, held(Items.f_42455_));
        assertTrue(sounds().contains("minecraft:block.note_block.bass"));
        // After 100 ticks one of the two buckets is used and the other stays in hand, so the milk
        // goes to the inventory instead.
        tick(100);
        usePen(new ItemStack(Items.f_42446_, 2));
        assertEquals(1, player.m_21205_().m_41613_());
        assertEquals(1, held(Items.f_42455_));
    }

    @Test
    void babiesAndOtherAnimalsCannotBeMilked() {
        // The baby goes in first and sits at the front, and milking is refused although an adult
        // follows it.
        usePen(baby(EntityType.f_147035_));
        deposit(EntityType.f_147035_, 1);
        usePen(Items.f_42446_);
        assertEquals("These animals cannot be milked", lastMessage());

        // Once one animal is extracted and the adult is in front, milking succeeds.
        pen.extractAnimal();
        usePen(Items.f_42446_);
        assertEquals("Milk collected", lastMessage());

        pen.extractAnimal();
        deposit(EntityType.f_20510_, 1);
        usePen(Items.f_42446_);
        assertEquals("These animals cannot be milked", lastMessage());
    }

    @Test
    void chickensLayEggsThatABucketCollects() {
        // Three adults and a baby lay 3 eggs in a cycle, not 4, because the baby lays nothing.
        deposit(EntityType.f_20555_, 3);
        usePen(baby(EntityType.f_20555_));
        // Nothing is laid after 5999 ticks, and the 6000th tick completes the cycle.
        tick(5999);
        assertTrue(pen.getPassiveResources().isEmpty());
        tick(1);
        assertEquals(3, pen.getPassiveResources().get(0).m_41613_());

        ItemStack bucket = new ItemStack(Items.f_42446_);
        // Collecting eggs takes none of the single bucket, which stays at count 1 while three eggs
        // reach the inventory.
        usePen(bucket);
        assertEquals(3, held(Items.f_42521_));
        assertEquals(1, bucket.m_41613_());
        assertEquals("Collected 3 eggs", lastMessage());
        tick(100);
        usePen(Items.f_42446_);
        assertEquals("No eggs to collect yet", lastMessage());
    }

    @Test
    void eggsStopAtSixteenAndOnlyChickensGiveThem() {
        // Ten adults over two cycles would lay 20, but the stack stops at 16.
        deposit(EntityType.f_20555_, 10);
        tick(12000);
        assertEquals(16, pen.getPassiveResources().get(0).m_41613_());

        pen.collectPassiveResources(player);
        emptyPen();
        deposit(EntityType.f_20557_, 1);
        assertNull(pen.tryCollectEggs(player));
        assertEquals("This pen does not hold chickens", lastMessage());
    }

    @Test
    void beesMakeHoneyAndABottleTakesSome() {
        // Seven bees make 2 honey in one 12000-tick cycle, which is 7 / 3 rounded down.
        deposit(EntityType.f_20550_, 7);
        tick(12000);
        assertEquals(2, pen.getPassiveResources().get(0).m_41613_());
        assertTrue(pen.getPassiveResources().get(0).is(Items.f_42787_));

        usePen(Items.f_42590_);
        assertTrue(player.m_21205_().is(Items.f_42787_));
        assertEquals("Honey collected", lastMessage());
        assertTrue(sounds().contains("minecraft:item.bottle.fill"));
    }

    @Test
    void honeyIsCappedPerCycleAndHeldAndNeedsThreeBees() {
        // Thirteen bees make 4 in the first cycle. Four more cycles would bring the total to 20,
        // but the stack is held at 16.
        deposit(EntityType.f_20550_, 13);
        tick(12000);
        assertEquals(4, pen.getPassiveResources().get(0).m_41613_());
        tick(48000);
        assertEquals(16, pen.getPassiveResources().get(0).m_41613_());

        // With two bees left, the stored honey still cannot be taken, so the three-bee minimum is
        // checked on each use.
        while (pen.getAnimalCount() > 2) {
            pen.extractAnimal();
        }
        usePen(Items.f_42590_);
        assertEquals("You need at least 3 adult bees", lastMessage());
        emptyPen();
        deposit(EntityType.f_20557_, 1);
        usePen(Items.f_42590_);
        assertEquals("This pen does not hold bees", lastMessage());
    }

    @Test
    void bowlGetsStewFromAMooshroomOnly() {
        deposit(EntityType.f_20504_, 1);
        usePen(Items.f_42399_);
        assertTrue(player.m_21205_().is(Items.f_42400_));
        assertEquals("Stew collected", lastMessage());

        pen.extractAnimal();
        deposit(EntityType.f_20557_, 1);
        usePen(Items.f_42399_);
        assertEquals("This pen does not hold a mooshroom", lastMessage());
    }

    @Test
    void shearsTakeWoolOfEachAdultSheepsColour() {
        deposit(EntityType.f_20520_, 1);
        // The red dye is used while only one sheep is in the pen, so that front sheep turns red.
        // The second sheep keeps the default colour, and the baby is added for shearing to skip.
        usePen(new ItemStack(Items.DYES[DyeColor.RED.m_41060_()]));
        deposit(EntityType.f_20520_, 1);
        usePen(baby(EntityType.f_20520_));

        ItemStack shears = new ItemStack(Items.f_42574_);
        // One use shears both adults and costs the shears one point of damage. Each adult gives 1
        // to 3 wool of its own colour, and the baby is left out of the count.
        usePen(shears);
        assertEquals("Sheared 2 sheep", lastMessage());
        assertEquals(1, shears.getDamageValue());
        int red = held(Items.WOOL[DyeColor.RED.m_41060_()]);
        int white = held(Items.WOOL[DyeColor.WHITE.m_41060_()]);
        assertTrue(red >= 1 && red <= 3 && white >= 1 && white <= 3, red + " red, " + white + " white");
        assertTrue(sounds().contains("minecraft:entity.sheep.shear"));
    }

    @Test
    void shearsTakeHoneycombFromBeesAndRefuseOthers() {
        deposit(EntityType.f_20550_, 3);
        usePen(Items.f_42574_);
        assertEquals("Honeycomb collected", lastMessage());
        assertTrue(held(Items.f_42784_) >= 1 && held(Items.f_42784_) <= 2);

        emptyPen();
        usePen(baby(EntityType.f_20520_));
        usePen(Items.f_42574_);
        assertEquals("These animals cannot be sheared", lastMessage());
        pen.extractAnimal();
        deposit(EntityType.f_20557_, 1);
        // With the f_35937_ flag set, the refused shears still take no damage.
        player.m_150110_().f_35937_ = true;
        ItemStack shears = new ItemStack(Items.f_42574_);
        usePen(shears);
        assertEquals("These animals cannot be sheared", lastMessage());
        assertEquals(0, shears.getDamageValue());
    }

    @Test
    void brushIsRefused() {
        deposit(EntityType.f_20557_, 1);
        ItemStack brush = new ItemStack(Items.f_271356_);
        usePen(brush);
        assertEquals("Nothing here can be brushed", lastMessage());
        assertEquals(0, brush.getDamageValue());
    }

    @Test
    void dyeColoursTheFrontSheepOnce() {
        // With two sheep, one use of the two dyes colours only index 0 and takes one dye, and
        // index 1 keeps colour 0.
        deposit(EntityType.f_20520_, 2);
        ItemStack dye = new ItemStack(Items.DYES[DyeColor.BLUE.m_41060_()], 2);
        usePen(dye);
        assertEquals("Sheep dyed", lastMessage());
        assertEquals(DyeColor.BLUE.m_41060_(), pen.getStoredAnimal().getAnimalData().m_128445_("Color"));
        assertEquals(0, pen.getStoredAnimal().getAnimalData(1).m_128445_("Color"));
        assertEquals(1, dye.m_41613_());

        // The messages are cleared so that the null below shows that dyeing the already blue sheep
        // again says nothing and takes no dye.
        player.messages.clear();
        usePen(dye);
        assertEquals(1, dye.m_41613_());
        assertNull(lastMessage());

        pen.extractAnimal();
        pen.extractAnimal();
        deposit(EntityType.f_20557_, 1);
        usePen(dye);
        assertEquals("This pen does not hold sheep", lastMessage());
    }

    @Test
    void emptyHandCollectsResourcesOrShowsInfo() {
        // An empty hand reports an empty pen, then the type and its count. Once 6000 ticks have
        // laid 2 eggs, it collects them and empties the resource list.
        usePen(ItemStack.f_41583_);
        assertEquals("The pen is empty", lastMessage());

        deposit(EntityType.f_20555_, 2);
        usePen(ItemStack.f_41583_);
        assertEquals("Chicken: 2 in the pen", lastMessage());

        tick(6000);
        usePen(ItemStack.f_41583_);
        assertEquals("Collected 2 items", lastMessage());
        assertEquals(2, held(Items.f_42521_));
        assertTrue(pen.getPassiveResources().isEmpty());
    }

    @Test
    void collectedResourcesThatDoNotFitAreDroppedAbove() {
        deposit(EntityType.f_20555_, 2);
        tick(6000);
        // All 36 slots hold full stone stacks, so the 2 eggs cannot be added and appear as one
        // dropped item at a height of 65.0.
        for (int i = 0; i < 36; i++) {
            player.m_150109_().items.set(i, new ItemStack(Items.STONE, 64));
        }
        pen.collectPassiveResources(player);
        assertEquals(2, droppedItems(level).get(0).m_41613_());
        assertEquals(65.0, level.getEntities().get(0).m_20186_());
    }
}
