// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.HashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

public class ServerLevel extends HashMap<BlockPos, Block> {
    /**
     * A chunk counts as loaded here only if it holds a stored block, where Minecraft checks
     * whether the chunk is loaded.
     */
    public boolean hasChunk(int x, int z) { return keySet().stream().anyMatch(p -> p.x() >> 4 == x && p.z() >> 4 == z); }
    public Block getBlockState(BlockPos pos) { return getOrDefault(pos, Block.AIR); }
}
