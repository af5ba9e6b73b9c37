// Part of the stand-in for Minecraft 1.20.1 / Forge 47 (stubs/): a plain replacement that lets the mod run here.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Does what Forge does when it starts the mods on a physical client: finds each META-INF/mods.toml on the class path
 * and the @Mod class beside it, constructs it with its mod event bus in context, fires RegisterEvent for blocks, then
 * items, then the other registries, then the common and the client setup.
 */
public class StandInLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static final List<Object> MODS = new ArrayList<>();
    private static boolean loaded;

    /** Loads the mods once; later calls return the same mod objects. */
    public static synchronized List<Object> load() {
        if (loaded) {
            return MODS;
        }
        loaded = true;
        // Reading these initialises the vanilla blocks, items, entity types and sounds, which fill the registries.
        Stream.of(Blocks.AIR, Items.AIR, EntityType.f_20557_, Sheep.f_29800_, SoundEvents.f_11830_).count();
        Language.load("minecraft");
        new Minecraft();
        List<EventBus> buses = new ArrayList<>();
        try {
            Enumeration<URL> tomls = StandInLoader.class.getClassLoader().getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL toml = tomls.nextElement();
                Matcher m = MOD_ID.matcher(new String(toml.openStream().readAllBytes()));
                while (m.find()) {
                    String modId = m.group(1);
                    Language.load(modId);
                    for (String className : classNames(toml)) {
                        Class<?> type = Class.forName(className, false, StandInLoader.class.getClassLoader());
                        Mod mod = type.getAnnotation(Mod.class);
                        if (mod != null && mod.value().equals(modId)) {
                            EventBus bus = new EventBus();
                            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
                            MODS.add(type.getConstructor().newInstance());
                            FMLJavaModLoadingContext.set(null);
                            buses.add(bus);
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("The mods could not be loaded", e);
        }
        fire(buses, new RegisterEvent(Registries.BLOCK));
        fire(buses, new RegisterEvent(Registries.ITEM));
        BuiltInRegistries.REGISTRY.keySet().stream()
                .filter(key -> !key.equals(Registries.BLOCK) && !key.equals(Registries.ITEM))
                .forEach(key -> fire(buses, new RegisterEvent(key)));
        fire(buses, new FMLCommonSetupEvent());
        for (Item item : BuiltInRegistries.ITEM) {
            item.initializeClient(extensions -> item.renderProperties = extensions);
        }
        fire(buses, new FMLClientSetupEvent());
        return MODS;
    }

    private static void fire(List<EventBus> buses, net.minecraftforge.eventbus.api.Event event) {
        buses.forEach(bus -> bus.post(event));
    }

    /** The classes that lie beside a mods.toml: in its folder tree or its jar. */
    private static List<String> classNames(URL toml) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(n -> names.add(toName(n)));
            }
        } else {
            Path root = new File(toml.toURI()).toPath().getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.map(p -> root.relativize(p).toString()).filter(n -> n.endsWith(".class"))
                        .forEach(n -> names.add(toName(n.replace(File.separatorChar, '/'))));
            }
        }
        return names;
    }

    private static String toName(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }
}
