/*
 * Runs the mod end to end through StandInLoader.run in a temporary run directory, then checks the
 * printed draw lines and the saved config/x_x.json. A run writes the given config first, or keeps
 * whatever file is there when given null, so a later run in one test starts from what the earlier
 * one saved.
 */
package zenvera.x_x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.standin.StandInLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each module, through the stand-in loader.
class GameTest {
    /**
     * The unscaled hotbar: 182x22, with its left edge at 213 − 91 = 122 and its bottom at 240.
     */
    private static final String HOTBAR = "widgets.png uv 0,0 182x22 at 122.00,218.00 to 304.00,240.00 colour 1.00";
    private static final String CROSSHAIR = "icons.png uv 0,0 15x15 at 206.00,112.00 to 221.00,127.00";

    @TempDir Path dir;

    private String run(String config, String... lines) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        if (config != null) {
            Files.writeString(dir.resolve("config/x_x.json"), config);
        }
        return StandInLoader.run(dir.toFile(), lines);
    }

    private String config() throws Exception {
        // Whitespace is stripped, so the key "GUI Scale" is matched as "GUIScale".
        return Files.readString(dir.resolve("config/x_x.json")).replaceAll("\\s", "");
    }

    @Test
    void startWritesDefaultsAndBrokenConfigKeepsThem() throws Exception {
        // No config file exists, so load writes the defaults.
        String out = run(null, "frame");
        assertTrue(out.contains(HOTBAR) && out.contains(CROSSHAIR), out);
        assertTrue(config().contains("\"GUIScale\":{\"enabled\":false,\"Scale\":100.0}"), config());
        // The cut-off file fails to parse, and the hotbar stays unscaled.
        assertTrue(run("{\"GUI Scale\": {\"enabled\": tr", "frame").contains(HOTBAR));
        // The unknown module, the text Scale and the unknown setting are skipped, but enabled true
        // still applies and a resources reload follows.
        out = run("{\"No\": {}, \"GUI Scale\": {\"enabled\": true, \"Scale\": \"big\", \"Other\": 1}}", "frame");
        assertTrue(out.contains(HOTBAR) && out.contains("resources reload"), out);
    }

    @Test
    void chatToggleHidesAllButExceptionsAndItsKeyIsSaved() throws Exception {
        String out = run("{\"ChatToggle\": {\"Keybind\": 75, \"Exceptions\": \"Party\"}}",
            "chat Hello", "chat party: join me", "chat Bye", "key 75", "frame", "-",
            "chat hi", "chat Party time", "screen open", "key 75", "screen close", "frame", "-", "key 75", "frame");
        // Each "-" is printed as an unknown line, so splitting on it gives one part per frame.
        String[] frames = out.split("unknown line: -");
        // Turning ChatToggle on with key 75 leaves only the line that matches "Party".
        assertTrue(frames[0].endsWith("ZERO\nchat party: join me\n"), out);
        // Key 75 while a screen is open is ignored, so ChatToggle stays on and only "Party time"
        // joins.
        assertTrue(frames[1].endsWith("ZERO\nchat party: join me\nchat Party time\n"), out);
        // The third press turns it off, and all six messages show again.
        assertTrue(frames[2].endsWith("ZERO\nchat Hello\nchat party: join me\nchat Bye\nchat hi\nchat Party time\n"), out);
        assertTrue(config().contains("\"ChatToggle\":{\"enabled\":false"), config());
        // Null keeps the saved file, so Keybind 75 is loaded again and the press turns ChatToggle
        // on and saves true.
        run(null, "key 75", "frame");
        assertTrue(config().contains("\"ChatToggle\":{\"enabled\":true"), config());
    }

    @Test
    void guiScaleScalesHotbarAndCrosshairAndReloadsOnce() throws Exception {
        String out = run("{\"GUI Scale\": {\"enabled\": true, \"Scale\": 150}}", "window 427 240 3", "frame", "frame");
        // 273.33 wide is 182 × 820/546: scale 1.5 with the window's 3 as the factor gives 819
        // framebuffer pixels, made even as 820; the height is 22 × 820/546 = 33.04, and 240 −
        // 33.04 = 206.96.
        assertTrue(out.contains("widgets.png uv 0,0 182x22 at 76.00,206.96 to 349.33,240.00"), out);
        // 22.67 wide is 15 × 68/45, that is 67.5 framebuffer pixels made even as 68, centred on x
        // 213.5.
        assertTrue(out.contains("icons.png uv 0,0 15x15 at 202.17,107.91 to 224.83,130.58"), out);
        assertEquals(1, out.split("resources reload").length - 1, out);
        // Scales of 250 and 400 print alike, so the Scale setting's range caps both to one value.
        assertEquals(run("{\"GUI Scale\": {\"enabled\": true, \"Scale\": 250}}", "frame"),
            run("{\"GUI Scale\": {\"enabled\": true, \"Scale\": 400}}", "frame"));
    }

    @Test
    void crosshairSizeCenterCustomDesignAndNoAnimation() throws Exception {
        // Size 200 doubles the icon to 30 pixels about its centre, 213.5,119.5.
        String out = run("{\"Crosshair\": {\"enabled\": true, \"Size\": 200}}", "frame");
        assertTrue(out.contains("icons.png uv 0,0 15x15 at 198.50,104.50 to 228.50,134.50"), out);
        out = run("{\"Crosshair\": {\"enabled\": true, \"Center\": true}}", "attack 0.5", "frame");
        // With Center on, the 16-wide attack indicator starts at 205.5, centred on 427/2 = 213.5,
        // and attack 0.5 fills 8 of its 16.
        assertTrue(out.contains("icons.png uv 36,94 16x4 at 205.50,129.00 to 221.50,133.00"), out);
        assertTrue(out.contains("icons.png uv 52,94 8x4 at 205.50,129.00 to 213.50,133.00"), out);
        out = run("{\"Crosshair\": {\"enabled\": true, \"Custom Design\": true}}", "frame");
        // The custom cross's horizontal bar: arm 7 about 213,120, so it spans 206..221 by
        // 120..121.
        assertTrue(out.contains("fill ffffffff at 206.00,120.00 to 221.00,121.00 colour 1.00,1.00,1.00,1.00 blend default"), out);
        assertFalse(out.contains("icons.png uv 0,0"), out);
        out = run("{\"Crosshair\": {\"enabled\": true, \"No Animation\": true}}", "frame", "frame");
        // No Animation expects the crosshair in 0.76 grey with the default blend, and the hotbar
        // still drawn.
        assertTrue(out.contains(CROSSHAIR + " colour 0.76,0.76,0.76,1.00 blend default") && out.contains(HOTBAR), out);
    }

    @Test
    void visualRatioStretchesCrosshairAboutScreenCentre() throws Exception {
        String out = run("{\"Visual Ratio\": {\"enabled\": true}}", "frame", "window 0 0 3", "frame");
        // 15 × 1.3344 = 20.02 wide, about x 213.5, with y unchanged.
        assertTrue(out.contains("icons.png uv 0,0 15x15 at 203.49,112.00 to 223.51,127.00"), out);
        // Unstretched at -7..8, because getHudStretchX gives 1.0 for the zero-size window.
        assertTrue(out.contains("icons.png uv 0,0 15x15 at -7.00,-7.00 to 8.00,8.00"), out);
    }
}
