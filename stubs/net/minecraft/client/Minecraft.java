// Stand-in for Minecraft's client; run() is the game's part.
package net.minecraft.client;

import com.mojang.brigadier.CommandDispatcher;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import studio.brironex.portals.PortalPreview;

public class Minecraft {
    public final List<String> chat = new ArrayList<>();
    public Level level;
    public LocalPlayer player;
    public Screen screen;
    private IntegratedServer server;

    public record LocalPlayer(double getX, double y, double getZ) {
        public BlockPos blockPosition() { return new BlockPos((int) Math.floor(getX), (int) Math.floor(y), (int) Math.floor(getZ)); }
    }

    public static class IntegratedServer extends HashMap<ResourceKey<Level>, ServerLevel> {
        /**
         * Runs the task at once on the calling thread, where the real server queues it for its own
         * thread.
         */
        public void execute(Runnable task) { task.run(); }
        /**
         * An unknown dimension gets a new empty level here, where MinecraftServer.getLevel returns
         * null.
         */
        public ServerLevel getLevel(ResourceKey<Level> key) { return computeIfAbsent(key, k -> new ServerLevel()); }
    }

    public boolean hasSingleplayerServer() { return server != null; }
    public IntegratedServer getSingleplayerServer() { return server; }
    public void execute(Runnable task) { task.run(); }
    public void setScreenAndShow(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this);
    }

    public static List<String> run(List<String> world, int mouseX, int mouseY) {
        new PortalPreview().onInitializeClient();
        Minecraft client = new Minecraft();
        for (String line : world) {
            String[] f = line.split(" ");
            var dimension = new ResourceKey<Level>(f[0]);
            // The first line places the player, and each later line adds a block and creates the
            // server, so a one-line world has no singleplayer server.
            if (client.player == null) {
                client.level = new Level(dimension);
                client.player = new LocalPlayer(Double.parseDouble(f[1]), Double.parseDouble(f[2]), Double.parseDouble(f[3]));
                continue;
            }
            if (client.server == null) client.server = new IntegratedServer();
            client.server.getLevel(dimension).put(new BlockPos(Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3])),
                    new Block(f[4], Integer.parseInt(f[5], 16)));
        }
        var dispatcher = new CommandDispatcher<FabricClientCommandSource>();
        ClientCommandRegistrationCallback.EVENT.forEach(callback -> callback.register(dispatcher, null));
        client.chat.add("/portalpreview: " + dispatcher.execute("portalpreview", new FabricClientCommandSource(client)));
        for (int tick = 0; tick < 2; tick++) ClientTickEvents.END_CLIENT_TICK.forEach(handler -> handler.onEndTick(client));
        if (client.screen != null) {
            var g = new GuiGraphicsExtractor();
            client.screen.extractRenderState(g, mouseX, mouseY, 0);
            client.chat.addAll(g);
            var done = client.screen.widgets.get(0);
            done.onPress().onPress(done);
            client.chat.add("after Done: " + client.screen);
        }
        return client.chat;
    }

    public static void main(String[] args) throws Exception {
        run(Files.readAllLines(Path.of(args[0])), Integer.parseInt(args[1]), Integer.parseInt(args[2])).forEach(System.out::println);
    }
}
