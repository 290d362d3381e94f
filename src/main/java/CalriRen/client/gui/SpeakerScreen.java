/*
 * Lets the player edit one speaker's settings on the client. On init it copies the entity's values
 * into local fields and widgets; the arrow buttons cycle through the names from
 * CustomSoundManager.getAvailableSounds, and two toggles flip local play and shape flags. Saving
 * parses the three text fields and sends everything to the server as an UpdateSpeakerPacket, then
 * closes the screen. The entity itself is never written here.
 */
package CalriRen.client.gui;

import CalriRen.block.entity.SpeakerBlockEntity;
import CalriRen.client.sound.CustomSoundManager;
import CalriRen.network.NetworkHandler;
import CalriRen.network.UpdateSpeakerPacket;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SpeakerScreen extends Screen {
    /**
     * Read only at init for starting values and at save for its position.
     */
    private final SpeakerBlockEntity blockEntity;
    private EditBox radiusField, heightField, volumeField;
    private List<String> availableSounds;
    private int currentSoundIndex = 0;
    /**
     * Working copies of the entity flags; the toggle buttons change only these until save.
     */
    private boolean isPlaying, isBox;
    private Button trackLabelBtn;

    public SpeakerScreen(SpeakerBlockEntity be) {
        super(Component.m_237113_("Speaker Settings"));
        this.blockEntity = be;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Every widget is placed relative to this centre point cx, cy.
        int cx = this.f_96543_ / 2;
        int cy = this.f_96544_ / 2;

        this.availableSounds = CustomSoundManager.getAvailableSounds();
        // A stored name missing from the list gives -1, which falls back to index 0.
        this.currentSoundIndex = availableSounds.indexOf(blockEntity.soundFileName);
        if (currentSoundIndex < 0) currentSoundIndex = 0;

        this.isPlaying = blockEntity.isPlaying;
        this.isBox = blockEntity.isBox;

        // Кнопки переключения трека
        m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> changeTrack(-1))
                .m_252987_(cx - 120, cy - 80, 20, 20).m_253136_());

        // Requires at least one available sound, since an index is read from the list right away.
        this.trackLabelBtn = m_142416_(Button.m_253074_(Component.m_237113_(availableSounds.get(currentSoundIndex)), b -> {})
                .m_252987_(cx - 95, cy - 80, 190, 20).m_253136_());
        // With an empty click handler and this flag, the middle button only displays the current
        // name, which changeTrack rewrites.
        trackLabelBtn.f_93623_ = false; // Лейбл неактивен

        m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> changeTrack(1))
                .m_252987_(cx + 100, cy - 80, 20, 20).m_253136_());

        // Кнопки настроек
        m_142416_(Button.m_253074_(Component.m_237113_(isPlaying ? "Статус: ИГРАЕТ" : "Статус: ПАУЗА"), b -> {
                    // Only the local flag and the caption change; the entity keeps its value until
                    // saveAndClose sends the packet.
                    isPlaying = !isPlaying;
                    b.m_93666_(Component.m_237113_(isPlaying ? "Статус: ИГРАЕТ" : "Статус: ПАУЗА"));
                }).m_252987_(cx - 120, cy - 50, 115, 20).m_253136_());

        m_142416_(Button.m_253074_(Component.m_237113_(isBox ? "Форма: КУБ" : "Форма: ЦИЛИНДР"), b -> {
                    isBox = !isBox;
                    b.m_93666_(Component.m_237113_(isBox ? "Форма: КУБ" : "Форма: ЦИЛИНДР"));
                }).m_252987_(cx + 5, cy - 50, 115, 20).m_253136_());

        // Поля ввода
        this.radiusField = new EditBox(this.f_96547_, cx - 120, cy + 10, 75, 20, Component.m_237113_("Radius"));
        // Volume is shown through String.valueOf(float), so the default appears as "1.0" and
        // parses back unchanged.
        radiusField.m_94144_(String.valueOf(blockEntity.radius));
        this.m_142416_(radiusField);

        this.heightField = new EditBox(this.f_96547_, cx - 40, cy + 10, 75, 20, Component.m_237113_("Height"));
        heightField.m_94144_(String.valueOf(blockEntity.height));
        this.m_142416_(heightField);

        this.volumeField = new EditBox(this.f_96547_, cx + 45, cy + 10, 75, 20, Component.m_237113_("Volume"));
        volumeField.m_94144_(String.valueOf(blockEntity.volume));
        this.m_142416_(volumeField);

        // Кнопка сохранения
        m_142416_(Button.m_253074_(Component.m_237113_("Сохранить изменения"), b -> saveAndClose())
                .m_252987_(cx - 80, cy + 50, 160, 20).m_253136_());
    }

    private void changeTrack(int dir) {
        currentSoundIndex += dir;
        // Wraps both ways: with 5 names, stepping -1 from index 0 gives 4 and stepping +1 from 4
        // gives 0.
        if (currentSoundIndex < 0) currentSoundIndex = availableSounds.size() - 1;
        if (currentSoundIndex >= availableSounds.size()) currentSoundIndex = 0;
        trackLabelBtn.m_93666_(Component.m_237113_(availableSounds.get(currentSoundIndex)));
    }

    private void saveAndClose() {
        String name = availableSounds.get(currentSoundIndex);
        // The "ПУСТО" entry is sent as an empty name, which clientTick treats as silence.
        if (name.equals("ПУСТО")) name = "";

        int r = 10, h = 10;
        float v = 1.0f;
        // Each field falls back to its own default (10, 10, 1.0) when it does not parse: a radius
        // of "12.5" sends 10, while a valid height is still kept.
        try { r = Integer.parseInt(radiusField.m_94155_()); } catch (Exception ignored) {}
        try { h = Integer.parseInt(heightField.m_94155_()); } catch (Exception ignored) {}
        try { v = Float.parseFloat(volumeField.m_94155_()); } catch (Exception ignored) {}

        NetworkHandler.CHANNEL.sendToServer(new UpdateSpeakerPacket(
                blockEntity.m_58899_(), name, v, r, h, isBox, isPlaying
        ));

        // Setting the screen to null closes this screen after the packet is handed to the channel.
        this.f_96541_.m_91152_(null);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Фон
        this.m_280273_(graphics);

        // The background goes before super and the title and labels after it, so the text is drawn
        // over the widgets.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        // Заголовок
        graphics.m_280137_(this.f_96547_, "НАСТРОЙКА КОЛОНКИ", this.f_96543_ / 2, this.f_96544_ / 2 - 110, 0xFFD700);

        // Подписи
        graphics.m_280488_(this.f_96547_, "Радиус", this.f_96543_ / 2 - 120, this.f_96544_ / 2 - 2, 0xAAAAAA);
        // The title sits at cy - 110, above the track row at cy - 80; each label sits at cy - 2,
        // just above its field at cy + 10, and shares that field's left x.
        graphics.m_280488_(this.f_96547_, "Высота", this.f_96543_ / 2 - 40, this.f_96544_ / 2 - 2, 0xAAAAAA);
        graphics.m_280488_(this.f_96547_, "Громкость", this.f_96543_ / 2 + 45, this.f_96544_ / 2 - 2, 0xAAAAAA);
    }

    @Override public boolean m_7043_() { return false; }
}
