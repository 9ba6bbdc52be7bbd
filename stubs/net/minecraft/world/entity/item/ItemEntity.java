// Stand-in for Minecraft's ItemEntity, and the stack, item, holder and key leading to its id.
package net.minecraft.world.entity.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

public record ItemEntity(ServerLevel level, double x, double y, double z, ResourceLocation m_135782_) {
    public ItemEntity m_32055_() { return this; }

    public ItemEntity m_41720_() { return this; }

    public ItemEntity m_204114_() { return this; }

    public ItemEntity m_205785_() { return this; }

    public boolean m_213877_() { return !level.entities.contains(this); }

    public void m_146870_() { level.entities.remove(this); }
}
