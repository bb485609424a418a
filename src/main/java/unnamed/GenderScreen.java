/*
 * Gender picker with two 40×80 boxes: a boy on the left and a girl on the right, each a Character
 * built from kit templates. handleInput moves the selection with keys 14 and 15 or a pointer tap.
 * It confirms through centerOption, whose OK entry runs a MenuConfirmAction built with the tips
 * vector. paint draws the same boxes with the selected one in red. Both methods derive box
 * positions from centerX and centerY, so their geometry must stay in step.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public final class GenderScreen extends ChatScreen2 {
	public GenderScreen(Vector tips) {
        ChatScreen2.modalOpen = false;
        // Layers are added by fixed kit template indices (0, 25, 1, 5, 6), so kitTemplates needs
        // at least 26 entries. GameUtil.sortByKey then sets their final order, not the order of
        // adding.
        if(this.boy == null) {
        	this.boy = new Character();
        	this.boy.label = "boy";
            this.boy.id = -1005;

            PlayerProfile kit = ((PlayerProfile)(MapScreen.kitTemplates.elementAt(0)));
            this.boy.layers.addElement(kit);
            kit = ((PlayerProfile)(MapScreen.kitTemplates.elementAt(25)));
            this.boy.layers.addElement(kit);
            kit = ((PlayerProfile)(MapScreen.kitTemplates.elementAt(1)));
            this.boy.layers.addElement(kit);
            kit = ((PlayerProfile)(MapScreen.kitTemplates.elementAt(5)));
            this.boy.layers.addElement(kit);
            kit = ((PlayerProfile)(MapScreen.kitTemplates.elementAt(6)));
            this.boy.layers.addElement(kit);
            GameUtil.sortByKey(this.boy.layers);
        }

        // The girl uses indices 0, 26, 28, 16 and 17, which needs at least 29 kit templates.
        if(this.girl == null) {
        	this.girl = new Character();
        	this.girl.label = "girl";
            this.girl.id = -1006;

            PlayerProfile kit = ((PlayerProfile)(MapScreen.kitTemplates.elementAt(0)));
            this.girl.layers.addElement(kit);
            kit = ((PlayerProfile)(MapScreen.kitTemplates.elementAt(26)));
            this.girl.layers.addElement(kit);
            kit = ((PlayerProfile)(MapScreen.kitTemplates.elementAt(28)));
            this.girl.layers.addElement(kit);
            kit = ((PlayerProfile)(MapScreen.kitTemplates.elementAt(16)));
            this.girl.layers.addElement(kit);
            kit = ((PlayerProfile)(MapScreen.kitTemplates.elementAt(17)));
            this.girl.layers.addElement(kit);
            GameUtil.sortByKey(this.girl.layers);
        }

        // The OK entry is what a tap on the already selected box runs.
        this.centerOption = new ActionEntry("OK", new MenuConfirmAction(this, tips));
	}

	public final void handleInput(boolean[] keyStates, boolean[] keyEvents, int[] keyCodes) {
        // Both characters advance their animation on every input call, whether or not anything was
        // pressed.
        this.boy.advanceFrame();
        this.girl.advanceFrame();
        // Each key flag is cleared once used, so super.handleInput below no longer sees it. Key 15
        // selects the girl (index 1) and key 14 the boy (index 0).
        if(GameCanvas.pressedKeys[15]) {
            this.buttonIndex = 1;
            GameCanvas.pressedKeys[15] = false;
        }

        if(GameCanvas.pressedKeys[14]) {
            this.buttonIndex = 0;
            GameCanvas.pressedKeys[14] = false;
        }

        // a tap (not a drag) selects a box, a second tap on the selected box confirms
        if(GameCanvas.pointerUp && Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) < 10) {
            // Boxes start 50 px left of centerX and 50 px above centerY, each 40 px wide and 80 px
            // tall and 50 px apart. With centerX 120 the strict bounds accept x 71..109 and
            // 121..159.
            int left = this.centerX - 30 - 20;
            int top = this.centerY - 50;

            for(int i = 0; i < 2; ++i) {
                if(GameCanvas.pointerX > left && GameCanvas.pointerX < left + 40
                        && GameCanvas.pointerY > top && GameCanvas.pointerY < top + 80) {
                    // A first tap on a box only selects it. A tap on the box already selected runs
                    // the OK handler.
                    if(i != this.buttonIndex) {
                        this.buttonIndex = i;
                    } else {
                        this.centerOption.handler.execute();
                    }
                }

                left += 50;
            }
        }

        // The base class handles input after the local key flags have been consumed.
        super.handleInput(keyStates, keyEvents, keyCodes);
	}

	public final void paint(Graphics pic) {
        SplashScreen.tileBackground(pic);
        drawTitle(pic, "SELECT GENDER");
        int x = this.centerX - 30 - 20;
        int y = this.centerY - 50;

        // Box 0 holds the boy and box 1 the girl. The box equal to buttonIndex is filled red, the
        // other white.
        for(int i = 0; i < 2; ++i) {
            pic.setColor(0xffffff);
            if(this.buttonIndex == i) {
                pic.setColor(0xff0000);
            }

            pic.fillRect(x, y, 40, 80);
            if(i == 0) {
                // Each character is anchored at its box's horizontal centre, 60 px below the box
                // top.
                this.boy.renderAt(pic, x + 20, y + 60); // boy
            } else {
                this.girl.renderAt(pic, x + 20, y + 60); //girl
            }

            x += 50;
        }
        // The base paint runs last, so anything it draws lies over the boxes.
        super.paint(pic);
	}
	
	Character boy;
    Character girl;
    /**
     * 0 means the boy box and 1 the girl box. It starts at 0 by Java default.
     */
    int buttonIndex;
}
