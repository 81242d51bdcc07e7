/*
 * Runs one single-player session without the real game: it sets the config folder, builds Camelot
 * and the example mod, then plays the loader's and the game's part by posting a login, a server
 * tick and a client tick on the event bus. It then opens the config screen made by the factory
 * stored in the mod loading context. Finally it prints the config files on disk, whether the
 * example namespace counts as synced, the player's join messages and every category and entry of
 * the open screen. The tests run it once before they start, so its state is where they begin.
 */
package com.elvitro.example;

import com.elvitro.forge.CamelotForge;
import com.elvitro.forge.CamelotForgeClient;
import com.elvitro.net.CamelotNet;

import java.io.IOException;
import java.nio.file.Files;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler.ConfigScreenFactory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;

/** Plays Forge's and the game's part in a single-player game, then prints what Camelot did. */
public final class ExampleHost {
    public static void main(String[] args) throws IOException {
        // The first argument chooses the config folder, else run/config; it is set before any mod
        // is built because registering configs already reads and writes files there.
        System.setProperty("fml.configDir", args.length > 0 ? args[0] : "run/config");
        // Client dist, so CLIENT configs are registered as well; the tests show a dedicated server
        // leaves them out.
        FMLEnvironment.dist = Dist.CLIENT;
        ModList.get().loaded.add("cloth_config");
        new CamelotForge();
        new ExampleMod();
        MinecraftForge.EVENT_BUS.register(CamelotForgeClient.class);

        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, 4);
        Minecraft minecraft = Minecraft.m_91087_();
        // Both players get 4; the tests show a client player of 1 makes the config screen
        // read-only.
        minecraft.f_91074_ = new Player(4);
        minecraft.connection = new ClientPacketListener(player);
        // The login is posted before the ticks, so the join sync and hint come first.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // The cast fails if anything other than a ConfigScreenFactory was stored under that key.
        ConfigScreenFactory factory = (ConfigScreenFactory) ModLoadingContext.get().extensions
                .get(ConfigScreenFactory.class).get();
        // The screen is opened with no parent, so it can be read back from minecraft.screen below.
        minecraft.m_91152_(factory.screenFunction().apply(minecraft, null));

        // Sorted so the listing does not depend on the file system's order.
        Files.list(FMLPaths.CONFIGDIR.get()).sorted().forEach(file -> System.out.println("config file: " + file));
        System.out.println("synced example: " + CamelotNet.isSynced("example"));
        System.out.println("join hint: " + player.messages);
        ClothConfigScreen screen = (ClothConfigScreen) minecraft.screen;
        System.out.println("screen: " + screen.f_96539_.key());
        for (ConfigCategory category : screen.builder.categories()) {
            System.out.println("  " + category.name().key());
            category.entries().forEach(
                    entry -> System.out.println("    " + entry.label.key() + " = " + entry.shown().key()));
        }
    }
}
