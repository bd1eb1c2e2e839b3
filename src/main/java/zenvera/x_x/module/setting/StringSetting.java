package zenvera.x_x.module.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.function.BooleanSupplier;

public final class StringSetting extends Setting {
    private final int maxLength;
    private String value;

    public StringSetting(String name, String defaultValue, int maxLength, BooleanSupplier visibility) {
        // The visibility is for a settings screen, which this part of the mod has not.
        super(name);
        this.maxLength = maxLength;
        setValue(defaultValue);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    // A JSON array is kept as its text, as ChatToggle's exceptions are.
    @Override
    public void fromJson(JsonElement json) {
        setValue(json.isJsonPrimitive() ? json.getAsString() : json.toString());
    }
}
