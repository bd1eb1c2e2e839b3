/*
 * Turns a chosen width:height ratio into a horizontal stretch factor, read statically through
 * getHudStretchX; in GameTest it widens the crosshair about the screen centre.
 */
package zenvera.x_x.module.impl;

import zenvera.x_x.module.Category;
import zenvera.x_x.module.Module;
import zenvera.x_x.module.setting.NumberSetting;

public final class VisualRatioModule extends Module {
    private static VisualRatioModule instance;

    private final NumberSetting ratioWidth;
    private final NumberSetting ratioHeight;

    public VisualRatioModule() {
        super("Visual Ratio", Category.HUD, 0xA7B8D5B5);
        // The target aspect ratio, width:height, 4:3 by default.
        this.ratioWidth = new NumberSetting("Ratio Width", 4.0, 1.0, 32.0, 0);
        this.ratioHeight = new NumberSetting("Ratio Height", 3.0, 1.0, 32.0, 0);

        instance = this;
        collectSettings();
    }

    // While on, the screen's aspect over the target's, e.g. 427x240 against 4:3 gives 1.334.
    public static float getHudStretchX(int screenW, int screenH) {
        VisualRatioModule module = instance;
        // Each guard returns 1.0, meaning no stretch; a 0x0 window, as GameTest sets, draws the
        // crosshair unstretched.
        if (module == null || !module.isEnabled() || screenW <= 0 || screenH <= 0) {
            return 1.0f;
        }
        float screenAspect = (float) screenW / screenH;
        // The setting minimum of 1 keeps the divisor non-zero. Here 427/240 = 1.7792, over 4/3
        // gives 1.3344, so a 15-wide icon spans 20.02.
        return screenAspect / (module.ratioWidth.getValueFloat() / module.ratioHeight.getValueFloat());
    }
}
