// Stand-in for Minecraft's GuiGraphics: records the strings drawn, in order.
package net.minecraft.client.gui;

import java.util.*;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void m_280137_(Font font, String text, int x, int y, int color) {
        drawn.add(text);
    }

    public void m_280488_(Font font, String text, int x, int y, int color) {
        drawn.add(text);
    }
}
