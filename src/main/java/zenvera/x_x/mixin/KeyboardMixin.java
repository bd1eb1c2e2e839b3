/*
 * Toggles modules from raw key input at the head of method_1466, before the game handles the key.
 * Every module's KeybindSetting sees each qualifying press, so two modules bound to one key both
 * flip.
 */
package zenvera.x_x.mixin;

import zenvera.x_x.XxClient;
import zenvera.x_x.module.Module;
import zenvera.x_x.module.setting.KeybindSetting;
import zenvera.x_x.module.setting.Setting;

import net.minecraft.class_309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public class KeyboardMixin {
    /**
     * GLFW's action code for a press; releases and repeats carry other codes, so holding a key
     * down toggles only once.
     */
    @Unique private static final int GLFW_PRESS = 1;

    // A press with no screen open toggles each module whose keybind holds the key.
    @Inject(method = "method_1466", at = @At("HEAD"))
    private void x_x$toggleModules(long window, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // field_1755 is set while a screen is open; in GameTest, key 75 pressed after "screen
        // open" changes nothing.
        if (action != GLFW_PRESS || client == null || client.field_1755 != null) {
            return;
        }

        for (Module module : XxClient.getModules()) {
            for (Setting setting : module.getSettings()) {
                if (setting instanceof KeybindSetting keybind) {
                    keybind.onKeyPressed(key);
                }
            }
        }
    }
}
