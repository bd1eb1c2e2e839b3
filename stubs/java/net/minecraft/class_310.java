// Stand-in for Minecraft 1.20.1's MinecraftClient (class_310): holds the window, HUD, keyboard and
// screen, queues work for the next tick, and runs a game loop fed by typed lines on standard input.
package net.minecraft;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Unlike Minecraft's client, method_1521 reloads nothing: it prints a line and returns an already
 * completed future. The game loop moves forward only on a typed frame line, which first runs every
 * queued task and then renders the HUD.
 */
public class class_310 {
	private static class_310 instance;

	public final File field_1697;
	public final class_309 field_1774 = new class_309();
	public final class_329 field_1705 = new class_329();
	public class_437 field_1755;
	private final class_1041 window = new class_1041();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	public class_310(File runDirectory) {
		instance = this;
		this.field_1697 = runDirectory;
	}

	public static class_310 method_1551() {
		return instance;
	}

	public class_1041 method_22683() {
		return window;
	}

	public void execute(Runnable task) {
		tasks.add(task);
	}

	public void method_1574() {
		for (Runnable task; (task = tasks.poll()) != null; ) {
			task.run();
		}
	}

	public CompletableFuture<Void> method_1521() {
		System.out.println("resources reload");
		return CompletableFuture.completedFuture(null);
	}

	public void method_1514() throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			String[] words = line.trim().split(" ", 2);
			String arg = words.length > 1 ? words[1] : "";
			switch (words[0]) {
				case "window" -> {
					String[] size = arg.split(" ");
					window.width = Integer.parseInt(size[0]);
					window.height = Integer.parseInt(size[1]);
					window.scale = Double.parseDouble(size[2]);
				}
				case "key" -> field_1774.method_1466(0L, Integer.parseInt(arg), 0, 1, 0);
				case "chat" -> field_1705.method_1743().method_1812(class_2561.method_43470(arg));
				case "attack" -> field_1705.attackProgress = Float.parseFloat(arg);
				case "screen" -> field_1755 = arg.equals("open") ? new class_437() { } : null;
				case "frame" -> {
					method_1574();
					field_1705.method_1753(new class_332(), 0.0f);
				}
				default -> System.out.println("unknown line: " + line);
			}
		}
	}
}
