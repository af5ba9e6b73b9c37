/*
 * Drives the client side from the server pen that HostTestBase builds. The server pen's update
 * packet is handled by a separate ClientLevel, whose own pen copy then feeds the pen screen and
 * the block entity renderer; the captured-animal item renderer is driven with a captured stack.
 * The Minecraft client object is one shared instance. Before each test, setUpClient points it at a
 * new client level and empties the draw logs of the entity dispatcher, the block renderer and the
 * font. Assertions read what was drawn (texts, items, entities, poses, block states) rather than
 * pixels. Server and client levels tick separately, so tests that depend on timers tick both by
 * the same amount.
 */
package com.calravo.animalpen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calravo.animalpen.block.entity.AnimalPenBlockEntity;
import com.calravo.animalpen.client.gui.AnimalPenScreen;
import com.calravo.animalpen.init.ModBlocks;
import com.calravo.animalpen.init.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J20 to J22: the pen screen, the pen renderer and the captured animal's item renderer, on the client. */
class ClientTest extends HostTestBase {
    /**
     * Shared across all tests, so every per-test reset goes through setUpClient.
     */
    private final Minecraft minecraft = Minecraft.m_91087_();
    private ClientLevel client;
    private AnimalPenBlockEntity clientPen;

    @BeforeEach
    void setUpClient() {
        client = new ClientLevel();
        minecraft.f_91073_ = client;
        minecraft.m_91152_(null);
        // The draw logs keep growing across renders until cleared here, which is why the
        // assertions can read entries by index.
        minecraft.m_91290_().drawn.clear();
        minecraft.m_91289_().drawn.clear();
        minecraft.font.drawn.clear();
        // A pen block is placed on the client too, so packets from the server pen have a block
        // entity to land on.
        client.setBlock(PEN, ModBlocks.ANIMAL_PEN.get().m_49966_());
        clientPen = (AnimalPenBlockEntity) client.m_7702_(PEN);
    }

    /**
     * Copies the server pen's state into clientPen by handling the same update packet the server
     * pen builds; clientPen keeps stale data until this runs.
     */
    private void sync() {
        client.handle((ClientboundBlockEntityDataPacket) pen.m_58483_());
    }

