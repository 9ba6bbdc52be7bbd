// Stand-in for Forge's ForgeConfigSpec: values give their defaults.
package net.minecraftforge.common;

import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    public interface ConfigValue<T> { T get(); }

    public interface IntValue extends ConfigValue<Integer> {}

    public static class Builder {
        public Builder push(String name) { return this; }

        public Builder pop() { return this; }

        public Builder comment(String comment) { return this; }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) { return () -> defaultValue; }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> validator) { return () -> defaultValue; }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(); }
    }
}
