/*
 * Keeps a static runtime flag that other code reads, plus a user-edited exception list held in a
 * string setting written as a JSON array. Each edit parses the stored text, changes one entry,
 * then normalizes and writes the list back. It then marks the config dirty and, while active,
 * rebuilds the chat view. getExceptions serves a lowercased copy cached against the raw string,
 * and forceChatRefresh schedules the rebuild on the client thread.
 */
package zenvera.x_x.module.impl;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import zenvera.x_x.config.ConfigManager;
import zenvera.x_x.mixin.ChatHudAccess;
import zenvera.x_x.module.Category;
import zenvera.x_x.module.Module;
import zenvera.x_x.module.setting.KeybindSetting;
import zenvera.x_x.module.setting.StringSetting;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_338;

public final class ChatToggleModule extends Module {
    private static final Gson GSON = new Gson();

    /**
     * Mirrors the enabled state in a volatile static so other threads can read it without the
     * instance.
     */
    private static volatile boolean runtimeEnabled;
    private static ChatToggleModule instance;

    private final KeybindSetting keybind;
    private final StringSetting exceptions;
    /**
     * Raw setting text that the cached list was built from; null forces a rebuild on the next
     * getExceptions call.
     */
    private String cachedRawExceptions;
    private List<String> cachedExceptions;

    public ChatToggleModule() {
        super("ChatToggle", Category.HUD, 0xA7B8D5B5);
        this.keybind = new KeybindSetting(this);
        this.exceptions = new StringSetting("Exceptions", "", 4096, () -> false);
        this.cachedRawExceptions = null;
        this.cachedExceptions = List.of();

        instance = this;
        collectSettings();
    }

    public static ChatToggleModule get() {
        return instance;
    }

    public static boolean isRuntimeEnabled() {
        return runtimeEnabled;
    }

    @Override
    protected void onEnable() {
        runtimeEnabled = true;
        forceChatRefresh();
    }

    @Override
    protected void onDisable() {
        runtimeEnabled = false;
        forceChatRefresh();
    }

    public KeybindSetting getKeybindSetting() {
        return keybind;
    }

    /**
     * Rebuilds only when the raw string differs by equals, so repeated calls with an unchanged
     * setting return the same immutable list. Entries are lowercased with the root locale for
     * case-insensitive matching.
     */
    public List<String> getExceptions() {
        String raw = exceptions.getValue();
        if (raw.equals(cachedRawExceptions)) {
            return cachedExceptions;
        }

        cachedRawExceptions = raw;
        List<String> values = new ArrayList<>();
        for (String entry : parseEntries(raw)) {
            values.add(entry.toLowerCase(Locale.ROOT));
        }
        cachedExceptions = List.copyOf(values);
        return cachedExceptions;
    }

    /**
     * Returns entries in their stored case, reparsed on every call without the cache.
     */
    public List<String> getExceptionEntries() {
        return List.copyOf(parseEntries(exceptions.getValue()));
    }

    public void addException(String value) {
        List<String> values = new ArrayList<>(getExceptionEntries());
        values.add(value);
        setExceptionEntries(values);
    }

    public void updateException(int index, String value) {
        List<String> values = new ArrayList<>(getExceptionEntries());
        // Out-of-range indexes are ignored with no write, dirty mark or refresh.
        if (index < 0 || index >= values.size()) {
            return;
        }

        values.set(index, value);
        setExceptionEntries(values);
    }

    public void removeException(int index) {
        List<String> values = new ArrayList<>(getExceptionEntries());
        if (index < 0 || index >= values.size()) {
            return;
        }

        values.remove(index);
        setExceptionEntries(values);
    }

    /**
     * Trims each value, drops null and blank ones, and keeps the first of entries equal ignoring
     * case, e.g. [" Foo", "foo", "", "Bar"] becomes ["Foo", "Bar"].
     */
    private void setExceptionEntries(List<String> values) {
        List<String> normalized = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (String value : values) {
            String trimmed = value == null ? "" : value.trim();
            String key = trimmed.toLowerCase(Locale.ROOT);
            if (!trimmed.isEmpty() && seen.add(key)) {
                normalized.add(trimmed);
            }
        }

        exceptions.setValue(GSON.toJson(normalized));
        // Clears the cache key so the next getExceptions reparses the new JSON.
        cachedRawExceptions = null;
        ConfigManager.markDirty();

        if (runtimeEnabled) {
            forceChatRefresh();
        }
    }

    public static void forceChatRefresh() {
        // No refresh is queued while the config is loading.
        if (ConfigManager.isLoading()) {
            return;
        }

        class_310 client = class_310.method_1551();
        if (client == null || client.field_1705 == null) {
            return;
        }

        // Runs later on the client thread, where the HUD is checked again because it may be gone
        // by then.
        client.execute(() -> {
            if (client.field_1705 == null) {
                return;
            }

            class_338 chatHud = client.field_1705.method_1743();
            if (chatHud == null) {
                return;
            }

            // Force vanilla chat rebuild.
            chatHud.method_1817();

            // Push an empty line, then drop it again if it ended up at the top.
            chatHud.method_1812(class_2561.method_43473());
            var lines = ((ChatHudAccess) chatHud).x_x$getMessages();
            if (!lines.isEmpty() && lines.get(0).comp_893().getString().isEmpty()) {
                lines.remove(0);
                chatHud.method_1817();
            }
        });
    }

    private static List<String> parseEntries(String raw) {
        List<String> entries = new ArrayList<>();
        if (raw == null || raw.isBlank()) {
            return entries;
        }

        String trimmed = raw.trim();
        // A leading bracket tries JSON first, skipping non-string and blank elements. A parse
        // failure falls through to delimiter splitting.
        if (trimmed.startsWith("[")) {
            try {
                JsonArray array = JsonParser.parseString(raw).getAsJsonArray();
                for (JsonElement element : array) {
                    if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                        String value = element.getAsString().trim();
                        if (!value.isEmpty()) {
                            entries.add(value);
                        }
                    }
                }
                return entries;
            } catch (Exception ignored) {
            }
        }

        // Plain text splits on commas, semicolons and pipes, e.g. "a, b;;c|" gives [a, b, c].
        String[] parts = raw.split("[,;|]");
        for (String part : parts) {
            String value = part.trim();
            if (!value.isEmpty()) {
                entries.add(value);
            }
        }
        return entries;
    }
}
