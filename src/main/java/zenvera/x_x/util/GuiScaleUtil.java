/*
 * Scales the hotbar and crosshair by a user factor from GuiScaleModule, snapping each scale so the
 * element spans an even number of framebuffer pixels. refreshCache reads the window's scaled size
 * and GUI scale, and recomputes the scales and hotbar pivot only when those or the factor change;
 * pushHotbar and getCrosshairScaleFactor both run it first. pushHotbar pushes a matrix scaled
 * about the bottom-centre of the screen, and each true return is meant to be matched by pop, which
 * a shared depth counter guards so extra pops do nothing. All state is static and shared.
 */
package zenvera.x_x.util;

import zenvera.x_x.module.impl.GuiScaleModule;

import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_4587;

public final class GuiScaleUtil {
	public static final int HOTBAR_WIDTH = 182;
	public static final int CROSSHAIR_SIZE = 15;

	private static final float SCALE_EPSILON = 0.0001f;

	private static int depth = 0;

	private static boolean cacheValid = false;
	private static float cachedUserScale = 1.0f;
	private static double cachedMcScale = 0.0d;
	private static int cachedScaledWidth = 0;
	private static int cachedScaledHeight = 0;
	private static float cachedHotbarScale = 1.0f;
	private static float cachedCrosshairScale = 1.0f;
	private static double hotbarOriginX = 0.0d;
	private static double hotbarOriginY = 0.0d;
	private static boolean hotbarActive = false;

	private GuiScaleUtil() {

	}

	public static void invalidate() {
		cacheValid = false;
	}

	public static float getScaleFactor() {
		return GuiScaleModule.getRuntimeScaleFactor();
	}

	public static boolean isActive() {
		return Math.abs(getScaleFactor() - 1.0f) > SCALE_EPSILON;
	}

	public static float getCrosshairScaleFactor() {
		refreshCache();
		return cachedCrosshairScale;
	}

	public static boolean pushHotbar(class_4587 matrices) {
		if (matrices == null || !refreshCache() || !hotbarActive) {
			return false;
		}

		matrices.method_22903();
		// Translate to the pivot, scale, then translate back, so the hotbar grows from its
		// bottom-centre point rather than from the top-left origin.
		matrices.method_22904(hotbarOriginX, hotbarOriginY, 0.0d);
		matrices.method_22905(cachedHotbarScale, cachedHotbarScale, 1.0f);
		matrices.method_22904(-hotbarOriginX, -hotbarOriginY, 0.0d);
		depth++;
		return true;
	}

	public static void pop(class_4587 matrices) {
		if (depth > 0 && matrices != null) {
			matrices.method_22909();
			depth--;
		}
	}

	// Snaps a scale so the element's size in framebuffer pixels is an even whole number.
	public static float pixelSnapScale(float scale, int refGuiPixels, double mcGuiScale) {
		if (scale <= 0.0f || !Float.isFinite(scale) || refGuiPixels <= 0 || mcGuiScale <= 0.0d) {
			return 1.0f;
		}

		// With 182 GUI pixels, GUI scale 2 and user scale 1.3, the target is 473.2 framebuffer
		// pixels, which rounds to the even 474 and gives a scale of about 1.3022.
		double desiredFb = refGuiPixels * mcGuiScale * scale;
		if (!Double.isFinite(desiredFb)) {
			return 1.0f;
		}

		double snappedFb = Math.round(desiredFb / 2.0d) * 2.0d;
		// A result below 2 pixels is raised to 2 so the scale never collapses to zero.
		if (snappedFb < 2.0d) {
			snappedFb = 2.0d;
		}

		float snapped = (float) (snappedFb / (refGuiPixels * mcGuiScale));
		return (!Float.isFinite(snapped) || snapped <= 0.0f) ? 1.0f : snapped;
	}

	private static boolean refreshCache() {
		float userScale = getScaleFactor();
		if (!(userScale > 0.0f) || !Float.isFinite(userScale)) {
			userScale = 1.0f;
		}

		class_310 client = class_310.method_1551();
		class_1041 window = client == null ? null : client.method_22683();
		if (window == null) {
			cacheValid = false;
			hotbarActive = false;
			cachedUserScale = 1.0f;
			cachedHotbarScale = 1.0f;
			cachedCrosshairScale = 1.0f;
			return false;
		}

		int scaledWidth = window.method_4486();
		int scaledHeight = window.method_4502();
		double mcScale = window.method_4495();
		// The cached result is reused only when the factor, scaled size and GUI scale are all
		// unchanged; invalidate forces a recompute.
		if (cacheValid
				&& cachedUserScale == userScale
				&& cachedScaledWidth == scaledWidth
				&& cachedScaledHeight == scaledHeight
				&& Double.compare(cachedMcScale, mcScale) == 0) {
			return hotbarActive;
		}

		cachedUserScale = userScale;
		cachedScaledWidth = scaledWidth;
		cachedScaledHeight = scaledHeight;
		cachedMcScale = mcScale;
		cacheValid = true;

		if (Math.abs(userScale - 1.0f) <= SCALE_EPSILON || scaledWidth <= 0 || scaledHeight <= 0 || mcScale <= 0.0d || !Double.isFinite(mcScale)) {
			hotbarActive = false;
			cachedHotbarScale = 1.0f;
			cachedCrosshairScale = 1.0f;
			return false;
		}

		cachedHotbarScale = pixelSnapScale(userScale, HOTBAR_WIDTH, mcScale);
		cachedCrosshairScale = pixelSnapScale(userScale, CROSSHAIR_SIZE, mcScale);
		// The pivot is the bottom-centre of the scaled screen, snapped to a whole framebuffer
		// pixel so that scaling about it stays pixel-aligned.
		hotbarOriginX = snapToFramebuffer(scaledWidth / 2.0d, mcScale);
		hotbarOriginY = snapToFramebuffer(scaledHeight, mcScale);
		hotbarActive = Math.abs(cachedHotbarScale - 1.0f) > SCALE_EPSILON;
		if (Math.abs(cachedCrosshairScale - 1.0f) <= SCALE_EPSILON) {
			cachedCrosshairScale = 1.0f;
		}
		return hotbarActive;
	}

	private static double snapToFramebuffer(double guiCoord, double mcGuiScale) {
		return Math.round(guiCoord * mcGuiScale) / mcGuiScale;
	}
}
