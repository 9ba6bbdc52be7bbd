// Stand-in for Forge's ForgeConfigSpec: values from the loaded TOML file, else defaults.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private Config values;

    public void load(java.io.File file) { values = new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING); }

    public interface ConfigValue<T> { T get(); }

    public interface IntValue extends ConfigValue<Integer> {}

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private String path = "";

        public Builder push(String name) { path += name + "."; return this; }

        public Builder pop() { path = path.replaceAll("[^.]+\\.$", ""); return this; }

        public Builder comment(String comment) { return this; }

        /**
         * Ignores min and max, where Forge corrects out-of-range values when loading.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) { return value(name, defaultValue)::get; }

        /**
         * Elements go unchecked, because the validator Forge applies on load is ignored.
         */
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> validator) { return value(name, defaultValue); }

        public ForgeConfigSpec build() { return spec; }

        private <T> ConfigValue<T> value(String name, T defaultValue) {
            String at = path + name;
            return () -> spec.values.getOrElse(at, defaultValue);
        }
    }
}
