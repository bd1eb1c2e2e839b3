package zenvera.x_x.module.setting;

import com.google.gson.JsonElement;

public abstract class Setting {
    private final String name;

    protected Setting(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract JsonElement toJson();

    // Throws, leaving the value as it was, when the JSON is not of this setting's kind.
    public abstract void fromJson(JsonElement json);
}
