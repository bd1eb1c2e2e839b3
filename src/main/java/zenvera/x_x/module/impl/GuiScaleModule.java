/*
 * Turns a percentage slider into a GUI scale factor kept in volatile statics and read through
 * getRuntimeScaleFactor, which reports 1.0 whenever the module is off. Enabling, disabling and
 * slider changes each update the factor, call GuiScaleUtil.invalidate and request a deferred
 * resource reload.
 */
package zenvera.x_x.module.impl;

import zenvera.x_x.config.ConfigManager;
import zenvera.x_x.module.Category;
import zenvera.x_x.module.Module;
import zenvera.x_x.module.setting.NumberSetting;
import zenvera.x_x.util.DeferredResourceReload;
import zenvera.x_x.util.GuiScaleUtil;

public final class GuiScaleModule extends Module {
    private static volatile boolean runtimeEnabled;
    private static volatile float runtimeScaleFactor = 1.0f;
    private static GuiScaleModule instance;

    private final NumberSetting scale;

    public GuiScaleModule() {
        super("GUI Scale", Category.HUD, 0xA7B8D5B5);
        this.scale = new NumberSetting("Scale", 100.0, 50.0, 250.0, 0);

        instance = this;
        collectSettings();

        // Registered after collectSettings. Changes made while disabled are ignored here and
        // picked up by syncRuntimeScale on enable.
        scale.setChangeCallback(this::onScaleSettingChanged);
    }

    public static GuiScaleModule get() {
        return instance;
    }

    public static boolean isRuntimeEnabled() {
        return runtimeEnabled;
    }

    public static float getRuntimeScaleFactor() {
        return runtimeEnabled ? runtimeScaleFactor : 1.0f;
    }

    @Override
    protected void onEnable() {
        runtimeEnabled = true;
        syncRuntimeScale();
        reloadResources();
    }

    @Override
    protected void onDisable() {
        runtimeEnabled = false;
        runtimeScaleFactor = 1.0f;
        GuiScaleUtil.invalidate();
        reloadResources();
    }

    public float getScalePercent() {
        return scale.getValueFloat();
    }

    public float getScaleFactor() {
        return getRuntimeScaleFactor();
    }

    private void onScaleSettingChanged() {
        if (!runtimeEnabled) {
            return;
        }

        syncRuntimeScale();
        // During config loading the factor still updates, but no reload is requested.
        if (!ConfigManager.isLoading()) {
            reloadResources();
        }
    }

    private void syncRuntimeScale() {
        runtimeScaleFactor = computeScaleFactor();
        GuiScaleUtil.invalidate();
    }

    private float computeScaleFactor() {
        float percent = scale.getValueFloat();
        // Non-positive or non-finite percentages fall back to 1.0; otherwise 150 gives 1.5.
        if (percent <= 0.0f || !Float.isFinite(percent)) {
            return 1.0f;
        }
        return percent / 100.0f;
    }

    private static void reloadResources() {
        DeferredResourceReload.request();
    }
}
