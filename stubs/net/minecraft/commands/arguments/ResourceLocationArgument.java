// Stand-in for Minecraft's ResourceLocationArgument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.context.CommandContext;
import net.minecraft.resources.ResourceLocation;

public class ResourceLocationArgument implements com.mojang.brigadier.arguments.ArgumentType<ResourceLocation> {
    public static ResourceLocationArgument m_106984_() { return new ResourceLocationArgument(); }

    public static ResourceLocation m_107011_(CommandContext<?> context, String name) { return context.getArgument(name, ResourceLocation.class); }

    public ResourceLocation parse(String word) {
        // Minecraft throws CommandSyntaxException here, not IllegalArgumentException.
        if (!word.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+")) throw new IllegalArgumentException("Invalid resource location: " + word);
        return new ResourceLocation(word.contains(":") ? word : "minecraft:" + word);
    }
}
