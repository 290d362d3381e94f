// Stand-in for Minecraft's client launcher: starts the client, loads the mod as Forge does, and takes
// the player's actions as typed lines, printing what the player sees and hears.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {
    /** Starts the client in gameDirectory, loads the mod that mods.toml names, and puts the player at 0.5 64 0.5. */
    public static Minecraft start(File gameDirectory) throws Exception {
        Minecraft minecraft = new Minecraft(gameDirectory);
        URL modsToml = Main.class.getResource("/META-INF/mods.toml");
        String modId = new String(modsToml.openStream().readAllBytes(), StandardCharsets.UTF_8).split("modId=\"")[1].split("\"")[0];
        Path classes = Path.of(modsToml.toURI()).resolve("../..").normalize();
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = classes.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, Main.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) type.getConstructor().newInstance();
            }
        }
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Object event : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.BLOCK_ENTITY_TYPES,
                new FMLCommonSetupEvent(), new FMLClientSetupEvent())) bus.post(event);
        minecraft.level = new Level(null);
        minecraft.f_91074_ = new LocalPlayer(minecraft.level, new ServerPlayer(new Level(minecraft.level), 0.5, 64, 0.5));
        return minecraft;
    }

    public static void main(String[] args) throws Exception {
        Minecraft minecraft = start(new File(args.length > 0 ? args[0] : "run"));
        LocalPlayer player = minecraft.f_91074_;
        Level server = player.connection.m_9236_();
        BlockItem speaker = (BlockItem) ForgeRegistries.ITEMS.getValue(new ResourceLocation("calriren", "speaker"));
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String action = line.split(" ")[0], rest = line.substring(action.length()).trim();
            String[] words = rest.split("\\s+", 2);
            List<AbstractWidget> widgets = minecraft.screen == null ? List.of() : minecraft.screen.widgets;
            switch (action) {
                case "place" -> server.setBlock(pos(rest), new BlockState(speaker.m_40614_()));
                case "break" -> server.setBlock(pos(rest), new BlockState(null));
                case "use" -> {
                    BlockState state = minecraft.level.getBlockState(pos(rest));
                    if (state.m_60734_() != null) state.m_60734_().m_6227_(state, minecraft.level, pos(rest), player, InteractionHand.MAIN_HAND, null);
                }
                case "click" -> widgets.stream().filter(w -> w instanceof Button && w.m_6035_().getString().equals(rest))
                        .findFirst().ifPresent(w -> ((Button) w).m_5691_());
                case "type" -> widgets.stream().filter(w -> w instanceof EditBox && w.m_6035_().getString().equals(words[0]))
                        .forEach(w -> ((EditBox) w).m_94144_(words.length > 1 ? words[1] : ""));
                case "move" -> {
                    String[] xyz = rest.split("\\s+");
                    player.x = player.connection.x = Double.parseDouble(xyz[0]);
                    player.y = player.connection.y = Double.parseDouble(xyz[1]);
                    player.z = player.connection.z = Double.parseDouble(xyz[2]);
                }
                case "hold" -> player.mainHand = new ItemStack(rest.equals("speaker") ? speaker : null);
                case "volume" -> minecraft.f_91066_.setVolume(SoundSource.valueOf(words[0].toUpperCase()), Float.parseFloat(words[1]));
                case "tick" -> {
                    double sound = 0;
                    for (int i = rest.isEmpty() ? 1 : Integer.parseInt(rest); i > 0; i--) {
                        server.tick();
                        minecraft.level.tick();
                        sound = minecraft.renderSoundTick();
                    }
                    out.printf("sound %.3f%n", sound);
                    for (Level.Particle p : minecraft.level.particles) out.printf("particle %s %.2f %.2f %.2f%n", p.name(), p.x(), p.y(), p.z());
                }
                default -> out.println("unknown action: " + line);
            }
            if (minecraft.screen != null) {
                GuiGraphics graphics = new GuiGraphics();
                minecraft.screen.m_88315_(graphics, 0, 0, 0);
                graphics.drawn.forEach(text -> out.println("| " + text));
            }
        }
    }

    private static BlockPos pos(String xyz) {
        String[] v = xyz.split("\\s+");
        return new BlockPos(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]));
    }
}
