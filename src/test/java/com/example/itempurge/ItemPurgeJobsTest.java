/*
 * Drives the item purge mod through the stub server: tests feed console or player lines into Main,
 * advance it tick by tick, and take the last printed line as the reply. One server, the static
 * Config and the JSON file are shared by all tests, so reset puts the whitelist and interval back
 * before each test. The tests expect a purge on the 100th tick after a 5-second interval is set.
 */
package com.example.itempurge;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.*;
import org.junit.jupiter.api.*;

// One server for all, as Forge's event bus is static.
class ItemPurgeJobsTest {
    static final Path JSON = Path.of("config/itempurge.json"), TOML = Path.of("world/serverconfig/itempurge-server.toml");
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    static Main server;
    static String jsonAtStart;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(TOML.getParent());
        Files.writeString(TOML, "[itempurge]\nintervalSeconds = 3\nwhitelist = [\"a:b\"]");
        System.setOut(new PrintStream(out, true));
        server = new Main(ItemPurgeMod.class.getName(), false);
        jsonAtStart = Files.readString(JSON);
    }

    @BeforeEach
    void reset() {
        Config.whitelist.clear();
        run("itempurge now");
        // Setting the interval restarts the countdown, so timing tests count their ticks from
        // here.
        run("itempurge set 5");
    }

    static String run(String line) {
        server.run(line);
        return ticks(0);
    }

    /**
     * Returns the last line printed so far, which is an older line if nothing new was printed;
     * automaticPurge relies on that.
     */
    static String ticks(int n) {
        for (int i = 0; i < n; i++) server.tick();
        String[] lines = out.toString().split("\n");
        return lines[lines.length - 1];
    }

    @Test
    void automaticPurge() {
        run("drop minecraft:dirt 0 64 0");
        run("drop minecraft:dirt 0 64 0 minecraft:the_nether");
        // 5s is 100 ticks: after 99 ticks the last line is still reset's reply, and the 100th tick
        // purges both levels.
        assertEquals("[ItemPurge] Interval set to 5s.", ticks(99));
        assertEquals("[ItemPurge] Removed 2 dropped items.", ticks(1));
        run("drop minecraft:dirt 0 64 0");
        assertEquals("[ItemPurge] Removed 2 dropped items.", ticks(99));
        assertEquals("[ItemPurge] Removed 1 dropped items.", ticks(1));
    }

    @Test
    void status() {
        ticks(21);
        // 21 of 100 ticks leaves 79, which is 3.95s, shown as 3s.
        assertEquals("Next purge in 3s (interval=5s)", run("/itempurge"));
    }

    @Test
    void purgeNowSparesWholeWhitelistedIdsAndSearchesBorderPlus16() {
        Config.whitelist.addAll(List.of("minecraft:diamond", "stick"));
        // The border is 29999984, and 29999984 plus 16 is 30000000; the maximum is exclusive, so
        // only the first of these positions is inside. That dirt, other:diamond and
        // minecraft:stick are removed, 3 in all, because only whole whitelisted ids are spared.
        for (String at : List.of("29999999 -64 -30000000", "30000001 0 0", "0 0 -30000001", "0 321 0", "0 -65 0")) run("drop minecraft:dirt " + at);
        for (String id : List.of("minecraft:diamond", "other:diamond", "minecraft:stick")) run("drop " + id + " 0 0 0 minecraft:the_end");
        ticks(40);
        assertEquals("[ItemPurge] Removed 3 dropped items.", run("itempurge now"));
        assertEquals("[ItemPurge] Nothing to purge.", run("itempurge now"));
        // The manual purge restarted the countdown, so the 40 earlier ticks don't show.
        assertEquals("Next purge in 5s (interval=5s)", run("itempurge"));
    }

    @Test
    void set() throws Exception {
        assertTrue(run("itempurge set 4").contains("less than 5"));
        ticks(40);
        run("itempurge set 7");
        assertEquals("Next purge in 7s (interval=7s)", run("itempurge"));
        assertTrue(Files.readString(JSON).contains("\"intervalSeconds\": 7"));
    }

    @Test
    void whitelistAdd() throws Exception {
        assertTrue(run("itempurge whitelist add Bad!Id").startsWith("Invalid"));
        run("itempurge whitelist add diamond");
        assertTrue(Files.readString(JSON).contains("minecraft:diamond"));
    }

    @Test
    void whitelistRemove() throws Exception {
        run("itempurge whitelist add diamond");
        run("itempurge whitelist remove diamond");
        assertFalse(Files.readString(JSON).contains("diamond"));
    }

    @Test
    void whitelistList() {
        run("itempurge whitelist add stick");
        assertEquals("Whitelist: [minecraft:stick]", run("/itempurge whitelist list"));
    }

    @Test
    void onlyLevel2OrSingleplayerHostMayManage() {
        // On this non-singleplayer server, the level-0 host is refused every managing command.
        for (String line : List.of("now", "set 60", "whitelist add a", "whitelist remove a")) assertTrue(run("/itempurge " + line).contains("not allowed"));
        server.dispatcher.execute("itempurge set 60", new CommandSourceStack(server, 2, null));
        // On a singleplayer server, only the host gets past level 0, as the final whitelist shows.
        for (String player : List.of("host", "guest")) server.dispatcher.execute("itempurge whitelist add " + player, new CommandSourceStack(new MinecraftServer(true), 0, player));
        assertEquals(60, Config.intervalSeconds);
        assertEquals(Set.of("minecraft:host"), Config.whitelist);
    }

    @Test
    void serverConfigAtStartAndOnChange() throws Exception {
        for (String s : List.of("\"intervalSeconds\": 5", "\"a:b\"")) assertTrue(jsonAtStart.contains(s));
        Files.writeString(TOML, "[itempurge]\nintervalSeconds = 42");
        // A different modification time makes Main reload on the next tick, even when the write
        // falls within the timestamp resolution.
        TOML.toFile().setLastModified(1000);
        ticks(1);
        // The interval becomes 42 but the pending purge stays: 99 ticks of the 5s countdown are
        // left, shown as 4s.
        assertEquals("Next purge in 4s (interval=42s)", run("itempurge"));
        assertTrue(Files.readString(JSON).contains("\"whitelist\": []"));
    }

    @Test
    void configLoadReadsJsonBack() throws Exception {
        for (String json : List.of("{\"intervalSeconds\": 2, \"whitelist\": [\"a:b\"]}", "", "{")) {
            Files.writeString(JSON, json);
            Config.load();
        }
        assertEquals(5, Config.intervalSeconds);
        assertEquals(Set.of("a:b"), Config.whitelist);
        Files.delete(JSON);
        Config.load();
        assertTrue(Files.readString(JSON).contains("a:b"));
    }
}
