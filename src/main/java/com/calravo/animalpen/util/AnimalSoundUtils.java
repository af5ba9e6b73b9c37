/*
 * Maps entity types to sound events and sets the timing and pitch used for ambient sounds. The
 * fixed getters each return one constant sound for a pen action outcome. Three lookups (ambient,
 * hurt and death) test the same 24 entity types in the same order and return the first match.
 * Ambient gives null for an unlisted type, while hurt and death fall back to one fixed default
 * each. The two random helpers turn a caller's java.util.Random into an interval and a pitch
 * within the constant ranges.
 */
package com.calravo.animalpen.util;

import java.util.Random;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;

import org.jetbrains.annotations.Nullable;

/**
 * Utility class for animal sounds, ambient audio, and sound configuration.
 */
public class AnimalSoundUtils {

    /**
     * getNextAmbientInterval adds the base to a random amount below the variance, so intervals run
     * from 600 to 999. The variance must stay positive because Random.nextInt throws for a bound
     * of zero or less.
     */
    public static final int AMBIENT_SOUND_BASE_INTERVAL = 600;
    public static final int AMBIENT_SOUND_INTERVAL_VARIANCE = 400;
    public static final float AMBIENT_SOUND_VOLUME = 0.4f;
    /**
     * getRandomAmbientPitch draws pitch from the minimum up to, but not including, the maximum.
     */
    public static final float AMBIENT_SOUND_PITCH_MIN = 0.9f;
    public static final float AMBIENT_SOUND_PITCH_MAX = 1.1f;

    /**
     * Each of these getters takes no input and returns one fixed sound, so changing a cue means
     * changing only its constant here.
     */
    public static SoundEvent getPenFullSound() {
        return SoundEvents.f_11748_;
    }

    public static SoundEvent getWrongAnimalTypeSound() {
        return SoundEvents.f_12507_;
    }

    /**
     * Unlike the other getters, f_12209_ is not returned directly; m_203334_() is called on it to
     * obtain the SoundEvent.
     */
    public static SoundEvent getCooldownSound() {
        return SoundEvents.f_12209_.m_203334_();
    }

    public static SoundEvent getPenEmptySound() {
        return SoundEvents.f_12631_;
    }

    public static SoundEvent getInvalidActionSound() {
        return SoundEvents.f_11797_;
    }

    public static SoundEvent getDepositSuccessSound() {
        return SoundEvents.f_11852_;
    }

    public static SoundEvent getExtractSuccessSound() {
        return SoundEvents.f_11757_;
    }

    /**
     * Returns null for null input and for any type not listed below, so the result must be
     * null-checked before use.
     */
    @Nullable
    public static SoundEvent getAmbientSound(@Nullable EntityType<?> entityType) {
        if (entityType == null)
            return null;

        // Matching uses identity against the EntityType constants. f_20557_ and f_20504_ share one
        // sound here and in both other lookups. A new type must be added to all three lookups
        // separately.
        if (entityType == EntityType.f_20557_)
            return SoundEvents.f_11830_;
        if (entityType == EntityType.f_20510_)
            return SoundEvents.f_12233_;
        if (entityType == EntityType.f_20520_)
            return SoundEvents.f_12341_;
        if (entityType == EntityType.f_20555_)
            return SoundEvents.f_11750_;
        if (entityType == EntityType.f_20517_)
            return SoundEvents.f_12297_;
        if (entityType == EntityType.f_20504_)
            return SoundEvents.f_11830_;
        if (entityType == EntityType.f_147035_)
            return SoundEvents.f_144163_;
        if (entityType == EntityType.f_20457_)
            return SoundEvents.f_11971_;
        if (entityType == EntityType.f_20560_)
            return SoundEvents.f_11809_;
        if (entityType == EntityType.f_20503_)
            return SoundEvents.f_12076_;
        if (entityType == EntityType.f_20466_)
            return SoundEvents.f_12092_;
        if (entityType == EntityType.f_243976_)
            return SoundEvents.f_243764_;
        if (entityType == EntityType.f_20553_)
            return SoundEvents.f_11785_;
        if (entityType == EntityType.f_20499_)
            return SoundEvents.f_12617_;
        if (entityType == EntityType.f_20508_)
            return SoundEvents.f_12188_;
        if (entityType == EntityType.f_20505_)
            return SoundEvents.f_12173_;
        if (entityType == EntityType.f_20514_)
            return SoundEvents.f_12280_;
        if (entityType == EntityType.f_20507_)
            return SoundEvents.f_12179_;
        if (entityType == EntityType.f_20452_)
            return SoundEvents.f_11944_;
        if (entityType == EntityType.f_20550_)
            return SoundEvents.f_11691_;
        if (entityType == EntityType.f_20490_)
            return SoundEvents.f_12530_;
        if (entityType == EntityType.f_147039_)
            return SoundEvents.f_144064_;
        if (entityType == EntityType.f_217012_)
            return SoundEvents.f_215690_;
        if (entityType == EntityType.f_271264_)
            return SoundEvents.f_271535_;

        return null;
    }

    /**
     * True exactly when getAmbientSound returns non-null, so null input and unlisted types give
     * false.
     */
    public static boolean hasAmbientSound(@Nullable EntityType<?> entityType) {
        return getAmbientSound(entityType) != null;
    }

    public static int getNextAmbientInterval(Random random) {
        // Example: if nextInt(400) returns 150 the interval is 750; the result never reaches 600 +
        // 400.
        return AMBIENT_SOUND_BASE_INTERVAL + random.nextInt(AMBIENT_SOUND_INTERVAL_VARIANCE);
    }

