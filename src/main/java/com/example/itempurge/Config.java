/*
 * Keeps the purge interval and the item id whitelist as static state and mirrors them to
 * config/itempurge.json with Gson. load replaces the in-memory values from the file, or writes the
 * current values when the file is absent. save writes the current values and creates the parent
 * folder first. Both methods catch and ignore any exception.
 */
package com.example.itempurge;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashSet;
import java.util.Set;

public class Config {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static File FILE;
    public static int intervalSeconds = 600;
    public static Set<String> whitelist = new HashSet<>();

    /** Load config from disk (config/itempurge.json). Safe to call anytime. */
    public static void load() {
        try {
            FILE = new File("config/itempurge.json");
            if (!FILE.exists()) { save(); return; }
            try (FileReader r = new FileReader(FILE)) {
                Data d = GSON.fromJson(r, Data.class);
                if (d != null) {
                    // Clamped to at least 5, so a file value of 2 becomes 5.
                    intervalSeconds = Math.max(5, d.intervalSeconds);
                    whitelist.clear();
                    if (d.whitelist != null) whitelist.addAll(d.whitelist);
                }
            }
        } catch (Exception ignored) { }
    }

    public static void save() {
        try {
            // Only load sets FILE, and the mod constructor calls save before any load, so save
            // sets the path itself.
            if (FILE == null) FILE = new File("config/itempurge.json");
            FILE.getParentFile().mkdirs();
            try (FileWriter w = new FileWriter(FILE)) {
                GSON.toJson(new Data(intervalSeconds, whitelist), w);
            }
        } catch (Exception ignored) { }
    }

    /**
     * Shape of the JSON file: the two components become the keys intervalSeconds and whitelist.
     */
    private record Data(int intervalSeconds, Set<String> whitelist) {}
}
