// Stand-in for Minecraft's Button, which is its own builder here.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    public interface OnPress {
        void onPress(Button button);
    }

    private final OnPress onPress;

    private Button(Component message, OnPress onPress) {
        super(0, 0, 0, 0, message);
        this.onPress = onPress;
    }

    public static Button m_253074_(Component message, OnPress onPress) {
        return new Button(message, onPress);
    }

    public Button m_252987_(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return this;
    }

    public Button m_253136_() {
        return this;
    }

    /**
     * Runs the handler only when active; Minecraft's onPress runs it regardless, leaving the
     * active check to clicks and keys.
     */
    public void m_5691_() {
        if (f_93623_) onPress.onPress(this);
    }

    @Override
    public void render(GuiGraphics graphics) {
        graphics.m_280488_(null, m_6035_().getString(), x, y, 0xFFFFFF);
    }
}
