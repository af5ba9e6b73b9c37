/*
 * Keeps a pen of animals of one type inside a block and runs its whole life cycle on the server.
 * The pen holds a StoredAnimal, a list of produced items and a set of tick timers, and every
 * method reads or changes that shared state. serverTick advances cooldowns, ages, ambient sounds,
 * item production and breeding each tick. The public try methods, deposit, extract and damage
 * change the same state from player actions. After a change, methods usually call m_6596_ and
 * syncToClient, and the save, load and client-tag overrides carry the state between sessions and
 * to the client. Breeding needs a set order: tryFeedAnimal sets loveModeCount and
 * breedingStartGameTime, then serverTick produces babies after BREEDING_DURATION_TICKS and records
 * lastBreedingGameTime, which starts the cooldown that canBreedNow checks.
 */
package com.calravo.animalpen.block.entity;

import com.calravo.animalpen.init.ModBlockEntities;
import com.calravo.animalpen.util.AnimalSoundUtils;
import com.calravo.animalpen.util.ItemStackUtils;
import com.calravo.animalpen.util.StoredAnimal;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class AnimalPenBlockEntity extends BlockEntity {
    /**
     * Hard cap on stored animals. Deposits stop earlier than this because reserved baby slots are
     * subtracted; feeding, the breeding pair count and addGeneratedAnimal check it directly.
     */
    public static final int MAX_ANIMALS = 64;
    // 300 seconds
    public static final int BREEDING_COOLDOWN_TICKS = 300 * 20;
    /**
     * Counted in serverTick calls, so at the 20-per-second rate used by BREEDING_COOLDOWN_TICKS
     * this is 6000 ticks between egg batches.
     */
    private static final int EGG_LAY_COOLDOWN = 300 * 20;
    private static final int HONEY_PRODUCE_COOLDOWN = 600 * 20;
    private static final int TOOL_INTERACTION_COOLDOWN = 5 * 20;
    /**
     * Caps the total count of one item across all stacks in passiveResources, not the size of a
     * single stack.
     */
    private static final int MAX_PASSIVE_RESOURCE_STACK = 16;
    /**
     * Ticks between a successful feeding and the births: 60 ticks, which is 3 seconds.
     */
    private static final int BREEDING_DURATION_TICKS = 3 * 20;
    /**
     * Breeding particles are spawned once every 10 ticks while a breeding is pending.
     */
    private static final int BREEDING_PARTICLE_INTERVAL = 10;

    /**
     * Null means the pen is empty. extractAnimal and damageAnimal set it back to null once the
     * count reaches zero, so non-null normally implies at least one animal.
     */
    @Nullable
    private StoredAnimal storedAnimal = null;

    /**
     * Live entity built from the front animal's data and handed to the renderer. Every instance
     * that is replaced or dropped is first passed to m_146870_.
     */
    @Nullable
    private Entity cachedRenderEntity = null;

    /**
     * Type key that cachedRenderEntity was built for. getRenderEntity compares it with the current
     * key to decide whether to rebuild.
     */
    private String cachedEntityType = null;

    /**
     * When true, the next getRenderEntity call rebuilds the cached entity even if the type key is
     * unchanged.
     */
    private boolean renderCacheDirty = false;

    /**
     * Loot rolled by generateLoot, which adds to it and clears it in the same call; dropAllLoot
     * spills and clears anything left in it.
     */
    private final List<ItemStack> collectedLoot = new ArrayList<>();
    /**
     * Items produced by the animals over time, merged through ItemStackUtils.addOrMerge. It is
     * saved with the block, handed out by collectPassiveResources and tryCollectEggs, and dropped
     * by dropAllLoot.
     */
    private final NonNullList<ItemStack> passiveResources = NonNullList.m_122779_();

    /**
     * Count up by one per tick while the matching type is stored, and restart at zero when they
     * reach their threshold or when resetAnimalSpecificTimers runs.
     */
    private int eggTimer = 0;
    private int honeyTimer = 0;

    /**
     * milkCooldown is shared by tryMilk, tryCollectHoney and tryGetStew, so using any one of them
     * blocks all three for TOOL_INTERACTION_COOLDOWN ticks. The other three cooldowns each gate a
     * single action.
     */
    private int milkCooldown = 0;
    private int shearCooldown = 0;
    private int brushCooldown = 0;
    private int eggCollectionCooldown = 0;

    /**
     * Counts down only while animals are stored; when it reaches zero it is refilled from
     * AnimalSoundUtils.getNextAmbientInterval.
     */
    private int ambientSoundTimer = 0;

    private final Random random = new Random();

    /**
     * Number of food items consumed by the last feeding, always 0, 2 or 4. A value of 2 or more
     * means a breeding is pending, and half of it is both the number of pairs to breed and the
     * number of reserved baby slots.
     */
    private int loveModeCount = 0;
    /**
     * Elapsed breeding ticks, derived in serverTick from game time rather than counted, and saved
     * so progress can be rebuilt if the start time is missing.
     */
    private int breedingTimer = 0;
    /**
     * Long.MIN_VALUE means no successful breeding has happened, which
     * getBreedingCooldownRemainingTicks treats as zero cooldown.
     */
    private long lastBreedingGameTime = Long.MIN_VALUE;
    /**
     * Game time when the current breeding began; 0 means no breeding has started.
     */
    private long breedingStartGameTime = 0;
    private int particleTimer = 0;

    /**
     * Ticks left in the hurt state set by damageAnimal; serverTick counts it down and syncs when
     * it reaches zero.
     */
    private int hurtTime = 0;

    public AnimalPenBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ANIMAL_PEN.get(), pos, state);
        // Starts the ambient timer at a random value below the base interval, so pens created
        // together don't sound on the same tick.
        this.ambientSoundTimer = random.nextInt(AnimalSoundUtils.AMBIENT_SOUND_BASE_INTERVAL);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, AnimalPenBlockEntity entity) {
        // All of the tick logic below runs only when m_5776_ reports false.
        if (level.m_5776_()) return;

        // Syncs only on the tick hurtTime reaches zero, so the client sees the hurt state end
        // without a packet on every tick.
        if (entity.hurtTime > 0) {
            entity.hurtTime--;
            if (entity.hurtTime == 0) {
                entity.syncToClient();
            }
        }

        // Each tool cooldown drops by one per tick until it reaches zero. For example,
        // TOOL_INTERACTION_COOLDOWN of 100 clears after 100 ticks.
        if (entity.milkCooldown > 0) entity.milkCooldown--;
        if (entity.shearCooldown > 0) entity.shearCooldown--;
        if (entity.brushCooldown > 0) entity.brushCooldown--;
        if (entity.eggCollectionCooldown > 0) entity.eggCollectionCooldown--;

        if (entity.storedAnimal != null) {
            // Read before tickAges so the code can detect the tick on which the front animal stops
            // being a baby.
            boolean frontWasBaby = entity.storedAnimal.isFrontAnimalBaby();
            boolean reachedAgeZero = entity.storedAnimal.tickAges();
            // && binds tighter than ||, so the entity is marked changed when any age reaches zero,
            // or every 200 game ticks while ages are still changing.
            if (reachedAgeZero || entity.storedAnimal.hasChangingAges() && level.m_46467_() % 200 == 0) {
                entity.m_6596_();
            }
            // The front animal grew up on this tick, so the cached render entity, which was built
            // as a baby, is dropped and the client is told.
            if (frontWasBaby && !entity.storedAnimal.isFrontAnimalBaby()) {
                entity.invalidateRenderCache();
                entity.syncToClient();
            }
        }

        if (entity.storedAnimal != null && entity.storedAnimal.getCount() > 0) {
            entity.ambientSoundTimer--;
            if (entity.ambientSoundTimer <= 0) {
                entity.ambientSoundTimer = AnimalSoundUtils.getNextAmbientInterval(entity.random);
                EntityType<?> entityType = entity.storedAnimal.getEntityType();
                SoundEvent ambientSound = AnimalSoundUtils.getAmbientSound(entityType);
                if (ambientSound != null) {
                    // Larger pens play louder, up to a 0.3 cap. For example, 8 animals add 8/32 =
                    // 0.25, and 10 or more hit the cap because 10/32 = 0.3125.
                    float countBonus = Math.min(entity.storedAnimal.getCount() / 32.0f, 0.3f);
                    float volume = AnimalSoundUtils.AMBIENT_SOUND_VOLUME + countBonus;
                    float pitch = AnimalSoundUtils.getRandomAmbientPitch(entity.random);
                    level.m_5594_(null, pos, ambientSound, SoundSource.BLOCKS, volume, pitch);
                }
            }
        }

        if (entity.storedAnimal != null && entity.storedAnimal.getCount() > 0) {
            EntityType<?> entityType = entity.storedAnimal.getEntityType();
            if (entityType == EntityType.f_20555_) {
                entity.eggTimer++;
                if (entity.eggTimer >= EGG_LAY_COOLDOWN) {
                    entity.eggTimer = 0;
                    // Eggs are topped up to MAX_PASSIVE_RESOURCE_STACK. For example, 5 adults with
                    // 14 eggs stored add min(5, 2) = 2 eggs; with 16 stored nothing is added, but
                    // the timer has still been reset.
                    int currentEggs = ItemStackUtils.countItems(entity.passiveResources, Items.f_42521_);
                    int eggsToAdd = Math.min(entity.storedAnimal.getAdultCount(), MAX_PASSIVE_RESOURCE_STACK - currentEggs);
                    if (eggsToAdd > 0) {
                        ItemStackUtils.addOrMerge(entity.passiveResources, new ItemStack(Items.f_42521_, eggsToAdd));
                        entity.m_6596_();
                        entity.syncToClient();
                        level.m_5594_(null, pos, SoundEvents.f_11752_, SoundSource.BLOCKS, 0.5f, 1.0f);
                    }
                }
            } else if (entityType == EntityType.f_20550_) {
                entity.honeyTimer++;
                if (entity.honeyTimer >= HONEY_PRODUCE_COOLDOWN) {
                    entity.honeyTimer = 0;
                    // One bottle per three adults, capped at 4. For example, 7 adults give 2
                    // bottles, 12 or more give 4, and fewer than 3 give none. The result is then
                    // trimmed to the free room under the cap.
                    int honeyBottles = Math.min(entity.storedAnimal.getAdultCount() / 3, 4);
                    int currentHoney = ItemStackUtils.countItems(entity.passiveResources, Items.f_42787_);
                    if (honeyBottles > 0 && currentHoney < MAX_PASSIVE_RESOURCE_STACK) {
                        int toAdd = Math.min(honeyBottles, MAX_PASSIVE_RESOURCE_STACK - currentHoney);
                        ItemStackUtils.addOrMerge(entity.passiveResources, new ItemStack(Items.f_42787_, toAdd));
                        entity.m_6596_();
                        entity.syncToClient();
                        level.m_5594_(null, pos, SoundEvents.f_11694_, SoundSource.BLOCKS, 0.5f, 1.0f);
                    }
                }
            }
        }

        // A pending breeding continues only while at least two animals are breedable; if that
        // stops being true, the else branch cancels it.
        if (entity.loveModeCount >= 2 && entity.storedAnimal != null && entity.storedAnimal.getBreedableCount() >= 2) {
            // A start time of 0 with a saved breedingTimer (for example, after loading a tag that
            // lacks BreedingStartGameTime) is rebuilt as now minus the elapsed ticks, so progress
            // resumes instead of restarting.
            if (entity.breedingStartGameTime == 0) {
                entity.breedingStartGameTime = level.m_46467_() - entity.breedingTimer;
            }
            // Clamped at zero in case game time is behind the recorded start, and capped to the
            // int range before being stored.
            long breedingElapsed = Math.max(0, level.m_46467_() - entity.breedingStartGameTime);
            entity.breedingTimer = (int) Math.min(Integer.MAX_VALUE, breedingElapsed);

            entity.particleTimer++;
            if (entity.particleTimer >= BREEDING_PARTICLE_INTERVAL) {
                entity.particleTimer = 0;
                if (level instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123750_,
                            pos.m_123341_() + 0.5, pos.m_123342_() + 0.8, pos.m_123343_() + 0.5,
                            2, 0.3, 0.2, 0.3, 0);
                    serverLevel.m_8767_(ParticleTypes.f_123748_,
                            pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                            3, 0.4, 0.3, 0.4, 0);
                }
            }

            // Every breeding, successful or not, finishes here and resets its state.
            if (entity.breedingTimer >= BREEDING_DURATION_TICKS) {
                entity.breedingTimer = 0;
                entity.particleTimer = 0;
                // Pairs are limited by food, by breedable animals and by free space. For example,
                // loveModeCount 4, 5 breedable and 62 stored gives min(2, min(2, 2)) = 2; with 63
                // stored it gives 1.
                int breedingPairs = Math.min(entity.loveModeCount / 2,
                        Math.min(entity.storedAnimal.getBreedableCount() / 2,
                                MAX_ANIMALS - entity.storedAnimal.getCount()));
                int babiesProduced = 0;

                for (int i = 0; i < breedingPairs; i++) {
                    // Pair i uses breedable animals 2i and 2i+1, so parents are never reused
                    // within one batch.
                    CompoundTag babyData = entity.createBabyData(i * 2, i * 2 + 1);
                    if (babyData != null && entity.addGeneratedAnimal(babyData)) {
                        babiesProduced++;
                    }
                }

                // lastBreedingGameTime is set only when at least one baby was added, so a batch
                // that produced nothing starts no cooldown.
                entity.resetBreedingProgress();
                if (babiesProduced > 0) {
                    entity.lastBreedingGameTime = level.m_46467_();
                    level.m_5594_(null, pos, SoundEvents.f_11871_, SoundSource.BLOCKS, 1.0f, 1.0f);
                    if (level instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123748_,
                                pos.m_123341_() + 0.5, pos.m_123342_() + 0.7, pos.m_123343_() + 0.5,
                                15, 0.5, 0.4, 0.5, 0.1);
                    }
                }
                entity.m_6596_();
                entity.syncToClient();
            }
        } else if (entity.loveModeCount > 0) {
            // The conditions were lost while food was pending (for example, animals were
            // extracted), so the fed food is discarded and progress cleared.
            entity.resetBreedingProgress();
            entity.m_6596_();
            entity.syncToClient();
        }
    }

    public enum AddAnimalResult {
        SUCCESS, PEN_FULL, WRONG_TYPE, INVALID_DATA
    }

    /**
     * Boolean form of addAnimalFromNBTWithResult for callers that need no reason for a failure.
     */
    public boolean addAnimalFromNBT(CompoundTag animalData) {
        return addAnimalFromNBTWithResult(animalData) == AddAnimalResult.SUCCESS;
    }

    public AddAnimalResult addAnimalFromNBTWithResult(CompoundTag animalData) {
        // The tag must name its entity type under "id"; without it nothing is inspected.
        if (animalData == null || !animalData.m_128441_("id")) {
            return AddAnimalResult.INVALID_DATA;
        }

        AnimalSnapshot snapshot = inspectAnimal(animalData);
        if (snapshot == null) {
            return AddAnimalResult.INVALID_DATA;
        }

        String typeKey = snapshot.entityTypeKey();

        // First animal into an empty pen: breeding and per-type timers are cleared so nothing from
        // a previously stored type carries over.
        if (storedAnimal == null) {
            resetBreedingProgress();
            resetAnimalSpecificTimers();
            storedAnimal = new StoredAnimal(typeKey, animalData, snapshot.currentHealth(), snapshot.maxHealth());
            invalidateRenderCache();
            this.m_6596_();
            this.syncToClient();
            return AddAnimalResult.SUCCESS;
        } else if (storedAnimal.getEntityTypeKey().equals(typeKey)) {
            // Slots reserved for pending babies are withheld from deposits. For example,
            // loveModeCount 4 reserves 2 slots, so deposits stop at 62 animals.
            int depositLimit = MAX_ANIMALS - getReservedBabySlots();
            if (storedAnimal.getCount() < depositLimit) {
                storedAnimal.addAnimal(animalData, snapshot.currentHealth(), snapshot.maxHealth());
                this.m_6596_();
                this.syncToClient();
                return AddAnimalResult.SUCCESS;
            } else {
                return AddAnimalResult.PEN_FULL;
            }
        } else {
            return AddAnimalResult.WRONG_TYPE;
        }
    }

    @Nullable
    private AnimalSnapshot inspectAnimal(CompoundTag animalData) {
        if (f_58857_ == null) {
            return null;
        }

        try {
            EntityType<?> entityType = EntityType.m_20637_(animalData).orElse(null);
            if (entityType == null) {
                return null;
            }

            Entity entity = entityType.m_20615_(f_58857_);
            if (entity instanceof Animal animal) {
                animal.m_20258_(animalData.m_6426_());
                float currentHealth = animal.m_21223_();
                float maxHealth = animal.m_21233_();
                String typeKey = EntityType.m_20613_(entityType).toString();
                animal.m_146870_();
                return new AnimalSnapshot(typeKey, currentHealth, maxHealth);
            }

            if (entity != null) {
                entity.m_146870_();
            }
            return null;
        } catch (RuntimeException exception) {
            return null;
        }
    }

    /**
     * Adds a bred baby. Unlike deposits, this ignores reserved slots and checks only MAX_ANIMALS,
     * because the babies are what those slots were reserved for.
     */
    private boolean addGeneratedAnimal(CompoundTag animalData) {
        if (storedAnimal == null || storedAnimal.getCount() >= MAX_ANIMALS) {
            return false;
        }

        AnimalSnapshot snapshot = inspectAnimal(animalData);
        if (snapshot == null || !storedAnimal.getEntityTypeKey().equals(snapshot.entityTypeKey())) {
            return false;
        }

        storedAnimal.addAnimal(animalData, snapshot.currentHealth(), snapshot.maxHealth());
        return true;
    }

    @Nullable
    private CompoundTag createBabyData(int firstParentIndex, int secondParentIndex) {
        if (!(f_58857_ instanceof ServerLevel serverLevel) || storedAnimal == null) {
            return null;
        }

        Animal firstParent = createAnimalFromData(storedAnimal.getBreedableAnimalData(firstParentIndex));
        Animal secondParent = createAnimalFromData(storedAnimal.getBreedableAnimalData(secondParentIndex));
        try {
            if (firstParent != null && secondParent != null) {
                AgeableMob baby = firstParent.m_142606_(serverLevel, secondParent);
                if (baby != null) {
                    baby.m_146762_(-24000);
                    CompoundTag babyData = new CompoundTag();
                    baby.m_20223_(babyData);
                    baby.m_146870_();
                    return babyData;
                }
            }
        } finally {
            // Both parents are discarded in finally so a failure while saving the baby does not
            // leave them behind.
            if (firstParent != null) {
                firstParent.m_146870_();
            }
            if (secondParent != null) {
                secondParent.m_146870_();
            }
        }

        // Fallback when a parent could not be built or no offspring was returned: a copy of the
        // first parent's data with its UUID removed and a negative Age.
        CompoundTag fallback = storedAnimal.getBreedableAnimalData(firstParentIndex).m_6426_();
        fallback.m_128473_("UUID");
        fallback.m_128405_("Age", -24000);
        return fallback;
    }

    @Nullable
    private Animal createAnimalFromData(CompoundTag animalData) {
        if (f_58857_ == null) {
            return null;
        }

        try {
            EntityType<?> entityType = EntityType.m_20637_(animalData).orElse(null);
            Entity entity = entityType != null ? entityType.m_20615_(f_58857_) : null;
            if (entity instanceof Animal animal) {
                animal.m_20258_(animalData.m_6426_());
                return animal;
            }

            if (entity != null) {
                entity.m_146870_();
            }
        } catch (RuntimeException ignored) {
        }

        return null;
    }

    private int getReservedBabySlots() {
        // One reserved slot per pair being bred; for example, loveModeCount 4 reserves 2.
        return loveModeCount / 2;
    }

    private record AnimalSnapshot(String entityTypeKey, float currentHealth, float maxHealth) {}

    /**
     * Plays one sound for each deposit outcome; INVALID_DATA falls into the default case. Nothing
     * plays when there is no level or m_5776_ is true.
     */
    public void playAddAnimalFeedbackSound(AddAnimalResult result) {
        if (f_58857_ == null || f_58857_.m_5776_()) return;

        SoundEvent sound;
        float pitch = 1.0f;
        switch (result) {
            case SUCCESS -> {
                sound = AnimalSoundUtils.getDepositSuccessSound();
                pitch = 1.2f;
            }
            case PEN_FULL -> {
                sound = AnimalSoundUtils.getPenFullSound();
                pitch = 0.8f;
            }
            case WRONG_TYPE -> {
                sound = AnimalSoundUtils.getWrongAnimalTypeSound();
                pitch = 1.0f;
            }
            default -> {
                sound = AnimalSoundUtils.getInvalidActionSound();
                pitch = 0.8f;
            }
        }
        f_58857_.m_5594_(null, f_58858_, sound, SoundSource.BLOCKS, 1.0f, pitch);
    }

    @Nullable
    public CompoundTag extractAnimal() {
        if (storedAnimal == null || storedAnimal.getCount() <= 0) {
            return null;
        }

        CompoundTag animalData = storedAnimal.removeFirstAnimal();
        resetBreedingProgress();
        invalidateRenderCache();

        // The last animal left, so the pen returns to its empty state and the per-type timers are
        // cleared.
        if (storedAnimal.getCount() <= 0) {
            storedAnimal = null;
            resetAnimalSpecificTimers();
        }

        this.m_6596_();
        this.syncToClient();
        return animalData;
    }

    public void playExtractSuccessSound() {
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            f_58857_.m_5594_(null, f_58858_, AnimalSoundUtils.getExtractSuccessSound(),
                    SoundSource.BLOCKS, 1.0f, 1.0f);
        }
    }

    public void playPenEmptySound() {
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            f_58857_.m_5594_(null, f_58858_, AnimalSoundUtils.getPenEmptySound(),
                    SoundSource.BLOCKS, 0.8f, 1.0f);
        }
    }

    /**
     * Tests the food against a temporary copy of the front animal, which is discarded in finally.
     */
    public boolean isValidFood(ItemStack food) {
        if (storedAnimal == null || food.m_41619_()) return false;
        Animal animal = createAnimalFromData(storedAnimal.getAnimalData());
        if (animal == null) {
            return false;
        }
        try {
            return animal.m_6898_(food);
        } finally {
            animal.m_146870_();
        }
    }

    /**
     * Checks run in a fixed order and each failure sends its own message: valid food, cooldown,
     * two breedable animals, free space, then no breeding already pending. Only then is food
     * consumed and the breeding started.
     */
    public boolean tryFeedAnimal(ItemStack food, Player player) {
        if (storedAnimal == null || storedAnimal.getCount() == 0) return false;
        if (!isValidFood(food)) return false;

        if (!canBreedNow()) {
            // Remaining ticks × 50 ms, shown in whole seconds. For example, 1234 ticks is 61700
            // ms, shown as 61 seconds.
            long remainingMs = getBreedingCooldownRemaining();
            long remainingSeconds = remainingMs / 1000;
            player.m_5661_(
                    Component.m_237110_("block.animalpen.pen.breeding_cooldown", remainingSeconds)
                            .m_130940_(ChatFormatting.YELLOW), true);
            if (f_58857_ != null) {
                f_58857_.m_5594_(null, f_58858_, AnimalSoundUtils.getCooldownSound(),
                        SoundSource.BLOCKS, 0.5f, 0.8f);
            }
            return false;
        }

        if (storedAnimal.getBreedableCount() < 2) {
            player.m_5661_(
                    Component.m_237115_("block.animalpen.pen.need_two")
                            .m_130940_(ChatFormatting.RED), true);
            return false;
        }

        if (storedAnimal.getCount() >= MAX_ANIMALS) {
            player.m_5661_(
                    Component.m_237115_("block.animalpen.pen.full")
                            .m_130940_(ChatFormatting.RED), true);
            return false;
        }

        if (loveModeCount >= 2) {
            player.m_5661_(
                    Component.m_237115_("block.animalpen.pen.already_breeding")
                            .m_130940_(ChatFormatting.YELLOW), true);
            return false;
        }

        // At most two pairs per feeding, limited by breedable animals and free space. For example,
        // 3 breedable animals with 63 stored give min(2, min(1, 1)) = 1.
        int totalPairs = Math.min(2, Math.min(storedAnimal.getBreedableCount() / 2,
                MAX_ANIMALS - storedAnimal.getCount()));
        // When m_150110_().f_35937_ is true, the stack size is ignored and exactly enough food is
        // assumed, and further down the stack is not shrunk.
        int foodAvailable = player.m_150110_().f_35937_ ? totalPairs * 2 : food.m_41613_();
        // Food is used in whole pairs. For example, a stack of 3 with totalPairs 2 feeds one pair
        // and consumes 2 items.
        int pairsToFeed = Math.min(totalPairs, foodAvailable / 2);

        if (pairsToFeed < 1) {
            player.m_5661_(
                    Component.m_237115_("block.animalpen.pen.need_two")
                            .m_130940_(ChatFormatting.RED), true);
            return false;
        }

        int foodConsumed = pairsToFeed * 2;
        if (!player.m_150110_().f_35937_) {
            food.m_41774_(foodConsumed);
        }

        // Storing the consumed count, rather than pairs, keeps loveModeCount at 2 or 4, which
        // serverTick halves back into pairs.
        loveModeCount = foodConsumed;
        breedingTimer = 0;
        particleTimer = 0;
        breedingStartGameTime = this.f_58857_.m_46467_();

        this.f_58857_.m_5594_(null, f_58858_, SoundEvents.f_12275_,
                SoundSource.BLOCKS, 1.0f, 1.5f);

        player.m_5661_(
                Component.m_237110_("block.animalpen.pen.fed", foodConsumed, storedAnimal.getCount())
                        .m_130940_(ChatFormatting.GREEN), true);

        this.m_6596_();
        this.syncToClient();
        return true;
    }

    private boolean canBreedNow() {
        // Breeding is allowed only once the remaining cooldown is exactly zero.
        return getBreedingCooldownRemainingTicks() == 0;
    }

    private long getBreedingCooldownRemaining() {
        // Each tick is 50 ms at 20 ticks per second.
        return getBreedingCooldownRemainingTicks() * 50L;
    }

    private long getBreedingCooldownRemainingTicks() {
        // With no level, or with no breeding yet, there is no cooldown.
        if (f_58857_ == null || lastBreedingGameTime == Long.MIN_VALUE) {
            return 0;
        }

        long elapsed = Math.max(0, f_58857_.m_46467_() - lastBreedingGameTime);
        // For example, 1000 ticks after the last breeding leaves 6000 − 1000 = 5000 ticks.
        return Math.max(0, BREEDING_COOLDOWN_TICKS - elapsed);
    }

    public int getBreedingCooldownSeconds() {
        return (int) (getBreedingCooldownRemaining() / 1000);
    }

    /**
     * Fraction of BREEDING_DURATION_TICKS elapsed since the start, capped at 1. For example, 30
     * ticks gives 0.5, and 0 is returned when no breeding is pending.
     */
    public float getBreedingProgress() {
        if (loveModeCount < 2 || breedingStartGameTime == 0 || f_58857_ == null) return 0;
        long elapsed = Math.max(0, f_58857_.m_46467_() - breedingStartGameTime);
        return Math.min(1.0f, elapsed / (float) BREEDING_DURATION_TICKS);
    }

    public boolean isBreeding() {
        return loveModeCount >= 2 && breedingStartGameTime > 0;
    }

    /**
     * Clears everything for a pending breeding except lastBreedingGameTime, so extracting,
     * depositing or failing a breeding never shortens the cooldown.
     */
    private void resetBreedingProgress() {
        loveModeCount = 0;
        breedingTimer = 0;
        particleTimer = 0;
        breedingStartGameTime = 0;
        // Note: lastBreedingGameTime is NOT reset here, preserving the cooldown.
    }

    /**
     * Clears production timers and all tool cooldowns; it runs when a new type enters an empty pen
     * or the pen becomes empty.
     */
    private void resetAnimalSpecificTimers() {
        eggTimer = 0;
        honeyTimer = 0;
        milkCooldown = 0;
        shearCooldown = 0;
        brushCooldown = 0;
        eggCollectionCooldown = 0;
    }

    @Nullable
    public ItemStack tryMilk(Player player) {
        if (storedAnimal == null) {
            playPenEmptySound();
            return null;
        }

        if (milkCooldown > 0) {
            if (f_58857_ != null) {
                f_58857_.m_5594_(null, f_58858_, AnimalSoundUtils.getCooldownSound(),
                        SoundSource.BLOCKS, 0.5f, 0.8f);
            }
            return null;
        }

        EntityType<?> type = storedAnimal.getEntityType();
        if ((type == EntityType.f_20557_ || type == EntityType.f_147035_) && isFrontAnimalAdult()) {
            milkCooldown = TOOL_INTERACTION_COOLDOWN;
            this.m_6596_();
            player.m_5661_(
                    Component.m_237115_("block.animalpen.pen.milked")
                            .m_130940_(ChatFormatting.GREEN), true);
            return new ItemStack(Items.f_42455_);
        }

        if (f_58857_ != null) {
            f_58857_.m_5594_(null, f_58858_, AnimalSoundUtils.getInvalidActionSound(),
                    SoundSource.BLOCKS, 0.7f, 1.0f);
        }
        player.m_5661_(
                Component.m_237115_("block.animalpen.pen.cannot_milk")
                        .m_130940_(ChatFormatting.RED), true);
        return null;
    }

    @Nullable
    public ItemStack tryCollectHoney(Player player) {
        if (storedAnimal == null) {
            playPenEmptySound();
            return null;
        }

        if (milkCooldown > 0) {
            if (f_58857_ != null) {
                f_58857_.m_5594_(null, f_58858_, AnimalSoundUtils.getCooldownSound(),
                        SoundSource.BLOCKS, 0.5f, 0.8f);
            }
            return null;
        }

        EntityType<?> type = storedAnimal.getEntityType();
        if (type == EntityType.f_20550_ && storedAnimal.getAdultCount() >= 3) {
            milkCooldown = TOOL_INTERACTION_COOLDOWN;
            this.m_6596_();
            player.m_5661_(
                    Component.m_237115_("block.animalpen.pen.honey_collected")
                            .m_130940_(ChatFormatting.GREEN), true);
            return new ItemStack(Items.f_42787_);
        }

        // The right type but too few adults gets its own message and no invalid-action sound.
        if (type == EntityType.f_20550_) {
            player.m_5661_(
                    Component.m_237115_("block.animalpen.pen.need_more_bees")
                            .m_130940_(ChatFormatting.RED), true);
        } else {
            if (f_58857_ != null) {
                f_58857_.m_5594_(null, f_58858_, AnimalSoundUtils.getInvalidActionSound(),
                        SoundSource.BLOCKS, 0.7f, 1.0f);
            }
            player.m_5661_(
                    Component.m_237115_("block.animalpen.pen.not_bees")
                            .m_130940_(ChatFormatting.RED), true);
        }
        return null;
    }

    @Nullable
    public ItemStack tryGetStew(Player player) {
        if (storedAnimal == null) {
            playPenEmptySound();
            return null;
        }

        if (milkCooldown > 0) {
            if (f_58857_ != null) {
                f_58857_.m_5594_(null, f_58858_, AnimalSoundUtils.getCooldownSound(),
                        SoundSource.BLOCKS, 0.5f, 0.8f);
            }
            return null;
        }

        EntityType<?> type = storedAnimal.getEntityType();
        if (type == EntityType.f_20504_ && isFrontAnimalAdult()) {
            milkCooldown = TOOL_INTERACTION_COOLDOWN;
            this.m_6596_();
            player.m_5661_(
                    Component.m_237115_("block.animalpen.pen.stew_collected")
                            .m_130940_(ChatFormatting.GREEN), true);
            return new ItemStack(Items.f_42400_);
        }

        if (f_58857_ != null) {
            f_58857_.m_5594_(null, f_58858_, AnimalSoundUtils.getInvalidActionSound(),
                    SoundSource.BLOCKS, 0.7f, 1.0f);
        }
        player.m_5661_(
                Component.m_237115_("block.animalpen.pen.not_mooshroom")
                        .m_130940_(ChatFormatting.RED), true);
        return null;
    }

    @Nullable
    public List<ItemStack> tryShear(Player player) {
        if (storedAnimal == null) {
            playPenEmptySound();
            return null;
        }

        if (shearCooldown > 0) {
            if (f_58857_ != null) {
                f_58857_.m_5594_(null, f_58858_, AnimalSoundUtils.getCooldownSound(),
                        SoundSource.BLOCKS, 0.5f, 0.8f);
            }
            return null;
        }

        EntityType<?> type = storedAnimal.getEntityType();
        if (type == EntityType.f_20520_) {
            NonNullList<ItemStack> woolDrops = NonNullList.m_122779_();
            int sheepSheared = 0;
            for (int i = 0; i < storedAnimal.getCount(); i++) {
                CompoundTag data = storedAnimal.getAnimalData(i);
                if (!data.m_128441_("Age") || data.m_128451_("Age") >= 0) {
                    int color = data.m_128441_("Color") ? data.m_128445_("Color") : 0;
                    DyeColor dyeColor = DyeColor.m_41053_(color);
                    // A new random count is drawn for each sheep and merged into woolDrops, so
                    // equal colours end up in one stack where addOrMerge allows.
                    int woolCount = 1 + f_58857_.f_46441_.m_188503_(3);
                    ItemStackUtils.addOrMerge(woolDrops, new ItemStack(Sheep.f_29800_.get(dyeColor), woolCount));
                    sheepSheared++;
                }
            }

            // All stored sheep are babies, so no cooldown is set and nothing is returned.
            if (sheepSheared == 0) {
                player.m_5661_(
                        Component.m_237115_("block.animalpen.pen.cannot_shear")
                                .m_130940_(ChatFormatting.RED), true);
                return null;
            }

            shearCooldown = TOOL_INTERACTION_COOLDOWN;
            this.m_6596_();
            player.m_5661_(
                    Component.m_237110_("block.animalpen.pen.sheared", sheepSheared)
                            .m_130940_(ChatFormatting.GREEN), true);
            return woolDrops;
        }

        if (type == EntityType.f_20550_ && storedAnimal.getAdultCount() >= 3) {
            shearCooldown = TOOL_INTERACTION_COOLDOWN;
            this.m_6596_();
            int honeycombCount = 1 + f_58857_.f_46441_.m_188503_(2);
            player.m_5661_(
                    Component.m_237115_("block.animalpen.pen.honeycomb_collected")
                            .m_130940_(ChatFormatting.GREEN), true);
            return List.of(new ItemStack(Items.f_42784_, honeycombCount));
        }

        if (type == EntityType.f_20550_) {
            player.m_5661_(
                    Component.m_237115_("block.animalpen.pen.need_more_bees")
                            .m_130940_(ChatFormatting.RED), true);
        } else {
            if (f_58857_ != null) {
                f_58857_.m_5594_(null, f_58858_, AnimalSoundUtils.getInvalidActionSound(),
                        SoundSource.BLOCKS, 0.7f, 1.0f);
            }
            player.m_5661_(
                    Component.m_237115_("block.animalpen.pen.cannot_shear")
                            .m_130940_(ChatFormatting.RED), true);
        }
        return null;
    }

    @Nullable
    public ItemStack tryBrush(Player player) {
        if (storedAnimal == null) {
            playPenEmptySound();
            return null;
        }

        if (brushCooldown > 0) {
            if (f_58857_ != null) {
                f_58857_.m_5594_(null, f_58858_, AnimalSoundUtils.getCooldownSound(),
                        SoundSource.BLOCKS, 0.5f, 0.8f);
            }
            return null;
        }

        if (f_58857_ != null) {
            f_58857_.m_5594_(null, f_58858_, AnimalSoundUtils.getInvalidActionSound(),
                    SoundSource.BLOCKS, 0.7f, 1.0f);
        }
        player.m_5661_(
                Component.m_237115_("block.animalpen.pen.cannot_brush")
                        .m_130940_(ChatFormatting.RED), true);
        return null;
    }

    /**
     * Returns the live list itself, so changes made by the caller change the pen's stored items.
     */
    public NonNullList<ItemStack> getPassiveResources() {
        return passiveResources;
    }

    /**
     * Recolours only the front animal's data. Dyeing to the colour it already has returns false
     * with no sound or message, and a new colour drops the render cache so the client redraws it.
     */
    public boolean tryDyeSheep(DyeColor color, Player player) {
        if (storedAnimal == null) {
            playPenEmptySound();
            return false;
        }

        EntityType<?> type = storedAnimal.getEntityType();
        if (type == EntityType.f_20520_) {
            CompoundTag data = storedAnimal.getAnimalData();
            if (data.m_128441_("Color") && data.m_128445_("Color") == (byte) color.m_41060_()) {
                return false;
            }

            data.m_128344_("Color", (byte) color.m_41060_());
            player.m_5661_(
                    Component.m_237115_("block.animalpen.pen.dyed")
                            .m_130940_(ChatFormatting.GREEN), true);
            invalidateRenderCache();
            this.m_6596_();
            this.syncToClient();
            return true;
        }

        if (f_58857_ != null) {
            f_58857_.m_5594_(null, f_58858_, AnimalSoundUtils.getInvalidActionSound(),
                    SoundSource.BLOCKS, 0.7f, 1.0f);
        }
        player.m_5661_(
                Component.m_237115_("block.animalpen.pen.not_sheep")
                        .m_130940_(ChatFormatting.RED), true);
        return false;
    }

    @Nullable
    public ItemStack tryCollectEggs(Player player) {
        if (storedAnimal == null) {
            playPenEmptySound();
            return null;
        }

        if (eggCollectionCooldown > 0) {
            if (f_58857_ != null) {
                f_58857_.m_5594_(null, f_58858_, AnimalSoundUtils.getCooldownSound(),
                        SoundSource.BLOCKS, 0.5f, 0.8f);
            }
            return null;
        }

        EntityType<?> type = storedAnimal.getEntityType();
        if (type != EntityType.f_20555_) {
            if (f_58857_ != null) {
                f_58857_.m_5594_(null, f_58858_, AnimalSoundUtils.getInvalidActionSound(),
                        SoundSource.BLOCKS, 0.7f, 1.0f);
            }
            player.m_5661_(
                    Component.m_237115_("block.animalpen.pen.not_chickens")
                            .m_130940_(ChatFormatting.RED), true);
            return null;
        }

        // The type check above comes first, so a pen of another type never reaches the egg count.
        int eggCount = ItemStackUtils.countItems(passiveResources, Items.f_42521_);
        if (eggCount <= 0) {
            player.m_5661_(
                    Component.m_237115_("block.animalpen.pen.no_eggs")
                            .m_130940_(ChatFormatting.YELLOW), true);
            return null;
        }

        ItemStackUtils.clearItem(passiveResources, Items.f_42521_);
        eggCollectionCooldown = TOOL_INTERACTION_COOLDOWN;
        player.m_5661_(
                Component.m_237110_("block.animalpen.pen.eggs_collected", eggCount)
                        .m_130940_(ChatFormatting.GREEN), true);
        this.m_6596_();
        this.syncToClient();
        return new ItemStack(Items.f_42521_, eggCount);
    }

    /**
     * Gives every stored stack to the player as a copy; any stack the inventory refuses is spawned
     * as an item entity one block above the pen. The list is then cleared either way.
     */
    public void collectPassiveResources(Player player) {
        if (passiveResources.isEmpty()) {
            player.m_5661_(
                    Component.m_237115_("block.animalpen.pen.no_resources")
                            .m_130940_(ChatFormatting.YELLOW), true);
            return;
        }

        int itemsCollected = 0;
        for (ItemStack stack : passiveResources) {
            ItemStack remaining = stack.m_41777_();
            if (!player.m_150109_().m_36054_(remaining)) {
                ItemEntity itemEntity = new ItemEntity(
                        f_58857_,
                        f_58858_.m_123341_() + 0.5,
                        f_58858_.m_123342_() + 1,
                        f_58858_.m_123343_() + 0.5,
                        remaining
                );
                f_58857_.m_7967_(itemEntity);
            }
            // Counts the full original stack size, whether it went to the inventory or was
            // dropped.
            itemsCollected += stack.m_41613_();
        }

        passiveResources.clear();
        if (f_58857_ != null) {
            f_58857_.m_5594_(null, f_58858_, SoundEvents.f_12019_,
                    SoundSource.BLOCKS, 1.0f, 1.0f);
        }
        player.m_5661_(
                Component.m_237110_("block.animalpen.pen.collected_resources", itemsCollected)
                        .m_130940_(ChatFormatting.GREEN), true);
        this.m_6596_();
        this.syncToClient();
    }

    /**
     * Only the front animal's data is checked; a missing Age counts as adult, and any negative Age
     * counts as a baby.
     */
    private boolean isFrontAnimalAdult() {
        if (storedAnimal == null) {
            return false;
        }

        CompoundTag data = storedAnimal.getAnimalData();
        return !data.m_128441_("Age") || data.m_128451_("Age") >= 0;
    }

    /**
     * Damage applies to the front animal's health. At zero or below, that animal is removed, loot
     * is rolled with the player as killer, and breeding is cancelled; otherwise the lowered health
     * is stored and a 10-tick hurt state begins. It returns true whenever the pen was non-empty.
     */
    public boolean damageAnimal(float damage, Player player) {
        if (storedAnimal == null || storedAnimal.getCount() <= 0) return false;

        float currentHealth = storedAnimal.getCurrentHealth();
        currentHealth -= damage;

        if (currentHealth <= 0) {
            // The type is read before removal because storedAnimal may be set to null below.
            EntityType<?> entityType = storedAnimal.getEntityType();
            CompoundTag killedAnimalData = storedAnimal.removeFirstAnimal();
            resetBreedingProgress();
            invalidateRenderCache();
            generateLoot(player, entityType, killedAnimalData);

            if (storedAnimal.getCount() <= 0) {
                storedAnimal = null;
                resetAnimalSpecificTimers();
            }

            if (f_58857_ != null) {
                SoundEvent deathSound = AnimalSoundUtils.getDeathSound(entityType);
                f_58857_.m_5594_(null, f_58858_, deathSound, SoundSource.BLOCKS, 1.0f, 1.0f);
                if (f_58857_ instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123759_, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5,
                            f_58858_.m_123343_() + 0.5, 20, 0.3, 0.3, 0.3, 0.05);
                }
            }
        } else {
            storedAnimal.setCurrentHealth(currentHealth);
            if (f_58857_ != null) {
                EntityType<?> entityType = storedAnimal.getEntityType();
                SoundEvent hurtSound = AnimalSoundUtils.getHurtSound(entityType);
                f_58857_.m_5594_(null, f_58858_, hurtSound, SoundSource.BLOCKS, 1.0f, 1.0f);
            }
            
            // Set hurtTime for 0.5 seconds
            this.hurtTime = 10;
            
            if (f_58857_ instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123798_, f_58858_.m_123341_() + 0.5,
                        f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5, 3, 0.2, 0.2, 0.2, 0.1);
            }
        }

        this.m_6596_();
        this.syncToClient();
        return true;
    }

    /**
     * Rebuilds the killed animal as a temporary entity at the pen centre with zero health, rolls
     * its loot table with the player as attacker and damage source, and spawns each result one
     * block above. The temporary entity is discarded in finally.
     */
    private void generateLoot(Player player, @Nullable EntityType<?> entityType, @Nullable CompoundTag animalData) {
        if (entityType == null || animalData == null || !(f_58857_ instanceof ServerLevel serverLevel)) {
            return;
        }

        Entity killedEntity = entityType.m_20615_(serverLevel);
        if (killedEntity == null) {
            return;
        }

        try {
            killedEntity.m_20258_(animalData.m_6426_());
            killedEntity.m_146884_(Vec3.m_82512_(f_58858_));
            if (killedEntity instanceof LivingEntity livingEntity) {
                livingEntity.m_21153_(0.0f);
            }

            ResourceLocation lootTableKey = entityType.m_20677_();
            LootTable lootTable = serverLevel.m_7654_().m_278653_().m_278676_(lootTableKey);
            DamageSource damageSource = serverLevel.m_269111_().m_269075_(player);

            LootParams.Builder paramsBuilder = new LootParams.Builder(serverLevel)
                    .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(f_58858_))
                    .m_287286_(LootContextParams.f_81455_, killedEntity)
                    .m_287286_(LootContextParams.f_81457_, damageSource)
                    .m_287289_(LootContextParams.f_81456_, player);

            List<ItemStack> loot = lootTable.m_287195_(
                    paramsBuilder.m_287235_(LootContextParamSets.f_81415_)
            );
            collectedLoot.addAll(loot);

            for (ItemStack stack : loot) {
                ItemEntity itemEntity = new ItemEntity(
                        f_58857_,
                        f_58858_.m_123341_() + 0.5,
                        f_58858_.m_123342_() + 1,
                        f_58858_.m_123343_() + 0.5,
                        stack.m_41777_()
                );
                f_58857_.m_7967_(itemEntity);
            }
            // Loot has already been spawned as item entities, so the list is emptied within the
            // same call.
            collectedLoot.clear();
        } finally {
            killedEntity.m_146870_();
        }
    }

    /**
     * Spills passive resources and leftover loot at the pen centre, then spawns a live entity for
     * every stored animal. storedAnimal itself is left unchanged here.
     */
    public void dropAllLoot(Level level, BlockPos pos) {
        for (ItemStack stack : passiveResources) {
            ItemEntity itemEntity = new ItemEntity(level,
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack.m_41777_());
            level.m_7967_(itemEntity);
        }
        passiveResources.clear();

        for (ItemStack stack : collectedLoot) {
            ItemEntity itemEntity = new ItemEntity(level,
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack.m_41777_());
            level.m_7967_(itemEntity);
        }
        collectedLoot.clear();

        if (storedAnimal != null && level instanceof ServerLevel serverLevel) {
            for (int i = 0; i < storedAnimal.getCount(); i++) {
                CompoundTag animalData = storedAnimal.getAnimalDataForRelease(i);
                // The UUID is removed so the saved value is not loaded onto the newly spawned
                // entity.
                animalData.m_128473_("UUID");
                EntityType.m_20637_(animalData).ifPresent(entityType -> {
                    Entity entity = entityType.m_20615_(serverLevel);
                    if (entity != null) {
                        entity.m_20258_(animalData);
                        // Each released animal is offset from the centre by a random amount scaled
                        // by 0.3 on both horizontal axes.
                        entity.m_6034_(pos.m_123341_() + 0.5 + level.f_46441_.m_188583_() * 0.3,
                                pos.m_123342_() + 1, pos.m_123343_() + 0.5 + level.f_46441_.m_188583_() * 0.3);
                        serverLevel.m_7967_(entity);
                    }
                });
            }
        }
    }

    /**
     * Discards the cached entity so the next getRenderEntity call rebuilds it from current data.
     */
    public void invalidateRenderCache() {
        if (cachedRenderEntity != null) {
            cachedRenderEntity.m_146870_();
        }
        this.cachedRenderEntity = null;
        this.cachedEntityType = null;
        this.renderCacheDirty = false;
    }

    @Nullable
    public StoredAnimal getStoredAnimal() {
        return storedAnimal;
    }

    @Nullable
    public Entity getRenderEntity() {
        if (storedAnimal == null) {
            if (cachedRenderEntity != null) {
                cachedRenderEntity.m_146870_();
            }
            cachedRenderEntity = null;
            cachedEntityType = null;
            return null;
        }

        String currentType = storedAnimal.getEntityTypeKey();
        if (cachedRenderEntity == null || !currentType.equals(cachedEntityType) || renderCacheDirty) {
            if (cachedRenderEntity != null) {
                cachedRenderEntity.m_146870_();
            }
            cachedEntityType = currentType;
            renderCacheDirty = false;

            if (f_58857_ != null) {
                EntityType<?> entityType = storedAnimal.getEntityType();
                if (entityType != null) {
                    cachedRenderEntity = entityType.m_20615_(f_58857_);
                    if (cachedRenderEntity != null) {
                        // A load failure is ignored, so the entity is still returned, with
                        // whatever state it had before loading.
                        try {
                            cachedRenderEntity.m_20258_(storedAnimal.getAnimalData());
                        } catch (Exception ignored) {}
                    }
                }
            }
        }

        return cachedRenderEntity;
    }

    public int getAnimalCount() {
        return storedAnimal != null ? storedAnimal.getCount() : 0;
    }

    /**
     * Besides the superclass behaviour, discards the cached render entity.
     */
    @Override
    public void m_7651_() {
        super.m_7651_();
        if (cachedRenderEntity != null) {
            cachedRenderEntity.m_146870_();
            cachedRenderEntity = null;
        }
    }

    /**
     * Does nothing when there is no level or m_5776_ is true; otherwise passes the current state
     * as both the old and new state with flag 3.
     */
    private void syncToClient() {
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    public int getHurtTime() {
        return hurtTime;
    }

    /**
     * Writes every timer along with the animals and items. StoredAnimal is written only when
     * present, so loading a tag without it yields an empty pen.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (storedAnimal != null) {
            tag.m_128365_("StoredAnimal", storedAnimal.serialize());
        }

        ListTag resourcesList = new ListTag();
        for (ItemStack stack : passiveResources) {
            CompoundTag itemTag = new CompoundTag();
            stack.m_41739_(itemTag);
            resourcesList.add(itemTag);
        }
        tag.m_128365_("PassiveResources", resourcesList);

        tag.m_128405_("EggTimer", eggTimer);
        tag.m_128405_("HoneyTimer", honeyTimer);
        tag.m_128405_("MilkCooldown", milkCooldown);
        tag.m_128405_("ShearCooldown", shearCooldown);
        tag.m_128405_("BrushCooldown", brushCooldown);
        tag.m_128405_("EggCollectionCooldown", eggCollectionCooldown);
        tag.m_128405_("AmbientSoundTimer", ambientSoundTimer);
        tag.m_128405_("LoveModeCount", loveModeCount);
        tag.m_128405_("BreedingTimer", breedingTimer);
        tag.m_128356_("LastBreedingGameTime", lastBreedingGameTime);
        tag.m_128356_("BreedingStartGameTime", breedingStartGameTime);
        tag.m_128405_("ParticleTimer", particleTimer);
        tag.m_128405_("HurtTime", hurtTime);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128441_("StoredAnimal")) {
            storedAnimal = StoredAnimal.deserialize(tag.m_128469_("StoredAnimal"));
        } else {
            storedAnimal = null;
        }

        passiveResources.clear();
        ListTag resourcesList = tag.m_128437_("PassiveResources", 10);
        for (int i = 0; i < resourcesList.size(); i++) {
            ItemStack stack = ItemStack.m_41712_(resourcesList.m_128728_(i));
            if (!stack.m_41619_()) {
                passiveResources.add(stack);
            }
        }

        eggTimer = tag.m_128451_("EggTimer");
        honeyTimer = tag.m_128451_("HoneyTimer");
        milkCooldown = tag.m_128451_("MilkCooldown");
        shearCooldown = tag.m_128451_("ShearCooldown");
        brushCooldown = tag.m_128451_("BrushCooldown");
        eggCollectionCooldown = tag.m_128451_("EggCollectionCooldown");
        // A missing ambient timer gets a fresh random start, as in the constructor.
        if (tag.m_128441_("AmbientSoundTimer")) {
            ambientSoundTimer = tag.m_128451_("AmbientSoundTimer");
        } else {
            ambientSoundTimer = random.nextInt(AnimalSoundUtils.AMBIENT_SOUND_BASE_INTERVAL);
        }
        loveModeCount = tag.m_128451_("LoveModeCount");
        breedingTimer = tag.m_128451_("BreedingTimer");
        lastBreedingGameTime = tag.m_128441_("LastBreedingGameTime")
                ? tag.m_128454_("LastBreedingGameTime")
                : Long.MIN_VALUE;
        breedingStartGameTime = tag.m_128454_("BreedingStartGameTime");
        particleTimer = tag.m_128451_("ParticleTimer");
        hurtTime = tag.m_128451_("HurtTime");

        // The stored data may have changed completely, so the cached render entity is dropped and
        // rebuilt on demand.
        if (cachedRenderEntity != null) {
            cachedRenderEntity.m_146870_();
        }
        cachedRenderEntity = null;
        cachedEntityType = null;
        renderCacheDirty = false;
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        this.m_183515_(tag);
        if (storedAnimal != null) {
            tag.m_128365_("StoredAnimal", storedAnimal.serializeForClient());
        }
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // The packet built here carries this block entity's data to the client.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
