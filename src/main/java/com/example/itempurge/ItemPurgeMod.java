/*
 * Removes dropped ItemEntity instances on a timer, skipping those whose item id string is in
 * Config.whitelist. It also registers an itempurge command tree that shows the countdown, purges
 * at once, changes the interval and edits the whitelist. The tick handler and the now and set
 * commands share nextPurgeTick, and each resets it through scheduleNext after acting, so a manual
 * purge or an interval change restarts the countdown. Settings live in Config's static fields: the
 * Forge server config feeds them through syncFromConfig, while the commands edit them directly and
 * persist them with Config.save.
 */
package com.example.itempurge;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(ItemPurgeMod.MODID)
public class ItemPurgeMod {
    public static final String MODID = "itempurge";

    /**
     * -1 means not scheduled yet; the first END-phase tick sets it from that tick's value.
     */
    private long nextPurgeTick = -1L;

    public ItemPurgeMod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, ServerConfig.SERVER_SPEC);
        // Writes Config's current static values to the JSON file before any config event arrives.
        Config.save();
        MinecraftForge.EVENT_BUS.register(this);
        // This listener is separate from the registration of this instance on the main bus, which
        // carries the tick and command events.
        FMLJavaModLoadingContext.get().getModEventBus().register(new Object() {
            @SubscribeEvent
            public void onModConfigEvent(ModConfigEvent event) {
                // Load and reload events arrive on the mod bus for every config, so only this spec triggers a resync.
                if (event.getConfig().getSpec() == ServerConfig.SERVER_SPEC) syncFromConfig();
            }
        });
    }

    // Singleplayer hosts may always manage; otherwise permission level 2 is required.
    private boolean canManage(CommandSourceStack source) {
        var srv = source.m_81377_();
        if (srv.m_129792_() && source.m_230896_() != null && srv.m_7779_(source.m_230896_().m_36316_())) return true;
        return source.m_6761_(2);
    }

    private void syncFromConfig() {
        // The spec already enforces a minimum of 5, and this applies the same floor that
        // Config.load and the set command use.
        Config.intervalSeconds = Math.max(5, ServerConfig.INTERVAL_SECONDS.get());
        // Clearing first makes the set match the config list exactly, so ids added by commands
        // since the last sync are dropped, and duplicate list entries collapse into one.
        Config.whitelist.clear();
        for (String s : ServerConfig.WHITELIST.get()) Config.whitelist.add(s);
        // Keeps the JSON file in step with the Forge config after every load or reload.
        Config.save();
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent e) {
        // Tick events arrive in both phases; acting only on END runs the check once per tick.
        if (e.phase != TickEvent.Phase.END) return;
        MinecraftServer server = e.getServer();
        if (server == null) return;
        long now = server.m_129921_();
        // The first tick only schedules. With now = 1000 and a 600 s interval, nextPurgeTick
        // becomes 13000, so nothing is purged on this tick.
        if (nextPurgeTick < 0) scheduleNext(now);
        // The >= test still fires if the deadline was passed, and the next deadline counts from
        // this tick, so missed time never causes back-to-back purges.
        if (now >= nextPurgeTick) {
            int removed = purgeAll(server);
            // The message is broadcast only when something was removed, so intervals with nothing
            // to remove send no chat.
            if (removed > 0) server.m_6846_().m_240416_(Component.m_237113_("[ItemPurge] Removed " + removed + " dropped items."), false);
            scheduleNext(now);
        }
    }

    private void scheduleNext(long now) {
        // 20 ticks per second, so 600 s gives 12000 ticks. 20L keeps large intervals
        // from overflowing int, since the config allows up to Integer.MAX_VALUE.
        nextPurgeTick = now + Config.intervalSeconds * 20L;
    }

    private int purgeAll(MinecraftServer server) {
        int removed = 0;
        for (ServerLevel level : server.m_129785_()) {
            // Search area: the world border plus a 16 block margin on each side
            double borderMinX = level.m_6857_().m_61955_() - 16;
            double borderMinZ = level.m_6857_().m_61956_() - 16;
            double borderMaxX = level.m_6857_().m_61957_() + 16;
            double borderMaxZ = level.m_6857_().m_61958_() + 16;
            // Y spans -64 to 320 for every level, so the box is the border rectangle with that
            // fixed height.
            AABB box = new AABB(borderMinX, -64, borderMinZ, borderMaxX, 320, borderMaxZ);
            List<ItemEntity> items = level.m_45976_(ItemEntity.class, box);
            for (ItemEntity item : items) {
                ResourceLocation id = item.m_32055_().m_41720_().m_204114_().m_205785_().m_135782_();
                // Whitelist entries are compared as namespace:path strings from
                // ResourceLocation.toString. Items where m_213877_ is true are skipped as well,
                // and neither kind is counted.
                if (Config.whitelist.contains(id.toString()) || item.m_213877_()) continue;
                item.m_146870_();
                // Each entity counts once, whatever its stack size, so a stack of 64 adds 1.
                removed++;
            }
        }
        return removed;
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent e) {
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("itempurge")
            .executes(ctx -> {
                // The max with 0 covers a passed deadline the tick handler has not reached yet. It
                // also covers the time before the first tick, when nextPurgeTick is -1 and the
                // difference is negative.
                long ticksLeft = Math.max(0, nextPurgeTick - ctx.getSource().m_81377_().m_129921_());
                // Integer division rounds down: 1199 ticks left shows as 59s.
                ctx.getSource().m_288197_(() -> Component.m_237113_("Next purge in " + (ticksLeft/20) + "s (interval=" + Config.intervalSeconds + "s)"), false);
                return 1;
            })
            .then(Commands.m_82127_("now")
                .executes(ctx -> {
                    if (!canManage(ctx.getSource())) {
                        ctx.getSource().m_81352_(Component.m_237113_("[ItemPurge] You are not allowed to do that on this server."));
                        return 0;
                    }
                    int removed = purgeAll(ctx.getSource().m_81377_());
                    if (removed > 0) ctx.getSource().m_288197_(() -> Component.m_237113_("[ItemPurge] Removed " + removed + " dropped items."), true);
                    else ctx.getSource().m_288197_(() -> Component.m_237113_("[ItemPurge] Nothing to purge."), false);
                    // Restarts the full countdown, so the next automatic purge waits a whole
                    // interval after this manual one.
                    scheduleNext(ctx.getSource().m_81377_().m_129921_());
                    return 1;
                })
            )
            .then(Commands.m_82127_("set")
                .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(5))
                    .executes(ctx -> {
            if (!canManage(ctx.getSource())) {
                ctx.getSource().m_81352_(Component.m_237113_("[ItemPurge] You are not allowed to change settings on this server."));
                return 0;
            }
                        int sec = IntegerArgumentType.getInteger(ctx, "seconds");
                        Config.intervalSeconds = Math.max(5, sec);
                        // Only the JSON file is written here. The Forge server config value stays
                        // as it was, so the next load or reload through syncFromConfig replaces
                        // this interval.
                        Config.save();
                        // Counts from now, so lowering 600 to 30 purges 30 s after the command
                        // rather than at the old deadline.
                        scheduleNext(ctx.getSource().m_81377_().m_129921_());
                        ctx.getSource().m_288197_(() -> Component.m_237113_("[ItemPurge] Interval set to " + Config.intervalSeconds + "s."), true);
                        return 1;
                    })
                )
            )
            .then(Commands.m_82127_("whitelist")
                .then(Commands.m_82127_("add")
                    .then(Commands.m_82129_("itemId", ResourceLocationArgument.m_106984_())
                        .executes(ctx -> {
            if (!canManage(ctx.getSource())) {
                ctx.getSource().m_81352_(Component.m_237113_("[ItemPurge] You are not allowed to edit whitelist on this server."));
                return 0;
            }
                            ResourceLocation id = ResourceLocationArgument.m_107011_(ctx, "itemId");
                            // Set.add returns false for an id already present, so the file is
                            // saved only on a change; the reply is sent either way.
                            if (Config.whitelist.add(id.toString())) Config.save();
                            ctx.getSource().m_288197_(() -> Component.m_237113_("[ItemPurge] Whitelisted: " + id), true);
                            return 1;
                        })
                    )
                )
                .then(Commands.m_82127_("remove")
                    .then(Commands.m_82129_("itemId", ResourceLocationArgument.m_106984_())
                        .executes(ctx -> {
            if (!canManage(ctx.getSource())) {
                ctx.getSource().m_81352_(Component.m_237113_("[ItemPurge] You are not allowed to edit whitelist on this server."));
                return 0;
            }
                            ResourceLocation id = ResourceLocationArgument.m_107011_(ctx, "itemId");
                            // Removing an absent id returns false and skips the save, but the same
                            // reply is still sent.
                            if (Config.whitelist.remove(id.toString())) Config.save();
                            ctx.getSource().m_288197_(() -> Component.m_237113_("[ItemPurge] Removed from whitelist: " + id), true);
                            return 1;
                        })
                    )
                )
                .then(Commands.m_82127_("list")
                    .executes(ctx -> {
                        // Prints the set's toString, such as [minecraft:nether_star], in HashSet
                        // iteration order.
                        ctx.getSource().m_288197_(() -> Component.m_237113_("Whitelist: " + Config.whitelist), false);
                        return 1;
                    })
                )
            );
        e.getDispatcher().register(root);
    }
}
