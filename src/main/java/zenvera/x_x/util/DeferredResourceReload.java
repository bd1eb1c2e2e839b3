package zenvera.x_x.util;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.class_310;

public final class DeferredResourceReload {
	private static final AtomicBoolean requested = new AtomicBoolean();

	private DeferredResourceReload() {
	}

	// Safe from any thread; however many requests come before a tick, it reloads once.
	public static void request() {
		requested.set(true);
	}

	// Called on each client tick.
	public static void runPending(class_310 client) {
		if (requested.getAndSet(false)) {
			client.method_1521();
		}
	}
}
