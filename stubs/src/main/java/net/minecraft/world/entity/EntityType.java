// Part of the stand-in for Minecraft 1.20.1 / Forge 47 (stubs/): a plain replacement that lets the mod run here.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A kind of entity: how to make one, its size and maximum health. The stand-in makes every vanilla animal the mod
 * names as a plain Animal (sheep as Sheep), plus a zombie as a non-animal mob.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Animal> f_20452_ = animal("fox", 0.6F, 0.7F, 10);
    public static final EntityType<Animal> f_20457_ = animal("horse", 1.4F, 1.6F, 20);
    public static final EntityType<Animal> f_20466_ = animal("llama", 0.9F, 1.87F, 20);
    public static final EntityType<Animal> f_20490_ = animal("turtle", 1.2F, 0.4F, 30);
    public static final EntityType<Animal> f_20499_ = animal("wolf", 0.6F, 0.85F, 8);
    public static final EntityType<Animal> f_20503_ = animal("mule", 1.4F, 1.6F, 20);
    public static final EntityType<Animal> f_20504_ = animal("mooshroom", 0.9F, 1.4F, 10);
    public static final EntityType<Animal> f_20505_ = animal("ocelot", 0.6F, 0.7F, 10);
    public static final EntityType<Animal> f_20507_ = animal("panda", 1.3F, 1.25F, 20);
    public static final EntityType<Animal> f_20508_ = animal("parrot", 0.5F, 0.9F, 6);
    public static final EntityType<Animal> f_20510_ = animal("pig", 0.9F, 0.9F, 10);
    public static final EntityType<Animal> f_20514_ = animal("polar_bear", 1.4F, 1.4F, 30);
    public static final EntityType<Animal> f_20517_ = animal("rabbit", 0.4F, 0.5F, 3);
    public static final EntityType<Sheep> f_20520_ = register("sheep", new EntityType<>(Sheep::new, 0.9F, 1.3F, 8, true));
    public static final EntityType<Animal> f_20550_ = animal("bee", 0.7F, 0.6F, 10);
    public static final EntityType<Animal> f_20553_ = animal("cat", 0.6F, 0.7F, 10);
    public static final EntityType<Animal> f_20555_ = animal("chicken", 0.4F, 0.7F, 4);
    public static final EntityType<Animal> f_20557_ = animal("cow", 0.9F, 1.4F, 10);
    public static final EntityType<Animal> f_20560_ = animal("donkey", 1.4F, 1.5F, 20);
    public static final EntityType<Animal> f_147035_ = animal("goat", 0.9F, 1.3F, 10);
    public static final EntityType<Animal> f_147039_ = animal("axolotl", 0.75F, 0.42F, 14);
    public static final EntityType<Animal> f_217012_ = animal("frog", 0.5F, 0.5F, 10);
    public static final EntityType<Animal> f_243976_ = animal("camel", 1.7F, 2.375F, 32);
    public static final EntityType<Animal> f_271264_ = animal("sniffer", 1.9F, 1.75F, 14);
    public static final EntityType<LivingEntity> ZOMBIE = register("zombie", new EntityType<>(LivingEntity::new, 0.6F, 1.95F, 20, true));
    public static final EntityType<ItemEntity> ITEM = register("item", new EntityType<>(ItemEntity::new, 0.25F, 0.25F, 0, true));
    public static final EntityType<Player> PLAYER = register("player", new EntityType<>(Player::new, 0.6F, 1.8F, 20, false));

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    /**
     * The game keeps no maximum health on an entity type; there it comes from the mob's
     * attributes, which this stub skips.
     */
    private final float maxHealth;
    private final boolean serialize;

    public EntityType(EntityFactory<T> factory, float width, float height, float maxHealth, boolean serialize) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
        this.serialize = serialize;
    }

    private static EntityType<Animal> animal(String id, float width, float height, float maxHealth) {
        return register(id, new EntityType<>(Animal::new, width, height, maxHealth, true));
    }

    private static <T extends Entity> EntityType<T> register(String id, EntityType<T> type) {
        return Registry.register(BuiltInRegistries.f_256780_, id, type);
    }

    public static ResourceLocation m_20613_(EntityType<?> type) {
        return BuiltInRegistries.f_256780_.m_7981_(type);
    }

    public static Optional<EntityType<?>> m_20632_(String id) {
        return BuiltInRegistries.f_256780_.getOptional(ResourceLocation.m_135820_(id));
    }

    /** The type named by the tag's "id"; an id that is no valid location throws, as in the game. */
    public static Optional<EntityType<?>> m_20637_(CompoundTag tag) {
        return BuiltInRegistries.f_256780_.getOptional(new ResourceLocation(tag.m_128461_("id")));
    }

    @Nullable
    public T m_20615_(Level level) {
        // No feature-flag check is made, so this never gives null here; the game's create returns
        // null for a type disabled in the level.
        return factory.create(this, level);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public boolean canSerialize() {
        return serialize;
    }

    public String getDescriptionId() {
        ResourceLocation id = m_20613_(this);
        // A '/' in the path stays as it is here; the game's Util.makeDescriptionId turns it into
        // '.'.
        return "entity." + id.getNamespace() + "." + id.getPath();
    }

    public Component m_20676_() {
        return Component.m_237115_(getDescriptionId());
    }

    public ResourceLocation m_20677_() {
        ResourceLocation id = m_20613_(this);
        return new ResourceLocation(id.getNamespace(), "entities/" + id.getPath());
    }

    @Override
    public String toString() {
        return String.valueOf(m_20613_(this));
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
