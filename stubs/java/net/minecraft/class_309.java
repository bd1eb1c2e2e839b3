// Stand-in for Minecraft 1.20.1's Keyboard (class_309): the key callback that mods hook.
package net.minecraft;

public class class_309 {
	public void method_1466(long window, int key, int scancode, int action, int modifiers) {
	}
}
