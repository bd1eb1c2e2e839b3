// Stand-in for Minecraft 1.20.1's ChatHudLine (class_303): one chat message.
package net.minecraft;

public record class_303(class_2561 comp_893) {
}
