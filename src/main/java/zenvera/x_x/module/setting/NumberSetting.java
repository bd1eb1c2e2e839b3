/*
 * A number held within min..max at a fixed count of decimals, with an optional callback that runs
 * on change.
 */
package zenvera.x_x.module.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public final class NumberSetting extends Setting {
    private final double min;
    private final double max;
    private final double precision;
    private double value;
    private Runnable changeCallback;

    public NumberSetting(String name, double defaultValue, double min, double max, int decimals) {
        super(name);
        this.min = min;
        this.max = max;
        // Ten to the power of decimals, e.g. 10 for one decimal and 1 for whole numbers.
        this.precision = Math.pow(10, decimals);
        this.value = normalize(defaultValue);
    }

    public float getValueFloat() {
        return (float) value;
    }

    // Held within min..max and rounded; the callback runs only on a change.
    public void setValue(double newValue) {
        double normalized = normalize(newValue);
        // Exact comparison works because both sides are already rounded; in RulesTest, setting 2.5
        // after 2.46 fires nothing.
        if (normalized == value) {
            return;
        }

        value = normalized;
        if (changeCallback != null) {
            changeCallback.run();
        }
    }

    public void setChangeCallback(Runnable changeCallback) {
        this.changeCallback = changeCallback;
    }

    private double normalize(double newValue) {
        // Clamp first, then round to the grid: with one decimal, 2.46 gives round(24.6) = 25, so
        // 2.5.
        return Math.round(Math.max(min, Math.min(max, newValue)) * precision) / precision;
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement json) {
        // Goes through setValue, so a loaded value is clamped and can fire the callback; text like
        // "big" throws from getAsDouble.
        setValue(json.getAsDouble());
    }
}
