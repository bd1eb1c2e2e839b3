/*
 * Keeps every module's on/off state and settings in one pretty-printed JSON file. XxClient calls
 * load once, after building the modules, and a missing file is written out with defaults at that
 * point. Module.toggle calls markDirty and the MinecraftClientMixin tick hook calls saveIfDirty,
 * so any number of changes within one tick cost one write.
 */
package zenvera.x_x.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import zenvera.x_x.XxClient;
import zenvera.x_x.module.Module;
import zenvera.x_x.module.setting.Setting;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.class_310;

// config/x_x.json under the run directory: an object per module name, with "enabled" and each
// setting by its name.
public final class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static volatile boolean loading;
    private static volatile boolean dirty;

    private ConfigManager() {
    }

    public static boolean isLoading() {
        return loading;
    }

    // The save is carried out once, on the next client tick.
    public static void markDirty() {
        dirty = true;
    }

    public static void saveIfDirty() {
        if (dirty) {
            // Cleared before saving, so a markDirty that arrives during the write asks for another
            // save rather than being lost.
            dirty = false;
            save();
        }
    }

    // Setting values first, then on/off states. What cannot be read keeps its default.
    public static void load() {
        Path file = path();
        if (!Files.exists(file)) {
            save();
            return;
        }

        loading = true;
        try {
            // A syntax error, or a root that is not an object, throws here and is caught below, so
            // no value from the file is applied and GameTest's cut-off file keeps every default.
            JsonObject root = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            for (Module module : XxClient.getModules()) {
                // A missing or non-object entry skips that module, and keys that name no module,
                // such as "No" in GameTest, are ignored.
                if (root.get(module.getName()) instanceof JsonObject values) {
                    load(module, values);
                }
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("x_x: could not read " + file + ": " + e);
        } finally {
            loading = false;
        }
    }

    private static void load(Module module, JsonObject values) {
        // Settings go in before "enabled" so that an onEnable hook run by setEnabled already sees
        // the loaded settings.
        for (Setting setting : module.getSettings()) {
            read(module.getName() + " / " + setting.getName(), values.get(setting.getName()), setting::fromJson);
        }
        read(module.getName() + " / enabled", values.get("enabled"), enabled -> module.setEnabled(enabled.getAsBoolean()));
    }

    /**
     * An absent key gives null and keeps the current value; each value is tried on its own, so one
     * bad value such as "Scale": "big" leaves the others applied.
     */
    private static void read(String what, JsonElement value, Consumer<JsonElement> apply) {
        if (value == null) {
            return;
        }
        try {
            apply.accept(value);
        } catch (RuntimeException e) {
            System.err.println("x_x: could not read " + what + ": " + e);
        }
    }

    private static void save() {
        // Built fresh from the modules, so the write drops any key no module owns, such as an
        // unknown setting name.
        JsonObject root = new JsonObject();
        for (Module module : XxClient.getModules()) {
            JsonObject values = new JsonObject();
            values.addProperty("enabled", module.isEnabled());
            for (Setting setting : module.getSettings()) {
                values.add(setting.getName(), setting.toJson());
            }
            root.add(module.getName(), values);
        }

        Path file = path();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(root));
        } catch (IOException e) {
            System.err.println("x_x: could not save " + file + ": " + e);
        }
    }

    private static Path path() {
        return class_310.method_1551().field_1697.toPath().resolve("config").resolve("x_x.json");
    }
}
