/*
 * Drives the portal-preview command through the simulated client and checks its chat output,
 * return value, drawn fills and tooltip, and that the Done button closes the screen.
 */
package studio.brironex.portals;

import static org.junit.Assert.*;

import java.util.List;
import net.minecraft.client.Minecraft;
import org.junit.Test;

public class PortalPreviewTest {
    @Test public void onAServerTheCommandOnlyExplains() {
        assertEquals(List.of("Destination previews are available in singleplayer.", "/portalpreview: 0"),
                Minecraft.run(List.of("minecraft:overworld 0 70 0"), 0, 0));
    }

    @Test public void fromTheOverworldTheNetherSliceIsShownAndClosed() {
        // The nether blocks sit at the player's X and Z divided by eight: 800 / 8 = 100 and -160 /
        // 8 = -20.
        List<String> out = Minecraft.run(List.of("minecraft:overworld 800 20 -160",
                "minecraft:the_nether 100 16 -20 netherrack 703030", "minecraft:the_nether 101 15 -20 basalt 505050"), 215, 120);
        for (String line : List.of("/portalpreview: 1", "Approximate slice · minecraft:the_nether · Y 32",
                "213,118 ff703030", "221,118 ff000000", "149,54 ff303744", "netherrack · 100, -20"))
            assertTrue(line, out.contains(line));
        assertEquals("after Done: null", out.get(out.size() - 1));
    }
}
