// Stand-in for Minecraft 1.20.1's Screen (class_437).
package net.minecraft;

public abstract class class_437 {
}
