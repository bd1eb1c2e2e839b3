// Stand-in for Minecraft 1.20.1's Window (class_1041): the scaled size and GUI scale that the
// stand-in's `window W H SCALE` line sets.
package net.minecraft;

public class class_1041 {
	int width = 427;
	int height = 240;
	double scale = 3.0d;

	public int method_4486() {
		return width;
	}

	public int method_4502() {
		return height;
	}

	public double method_4495() {
		return scale;
	}
}
