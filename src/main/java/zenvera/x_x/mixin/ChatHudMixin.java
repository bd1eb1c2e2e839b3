/*
 * Lets ChatToggle keep new messages out of the shown chat while class_338 still records them in
 * its history. Each read of field_2064 inside method_1815 is routed through x_x$shownLines, which
 * returns either the real list or a fresh one.
 */
package zenvera.x_x.mixin;

import zenvera.x_x.module.impl.ChatToggleModule;
import zenvera.x_x.util.ChatToggleFilter;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_303;
import net.minecraft.class_338;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_338.class)
public class ChatHudMixin {
    @Shadow @Final private List<class_303> field_2064;

    // While ChatToggle is on, a message with no exception goes to a throwaway list, not the shown
    // lines; the history still keeps it.
    @Redirect(
        method = "method_1815",
        at = @At(value = "FIELD", target = "Lnet/minecraft/class_338;field_2064:Ljava/util/List;", opcode = Opcodes.GETFIELD)
    )
    private List<class_303> x_x$shownLines(class_338 chatHud, class_2561 message, boolean refresh) {
        ChatToggleModule module = ChatToggleModule.get();
        if (ChatToggleModule.isRuntimeEnabled() && module != null
            && !ChatToggleFilter.matches(message, module.getExceptions())) {
            // A new list on every call, so whatever method_1815 adds to it is thrown away.
            return new ArrayList<>();
        }
        return field_2064;
    }
}
