// Stand-in for brigadier's RequiredArgumentBuilder.
package com.mojang.brigadier.builder;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    /**
     * Brigadier keeps this constructor private.
     */
    public RequiredArgumentBuilder(String name, com.mojang.brigadier.arguments.ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }
}
