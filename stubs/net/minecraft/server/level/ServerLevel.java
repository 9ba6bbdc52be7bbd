// Stand-in for Minecraft's ServerLevel: dropped items, vanilla's default border.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;

public class ServerLevel {
    public final List<ItemEntity> entities = new ArrayList<>();

    public WorldBorder m_6857_() { return new WorldBorder(-29999984, -29999984, 29999984, 29999984); }

    public <T> List<T> m_45976_(Class<T> type, AABB box) {
        // Tests only positions, and casts rather than filters by class.
        return entities.stream().filter(e -> box.contains(e.x(), e.y(), e.z())).map(type::cast).toList();
    }

    public record WorldBorder(double m_61955_, double m_61956_, double m_61957_, double m_61958_) {
    }
}
