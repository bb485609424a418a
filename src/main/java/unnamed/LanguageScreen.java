package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.ScreenNavigator;

/**
 * Two-language list. Confirming stores the row index in selectedLanguage, which stays -1 until
 * then.
 */
public final class LanguageScreen
        extends ListScreen {

    private Vector items5;
    public static int selectedLanguage = -1;

    public LanguageScreen(Vector tips) {

        // Soft keys are set first. All three options confirm the highlighted row.
        this.activateMenuItem();
        this.headerHeight = 32;
        this.rowHeight = 46;
        this.selected = 0;
        this.items.removeAllElements();
        // Row order defines the stored index: 0 for the first entry, 1 for the second.
        this.items.addElement("ESPAÑOL");
        this.items.addElement("VIỆT NAM");
        this.items5 = tips;
    }

    public final void paint(Graphics graphics) {

        SplashScreen.drawRightOption(graphics);
        this.drawTitle(graphics, "SELECT LANGUAGE");
        // viewHeight is assigned inside the call: panel height minus the header, 2 and 12.
        graphics.setClip(this.listX, this.listY + this.headerHeight, ChatScreen2.panelWidth, this.viewHeight = ChatScreen2.panelHeight - this.headerHeight - 2 - 12);
        this.onPaintExtra(graphics);

        // Two rows of 46 need 92 pixels, so a 100-pixel view gives -8, clamped to 0.
        this.maxScroll = this.items.size() * this.rowHeight - this.viewHeight;

        if(this.maxScroll < 0) {

            this.maxScroll = 0;
        }

        int i;
        for(i = 0; i < this.items.size(); ++i) {

            if(i % 2 == 0) {

                graphics.setColor(ChatScreen2.COLOR_SECONDARY);

            } else if(i % 2 != 0) {

                graphics.setColor(ChatScreen2.COLOR_ACCENT);
            }

            graphics.fillRect(this.listX + 2, this.listY + this.headerHeight + i * this.rowHeight, ChatScreen2.panelWidth - 4, this.rowHeight - 2);

            // Records targetY for the selected row. The bar itself is drawn at highlightY.
            if(this.selected == i) {
                this.targetY = this.listY + this.headerHeight + i * this.rowHeight + 2;
            }
        }

        graphics.setColor(ChatScreen2.COLOR_PRIMARY);
        graphics.fillRect(this.listX + 4, this.highlightY, ChatScreen2.panelWidth - 8, this.rowHeight - 6);

        for(i = 0; i < this.items.size(); ++i) {

            // Flag frames start at 1 for row 0.
            GameUtil.langSprite.drawFrame(i + 1, this.listX + 10, this.listY + this.headerHeight + 4 + this.rowHeight * i, 0, graphics);
            TextRenderer.titleFont.drawText(graphics, this.items.elementAt(i).toString(), this.listX + ChatScreen2.panelWidth - 10, this.listY + this.headerHeight + 14 + this.rowHeight * i, 1);
        }

        super.paint(graphics);
    }

    public final void confirm() {

        // Stored before navigating. MenuConfirmAction reads it to decide whether to show this
        // picker.
        selectedLanguage = this.selected;
        ServerRequests.sendScoreRequest();

        if(this.items5.size() == 0) {

            ScreenNavigator.instance.showScreen(new MainMenu());

        } else {

            ScreenNavigator.instance.showScreen(new TipScreen(this.items5));
        }
    }

    public final void activateMenuItem() {

        this.rightOption = new ActionEntry("", new LanguageConfirmAction(this));
        this.leftOption = new ActionEntry("", new LanguageSelectAction(this));
        this.centerOption = new ActionEntry("", new LanguageCancelAction(this));
    }
}
