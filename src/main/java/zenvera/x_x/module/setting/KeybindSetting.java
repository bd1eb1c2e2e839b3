/*
 * Binds one key to its module: KeyboardMixin passes in every qualifying press, and a match calls
 * Module.toggle, which also marks the config for saving.
 */
package zenvera.x_x.module.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import zenvera.x_x.module.Module;

// The module's toggle key, a GLFW key code.
public final class KeybindSetting extends Setting {
    private static final int GLFW_KEY_UNKNOWN = -1;

    private final Module module;
    private int key = GLFW_KEY_UNKNOWN;

    public KeybindSetting(Module module) {
        super("Keybind");
        this.module = module;
    }

    public void onKeyPressed(int pressedKey) {
        // An unbound setting ignores every key, even a press reported as -1.
        if (key != GLFW_KEY_UNKNOWN && pressedKey == key) {
            module.toggle();
        }
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(key);
    }

    @Override
    public void fromJson(JsonElement json) {
        key = json.getAsInt();
    }
}
