// Stand-in for Minecraft's server, and its PlayerList: three levels, a tick count, printed broadcasts.
package net.minecraft.server;

import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    public final Map<String, ServerLevel> levels = Map.of("minecraft:overworld", new ServerLevel(), "minecraft:the_nether", new ServerLevel(), "minecraft:the_end", new ServerLevel());
    private final boolean singleplayer;
    int tickCount;

    public MinecraftServer(boolean singleplayer) { this.singleplayer = singleplayer; }

    public boolean m_129792_() { return singleplayer; }

    /**
     * The owner here is whoever is named host; the real check compares game profiles.
     */
    public boolean m_7779_(String profile) { return singleplayer && profile.equals("host"); } // isSingleplayerOwner

    public int m_129921_() { return tickCount; }

    public MinecraftServer m_6846_() { return this; }

    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    public void m_240416_(Component message, boolean overlay) { System.out.println(message.text()); }
}
