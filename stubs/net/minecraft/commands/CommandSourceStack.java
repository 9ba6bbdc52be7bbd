// Stand-in for Minecraft's CommandSourceStack, and its player, whose profile m_36316_ is a name: replies are printed.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public record CommandSourceStack(MinecraftServer m_81377_, int permissionLevel, String m_36316_) {
    public CommandSourceStack m_230896_() { return m_36316_ == null ? null : this; } // getPlayer

    public boolean m_6761_(int level) { return permissionLevel >= level; }

    public void m_288197_(java.util.function.Supplier<Component> message, boolean toAdmins) { System.out.println(message.get().text()); }

    public void m_81352_(Component message) { System.out.println(message.text()); }
}
