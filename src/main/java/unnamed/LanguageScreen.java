/*
 * A two-entry language picker drawn as striped rows with a highlight bar. All three soft keys run
 * confirm, which stores the highlighted row in the static selectedLanguage, sends a score request,
 * and then shows the tip screen when tips remain or the main menu when none do. selectedLanguage
 * stays -1 until confirm runs, and MenuConfirmAction checks that value to decide whether to show
 * this screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.ScreenNavigator;

public final class LanguageScreen
        extends ListScreen {

    private Vector tips;
    /**
     * -1 means no language has been chosen yet; any other value is the zero-based row, 0 for the
     * first entry.
     */
    public static int selectedLanguage = -1;

    public LanguageScreen(Vector tips) {

        this.activateMenuItem();
        // frameHeight 46 is the row pitch, and each row is filled 2 pixels shorter than that,
        // which leaves a gap.
        this.bottomBarHeight = 32;
        this.frameHeight = 46;
        this.selected = 0;
        // Inherited items are removed so that only the two languages remain.
        this.subItems.removeAllElements();
        this.subItems.addElement("ESPAÑOL");
        this.subItems.addElement("VIỆT NAM");
        // Kept so that confirm can hand these tips to TipScreen.
        this.tips = tips;
    }

    public final void paint(Graphics graphics) {

        SplashScreen.tileBackground(graphics);
        this.drawTitle(graphics, "SELECT LANGUAGE");
        // bottomY is assigned inside the call: panel height minus the header, 2 and 12.
        graphics.setClip(this.panelX, this.panelY + this.bottomBarHeight, ChatScreen2.panelWidth, this.bottomY = ChatScreen2.panelHeight - this.bottomBarHeight - 2 - 12);
        this.onPaintExtra(graphics);

        // The scroll range is content height minus visible height: two 46-pixel rows give 92, so a
        // bottomY of 100 gives -8, which is clamped to 0.
        this.maxScrollY = this.subItems.size() * this.frameHeight - this.bottomY;

        if(this.maxScrollY < 0) {

            this.maxScrollY = 0;
        }

        int i;
        for(i = 0; i < this.subItems.size(); ++i) {

            // Rows alternate colours, secondary for even rows and accent for odd rows.
            if(i % 2 == 0) {

                graphics.setColor(ChatScreen2.COLOR_SECONDARY);

            } else if(i % 2 != 0) {

                graphics.setColor(ChatScreen2.COLOR_ACCENT);
            }

            graphics.fillRect(this.panelX + 2, this.panelY + this.bottomBarHeight + i * this.frameHeight, ChatScreen2.panelWidth - 4, this.frameHeight - 2);

            // Records trayTargetY for the selected row. The bar itself is drawn at trayY.
            if(this.selected == i) {
                this.trayTargetY = this.panelY + this.bottomBarHeight + i * this.frameHeight + 2;
            }
        }

        graphics.setColor(ChatScreen2.COLOR_PRIMARY);
        // The bar is drawn at trayY, inset 4 pixels on each side and 6 pixels shorter than a row.
        graphics.fillRect(this.panelX + 4, this.trayY, ChatScreen2.panelWidth - 8, this.frameHeight - 6);

        for(i = 0; i < this.subItems.size(); ++i) {

            // Flag frames start at 1, so row 0 draws frame 1 and row 1 draws frame 2.
            GameUtil.langSprite.drawFrame(i + 1, this.panelX + 10, this.panelY + this.bottomBarHeight + 4 + this.frameHeight * i, 0, graphics);
            TextRenderer.titleFont.drawText(graphics, this.subItems.elementAt(i).toString(), this.panelX + ChatScreen2.panelWidth - 10, this.panelY + this.bottomBarHeight + 14 + this.frameHeight * i, 1);
        }

        super.paint(graphics);
    }

    public final void confirm() {

        selectedLanguage = this.selected;
        ServerRequests.sendScoreRequest();

        // An empty tips vector skips the tip screen and goes straight to the main menu.
        if(this.tips.size() == 0) {

            ScreenNavigator.instance.showScreen(new MainMenu());

        } else {

            ScreenNavigator.instance.showScreen(new TipScreen(this.tips));
        }
    }

    public final void activateMenuItem() {

        // All three options have empty labels, and each one ends in confirm.
        this.rightOption = new ActionEntry("", new LanguageConfirmAction(this));
        this.leftOption = new ActionEntry("", new LanguageSelectAction(this));
        this.centerOption = new ActionEntry("", new LanguageCancelAction(this));
    }
}
