/*
 * Tests Camelot end to end against the example host, which runs once first and writes into a fresh
 * folder. Each test builds its configs from one schema with an option of every type plus one
 * hidden from the screen, under its own namespace. This is needed because the registries and
 * ExampleMod's configs are static and last across tests. The tests cover legacy migration, typed
 * set, save and load, the text form used for syncing, reloads on tick, join sync, operator-only
 * edits, the config screen and the notice screen's layout.
 */
package com.elvitro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elvitro.config.CamelotConfig;
import com.elvitro.config.CamelotConfigs;
import com.elvitro.config.ConfigOption;
import com.elvitro.config.ConfigOption.Type;
import com.elvitro.config.ConfigSchema;
import com.elvitro.config.ConfigScope;
import com.elvitro.config.TomlStore;
import com.elvitro.example.ExampleHost;
import com.elvitro.example.ExampleMod;
import com.elvitro.forge.ForgeConfigs;
import com.elvitro.net.CamelotNet;
import com.elvitro.net.ConfigPayload;
import com.elvitro.ui.ConfigScreens;
import com.elvitro.ui.EntryClosedScreen;
import com.elvitro.ui.Screens;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CamelotTest {
    /**
     * The nano time makes each run write to a new folder, so files from earlier runs cannot be
     * read as legacy or existing configs.
     */
    static final Path DIR = Path.of("target", "config-" + System.nanoTime());
    final Minecraft minecraft = Minecraft.m_91087_();
    final MinecraftServer server = new MinecraftServer();

    @BeforeAll
    static void start() throws Exception {
        // The host's first argument sets the config folder, so every store registered afterwards
        // writes into DIR.
        ExampleHost.main(new String[] {DIR.toString()});
    }

    @BeforeEach
    void client() {
        // Tests below change the dist, the mod list and the client's player and connection, so
        // each test starts again from a client with nothing attached.
        FMLEnvironment.dist = Dist.CLIENT;
        ModList.get().loaded.add("cloth-config");
        minecraft.f_91074_ = null;
        minecraft.connection = null;
    }

    /** Synced when COMMON; one option of each type and one left out of the screen. */
    static CamelotConfig config(String namespace, ConfigScope scope) {
        return new CamelotConfig(new ConfigSchema(namespace, scope, scope == ConfigScope.COMMON, List.of(
                new ConfigOption("flag", Type.BOOLEAN, true, null, true),
                new ConfigOption("level", Type.SWITCH, 1, null, true),
                new ConfigOption("day", Type.SELECT, "MONDAY", DayOfWeek.class, true),
                new ConfigOption("names", Type.STRING_LIST, List.of("a"), null, true),
                new ConfigOption("hidden", Type.BOOLEAN, false, null, false))));
    }

    /**
     * Binds a store whose legacy path is DIR/<namespace>.toml and loads it. If no file exists yet,
     * load writes one at the defaults.
     */
    static CamelotConfig loaded(String namespace) {
        CamelotConfig config = config(namespace, ConfigScope.COMMON);
        config.bind(new TomlStore(DIR, config.schema(), DIR.resolve(namespace + ".toml")));
        config.load();
        return config;
    }

    static String read(String file) throws Exception {
        return Files.readString(DIR.resolve(file));
    }

    @Test
    void registerCarriesLegacyValuesOverAndSkipsClientConfigsOnServer() throws Exception {
        // Registering reads this legacy file, carries its values into old-common.toml and deletes
        // it. The later load then sees flag false and names ["b"], shown as "1:b" because each
        // list entry is written as its length, a colon and itself.
        Files.writeString(DIR.resolve("old.toml"), "flag = false\nnames = [\"b\"]\n");
        ForgeConfigs.register(config("old", ConfigScope.COMMON), config("old", ConfigScope.CLIENT));
        assertFalse(Files.exists(DIR.resolve("old.toml")));
        assertEquals("{flag=false, level=1, day=MONDAY, names=1:b, hidden=false}", loaded("old").snapshot().toString());

        // On a dedicated server a CLIENT config is never registered, so the lookup gives null.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        ForgeConfigs.register(config("server", ConfigScope.CLIENT));
        assertNull(CamelotConfigs.get("server", ConfigScope.CLIENT));
    }

    @Test
    void valuesAreTypedPerOptionSavedLoadedAndSentAsText() throws Exception {
        CamelotConfig config = loaded("typed");
        config.set("day", "SUNDAY");
        // The entries hold commas, a colon, an empty string and a non-ASCII letter. The length
        // prefix keeps them apart, so the snapshot is "3:a,b3:1:20:1:é" and survives the TOML
        // round trip.
        config.set("names", List.of("a,b", "1:2", "", "é"));
        config.save();
        assertEquals(config.snapshot(), loaded("typed").snapshot());
        // "2" is a String, but a SWITCH takes only an Integer; SOMEDAY is not a DayOfWeek
        // constant, and unknown has no option.
        assertThrows(IllegalArgumentException.class, () -> config.set("level", "2"));
        assertThrows(IllegalArgumentException.class, () -> config.set("day", "SOMEDAY"));
        assertThrows(IllegalArgumentException.class, () -> config.set("unknown", true));

        CamelotConfig copy = config("typed", ConfigScope.COMMON);
        copy.applyRemote(config.snapshot());
        // Every value here is skipped: "yes" parses to null and is refused, and "x" throws
        // NumberFormatException. "9:ab" asks for nine characters from index 2, so substring
        // throws, and "other" has no option. The copy therefore keeps the values the first call
        // gave it.
        copy.applyRemote(Map.of("flag", "yes", "level", "x", "day", "SOMEDAY", "names", "9:ab", "other", "1"));
        assertEquals(config.snapshot(), copy.snapshot());

        // Mistyped or missing values fall back to defaults: flag 3 becomes true, SOMEDAY becomes
        // MONDAY and the missing names becomes ["a"], while level 7 is kept.
        Files.writeString(DIR.resolve("typed-common.toml"), "flag = 3\nlevel = 7\nday = \"SOMEDAY\"\n");
        config.load();
        assertEquals("{flag=true, level=7, day=MONDAY, names=1:a, hidden=false}", config.snapshot().toString());
        // An unparsable file makes read give null, so load keeps every current value, and level
        // stays 7.
        Files.writeString(DIR.resolve("typed-common.toml"), "flag = [");
        config.load();
        assertEquals(7, config.getInt("level"));
    }

    @Test
    void ticksReloadConfigsEditedOnDisk() throws Exception {
        CamelotConfig common = config("live", ConfigScope.COMMON);
        CamelotConfig client = config("live", ConfigScope.CLIENT);
        ForgeConfigs.register(common, client);
        List<MinecraftServer> applied = new ArrayList<>();
        CamelotNet.register(common, applied::add);
        ServerPlayer player = new ServerPlayer(server, 0);
        // Saving stamps the file, so the first tick finds it unchanged and runs no callback.
        common.save();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        assertTrue(applied.isEmpty());

        // Both files are rewritten; the stamp holds the modification time and size, so the shorter
        // content counts as a change. The server tick reloads only COMMON, runs the callback and
        // sends the new snapshot, and the client tick reloads only CLIENT.
        Files.writeString(DIR.resolve("live-common.toml"), "level = 9\n");
        Files.writeString(DIR.resolve("live-client.toml"), "level = 4\n");
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        assertEquals(List.of(server), applied);
        assertTrue(player.packets.contains(new ConfigPayload("live", common.snapshot())));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertEquals("9 4", common.getInt("level") + " " + client.getInt("level"));
    }

    @Test
    void joiningPlayerGetsSyncedConfigsAndTheExampleHint() {
        CamelotConfig config = config("join", ConfigScope.COMMON);
        // A null callback is allowed here, as this test only checks the join sync.
        CamelotNet.register(config, null);
        ServerPlayer player = new ServerPlayer(server, 0);
        minecraft.connection = new ClientPacketListener(player);
        assertFalse(CamelotNet.isSynced("join"));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertTrue(CamelotNet.isSynced("join"));
        assertTrue(player.packets.contains(new ConfigPayload("join", config.snapshot())));
        // The hint comes from ExampleMod, built by the host before all tests, and its joinHint is
        // still at the default true at this point.
        assertEquals(List.of(Component.m_237115_("example.hint")), player.messages);

        ExampleMod.COMMON.set("joinHint", false);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(1, player.messages.size());
    }

    @Test
    void clientEditIsAppliedForOperatorsOnly() throws Exception {
        CamelotConfig config = config("edit", ConfigScope.COMMON);
        ForgeConfigs.register(config);
        List<MinecraftServer> applied = new ArrayList<>();
        CamelotNet.register(config, applied::add);
        ServerPlayer operator = new ServerPlayer(server, 2);
        ServerPlayer other = new ServerPlayer(server, 1);
        // The flag is changed only in memory; the file keeps true from registration until an
        // accepted edit saves it.
        config.set("flag", false);
        // Sent by a player of 1, with no connection, and for a namespace never registered with
        // CamelotNet: none of the three is applied, saved or sent on.
        minecraft.connection = new ClientPacketListener(other);
        CamelotNet.sendUpdate(config);
        minecraft.connection = null;
        CamelotNet.sendUpdate(config);
        CamelotNet.sendUpdate(config("unknown", ConfigScope.COMMON));
        assertTrue(applied.isEmpty() && operator.packets.isEmpty() && read("edit-common.toml").contains("flag = true"));

        minecraft.connection = new ClientPacketListener(operator);
        CamelotNet.sendUpdate(config);
        assertEquals(List.of(server), applied);
        assertTrue(read("edit-common.toml").contains("flag = false"));
        ConfigPayload sent = new ConfigPayload("edit", config.snapshot());
        // Once the operator's edit is applied, the snapshot goes to every player, including the
        // one whose own edit was refused.
        assertTrue(operator.packets.contains(sent) && other.packets.contains(sent));
    }

    @Test
    @SuppressWarnings("unchecked")
    void configScreenShowsEachScopeAndSaves() throws Exception {
        CamelotConfig common = config("screen", ConfigScope.COMMON);
        CamelotConfig client = config("screen", ConfigScope.CLIENT);
        ForgeConfigs.register(common, client);
        ServerPlayer operator = new ServerPlayer(server, 2);
        minecraft.connection = new ClientPacketListener(operator);
        ClothConfigScreen screen = (ClothConfigScreen) ConfigScreens.create("screen", null);
        List<ConfigCategory> categories = screen.builder.categories();
        // Categories follow registration order, so index 0 is COMMON and 1 is CLIENT.
        assertEquals("gui.screen.scope.client", categories.get(1).name().key());
        List<AbstractConfigListEntry<Object>> entries = (List) categories.get(0).entries();
        // Four of the five options show, because hidden has gui false.
        assertEquals(4, entries.size());
        assertEquals("gui.screen.option.day.MONDAY", entries.get(2).shown().key());

        // The SWITCH entry is a boolean toggle, so false saves as level 0. The SELECT entry holds
        // the enum constant, saved as its name "SUNDAY".
        entries.get(1).value = false;
        entries.get(2).value = DayOfWeek.SUNDAY;
        ((AbstractConfigListEntry<Object>) categories.get(1).entries().get(3)).value = List.of("z");
        screen.save();
        assertEquals("0 SUNDAY [z]",
                common.getInt("level") + " " + common.getString("day") + " " + client.getList("names"));
        assertTrue(read("screen-common.toml").contains("level = 0"));
        // Saving the COMMON category also sends its snapshot, which reaches the operator whose
        // connection is set.
        assertTrue(operator.packets.contains(new ConfigPayload("screen", common.snapshot())));

        minecraft.f_91074_ = new Player(1);
        // A client player of 1 gets a read-only screen.
        assertFalse(((ClothConfigScreen) ConfigScreens.create("screen", null)).builder.editable);
        // With no mods listed as loaded, no config screen can be built, so create gives null.
        ModList.get().loaded.clear();
        assertNull(ConfigScreens.create("screen", null));
    }

    @Test
    void noticeScreenCentresItsTextAndButtonAndReturnsToParent() {
        minecraft.width = 200;
        EntryClosedScreen parent = new EntryClosedScreen(null, null, Component.m_237115_(""), null);
        EntryClosedScreen screen = new EntryClosedScreen(parent, Component.m_237115_("Closed"),
                Component.m_237115_("abcde ".repeat(12).trim()), null);
        Screens.open(screen);
        Button button = screen.widgets.get(0);
        // With a width of 200 the button spans the whole width at y 139 and is 20 high.
        assertEquals(List.of(0, 139, 200, 20), List.of(button.x, button.y, button.width, button.height));
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0);
        String line = "abcde abcde abcde abcde@31,";
        // Each drawn text is recorded as text@x,y: the title at 82,81, then the three wrapped
        // lines at x 31 and y 97, 107 and 117, ten apart.
        assertEquals(List.of("Closed@82,81", line + 97, line + 107, line + 117), graphics.drawn);
        button.onPress();
        assertSame(parent, minecraft.screen);
    }
}
