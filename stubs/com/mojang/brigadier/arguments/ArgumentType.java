// Stand-in for brigadier's ArgumentType: parses a word, or throws IllegalArgumentException.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    T parse(String word);
}
