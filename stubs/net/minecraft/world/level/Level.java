// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

public record Level(ResourceKey<Level> dimension) {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>("minecraft:overworld"),
            NETHER = new ResourceKey<>("minecraft:the_nether");
}
