// Stand-in for Minecraft: a button is its own builder.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Button(OnPress onPress) {
    public interface OnPress { void onPress(Button button); }

    public static Button builder(Component message, OnPress onPress) { return new Button(onPress); }
    /**
     * Bounds are ignored, unlike Minecraft's builder.
     */
    public Button bounds(int x, int y, int width, int height) { return this; }
    public Button build() { return this; }
}
