// Stand-in for Minecraft.
package net.minecraft.core.registries;

import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final BuiltInRegistries BLOCK = new BuiltInRegistries();

    /**
     * A plain String here, not Minecraft's key type.
     */
    public String getKey(Block block) { return block.id(); }
}
