/*
 * Shows the player's status panel. It has six labelled rows whose values come from the stats array
 * passed in, plus an avatar animation and a badge that appears while VIP days remain. The
 * constructor builds the rows, options and avatar bounds. handleInput advances the animations and
 * labels the centre key Change only on the Language row, and paint draws each row's value
 * right-aligned. The centre key calls toggleLanguage, which flips the language, notifies the
 * server and asks for a new login.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class StatusScreen extends ListScreen {

    /**
     * Row order matters: paint's switch picks each row's value by this index.
     */
    private String[] labels = {"Total Point", "Coin", "Gold", "Vip Day", "World Channel", "Language"};
    private String[][] wrappedLabels = new String[this.labels.length][];
    private int wrappedLineCount = 0;
    private int[] stats = new int[10];
    private int[] statOrder = {1, 8, 4, 2, 5, 7};
    /**
     * Static, so it is shared by every status screen. It is drawn in the header band under the
     * title.
     */
    public static String subtitle = "";
    private ImageData avatar;
    /**
     * Badge animation counter. It cycles 0 to 4 while stats[11] is positive.
     */
    private int frame;

    /**
     * The array passed in replaces the default one, and indices up to 16 are read from it, so it
     * must hold at least 17 entries.
     */
    public StatusScreen(int[] stats) {
        this.stats = stats;
        this.panelX = this.halfPanelWidth;
        this.statusText = "STATUS";
        // The first label wraps with a 20-pixel margin and the others with 40. The rows added
        // below use the raw labels.
        for (int i = 0; i < this.labels.length; i++) {
            if (i == 0) {
                this.wrappedLabels[i] = TextRenderer.labelFont.wrap(this.labels[i], GameCanvas.screenWidth - 20);
            } else {
                this.wrappedLabels[i] = TextRenderer.labelFont.wrap(this.labels[i], GameCanvas.screenWidth - 40);
            }
            this.wrappedLineCount += this.wrappedLabels[i].length;
        }
        // The centre option starts with an empty label, and handleInput renames it Change while
        // row 5 is selected.
        this.centerOption = new ActionEntry("", new StatusAction(this));
        this.rightOption = new ActionEntry(Strings.getBack(), new RestartAction(this));
        for (int i2 = 0; i2 < this.labels.length; i2++) {
            this.subItems.addElement(this.labels[i2]);
        }
        // stats[10] picks the avatar group. With no group or no icon, the animation gets -1 as its
        // third bound; otherwise it gets the icon's height.
        ImageData avatar = ChatScreen2.findGroup(stats[10]);
        this.avatar = avatar;
        if (avatar == null || avatar.icon == null) {
            LoginScreen.animation.setBounds(this.targetPanelX + 50, this.panelY + 18 + 18, -1);
        } else {
            LoginScreen.animation.setBounds(this.targetPanelX + 50, this.panelY + 18 + 18, avatar.icon.getHeight());
        }
        onEnter();
    }

    /**
     * Only row 5 has an effect. The language flips between 0 and 1, the server is told, and a
     * dialog asks for a new login; its OK disconnects and opens the login screen. Row 4 and every
     * other row return at once.
     */
    public final void toggleLanguage() {
        switch (this.selected) {
            case 4:
                return;
            case 5:
                if (LanguageScreen.selectedLanguage == 0) {
                    LanguageScreen.selectedLanguage = 1;
                } else {
                    LanguageScreen.selectedLanguage = 0;
                }
                ServerRequests.sendScoreRequest();
                ChatScreen2.showWithAction("Please re-login to update language", new ActionEntry("OK", new OpenHomeAction(this)));
                return;
            default:
                return;
        }
    }

    public final void onEnter() {
        // For example, 6 rows of 20 with bottomY 100 give a range of 20, and shorter lists clamp
        // to 0.
        this.bottomY = ChatScreen2.panelHeight - this.bottomBarHeight - 10;
        this.maxScrollY = (this.subItems.size() * this.frameHeight) - this.bottomY;
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }
        this.scrollY = 0;
    }

    public final void paint(Graphics g) {
        SplashScreen.tileBackground(g);
        drawPanel(g);
        TextRenderer.labelFont.drawString(g, this.statusText, this.panelX + ChatScreen2.panelWidth - 12, this.panelY + 14, 1);
        g.setColor(8069535);
        g.fillRect(this.panelX + 10, this.panelY + 36, ChatScreen2.panelWidth - 20, 24);
        TextRenderer.bodyFont.drawString(g, subtitle, this.panelX + ChatScreen2.panelWidth - 12, this.panelY + 40, 1);
        MapScreen.currentSprite.renderAt(g, this.panelX + 50, this.panelY + 50);
        // The badge shows only while stats[11] is positive. Its source offset (frame / 2 % 4) × 16
        // steps 0, 0, 16, 16, 32 as frame goes from 0 to 4.
        if (this.stats[11] > 0) {
            UiSprites.drawSpriteRegion(g, 21, 0, (this.frame / 2 % 4) << 4, 17, 16, 0, this.panelX + this.halfPanelWidth, this.panelY + 36, 3);
        }
        this.bottomY = ChatScreen2.panelHeight - this.bottomBarHeight - 10;
        g.setClip(this.panelX, this.panelY + this.bottomBarHeight, ChatScreen2.panelWidth, this.bottomY);
        onPaintExtra(g);
        for (int i = 0; i < this.subItems.size(); i++) {
            if (i % 2 == 0) {
                g.setColor(ChatScreen2.COLOR_SECONDARY);
            } else if (i % 2 != 0) {
                g.setColor(ChatScreen2.COLOR_ACCENT);
            }
            g.fillRect(this.panelX + 10, this.panelY + this.bottomBarHeight + (this.frameHeight * i), ChatScreen2.panelWidth - 20, this.frameHeight);
            if (this.selected == i) {
                this.trayTargetY = this.panelY + this.bottomBarHeight + (this.frameHeight * i) + 2;
            }
        }
        g.setColor(ChatScreen2.COLOR_PRIMARY);
        g.fillRect(this.panelX + 10, this.trayY, ChatScreen2.panelWidth - 20, this.frameHeight - 4);
        // Every row's label is drawn at panelX + 12, and its value is right-aligned 16 pixels
        // inside the panel's right edge.
        for (int i2 = 0; i2 < this.subItems.size(); i2++) {
            TextRenderer.labelFont.drawString(g, this.subItems.elementAt(i2).toString(), this.panelX + 12, ((this.panelY + this.bottomBarHeight) + (this.frameHeight * i2)) + 6, 0);
            switch (i2) {
                case 0:
                    // Total Point shows stats[1] with thousands separators.
                    TextRenderer.labelFont.drawString(g, addThousandsSeparators(new StringBuffer(String.valueOf(this.stats[1])).toString()), (this.panelX + ChatScreen2.panelWidth) - 16, ((this.panelY + this.bottomBarHeight) + (this.frameHeight * i2)) + 6, 1);
                    break;
                case 1:
                    // Coin reads stats[statOrder[5]], which is stats[7], also with separators.
                    TextRenderer.labelFont.drawString(g, addThousandsSeparators(new StringBuffer(String.valueOf(this.stats[this.statOrder[5]])).toString()), (this.panelX + ChatScreen2.panelWidth) - 16, ((this.panelY + this.bottomBarHeight) + (this.frameHeight * i2)) + 6, 1);
                    break;
                case 2:
                    // Gold shows stats[13] without separators.
                    TextRenderer.labelFont.drawString(g, new StringBuffer(String.valueOf(this.stats[13])).toString(), (this.panelX + ChatScreen2.panelWidth) - 16, ((this.panelY + this.bottomBarHeight) + (this.frameHeight * i2)) + 6, 1);
                    break;
                case 3:
                    // Vip Day shows a positive count with "day" or "days" and shows Expired for 0.
                    // A negative value leaves the cell blank.
                    if (this.stats[11] > 0) {
                        String d;
                        if (this.stats[11] > 1) {
                            d = " days left";
                        } else {
                            d = " day left";
                        }
                        TextRenderer.labelFont.drawString(g, new StringBuffer(String.valueOf(this.stats[11])).append(d).toString(), (this.panelX + ChatScreen2.panelWidth) - 16, ((this.panelY + this.bottomBarHeight) + (this.frameHeight * i2)) + 6, 1);
                        break;
                    } else if (this.stats[11] == 0) {
                        TextRenderer.labelFont.drawString(g, "Expired", (this.panelX + ChatScreen2.panelWidth) - 16, ((this.panelY + this.bottomBarHeight) + (this.frameHeight * i2)) + 6, 1);
                        break;
                    }
                    break;
                case 4:
                    // World Channel shows stats[16] only when it is not negative.
                    if (this.stats[16] >= 0) {
                        TextRenderer.labelFont.drawString(g, new StringBuffer(String.valueOf(this.stats[16])).toString(), (this.panelX + ChatScreen2.panelWidth) - 16, ((this.panelY + this.bottomBarHeight) + (this.frameHeight * i2)) + 6, 1);
                        break;
                    }
                    break;
                case 5:
                    // The language name depends on selectedLanguage: 1 gives the second name and
                    // any other value the first.
                    String lang = "Español";
                    if (LanguageScreen.selectedLanguage == 1) {
                        lang = "Việt Nam";
                    }
                    TextRenderer.labelFont.drawString(g, lang, (this.panelX + ChatScreen2.panelWidth) - 16, ((this.panelY + this.bottomBarHeight) + (this.frameHeight * i2)) + 6, 1);
                    break;
            }
        }
        super.paint(g);
    }

    public final void handleInput(boolean[] arrowPressed, boolean[] arrowHeld, int[] softkeys) {
        // Animations advance once per input tick, before the superclass handles the keys.
        LoginScreen.animation.update();
        if (this.stats[11] > 0) {
            this.frame++;
            if (this.frame > 4) {
                this.frame = 0;
            }
        }
        MapScreen.currentSprite.advanceFrame();
        // The centre key is labelled only on the Language row, which is the one row where
        // toggleLanguage acts.
        if (this.selected == 5) {
            this.centerOption.label = "Change";
        } else {
            this.centerOption.label = "";
        }
        super.handleInput(arrowPressed, arrowHeld, softkeys);
    }

    /**
     * Walks the digits from the right, prepending each one and adding a comma after every third
     * unless it is at the first character. So "1234567" becomes "1,234,567", "123" stays "123" and
     * an empty string gives "".
     */
    private static String addThousandsSeparators(String str) {
        int count = 0;
        String result = "";
        for (int i = str.length() - 1; i >= 0; i--) {
            count++;
            result = new StringBuffer(String.valueOf(str.charAt(i))).append(result).toString();
            if (count % 3 == 0 && i > 0) {
                result = new StringBuffer(",").append(result).toString();
            }
        }
        return result;
    }
}
