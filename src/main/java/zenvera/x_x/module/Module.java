package zenvera.x_x.module;

import zenvera.x_x.config.ConfigManager;
import zenvera.x_x.module.setting.Setting;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Module {
    private final String name;
    private final List<Setting> settings = new ArrayList<>();
    private boolean enabled;

    protected Module(String name, Category category, int color) {
        // The category and colour are for a module list, which this part of the mod has not.
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<Setting> getSettings() {
        return settings;
    }

    // The user's toggle; unlike a config load, it asks for a save.
    public void toggle() {
        setEnabled(!enabled);
        ConfigManager.markDirty();
    }

    // The hooks run only on a real change.
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }

        this.enabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    protected void onEnable() {
    }

    protected void onDisable() {
    }

    // The module's own setting fields, in declaration order.
    protected void collectSettings() {
        for (Field field : getClass().getDeclaredFields()) {
            if (Setting.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                try {
                    settings.add((Setting) field.get(this));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
