/*
 * Checks single rules without running the game: number clamping and rounding, string capping,
 * GuiScaleUtil's even-pixel snapping and ChatToggle's exception list.
 */
package zenvera.x_x;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;

import zenvera.x_x.module.impl.ChatToggleModule;
import zenvera.x_x.module.setting.NumberSetting;
import zenvera.x_x.module.setting.StringSetting;
import zenvera.x_x.util.GuiScaleUtil;

import java.util.List;

import org.junit.jupiter.api.Test;

class RulesTest {
    @Test
    void settingsClampRoundAndCap() {
        NumberSetting number = new NumberSetting("n", 1.0, 0.0, 10.0, 1);
        // A one-element array, so the lambda can count changes.
        int[] changes = {0};
        number.setChangeCallback(() -> changes[0]++);
        // 12 clamps to 10 and −3 to 0, which are two changes; 2.46 then rounds to 2.5 for a third,
        // and the repeated 2.5 is no change.
        number.setValue(12.0);
        assertEquals(10.0f, number.getValueFloat());
        number.setValue(-3.0);
        assertEquals(0.0f, number.getValueFloat());
        number.setValue(2.46);
        number.setValue(2.5);
        assertEquals(2.5f, number.getValueFloat());
        assertEquals(3, changes[0]);

        StringSetting text = new StringSetting("s", "", 4, () -> true);
        text.setValue("abcdef");
        assertEquals("abcd", text.getValue());
    }

    @Test
    void pixelSnapScaleGivesEvenFramebufferSizes() {
        // 182 GUI px at scale 2 and 1.1 gives 400.4 framebuffer px, snapped to 400.
        assertEquals(400.0f / 364.0f, GuiScaleUtil.pixelSnapScale(1.1f, 182, 2.0d), 1e-6f);
        // 182 × 1.004 = 182.73, whose nearest even size is 182, so the scale stays 1.0.
        assertEquals(1.0f, GuiScaleUtil.pixelSnapScale(1.004f, 182, 1.0d));
        // 15 × 0.01 = 0.15 still comes out as 2 pixels, not 0.
        assertEquals(2.0f / 15.0f, GuiScaleUtil.pixelSnapScale(0.01f, 15, 1.0d), 1e-6f);
        // Zero, negative, NaN and infinite scales all fall back to 1.0.
        for (float bad : new float[] {0.0f, -1.0f, Float.NaN, Float.POSITIVE_INFINITY}) {
            assertEquals(1.0f, GuiScaleUtil.pixelSnapScale(bad, 182, 2.0d));
        }
    }

    @Test
    void chatToggleExceptionRules() {
        ChatToggleModule module = new ChatToggleModule();
        // Names are trimmed, a duplicate differing only in case and a blank name are dropped, and
        // out-of-range indexes are ignored.
        module.addException(" Foo");
        module.addException("foo");
        module.addException(" ");
        module.addException("Bar");
        module.updateException(5, "x");
        module.removeException(-1);
        assertEquals(List.of("Foo", "Bar"), module.getExceptionEntries());
        // getExceptions gives the entries lowercased.
        assertEquals(List.of("foo", "bar"), module.getExceptions());
        module.updateException(1, "Baz");
        module.removeException(0);
        assertEquals(List.of("baz"), module.getExceptions());

        // The second setting's text splits on commas, semicolons and bars, and each part is
        // trimmed.
        module.getSettings().get(1).fromJson(JsonParser.parseString("\"a, b;c|d\""));
        assertEquals(List.of("a", "b", "c", "d"), module.getExceptionEntries());
        // From the array only " X " survives, trimmed and lowercased; the empty string and the
        // number 1 are dropped.
        module.getSettings().get(1).fromJson(JsonParser.parseString("[\" X \", \"\", 1]"));
        assertEquals(List.of("x"), module.getExceptions());
    }
}