    /**
     * A sneaking use with an empty hand on the client pen opens the screen. The screen is rendered
     * once and every text it drew is returned.
     */
    private List<String> openAndRenderScreen() {
        Player clientPlayer = new Player(client);
        clientPlayer.setShiftKeyDown(true);
        clientPlayer.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(PEN), Direction.UP, PEN, false));
        GuiGraphics graphics = new GuiGraphics();
        assertInstanceOf(AnimalPenScreen.class, minecraft.screen).m_88315_(graphics, 0, 0, 0);
        return graphics.texts();
    }

    private void renderPen() {
        // Renders clientPen through the renderer registered for its type, with a fresh pose stack
        // and buffer each call.
        minecraft.m_167982_().getRenderer(clientPen).m_6922_(clientPen, 0, new PoseStack(), new MultiBufferSource.BufferSource(), 0xF000F0, 0);
    }

    @Test
    void sneakingWithAnEmptyHandOpensTheScreen() {
        deposit(EntityType.f_20557_, 3);
        pen.damageAnimal(6, player);
        sync();
        List<String> texts = openAndRenderScreen();
        // Six damage to a cow with 10 health gives "Health: 4.0/10.0", and three cows give "3/64".
        assertTrue(texts.containsAll(List.of("Cow Pen", "3/64", "Health: 4.0/10.0", "Ready to breed", "No resources yet")), texts.toString());
        assertEquals("minecraft:cow", EntityType.m_20613_(minecraft.m_91290_().drawn.get(0).entity().m_6095_()).toString());
    }

    @Test
    void screenShowsBreedingCooldownAndResources() {
        deposit(EntityType.f_20555_, 2);
        tick(6000);
        usePen(new ItemStack(Items.WHEAT, 2));
        tick(30);
        sync();
        // 6031 client ticks mirror the server's 1 tick in setup plus 6000 plus 30, so the client's
        // timers match the server's.
        for (int i = 0; i < 6031; i++) {
            client.tick();
        }
        List<String> texts = openAndRenderScreen();
        assertTrue(texts.containsAll(List.of("Breeding", "Progress: 50%")), texts.toString());

        tick(30 + 1250);
        sync();
        // The client gets the same 1280 ticks as the server, so the cooldown text it shows matches
        // the server's time.
        for (int i = 0; i < 1280; i++) {
            client.tick();
        }
        GuiGraphics graphics = new GuiGraphics();
        minecraft.screen.m_88315_(graphics, 0, 0, 0);
        assertTrue(graphics.texts().containsAll(List.of("Cooling down", "Time left: 3m 57s")), graphics.texts().toString());
        // The stored chickens have produced resources by now, and the resource row draws them as
        // items.
        assertTrue(graphics.drawn.stream().anyMatch(d -> d.kind().equals("item") && d.text().contains("minecraft:egg")));
    }

    /**
     * Sets the server animal's health to 10 minus the damage, syncs it to the client, re-renders
     * the open screen and returns the colour of the first text starting with "Health".
     */
    private int healthColour(float damage) {
        pen.getStoredAnimal().setCurrentHealth(10 - damage);
        sync();
        GuiGraphics graphics = new GuiGraphics();
        minecraft.screen.m_88315_(graphics, 0, 0, 0);
        return graphics.drawn.stream().filter(d -> d.text() != null && d.text().startsWith("Health")).findFirst().orElseThrow().color();
    }

    @Test
    void healthColourTurnsAtHalfAndAQuarter() {
        deposit(EntityType.f_20557_, 1);
        sync();
        openAndRenderScreen();
        // Damage of 4.9, 5, 7.4 and 7.5 leaves 5.1, 5, 2.6 and 2.5 health of 10. The colour
        // changes once health reaches half and again once it reaches a quarter, so the middle two
        // share one colour.
        assertEquals(List.of(-11154330, -21948, -21948, -43691),
                List.of(healthColour(4.9F), healthColour(5), healthColour(7.4F), healthColour(7.5F)));
    }

    @Test
    void resourceRowSkipsWhatOverflowsTheCard() {
        deposit(EntityType.f_20555_, 1);
        for (int i = 0; i < 15; i++) {
            // Fifteen stacks of counts 1 to 15 go straight into the server pen's resource list,
            // bypassing any production.
            pen.getPassiveResources().add(new ItemStack(Items.f_42521_, i + 1));
        }
        sync();
        openAndRenderScreen();
        GuiGraphics graphics = new GuiGraphics();
        minecraft.screen.m_88315_(graphics, 0, 0, 0);
        List<GuiGraphics.Drawn> items = graphics.drawn.stream().filter(d -> d.kind().equals("item")).toList();
        // Only the 12 stacks that fit the card are drawn, each 20 units right of the one before.
        assertEquals(12, items.size());
        assertEquals(20, items.get(1).x() - items.get(0).x());
    }

    @Test
    void emptyPenScreenSaysSo() {
        List<String> texts = openAndRenderScreen();
        // With no animal, the screen shows just its title, the empty notice and the close hint, in
        // that order.
        assertEquals(List.of("Animal Pen", "This pen is empty", "Press Esc to close"), texts);
    }

    @Test
    void penRendererDrawsTheScaledAnimalAndACount() {
        renderPen();
        // Before any sync the client pen holds no animal, so the renderer draws no entity.
        assertTrue(minecraft.m_91290_().drawn.isEmpty());

        deposit(EntityType.f_20557_, 2);
        sync();
        renderPen();
        EntityRenderDispatcher.Drawn drawn = minecraft.m_91290_().drawn.get(0);
        assertEquals("minecraft:cow", EntityType.m_20613_(drawn.entity().m_6095_()).toString());
        Vector3f scale = drawn.pose().getScale(new Vector3f());
        assertEquals(0.6F / 1.4F, scale.x, 1e-5);
        // A count of 2 is drawn as the single label "x2".
        assertEquals(List.of("x2"), minecraft.font.drawn);
    }

    @Test
    void beePenDrawsABeehiveWithTheStoredHoney() {
        deposit(EntityType.f_20550_, 1);
        sync();
        renderPen();
        // One bee draws a beehive holding no honey and no count label.
        assertEquals(0, minecraft.m_91289_().drawn.get(0).state().getValue(BeehiveBlock.f_49564_));
        assertTrue(minecraft.font.drawn.isEmpty());

        deposit(EntityType.f_20550_, 11);
        tick(12000 * 2);
        sync();
        renderPen();
        // Index 1, because the block log is not cleared between the two renders; 12 bees over
        // 24000 ticks show honey level 3 on a south-facing hive.
        assertEquals(3, minecraft.m_91289_().drawn.get(1).state().getValue(BeehiveBlock.f_49564_));
        assertEquals(Direction.SOUTH, minecraft.m_91289_().drawn.get(1).state().getValue(BeehiveBlock.f_49563_));
    }

    @Test
    void capturedAnimalItemRendererDrawsTheStoredAnimal() {
        ItemStack stack = capture(EntityType.f_20510_);
        var renderer = IClientItemExtensions.of(stack).getCustomRenderer();
        for (ItemDisplayContext context : ItemDisplayContext.values()) {
            renderer.m_108829_(stack, context, new PoseStack(), new MultiBufferSource.BufferSource(), 0xF000F0, 0);
        }
        // Each display context draws exactly one entity, and every draw reuses the same entity.
        assertEquals(ItemDisplayContext.values().length, minecraft.m_91290_().drawn.size());
        assertEquals(1, minecraft.m_91290_().drawn.stream().map(d -> d.entity()).distinct().count());
        assertTrue(minecraft.m_91290_().drawn.stream().noneMatch(EntityRenderDispatcher.Drawn::shadow));
        // Shadows are off during these draws, but the dispatcher's shadow setting is on again
        // afterwards.
        assertTrue(minecraft.m_91290_().shouldRenderShadow());

        // A captured-animal stack with no stored data draws nothing, so the log keeps its earlier
        // size.
        renderer.m_108829_(new ItemStack(ModItems.CAPTURED_ANIMAL.get()), ItemDisplayContext.GUI, new PoseStack(),
                new MultiBufferSource.BufferSource(), 0xF000F0, 0);
        assertEquals(ItemDisplayContext.values().length, minecraft.m_91290_().drawn.size());
    }
}
