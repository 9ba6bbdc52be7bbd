// Stand-in for Minecraft's dedicated server: starts the mod, ticks, runs console lines.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.io.*;
import java.util.List;
import java.util.concurrent.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Main extends MinecraftServer {
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final File configFile;
    private long configModified;

    public Main(String modClass, boolean singleplayer) throws Exception {
        super(singleplayer);
        Class<?> type = Class.forName(modClass);
        if (!type.isAnnotationPresent(Mod.class)) throw new IllegalArgumentException(modClass + " has no @Mod");
        // Calls the no-argument constructor directly, where Forge discovers and constructs mods
        // while loading.
        type.getConstructor().newInstance();
        configFile = new File("world/serverconfig/" + type.getAnnotation(Mod.class).value() + "-server.toml");
        loadConfigs(false);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    // Each registered SERVER config reads the file: a missing one leaves the defaults.
    private void loadConfigs(boolean reload) {
        configModified = configFile.lastModified();
        for (var config : ModLoadingContext.CONFIGS) {
            config.getSpec().load(configFile);
            FMLJavaModLoadingContext.get().getModEventBus().post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
        }
    }

    public void tick() {
        // Polls the file's modification time on each tick, where Forge watches config files for
        // changes.
        if (configFile.lastModified() != configModified) loadConfigs(true);
        tickCount++;
        for (TickEvent.Phase phase : TickEvent.Phase.values()) MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(phase, this));
    }

    // A line runs as the console (level 4), or with a leading / as the player "host", no operator (level 0).
    public void run(String line) {
        String[] w = line.trim().split(" +");
        try {
            if (w[0].equals("drop")) {
                // drop is handled here rather than as a command; vanilla has no command by that
                // name.
                ServerLevel level = levels.get(w.length > 5 ? w[5] : "minecraft:overworld");
                level.entities.add(new ItemEntity(level, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), ResourceLocationArgument.m_106984_().parse(w[1])));
            } else {
                boolean player = line.startsWith("/");
                dispatcher.execute(line.substring(player ? 1 : 0), new CommandSourceStack(this, player ? 0 : 4, player ? "host" : null));
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public static void main(String[] args) throws Exception {
        Main main = new Main(args[0], List.of(args).contains("--singleplayer"));
        ScheduledExecutorService tickThread = Executors.newSingleThreadScheduledExecutor();
        tickThread.scheduleAtFixedRate(main::tick, 0, 50, TimeUnit.MILLISECONDS);
        new BufferedReader(new InputStreamReader(System.in)).lines().takeWhile(line -> !line.trim().equals("stop")).forEach(line -> tickThread.execute(() -> main.run(line)));
        tickThread.shutdown();
    }
}
