/*
 * Holds the crosshair's four options for other code, reached through the static get(), and draws
 * the plain cross that GameTest expects in place of the icon when Custom Design is on.
 */
package zenvera.x_x.module.impl;

import zenvera.x_x.module.Category;
import zenvera.x_x.module.Module;
import zenvera.x_x.module.setting.BooleanSetting;
import zenvera.x_x.module.setting.NumberSetting;

import net.minecraft.class_332;

public final class CrosshairModule extends Module {
    private static final int CUSTOM_COLOR = 0xFFFFFFFF;
    private static CrosshairModule instance;

    private final NumberSetting size;
    private final BooleanSetting center;
    private final BooleanSetting customDesign;
    private final BooleanSetting noAnimation;

    public CrosshairModule() {
        super("Crosshair", Category.HUD, 0xA7B8D5B5);
        // A whole percent from 50 to 300; 100 leaves the 15-pixel icon as it is.
        this.size = new NumberSetting("Size", 100.0, 50.0, 300.0, 0);
        this.center = new BooleanSetting("Center", false);
        this.customDesign = new BooleanSetting("Custom Design", false);
        this.noAnimation = new BooleanSetting("No Animation", false);

        instance = this;
        // Must follow the assignments above: collectSettings reads these fields, which would still
        // be null before them.
        collectSettings();
    }

    public static CrosshairModule get() {
        return instance;
    }

    public float getSizeScale() {
        // Size 200 gives 2.0, which GameTest sees as a 30-pixel crosshair.
        return size.getValueFloat() / 100.0f;
    }

    public boolean isCenterEnabled() {
        return center.getValue();
    }

    public boolean usesCustomDesign() {
        return customDesign.getValue();
    }

    public boolean isNoAnimationEnabled() {
        return noAnimation.getValue();
    }

    // A plain white cross centred on the screen, its arms 7 units times getSizeScale().
    public void renderCustom(class_332 context, int screenW, int screenH) {
        // Size 100 gives arm 7, so on 427x240 the centre is 213,120 and the bars span 206..221 and
        // 113..128, with the +1 covering the centre pixel; Size 50 gives round(3.5) = 4.
        int arm = Math.round(7.0f * getSizeScale());
        int centerX = screenW / 2;
        int centerY = screenH / 2;
        context.method_25294(centerX - arm, centerY, centerX + arm + 1, centerY + 1, CUSTOM_COLOR);
        context.method_25294(centerX, centerY - arm, centerX + 1, centerY + arm + 1, CUSTOM_COLOR);
    }
}
