// Stand-in for Minecraft.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;
    /**
     * Fixed at 427 by 240 here, where a real screen takes its size in init.
     */
    protected int width = 427, height = 240;
    public final List<Button> widgets = new ArrayList<>();
    private Minecraft minecraft;

    protected Screen(Component title) { this.title = title; }
    public void init(Minecraft client) { minecraft = client; init(); }
    protected void init() {}
    protected void addRenderableWidget(Button widget) { widgets.add(widget); }
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {}
    public boolean isPauseScreen() { return false; }
    public void onClose() { minecraft.setScreenAndShow(null); }
}