    public static float getRandomAmbientPitch(Random random) {
        // Spreads nextFloat(), which lies in [0, 1), over the span between max and min. For
        // example, a draw of 0.5 gives 0.9 + 0.5 × 0.2 = 1.0.
        return AMBIENT_SOUND_PITCH_MIN + random.nextFloat() * (AMBIENT_SOUND_PITCH_MAX - AMBIENT_SOUND_PITCH_MIN);
    }

    /**
     * Unlike getAmbientSound this never returns null: null input and unlisted types both get
     * f_11915_.
     */
    public static SoundEvent getHurtSound(@Nullable EntityType<?> entityType) {
        if (entityType == null)
            return SoundEvents.f_11915_;

        if (entityType == EntityType.f_20557_)
            return SoundEvents.f_11832_;
        if (entityType == EntityType.f_20510_)
            return SoundEvents.f_12235_;
        if (entityType == EntityType.f_20520_)
            return SoundEvents.f_12343_;
        if (entityType == EntityType.f_20555_)
            return SoundEvents.f_11753_;
        if (entityType == EntityType.f_20517_)
            return SoundEvents.f_12353_;
        if (entityType == EntityType.f_20504_)
            return SoundEvents.f_11832_;
        if (entityType == EntityType.f_147035_)
            return SoundEvents.f_144166_;
        if (entityType == EntityType.f_20457_)
            return SoundEvents.f_11978_;
        if (entityType == EntityType.f_20560_)
            return SoundEvents.f_11814_;
        if (entityType == EntityType.f_20503_)
            return SoundEvents.f_12081_;
        if (entityType == EntityType.f_20466_)
            return SoundEvents.f_12097_;
        if (entityType == EntityType.f_243976_)
            return SoundEvents.f_243775_;
        if (entityType == EntityType.f_20553_)
            return SoundEvents.f_11791_;
        if (entityType == EntityType.f_20499_)
            return SoundEvents.f_12621_;
        if (entityType == EntityType.f_20508_)
            return SoundEvents.f_12192_;
        if (entityType == EntityType.f_20505_)
            return SoundEvents.f_12172_;
        if (entityType == EntityType.f_20514_)
            return SoundEvents.f_12283_;
        if (entityType == EntityType.f_20507_)
            return SoundEvents.f_12186_;
        if (entityType == EntityType.f_20452_)
            return SoundEvents.f_11948_;
        if (entityType == EntityType.f_20550_)
            return SoundEvents.f_11741_;
        if (entityType == EntityType.f_20490_)
            return SoundEvents.f_12536_;
        if (entityType == EntityType.f_147039_)
            return SoundEvents.f_144063_;
        if (entityType == EntityType.f_217012_)
            return SoundEvents.f_215693_;
        if (entityType == EntityType.f_271264_)
            return SoundEvents.f_271520_;

        return SoundEvents.f_11915_;
    }

    /**
     * Covers the same 24 types as the hurt lookup. Null input and unlisted types both get
     * f_11910_, so the result is never null.
     */
    public static SoundEvent getDeathSound(@Nullable EntityType<?> entityType) {
        if (entityType == null)
            return SoundEvents.f_11910_;

        if (entityType == EntityType.f_20557_)
            return SoundEvents.f_11831_;
        if (entityType == EntityType.f_20510_)
            return SoundEvents.f_12234_;
        if (entityType == EntityType.f_20520_)
            return SoundEvents.f_12342_;
        if (entityType == EntityType.f_20555_)
            return SoundEvents.f_11751_;
        if (entityType == EntityType.f_20517_)
            return SoundEvents.f_12352_;
        if (entityType == EntityType.f_20504_)
            return SoundEvents.f_11831_;
        if (entityType == EntityType.f_147035_)
            return SoundEvents.f_144164_;
        if (entityType == EntityType.f_20457_)
            return SoundEvents.f_11975_;
        if (entityType == EntityType.f_20560_)
            return SoundEvents.f_11812_;
        if (entityType == EntityType.f_20503_)
            return SoundEvents.f_12079_;
        if (entityType == EntityType.f_20466_)
            return SoundEvents.f_12095_;
        if (entityType == EntityType.f_243976_)
            return SoundEvents.f_243972_;
        if (entityType == EntityType.f_20553_)
            return SoundEvents.f_11787_;
        if (entityType == EntityType.f_20499_)
            return SoundEvents.f_12618_;
        if (entityType == EntityType.f_20508_)
            return SoundEvents.f_12189_;
        if (entityType == EntityType.f_20505_)
            return SoundEvents.f_12174_;
        if (entityType == EntityType.f_20514_)
            return SoundEvents.f_12282_;
        if (entityType == EntityType.f_20507_)
            return SoundEvents.f_12180_;
        if (entityType == EntityType.f_20452_)
            return SoundEvents.f_11946_;
        if (entityType == EntityType.f_20550_)
            return SoundEvents.f_11740_;
        if (entityType == EntityType.f_20490_)
            return SoundEvents.f_12531_;
        if (entityType == EntityType.f_147039_)
            return SoundEvents.f_144062_;
        if (entityType == EntityType.f_217012_)
            return SoundEvents.f_215691_;
        if (entityType == EntityType.f_271264_)
            return SoundEvents.f_271214_;

        return SoundEvents.f_11910_;
    }
}
