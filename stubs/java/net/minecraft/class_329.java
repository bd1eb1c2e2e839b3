// Stand-in for Minecraft 1.20.1's InGameHud (class_329): renders the hotbar, the crosshair with its
// attack indicator, and the chat, as the game does, through class_332.
package net.minecraft;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

public class class_329 {
	private static final class_2960 field_44654 = new class_2960("textures/gui/icons.png");
	private static final class_2960 WIDGETS = new class_2960("textures/gui/widgets.png");

	private final class_338 chatHud = new class_338();
	// Attack cooldown progress from the stand-in's `attack P` line; no indicator before the first.
	float attackProgress = -1.0f;

	public void method_1753(class_332 context, float tickDelta) {
		method_1759(tickDelta, context);
		method_1736(context);
		chatHud.method_1805(context, 0, 0, 0);
	}

	public class_338 method_1743() {
		return chatHud;
	}

	private void method_1759(float tickDelta, class_332 context) {
		class_1041 window = class_310.method_1551().method_22683();
		context.method_25302(WIDGETS, window.method_4486() / 2 - 91, window.method_4502() - 22, 0, 0, 182, 22);
	}

	private void method_1736(class_332 context) {
		class_1041 window = class_310.method_1551().method_22683();
		int width = window.method_4486();
		int height = window.method_4502();
		RenderSystem.blendFuncSeparate(GlStateManager.class_4535.ONE_MINUS_DST_COLOR, GlStateManager.class_4534.ONE_MINUS_SRC_COLOR,
				GlStateManager.class_4535.ONE, GlStateManager.class_4534.ZERO);
		context.method_25302(field_44654, (width - 15) / 2, (height - 15) / 2, 0, 0, 15, 15);
		int x = width / 2 - 8;
		int y = height / 2 + 9;
		if (attackProgress >= 1.0f) {
			context.method_25302(field_44654, x, y, 68, 94, 16, 16);
		} else if (attackProgress >= 0.0f) {
			context.method_25302(field_44654, x, y, 36, 94, 16, 4);
			context.method_25302(field_44654, x, y, 52, 94, (int) (attackProgress * 17.0f), 4);
		}
		RenderSystem.defaultBlendFunc();
	}
}
