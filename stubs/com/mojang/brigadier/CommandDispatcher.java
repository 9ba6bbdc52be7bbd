// Stand-in for brigadier's CommandDispatcher: the root of the command tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class CommandDispatcher<S> extends LiteralArgumentBuilder<S> {
    public CommandDispatcher() { super(""); }

    public void register(LiteralArgumentBuilder<S> command) { then(command); }

    public int execute(String line, S source) {
        // Failures throw IllegalArgumentException, not brigadier's CommandSyntaxException.
        return execute(line.trim().split(" +"), 0, new com.mojang.brigadier.context.CommandContext<>(source, new java.util.HashMap<>()));
    }
}
