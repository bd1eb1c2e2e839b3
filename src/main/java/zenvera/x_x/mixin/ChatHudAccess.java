/*
 * Gives mod code the field_2061 list of a class_338 instance, reached by casting that instance to
 * this interface.
 */
package zenvera.x_x.mixin;

import java.util.List;

import net.minecraft.class_303;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_338.class)
public interface ChatHudAccess {
    // The message history, newest first.
    @Accessor("field_2061")
    List<class_303> x_x$getMessages();
}
