// Stand-in for Minecraft's EditBox.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component title) {
        super(x, y, width, height, title);
    }

    public void m_94144_(String value) {
        // Keeps any text; Minecraft's setValue cuts it to the length limit.
        this.value = value;
    }

    public String m_94155_() {
        return value;
    }

    @Override
    public void render(GuiGraphics graphics) {
        graphics.m_280488_(null, value, x + 4, y + 6, 0xE0E0E0);
    }
}
