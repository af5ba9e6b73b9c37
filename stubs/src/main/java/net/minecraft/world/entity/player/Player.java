// Part of the stand-in for Minecraft 1.20.1 / Forge 47 (stubs/): a plain replacement that lets the mod run here.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * A player: inventory, abilities, attack charge and the messages shown to it. The methods useItemOn, attackBlock,
 * interactOn and useItem are the host's part: they call the block and item methods in the game's order.
 */
public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private ItemStack offhand = ItemStack.f_41583_;
    /** Ticks since the last attack; 5 ticks (attack speed 4) is a full charge. */
    public int attackStrengthTicker = 100;
    /** The messages shown to the player, in order. */
    public final List<Component> messages = new ArrayList<>();

    public Player(EntityType<Player> type, Level level) {
        super(type, level);
        setAttributeBaseValue(Attributes.f_22281_, 1.0);
    }

    public Player(Level level) {
        this(EntityType.PLAYER, level);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.items.get(inventory.selected) : offhand;
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.items.set(inventory.selected, stack);
        } else {
            offhand = stack;
        }
    }

    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }

    /** The text of the last message shown, or null. */
    @Nullable
    public String lastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getString();
    }

    /** Throws the stack from the player's eyes into the level. */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) {
        if (stack.m_41619_()) {
            return null;
        }
        ItemEntity entity = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.32, m_20189_(), stack.m_41777_());
        m_9236_().m_7967_(entity);
        return entity;
    }

    public float m_36403_(float partialTick) {
        return Math.max(0, Math.min(1, (attackStrengthTicker + partialTick) / 5.0F));
    }

    public void m_36334_() {
        attackStrengthTicker = 0;
    }

    /** The host's use of the item in hand on a block, in the game's order. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = m_21120_(hand);
        BlockPos pos = hit.getBlockPos();
        boolean bypass = m_6144_() && !stack.m_41619_() && !stack.m_41720_().doesSneakBypassUse(stack, m_9236_(), pos, this);
        if (!bypass) {
            BlockState state = m_9236_().getBlockState(pos);
            InteractionResult result = state.m_60734_().m_6227_(state, m_9236_(), pos, this, hand, hit);
            if (result.consumesAction()) {
                return result;
            }
        }
        return stack.m_41619_() ? InteractionResult.PASS : stack.m_41720_().m_6225_(new UseOnContext(this, hand, hit));
    }

    /** The host's left click on a block. */
    public void attackBlock(BlockPos pos) {
        BlockState state = m_9236_().getBlockState(pos);
        state.m_60734_().m_6256_(state, m_9236_(), pos, this);
    }

    /** The host's use of the item in hand on an entity. */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        return target instanceof LivingEntity living ? m_21120_(hand).interactLivingEntity(this, living, hand)
                : InteractionResult.PASS;
    }

    /** The host's use of the item in hand in the air. */
    public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) {
        return m_21120_(hand).m_41720_().m_7203_(m_9236_(), this, hand);
    }
}
