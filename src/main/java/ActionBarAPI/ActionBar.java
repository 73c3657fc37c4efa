/*
 * Shows a line of text in players' action bar, and picks how by the server's minor version. Below
 * 19, the constructor looks up server classes by reflection once and keeps the handles in static
 * fields shared by all instances. In that range, send builds a chat packet and writes it to each
 * player's connection; from 19 on, send uses the Spigot chat API. Call setMessage before send, and
 * since both return this, the calls can be chained.
 */
package ActionBarAPI;

import Utils.Reflection;

import Zombies.Configuration;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ActionBar {
    /**
     * Minor version number: for a string like 1.16-R0.1, the text before the dash is 1.16, the
     * dots become #, and element 1 of the split is 16.
     */
    private static final int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);
    private static Class<?> chatMessageType;
    private static Class<?> packet;
    private static Method getHandle;
    private static Constructor<?> constructChatPacket;
    private static Constructor<?> constructChatText;
    /**
     * Set after the first lookup whether or not it threw, so later instances skip the lookup;
     * handles not reached by a failed lookup stay null.
     */
    private static boolean invoked;
    private String message;

    public ActionBar() {
        if (!invoked && versionId < 19) {
            try {
                Class<?> craftClass = Reflection.getCraftClass("entity.CraftPlayer");
                Class<?> chatPacketClass = Reflection.getMinecraftClass("net.minecraft.network.protocol.game.ClientboundSystemChatPacket");
                packet = Reflection.getMinecraftClass("net.minecraft.network.protocol.Packet");
                Class<?> chatComponentClass = Reflection.getMinecraftClass("net.minecraft.network.chat.IChatBaseComponent");
                Class<?> chatTextClass = Reflection.getMinecraftClass("net.minecraft.network.chat.ChatComponentText");
                // The chat packet constructor differs by version: it takes an int second argument
                // from 16 on, no second argument for 12 to 15, and a byte second argument below
                // 12.
                if (versionId >= 16) {
                    chatMessageType = Reflection.getMinecraftClass("net.minecraft.network.chat.ChatMessageType"); //1.16
                    constructChatPacket = chatPacketClass.getConstructor(new Class[]{chatComponentClass, Integer.TYPE});
                } else if (versionId >= 12) {
                    chatMessageType = Reflection.getNMSClass("ChatMessageType"); //1.12
                    constructChatPacket = chatPacketClass.getConstructor(new Class[]{chatComponentClass});
                } else {
                    constructChatPacket = chatPacketClass.getConstructor(new Class[]{chatComponentClass, Byte.TYPE});
                }
                constructChatText = chatTextClass.getConstructor(new Class[]{String.class});
                getHandle = craftClass.getDeclaredMethod("getHandle");
            } catch (Exception e) {
                e.printStackTrace();
            }
            invoked = true;
        }
    }

    public ActionBar setMessage(Object value) {
        message = Configuration.translateTextCodes(String.valueOf(value));
        return this;
    }

    public ActionBar send(Player... players) {
        for (Player player : players) {
            try {
                if (versionId < 19) {
                    if (versionId >= 16) {
                        Object chatText = constructChatText.newInstance(new Object[]{message});
                        Object chatPacket = constructChatPacket.newInstance(new Object[]{chatText, 2});

                        // Reads the field named b of the player handle, then looks up that
                        // object's method a taking a Packet on every send.
                        Object connection = Reflection.getValue(getHandle.invoke(player), "b");
                        Reflection.getMethod(connection, "a", packet).invoke(connection, new Object[]{chatPacket});
                    }
                } else {
                    player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }
}
