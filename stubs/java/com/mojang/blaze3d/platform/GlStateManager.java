// Stand-in for Minecraft 1.20.1's GlStateManager: the blend factors (class_4535 source,
// class_4534 destination) that the crosshair's blend uses.
package com.mojang.blaze3d.platform;

public final class GlStateManager {
	private GlStateManager() {
	}

	public enum class_4535 {
		ONE, ONE_MINUS_DST_COLOR
	}

	public enum class_4534 {
		ZERO, ONE_MINUS_SRC_COLOR
	}
}
