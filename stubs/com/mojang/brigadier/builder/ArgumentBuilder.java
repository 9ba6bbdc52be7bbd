// Stand-in for brigadier's ArgumentBuilder: a tree node, a literal when it has no type.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import java.util.*;
import java.util.function.ToIntFunction;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private ToIntFunction<CommandContext<S>> command;
    String name;
    ArgumentType<?> type;

    public T then(ArgumentBuilder<S, ?> child) { children.add(child); return (T) this; }

    public T executes(ToIntFunction<CommandContext<S>> command) { this.command = command; return (T) this; }

    // Runs the command that words[i..] lead to below this node.
    public int execute(String[] words, int i, CommandContext<S> context) {
        if (i == words.length && command != null) return command.applyAsInt(context);
        // Takes the first matching child without backtracking, and a failed argument parse ends
        // the search, unlike brigadier, which weighs every branch.
        if (i < words.length) for (ArgumentBuilder<S, ?> child : children) {
            if (child.type != null) context.arguments().put(child.name, child.type.parse(words[i]));
            else if (!child.name.equals(words[i])) continue;
            return child.execute(words, i + 1, context);
        }
        throw new IllegalArgumentException("Unknown or incomplete command: " + String.join(" ", words));
    }
}
