/*
 * Reroutes the crosshair sprite draws and blend setup inside method_1736 so that CrosshairModule,
 * VisualRatioModule and GuiScaleUtil can reshape them. Before each sprite draw, an optional shared
 * transform stretches horizontally and rescales about the screen center. The draw then takes one
 * of three paths: the module's custom renderer for the main crosshair, a redraw about a pivot when
 * centering or resizing applies, or the original draw. The blend redirect may swap in default
 * blending and a dimmed shader color, and the return hook restores white, so both hooks must test
 * the same module flags.
 */
package zenvera.x_x.mixin;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import zenvera.x_x.module.impl.CrosshairModule;
import zenvera.x_x.module.impl.VisualRatioModule;
import zenvera.x_x.util.GuiScaleUtil;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudCrosshairMixin {
    /**
     * Factors within this distance of 1.0 count as unchanged, so float noise does not push extra
     * matrix transforms.
     */
    @Unique private static final float TRANSFORM_EPSILON = 0.0001f;

    @Shadow @Final private static class_2960 field_44654;

    @Redirect(
        method = "method_1736",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_332;method_25302(Lnet/minecraft/class_2960;IIIIII)V"
        )
    )
    private void x_x$drawCrosshairOrCustom(
        class_332 context,
        class_2960 sprite,
        int x,
        int y,
        int u,
        int v,
        int width,
        int height
    ) {
        class_310 client = class_310.method_1551();
        // Both sizes fall back to 0 when the client or its window is absent, and a zero size turns
        // off the stretch and scale transforms below.
        int screenW = (client != null && client.method_22683() != null) ? client.method_22683().method_4486() : 0;
        int screenH = (client != null && client.method_22683() != null) ? client.method_22683().method_4502() : 0;

        CrosshairModule module = CrosshairModule.get();
        boolean moduleEnabled = module != null && module.isEnabled();
        // Only a full-size region drawn from the sprite origin counts as the main crosshair, while
        // any positive-size region of the same sprite qualifies for centering and resizing.
        boolean isMainCrosshair = sprite.equals(field_44654)
            && u == 0 && v == 0 && width == GuiScaleUtil.CROSSHAIR_SIZE && height == GuiScaleUtil.CROSSHAIR_SIZE;
        boolean isSpriteCrosshair = sprite.equals(field_44654)
            && width > 0 && height > 0;

        float stretchX = VisualRatioModule.getHudStretchX(screenW, screenH);
        float guiScale = GuiScaleUtil.getCrosshairScaleFactor();

        float crosshairSizeScale = moduleEnabled ? module.getSizeScale() : 1.0f;
        boolean centerToScreen = moduleEnabled && module.isCenterEnabled() && isSpriteCrosshair;
        boolean stretchActive = Math.abs(stretchX - 1.0f) > TRANSFORM_EPSILON && screenW > 0 && screenH > 0;
        boolean guiScaleActive = Math.abs(guiScale - 1.0f) > TRANSFORM_EPSILON && screenW > 0 && screenH > 0;
        boolean customSize = moduleEnabled && isSpriteCrosshair
            && Math.abs(crosshairSizeScale - 1.0f) > TRANSFORM_EPSILON;

        class_4587 matrices = context.method_51448();
        // Returns whether a matrix was pushed, and the finally block pops only in that case, so
        // pushes and pops stay balanced even when a branch returns early.
        boolean sharedTransformsApplied = x_x$pushSharedCrosshairTransforms(matrices, screenW, screenH, stretchX, guiScale, stretchActive, guiScaleActive);

        try {
            if (moduleEnabled && module.usesCustomDesign() && isMainCrosshair) {
                RenderSystem.defaultBlendFunc();
                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
                module.renderCustom(context, screenW, screenH);
                return;
            }

            // Translates to the pivot, scales, translates back by half the size and draws at the
            // origin, so the sprite grows around the pivot. E.g. x=206, y=100, 15x15 at scale 2
            // gives pivot (213.5, 107.5) and a 30-wide sprite spanning 198.5 to 228.5.
            if (centerToScreen || customSize) {
                float spriteW = width;
                float spriteH = height;
                // Attack indicator segments share the 16-wide background's left edge, so they pivot
                // on its center and the progress fills left to right.
                float halfW = x_x$isAttackIndicatorSprite(u, v, width, height) ? 8.0f : spriteW / 2.0f;
                // When not centering, the pivot is x + halfW, e.g. x=206, width 15 gives 213.5.
                float centerX = centerToScreen ? screenW / 2.0f : x + halfW;
                float centerY;
                // Centering puts attack indicator pieces 9 units below center plus half their
                // height, e.g. screenH 480 and height 4 gives 240 + 9 + 2 = 251; other sprites sit
                // exactly at center.
                if (centerToScreen) {
                    centerY = x_x$isAttackIndicatorSprite(u, v, width, height)
                        ? (screenH / 2.0f) + 9.0f + (spriteH / 2.0f)
                        : screenH / 2.0f;
                } else {
                    centerY = y + (spriteH / 2.0f);
                }

                // This push is popped right after the draw, before the shared pop in finally, so
                // each pop matches its own push.
                matrices.method_22903();
                matrices.method_46416(centerX, centerY, 0.0f);
                if (customSize) {
                    matrices.method_22905(crosshairSizeScale, crosshairSizeScale, 1.0f);
                }
                matrices.method_46416(-halfW, -(spriteH / 2.0f), 0.0f);
                context.method_25302(sprite, 0, 0, u, v, width, height);
                matrices.method_22909();
                return;
            }

            // With neither centering nor resizing, the original draw runs, still under the shared
            // transform if one was pushed.
            context.method_25302(sprite, x, y, u, v, width, height);
        } finally {
            if (sharedTransformsApplied) {
                matrices.method_22909();
            }
        }

    }

    /**
     * Custom designs get default blending, and the no-animation option gets default blending plus
     * a shader color of 0.76 on each color channel. Otherwise the original blend arguments pass
     * through unchanged.
     */
    @Redirect(
        method = "method_1736",
        at = @At(
            value = "INVOKE",
            target = "Lcom/mojang/blaze3d/systems/RenderSystem;blendFuncSeparate(Lcom/mojang/blaze3d/platform/GlStateManager$class_4535;Lcom/mojang/blaze3d/platform/GlStateManager$class_4534;Lcom/mojang/blaze3d/platform/GlStateManager$class_4535;Lcom/mojang/blaze3d/platform/GlStateManager$class_4534;)V"
        )
    )
    private void x_x$crosshairBlendFunc(
        GlStateManager.class_4535 srcColor,
        GlStateManager.class_4534 dstColor,
        GlStateManager.class_4535 srcAlpha,
        GlStateManager.class_4534 dstAlpha
    ) {
        CrosshairModule module = CrosshairModule.get();
        if (module != null && module.isEnabled()) {
            if (module.usesCustomDesign()) {
                RenderSystem.defaultBlendFunc();
                return;
            }
            if (module.isNoAnimationEnabled()) {
                RenderSystem.defaultBlendFunc();
                float crosshairShade = 0.76f;
                RenderSystem.setShaderColor(crosshairShade, crosshairShade, crosshairShade, 1.0f);
                return;
            }
        }
        RenderSystem.blendFuncSeparate(srcColor, dstColor, srcAlpha, dstAlpha);
    }

    /**
     * Resets the shader color to white under the same flags that let the other hooks change it, so
     * later HUD draws are not tinted.
     */
    @Inject(method = "method_1736", at = @At("RETURN"))
    private void x_x$resetCrosshairShaderColor(CallbackInfo ci) {
        CrosshairModule module = CrosshairModule.get();
        if (module != null && module.isEnabled()
            && (module.isNoAnimationEnabled() || module.usesCustomDesign())) {
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }

    /**
     * Scales about the screen center, applying stretch before GUI scale. E.g. screenW 800 with
     * stretch 1.25: a point at x=500 lies 100 from pivot 400 and lands at 525. Returns false
     * without pushing when neither factor is active.
     */
    @Unique
    private static boolean x_x$pushSharedCrosshairTransforms(
        class_4587 matrices,
        int screenWidth,
        int screenHeight,
        float stretchX,
        float guiScale,
        boolean stretchActive,
        boolean guiScaleActive
    ) {
        if (!stretchActive && !guiScaleActive) {
            return false;
        }

        float pivotX = screenWidth / 2.0f;
        float pivotY = screenHeight / 2.0f;
        matrices.method_22903();
        matrices.method_46416(pivotX, pivotY, 0.0f);
        if (stretchActive) {
            matrices.method_22905(stretchX, 1.0f, 1.0f);
        }
        if (guiScaleActive) {
            matrices.method_22905(guiScale, guiScale, 1.0f);
        }
        matrices.method_46416(-pivotX, -pivotY, 0.0f);
        return true;
    }

    private static boolean x_x$isAttackIndicatorSprite(int u, int v, int width, int height) {
        if (u == 68 && v == 94 && width == 16 && height == 16) {
            // Fully charged attack indicator.
            return true;
        }

        // Background and progress segments share v=94 and height=4.
        return v == 94 && height == 4;
    }
}
