// Stand-in for Minecraft: records what is drawn, a line each.
package net.minecraft.client.gui;

import java.util.ArrayList;
import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor extends ArrayList<String> {
    public void fill(int x1, int y1, int x2, int y2, int color) { add(String.format("%d,%d %08x", x1, y1, color)); }
    /**
     * Records only the top colour here, where Minecraft blends from one colour to the other.
     */
    public void fillGradient(int x1, int y1, int x2, int y2, int from, int to) { fill(x1, y1, x2, y2, from); }
    public GuiGraphicsExtractor textRenderer() { return this; }
    public void accept(int x, int y, Component text) { add(text.getString()); }
    public void setTooltipForNextFrame(Component text, int x, int y) { add(text.getString()); }
}
