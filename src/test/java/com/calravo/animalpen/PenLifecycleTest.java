/*
 * Covers a stocked pen over its life: sneaking attacks on the block hurt and kill the front
 * animal, breaking the block drops resources and frees the animals, stored animals make ambient
 * sounds, and a saved pen loads back and syncs. hit() attacks the pen block and returns the front
 * animal's health, or 0 once the pen is empty. The extra levels built in the save test share
 * nothing with the main one, so data reaches them only through the saved tag or the update packet.
 */
package com.calravo.animalpen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calravo.animalpen.block.entity.AnimalPenBlockEntity;
import com.calravo.animalpen.init.ModBlocks;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootTable;

import org.junit.jupiter.api.Test;

/** J16 to J19: hitting the stored animal, breaking the pen, ambient sounds, saving and syncing. */
class PenLifecycleTest extends HostTestBase {
    private float hit() {
        player.attackBlock(PEN);
        return pen.getAnimalCount() > 0 ? pen.getStoredAnimal().getCurrentHealth() : 0;
    }

    @Test
    void sneakingHitsHurtAndKillTheFrontAnimal() {
        // A loot table for cows that yields leather lets the kill's drop be checked.
        level.m_7654_().m_278653_().put(new ResourceLocation("minecraft:entities/cow"), LootTable.of(new ItemStack(Items.LEATHER)));
        deposit(EntityType.f_20557_, 2);
        player.setAttributeBaseValue(Attributes.f_22281_, 6.0);
        player.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(Items.f_42574_));

        // Without sneaking, the attack does not reach the animal, so the cow keeps 10 health.
        assertEquals(10.0F, hit());
        player.setShiftKeyDown(true);
        // A sneaking full-strength hit for the 6.0 set above takes the front cow from 10 to 4.
        assertEquals(4.0F, hit());
        assertTrue(sounds().containsAll(List.of("minecraft:entity.cow.hurt", "minecraft:entity.player.attack.strong")));
        assertEquals(1, player.m_21205_().getDamageValue());
        // A hit wears the held item by one point and restarts the attack strength ticker at 0.
        assertEquals(0, player.attackStrengthTicker);
        // While sneaking, the pen gains no break progress, so the hit never mines the block.
        assertEquals(0.0F, ModBlocks.ANIMAL_PEN.get().m_5880_(level.getBlockState(PEN), player, level, PEN));

        // Ticker 100 makes the next hit full strength again; 6 more damage kills the cow at 4. The
        // second cow moves to the front with 10 health, and its leather drops one block above the
        // pen, at y 65.
        player.attackStrengthTicker = 100;
        hit();
        assertEquals(1, pen.getAnimalCount());
        assertEquals(10.0F, pen.getStoredAnimal().getCurrentHealth());
        assertTrue(sounds().contains("minecraft:entity.cow.death"));
        ItemStack leather = droppedItems(level).get(0);
        assertTrue(leather.is(Items.LEATHER));
        assertEquals(65.0, level.getEntities().get(0).m_20186_());
    }

    @Test
    void weakHitsDoLessAndPlainPlayersMineTheBlock() {
        deposit(EntityType.f_20557_, 1);
        player.setShiftKeyDown(true);
        player.attackStrengthTicker = 0;
        // With the ticker at 0 the hit is weak, so health falls by a fraction of a point instead
        // of 6.
        assertEquals(10.0F - 1.0F * (0.2F + 0.1F * 0.1F * 0.8F), hit(), 1e-5);
        assertTrue(sounds().contains("minecraft:entity.player.attack.weak"));

        player.setShiftKeyDown(false);
        // Without sneaking, the pen takes break progress like an ordinary block.
        assertEquals(1.0F / 2.0F / 30.0F, ModBlocks.ANIMAL_PEN.get().m_5880_(level.getBlockState(PEN), player, level, PEN));
    }

    @Test
    void breakingThePenDropsResourcesAndReleasesTheAnimals() {
        deposit(EntityType.f_20555_, 2);
        tick(6000);
        // Chickens stored for 6000 ticks have built up resources before the block is removed.
        level.setBlock(PEN, Blocks.AIR.m_49966_());

        assertNull(level.m_7702_(PEN));
        assertEquals(2, droppedItems(level).get(0).m_41613_());
        List<LivingEntity> chickens = livingIn(level);
        assertEquals(2, chickens.size());
        assertEquals(65.0, chickens.get(0).m_20186_());
        // The pen keeps one data tag with a count, so the two released chickens must get distinct
        // UUIDs; both appear at y 65.
        assertNotEquals(chickens.get(0).getUUID(), chickens.get(1).getUUID());
    }

    @Test
    void storedAnimalsMakeAmbientSounds() {
        deposit(EntityType.f_20557_, 3);
        tick(1000);
        List<Level.PlayedSound> moos = level.sounds.stream()
                .filter(s -> s.sound().id().equals("minecraft:entity.cow.ambient")).toList();
        assertTrue(moos.size() >= 1 && moos.size() <= 2, moos.size() + " sounds");
        // Over 1000 ticks one or two moos are played; the volume grows with the count, 0.4 plus
        // 3/32 for three cows.
        assertEquals(0.4F + 3 / 32.0F, moos.get(0).volume(), 1e-6);
    }

    @Test
    void savedPenLoadsBackAndSyncsTheFrontAnimalToTheClient() {
        deposit(EntityType.f_20555_, 3);
        tick(6000);
        usePen(new ItemStack(Items.WHEAT, 2));
        tick(30);
        CompoundTag saved = pen.saveWithFullMetadata();

        ServerLevel other = new ServerLevel(new MinecraftServer());
        other.setBlock(PEN, ModBlocks.ANIMAL_PEN.get().m_49966_());
        AnimalPenBlockEntity loaded = (AnimalPenBlockEntity) other.m_7702_(PEN);
        loaded.m_142466_(saved);
        // Loading the saved tag into a pen in another level and saving again gives the same tag,
        // including the count of 3 and the breeding state.
        assertEquals(saved, loaded.saveWithFullMetadata());
        assertEquals(3, loaded.getStoredAnimal().getCount());
        assertTrue(loaded.isBreeding());

        // The update tag carries the front animal's count and data under StoredAnimal, which is
        // what the client pen reads.
        CompoundTag update = pen.m_5995_().m_128469_("StoredAnimal");
        assertEquals(3, update.m_128451_("Count"));
        assertEquals(pen.getStoredAnimal().getAnimalData(), update.m_128469_("AnimalData"));

        ClientLevel client = new ClientLevel();
        client.setBlock(PEN, ModBlocks.ANIMAL_PEN.get().m_49966_());
        client.handle((ClientboundBlockEntityDataPacket) pen.m_58483_());
        AnimalPenBlockEntity synced = (AnimalPenBlockEntity) client.m_7702_(PEN);
        assertEquals(3, synced.getAnimalCount());
        // The synced pen shows 3 animals, a first resource stack of 3 and the name "Chicken", all
        // taken from the packet alone.
        assertEquals(3, synced.getPassiveResources().get(0).m_41613_());
        assertEquals("Chicken", synced.getStoredAnimal().getDisplayName());
    }
}
