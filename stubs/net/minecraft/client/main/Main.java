// Stand-in for Minecraft's client launcher: loads the mod and takes the player's actions as lines.
package net.minecraft.client.main;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {
    // The client in gameDirectory with the mod loaded and the player at 0.5 64 0.5 in a new world.
    public static Minecraft start(File gameDirectory) throws Exception {
        Minecraft minecraft = new Minecraft(gameDirectory);
        URL modsToml = Main.class.getResource("/META-INF/mods.toml");
        // Constructs only @Mod classes in this classes folder whose id is the first modId in
        // mods.toml; Forge's loader discovers mods from every mod file instead.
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
        // Takes the game folder as an optional first argument, default run, then reads actions
        // from standard input, one per line; Minecraft's launcher parses named options and opens a
        // game window.
        Minecraft minecraft = start(new File(args.length > 0 ? args[0] : "run"));
        LocalPlayer player = minecraft.f_91074_;
        Level server = player.connection.m_9236_();
        BlockItem speaker = (BlockItem) ForgeRegistries.ITEMS.get(new ResourceLocation("calriren", "speaker"));
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = (line = line.trim()).split("\\s+");
            String rest = line.substring(w[0].length()).trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            List<AbstractWidget> widgets = minecraft.screen == null ? List.of() : minecraft.screen.widgets;
            switch (w[0]) {
                case "place", "break" -> server.setBlock(pos(w), new BlockState(w[0].equals("place") ? speaker.m_40614_() : null));
                case "use" -> {
                    BlockState state = minecraft.level.getBlockState(pos(w));
                    if (state.m_60734_() != null) state.m_60734_().m_6227_(state, minecraft.level, pos(w), player, InteractionHand.MAIN_HAND, null);
                }
                case "click" -> widgets.stream().filter(b -> b instanceof Button && b.m_6035_().getString().equals(rest)).findFirst().ifPresent(b -> ((Button) b).m_5691_());
                case "type" -> widgets.stream().filter(e -> e instanceof EditBox && e.m_6035_().getString().equals(w[1])).forEach(e -> ((EditBox) e).m_94144_(w.length > 2 ? w[2] : ""));
                case "move" -> {
                    player.x = player.connection.x = Double.parseDouble(w[1]);
                    player.y = player.connection.y = Double.parseDouble(w[2]);
                    player.z = player.connection.z = Double.parseDouble(w[3]);
                }
                case "hold" -> player.mainHand = new ItemStack(rest.equals("speaker") ? speaker : null);
                case "volume" -> minecraft.f_91066_.setVolume(SoundSource.valueOf(w[1].toUpperCase()), Float.parseFloat(w[2]));
                case "tick" -> {
                    double sound = 0;
                    for (int i = rest.isEmpty() ? 1 : Integer.parseInt(rest); i > 0; i--) {
                        // Each tick steps the server, then the client, and mixes a twentieth of a
                        // second of sound; only the last tick's level is printed.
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

    private static BlockPos pos(String[] w) {
        return new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }
}
