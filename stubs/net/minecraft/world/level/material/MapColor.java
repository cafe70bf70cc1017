// Stand-in for Minecraft.
package net.minecraft.world.level.material;

public final class MapColor {
    public final int col;

    public MapColor(int col) { this.col = col; }
}
