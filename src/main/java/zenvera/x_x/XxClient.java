/*
 * Builds the four modules when the client entrypoint runs, and only then loads the config, since
 * ConfigManager.load walks getModules. Before that call getModules gives an empty list, so a save
 * or a key press finds no module.
 */
package zenvera.x_x;

import zenvera.x_x.config.ConfigManager;
import zenvera.x_x.module.Module;
import zenvera.x_x.module.impl.ChatToggleModule;
import zenvera.x_x.module.impl.CrosshairModule;
import zenvera.x_x.module.impl.GuiScaleModule;
import zenvera.x_x.module.impl.VisualRatioModule;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;

public final class XxClient implements ClientModInitializer {
    private static List<Module> modules = List.of();

    public static List<Module> getModules() {
        return modules;
    }

    @Override
    public void onInitializeClient() {
        modules = List.of(new ChatToggleModule(), new GuiScaleModule(), new CrosshairModule(), new VisualRatioModule());
        ConfigManager.load();
    }
}
