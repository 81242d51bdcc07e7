/*
 * Declares the example's two configs, registers them with Camelot's Forge layer and its network
 * sync, and shows a hint to players on login. COMMON is synced and holds a boolean, a switch and
 * an enum choice; CLIENT holds one string list.
 */
package com.elvitro.example;

import com.elvitro.Camelot;
import com.elvitro.config.CamelotConfig;
import com.elvitro.config.ConfigOption;
import com.elvitro.config.ConfigOption.Type;
import com.elvitro.config.ConfigSchema;
import com.elvitro.config.ConfigScope;
import com.elvitro.forge.ForgeConfigs;
import com.elvitro.net.CamelotNet;
import com.elvitro.notice.JoinNotice;

import java.util.List;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;

/** A small mod that keeps its configs with Camelot. */
@Mod("example")
public final class ExampleMod {
    /**
     * Constants of the mode option; a SELECT value is kept as a constant's name, so the default
     * "CALM" must match one.
     */
    public enum Mode { CALM, WILD }

    public static final CamelotConfig COMMON = new CamelotConfig(new ConfigSchema("example", ConfigScope.COMMON, true,
            List.of(new ConfigOption("joinHint", Type.BOOLEAN, true, null, true),
                    new ConfigOption("hardMode", Type.SWITCH, 0, null, true),
                    new ConfigOption("mode", Type.SELECT, "CALM", Mode.class, true))));
    public static final CamelotConfig CLIENT = new CamelotConfig(new ConfigSchema("example", ConfigScope.CLIENT, false,
            List.of(new ConfigOption("favourites", Type.STRING_LIST, List.of("apple", "pear"), null, true))));

    public ExampleMod() {
        ForgeConfigs.register(COMMON, CLIENT);
        // The callback gets the server when the synced config is applied, as the tests show after
        // a reload on disk or an operator's edit.
        CamelotNet.register(COMMON, server -> Camelot.LOG.info("example: config applied"));
        MinecraftForge.EVENT_BUS.addListener(ExampleMod::onLogin);
    }

    /**
     * Whether the hint shows depends on joinHint at each login; the tests set it to false and then
     * see no second message.
     */
    private static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        JoinNotice.show(event.getEntity(), COMMON, "joinHint", "example.hint");
    }
}
