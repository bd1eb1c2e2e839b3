// Stand-in for Minecraft 1.20.1's MatrixStack (class_4587): a real stack of 2D scale-and-translate
// transforms.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
	// Each entry is {scaleX, scaleY, translateX, translateY}.
	private final Deque<float[]> stack = new ArrayDeque<>();

	public class_4587() {
		stack.push(new float[] {1.0f, 1.0f, 0.0f, 0.0f});
	}

	public void method_22903() {
		stack.push(stack.peek().clone());
	}

	public void method_22909() {
		stack.pop();
	}

	public void method_46416(float x, float y, float z) {
		float[] top = stack.peek();
		top[2] += top[0] * x;
		top[3] += top[1] * y;
	}

	public void method_22904(double x, double y, double z) {
		method_46416((float) x, (float) y, (float) z);
	}

	public void method_22905(float x, float y, float z) {
		float[] top = stack.peek();
		top[0] *= x;
		top[1] *= y;
	}

	float x(float x) {
		return stack.peek()[0] * x + stack.peek()[2];
	}

	float y(float y) {
		return stack.peek()[1] * y + stack.peek()[3];
	}
}
