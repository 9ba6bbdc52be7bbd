// Stand-in for brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

public record IntegerArgumentType(int min) implements ArgumentType<Integer> {
    public static IntegerArgumentType integer(int min) { return new IntegerArgumentType(min); }

    public static int getInteger(com.mojang.brigadier.context.CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

    public Integer parse(String word) {
        // A non-number throws NumberFormatException, not brigadier's syntax error.
        int value = Integer.parseInt(word);
        if (value < min) throw new IllegalArgumentException("Integer must not be less than " + min + ", found " + value);
        return value;
    }
}
