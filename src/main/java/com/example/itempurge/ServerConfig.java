/*
 * Builds the Forge server config spec under an itempurge section. It defines an interval in
 * seconds, ranged 5 to Integer.MAX_VALUE with a default of 600, and a whitelist of item id strings
 * that is empty by default.
 */
package com.example.itempurge;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class ServerConfig {
    public static final ForgeConfigSpec SERVER_SPEC;

    public static final ForgeConfigSpec.IntValue INTERVAL_SECONDS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> WHITELIST;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("itempurge");

        INTERVAL_SECONDS = builder
            .comment("How often to auto purge dropped items (seconds). Min 5.")
            .defineInRange("intervalSeconds", 600, 5, Integer.MAX_VALUE);

        WHITELIST = builder
            .comment("Item IDs to never purge (ex: minecraft:nether_star)")
            .defineList("whitelist", new ArrayList<>(), o -> o instanceof String);

        builder.pop();
        SERVER_SPEC = builder.build();
    }
}
