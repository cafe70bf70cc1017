/*
 * Previews the blocks near where a Nether portal would lead, in singleplayer only. The client
 * command only sets a flag. The next end-of-tick handler turns the player's position into
 * coordinates in the other dimension and queues a 16 by 16 sampling task on the integrated server.
 * That task builds a Preview and posts it back to the client thread, which stores it in pending. A
 * later tick opens a pausing screen that draws the grid with per-cell tooltips.
 */
package studio.brironex.portals;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public final class PortalPreview implements ClientModInitializer {
    /**
     * Set by the command and cleared by the next tick, so repeated commands within one tick give
     * one request.
     */
    private boolean requested;
    /**
     * Holds a finished preview until the next tick turns it into a screen.
     */
    private Preview pending;

    /**
     * colors and blocks hold 256 entries each, one per cell of a 16 by 16 grid at index row * 16 +
     * col; x and z sit at cell (8, 8).
     */
    public record Preview(int x, int y, int z, String dimension,
                          int[] colors, String[] blocks) {}

    @Override
    public void onInitializeClient() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) ->
                dispatcher.register(LiteralArgumentBuilder.<FabricClientCommandSource>literal("portalpreview").executes(context -> {
                    // Sampling reads the integrated server's world directly, so there is nothing
                    // to read on a remote server.
                    if (!context.getSource().getClient()
                            .hasSingleplayerServer()) {
                        context.getSource().sendError(Component.literal(
                                "Destination previews are available in singleplayer."));
                        return 0;
                    }
                    requested = true;
                    return 1;
                })));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (pending != null) {
                // Cleared before the screen opens so each preview opens at most one screen; if the
                // world is gone, the preview is dropped.
                Preview ready = pending; pending = null;
                if (client.level != null)
                    client.setScreenAndShow(new PreviewScreen(ready));
            }
            if (!requested) return;
            // Cleared before the checks below, so a request that fails is not retried.
            requested = false;
            if (client.level == null || client.player == null
                    || client.getSingleplayerServer() == null) return;
            boolean toNether = client.level.dimension().equals(Level.OVERWORLD);
            // Only the Overworld and the Nether are handled; any other dimension ends the request.
            if (!toNether && !client.level.dimension().equals(Level.NETHER)) return;
            final ResourceKey<Level> target = toNether
                    ? Level.NETHER : Level.OVERWORLD;
            // Scales by 1/8 going to the Nether and by 8 going to the Overworld, floors the
            // result, then clamps it. For example, Overworld X 100.5 gives 12.5625, then 12;
            // Nether X -3.2 gives -25.6, then -26.
            final int x = (int) Math.max(-29_999_900, Math.min(29_999_900,
                    Math.floor(client.player.getX() * (toNether ? .125D : 8D))));
            final int z = (int) Math.max(-29_999_900, Math.min(29_999_900,
                    Math.floor(client.player.getZ() * (toNether ? .125D : 8D))));
            // The Y is clamped to 32..110 only for the Nether (Y 5 becomes 32); the Overworld
            // keeps the player's Y.
            final int y = toNether ? Math.max(32, Math.min(110,
                    client.player.blockPosition().getY()))
                    : client.player.blockPosition().getY();
            final var server = client.getSingleplayerServer();
            // Captured so the result can be dropped if the player has left or switched worlds
            // before it arrives.
            final var requestedLevel = client.level;
            // Runs on the server thread, so all level reads below happen there.
            server.execute(() -> {
                ServerLevel level = server.getLevel(target);
                if (level == null) return;
                int[] colours = new int[256];
                String[] blocks = new String[256];
                for (int row = 0; row < 16; row++) {
                    for (int col = 0; col < 16; col++) {
                        int index = row * 16 + col;
                        // Cells span offsets -8..+7 around the target. The >> 4 shift floors
                        // negatives, so bx = -1 falls in chunk -1.
                        int bx = x + col - 8, bz = z + row - 8;
                        // Default for cells whose chunk is not loaded; the continue below leaves
                        // this gray entry in place.
                        colours[index] = 0xFF303744;
                        blocks[index] = "Unloaded chunk";
                        if (!level.hasChunk(bx >> 4, bz >> 4)) continue;
                        BlockPos pos = new BlockPos(bx, y, bz);
                        // Step down through up to 16 air blocks to find a surface
                        for (int drop = 0; drop < 16 && level.getBlockState(pos).isAir();
                                drop++) pos = pos.below();
                        // After 16 steps the position may still be air, in which case air is what
                        // gets recorded.
                        var state = level.getBlockState(pos);
                        // The map colour holds RGB only, so an opaque alpha is ORed in.
                        colours[index] = 0xFF000000
                                | state.getMapColor(level, pos).col;
                        blocks[index] = BuiltInRegistries.BLOCK
                                .getKey(state.getBlock()).toString();
                    }
                }
                Preview preview = new Preview(x, y, z, target.identifier().toString(),
                        colours, blocks);
                client.execute(() -> {
                    // Keeps the preview only if the same server and level are still active.
                    if (client.getSingleplayerServer() == server
                            && client.level == requestedLevel) pending = preview;
                });
            });
        });
    }

    private static final class PreviewScreen extends Screen {
        private final Preview preview;

        PreviewScreen(Preview preview) {
            super(Component.literal("Portal Preview"));
            this.preview = preview;
        }

        @Override protected void init() {
            addRenderableWidget(Button.builder(Component.translatable("gui.done"),
                    b -> onClose()).bounds(width / 2 - 60, height - 28, 120, 20).build());
        }

        @Override public void extractRenderState(GuiGraphicsExtractor g,
                                                 int mouseX, int mouseY, float delta) {
            g.fillGradient(0, 0, width, height, 0xF0101929, 0xF0282340);
            // Cell size is 4 to 9 pixels. For a height of 240, (240 - 100) / 16 = 8.
            int scale = Math.max(4, Math.min(9, (height - 100) / 16));
            // Shifting left by half of the 16 * scale grid width centres it horizontally.
            int left = width / 2 - 8 * scale, top = 54;
            g.textRenderer().accept(Math.max(8, width / 2 - 150), 18, title);
            g.textRenderer().accept(Math.max(8, width / 2 - 150), 32, Component.literal(
                    "Approximate slice · " + preview.dimension + " · Y " + preview.y));
            for (int row = 0; row < 16; row++) {
                for (int col = 0; col < 16; col++) {
                    int x = left + col * scale, y = top + row * scale, index = row * 16 + col;
                    g.fill(x, y, x + scale, y + scale, preview.colors[index]);
                    // The half-open bounds put shared cell edges in only one cell.
                    if (mouseX >= x && mouseX < x + scale && mouseY >= y
                            && mouseY < y + scale) {
                        g.setTooltipForNextFrame(Component.literal(preview.blocks[index]
                                + " · " + (preview.x + col - 8) + ", " + (preview.z + row - 8)),
                                mouseX, mouseY);
                    }
                }
            }
            // Marks the centre cell (8, 8), the scaled target coordinate.
            g.fill(left + 8 * scale, top + 8 * scale, left + 8 * scale + scale,
                    top + 8 * scale + scale, 0xFFFFFF77);
            g.textRenderer().accept(Math.max(8, width / 2 - 150), top + 16 * scale + 10,
                    Component.literal("Gray: unloaded · Actual portal may be nearby"));
            super.extractRenderState(g, mouseX, mouseY, delta);
        }

        /**
         * Pausing freezes the singleplayer world while the preview is open.
         */
        @Override public boolean isPauseScreen() { return true; }
    }
}
