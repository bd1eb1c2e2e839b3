// Stand-in for Fabric Loader: reads fabric.mod.json, applies its mixins through Mixin to the game and
// mod classes that it loads, creates the client, calls the `client` entrypoints, runs the game loop.
package net.fabricmc.loader.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class StandInLoader {
	private static final ClassLoader CLASS_PATH = StandInLoader.class.getClassLoader();
	private static IMixinTransformer transformer;

	private StandInLoader() {
	}

	public static void main(String[] args) throws Exception {
		start(new File(args.length > 0 ? args[0] : "."));
	}

	// Runs the game in this JVM on the given lines and returns what it printed.
	public static synchronized String run(File runDirectory, String... lines) throws Exception {
		PrintStream out = System.out;
		InputStream in = System.in;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			start(runDirectory);
		} finally {
			System.setOut(out);
			System.setIn(in);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	private static void start(File runDirectory) throws Exception {
		JsonObject mod = JsonParser.parseReader(new InputStreamReader(
				CLASS_PATH.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		bootstrapMixin(mod);
		// A fresh loader each run, so each run starts with fresh game and mod classes.
		ClassLoader game = new ClassLoader(CLASS_PATH) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!(name.startsWith("net.minecraft.") || name.startsWith("com.mojang.") || name.startsWith("zenvera."))) {
					return super.loadClass(name, resolve);
				}
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded != null) {
						return loaded;
					}
					byte[] bytes = transformer.transformClassBytes(name, name, classBytes(name));
					return defineClass(name, bytes, 0, bytes.length);
				}
			}
		};
		Class<?> clientClass = Class.forName("net.minecraft.class_310", true, game);
		Object client = clientClass.getConstructor(File.class).newInstance(runDirectory);
		for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
			((ClientModInitializer) Class.forName(entrypoint.getAsString(), true, game)
					.getDeclaredConstructor().newInstance()).onInitializeClient();
		}
		clientClass.getMethod("method_1514").invoke(client);
	}

	// Once per JVM: Mixin allows one bootstrap and one transformer.
	private static synchronized void bootstrapMixin(JsonObject mod) {
		if (transformer != null) {
			return;
		}
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (JsonElement config : mod.getAsJsonArray("mixins")) {
			Mixins.addConfiguration(config.getAsString());
		}
		StandInMixinService.phaseSetter.accept(MixinEnvironment.Phase.DEFAULT);
		transformer = StandInMixinService.transformerFactory.createTransformer();
	}

	// Game, mod or JDK class bytes, from the class path.
	static byte[] classBytes(String name) throws ClassNotFoundException {
		try (InputStream in = CLASS_PATH.getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) {
				throw new ClassNotFoundException(name);
			}
			return in.readAllBytes();
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
	}
}
