// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.MapColor;

public record Block(String id, int rgb) {
    public static final Block AIR = new Block("minecraft:air", 0);

    public Block getBlock() { return this; }
    /**
     * True only for the AIR constant here, where Minecraft also counts cave and void air.
     */
    public boolean isAir() { return this == AIR; }
    public MapColor getMapColor(Object level, Object pos) { return new MapColor(rgb); }
}
