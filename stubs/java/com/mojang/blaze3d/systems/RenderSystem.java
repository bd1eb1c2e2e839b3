// Stand-in for Minecraft 1.20.1's RenderSystem: keeps the blend and shader colour that draws print.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

public final class RenderSystem {
	private static String blend = "default";
	private static final float[] shaderColor = {1.0f, 1.0f, 1.0f, 1.0f};

	private RenderSystem() {
	}

	public static void defaultBlendFunc() {
		blend = "default";
	}

	/**
	 * Only records the factors as text for printing, while Minecraft's RenderSystem applies them
	 * to OpenGL.
	 */
	public static void blendFuncSeparate(GlStateManager.class_4535 srcColor, GlStateManager.class_4534 dstColor,
			GlStateManager.class_4535 srcAlpha, GlStateManager.class_4534 dstAlpha) {
		blend = srcColor + "/" + dstColor + "/" + srcAlpha + "/" + dstAlpha;
	}

	public static void setShaderColor(float red, float green, float blue, float alpha) {
		shaderColor[0] = red;
		shaderColor[1] = green;
		shaderColor[2] = blue;
		shaderColor[3] = alpha;
	}

	public static float[] getShaderColor() {
		return shaderColor;
	}

	public static String getBlend() {
		return blend;
	}
}
