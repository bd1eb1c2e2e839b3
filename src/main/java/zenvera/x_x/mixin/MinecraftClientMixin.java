/*
 * Runs the mod's deferred work at the head of each method_1574 call: a requested resource reload
 * first, then a pending config save, so many requests between two calls cost one of each.
 */
package zenvera.x_x.mixin;

import zenvera.x_x.config.ConfigManager;
import zenvera.x_x.util.DeferredResourceReload;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public class MinecraftClientMixin {
    @Inject(method = "method_1574", at = @At("HEAD"))
    private void x_x$onTick(CallbackInfo ci) {
        DeferredResourceReload.runPending((class_310) (Object) this);
        ConfigManager.saveIfDirty();
    }
}
