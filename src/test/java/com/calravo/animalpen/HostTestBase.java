/*
 * Base class for the host tests. Before each test it loads the mod and builds a new server level
 * with a 7 by 7 stone floor at y 63, from -3 to 3 on x and z. It places a pen on that floor at PEN
 * and stands a player at 2.5, 64, 0.5. One level tick runs at the end of setup, so tick counts in
 * the tests start after it. Helpers act as a player would: capture with a wrangler, use stacks on
 * blocks, deposit into the pen. They then read the level's entities, sounds and the player's last
 * message.
 */
package com.calravo.animalpen;

import com.calravo.animalpen.block.entity.AnimalPenBlockEntity;
import com.calravo.animalpen.init.ModBlocks;
import com.calravo.animalpen.init.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLoader;

import org.junit.jupiter.api.BeforeEach;

/** A server level with the mod loaded through the stand-in loader, a pen placed on stone and a player beside it. */
public abstract class HostTestBase {
    /**
     * One block above the stone floor at y 63.
     */
    protected static final BlockPos PEN = new BlockPos(0, 64, 0);
    protected ServerLevel level;
    protected Player player;
    protected AnimalPenBlockEntity pen;

    @BeforeEach
    void setUpLevel() {
        StandInLoader.load();
        level = new ServerLevel(new MinecraftServer());
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.m_49966_());
            }
        }
        level.setBlock(PEN, ModBlocks.ANIMAL_PEN.get().m_49966_());
        pen = (AnimalPenBlockEntity) level.m_7702_(PEN);
        player = new Player(level);
        player.m_6034_(2.5, 64, 0.5);
        tick(1);
    }

    /** An animal of the type, standing in the level. */
    protected <T extends Entity> T spawn(EntityType<T> type) {
        // Every spawned entity stands at the same spot, 1.5, 64, 1.5, on the floor beside the pen.
        T entity = type.m_20615_(level);
        entity.m_6034_(1.5, 64, 1.5);
        level.m_7967_(entity);
        return entity;
    }

    /** Captures a fresh animal of the type with a wrangler, as a player does, and returns the stack it gave. */
    protected ItemStack capture(EntityType<?> type) {
        // A separate catcher makes the capture, so the test player's hand and inventory stay as
        // the test left them.
        Player catcher = new Player(level);
        catcher.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ANIMAL_WRANGLER.get()));
        catcher.interactOn(spawn(type), InteractionHand.MAIN_HAND);
        // orElseThrow fails the test if the wrangler refused the animal and gave no stack.
        return catcher.m_150109_().items.stream().filter(s -> s.is(ModItems.CAPTURED_ANIMAL.get())).findFirst().orElseThrow();
    }

    /** The player holds the stack and uses it on the block at pos, from above. */
    protected InteractionResult useOn(BlockPos pos, ItemStack held) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        // The hit is on the block's upper face, so a release aims at the space above pos.
        return player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    protected InteractionResult usePen(ItemStack held) {
        return useOn(PEN, held);
    }

    protected InteractionResult usePen(Item held) {
        return usePen(new ItemStack(held));
    }

    protected void deposit(EntityType<?> type, int count) {
        for (int i = 0; i < count; i++) {
            // Each pass captures a new animal and uses it on the pen, so count animals go in with
            // one use each.
            usePen(capture(type));
        }
    }

    protected void emptyPen() {
        // Takes animals out one at a time until the count reaches 0; on an empty pen the loop does
        // not run.
        while (pen.getAnimalCount() > 0) {
            pen.extractAnimal();
        }
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    protected String lastMessage() {
        return player.lastMessage();
    }

    protected List<String> sounds() {
        return level.sounds.stream().map(s -> s.sound().id()).toList();
    }

    protected int countInInventory(Item item) {
        return player.m_150109_().count(item);
    }

    protected List<ItemStack> droppedItems(Level in) {
        return in.getEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem()).toList();
    }

    protected List<LivingEntity> livingIn(Level in) {
        // Players are excluded, so the list holds only the animals and other mobs in the level.
        return in.getEntities().stream().filter(e -> e instanceof LivingEntity && !(e instanceof Player))
                .map(e -> (LivingEntity) e).toList();
    }
}
