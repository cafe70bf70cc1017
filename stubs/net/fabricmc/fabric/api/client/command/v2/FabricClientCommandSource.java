// Stand-in for Fabric API.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public record FabricClientCommandSource(Minecraft getClient) {
    /**
     * Records plain text here, where Fabric shows the error in red chat.
     */
    public void sendError(Component message) { getClient.chat.add(message.getString()); }
}
