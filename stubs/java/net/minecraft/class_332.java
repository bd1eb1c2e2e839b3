// Stand-in for Minecraft 1.20.1's DrawContext (class_332): prints each draw as text, with its
// rectangle after the current transform, the shader colour and the blend that RenderSystem holds.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Locale;

public class class_332 {
	private final class_4587 matrices = new class_4587();

	public class_4587 method_51448() {
		return matrices;
	}

	public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
		print(texture + " uv " + u + "," + v + " " + width + "x" + height, x, y, x + width, y + height);
	}

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		print("fill " + String.format("%08x", color), x1, y1, x2, y2);
	}

	private void print(String what, int x1, int y1, int x2, int y2) {
		float[] color = RenderSystem.getShaderColor();
		System.out.println(String.format(Locale.ROOT, "%s at %.2f,%.2f to %.2f,%.2f colour %.2f,%.2f,%.2f,%.2f blend %s",
				what, matrices.x(x1), matrices.y(y1), matrices.x(x2), matrices.y(y2),
				color[0], color[1], color[2], color[3], RenderSystem.getBlend()));
	}
}
