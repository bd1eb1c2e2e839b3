/*
 * Brackets method_1759 with a GuiScaleUtil transform on context.method_51448(): the HEAD hook may
 * push and the RETURN hook pops. x_x$hotbarPushed carries the push result from one hook to the
 * other, one flag per class_329 instance.
 */
package zenvera.x_x.mixin;

import zenvera.x_x.util.GuiScaleUtil;

import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudHotbarMixin {
    @Unique private boolean x_x$hotbarPushed;

    @Inject(method = "method_1759", at = @At("HEAD"))
    private void x_x$pushHotbar(float tickDelta, class_332 context, CallbackInfo ci) {
        // Overwritten on every call, so a false result leaves nothing for the RETURN hook to pop.
        x_x$hotbarPushed = GuiScaleUtil.pushHotbar(context.method_51448());
    }

    @Inject(method = "method_1759", at = @At("RETURN"))
    private void x_x$popHotbar(float tickDelta, class_332 context, CallbackInfo ci) {
        // GuiScaleUtil.pop pairs only with a pushHotbar that returned true.
        if (x_x$hotbarPushed) {
            x_x$hotbarPushed = false;
            GuiScaleUtil.pop(context.method_51448());
        }
    }
}
