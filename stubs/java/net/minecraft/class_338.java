// Stand-in for Minecraft 1.20.1's ChatHud (class_338): history (field_2061) and shown lines
// (field_2064), newest first; its render prints the shown lines.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
	private final List<class_303> field_2061 = new ArrayList<>();
	private final List<class_303> field_2064 = new ArrayList<>();

	public void method_1805(class_332 context, int currentTick, int mouseX, int mouseY) {
		for (int i = field_2064.size() - 1; i >= 0; i--) {
			System.out.println("chat " + field_2064.get(i).comp_893().getString());
		}
	}

	public void method_1812(class_2561 message) {
		method_1815(message, false);
	}

	private void method_1815(class_2561 message, boolean refresh) {
		class_303 line = new class_303(message);
		this.field_2064.add(0, line);
		if (!refresh) {
			this.field_2061.add(0, line);
		}
	}

	public void method_1817() {
		this.field_2064.clear();
		for (int i = field_2061.size() - 1; i >= 0; i--) {
			method_1815(field_2061.get(i).comp_893(), true);
		}
	}
}
