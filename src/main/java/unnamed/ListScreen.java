/*
 * The base screen for a one-column list of subItems, with rows frameHeight pixels tall that start
 * bottomBarHeight below the panel top. handleInput scrolls on drag and selects a row on tap; a
 * second tap on the selected row raises key 16. Key codes 13 and 12 move the selection down or up
 * with wrapping, while no popup menu or modal is open. paint draws in layers: background, items,
 * content, then an optional menu and a mail-count badge. updateScroll centres the selected row.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.ScreenNavigator;

public class ListScreen extends ChatScreen2
{
	public int selected;
	private int scrollStart;
	boolean dragging;

	public ListScreen()
	{
		scrollStart = 0;
		dragging = false;
		activateMenuItem();
		// The defaults here are used by subclasses unless they set their own values.
		frameHeight = 24;
		bottomBarHeight = 60;
	}

	public final void onPaintExtra(Graphics g)
	{
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.translate(-scrollX, -scrollY);
	}

	public void activateMenuItem()
	{
	}

	public void handleInput(boolean pressed[], boolean held[], int keyCodes[])
	{
		if (GameCanvas.pointerDown)
		{
			if (!dragging)
			{
				scrollStart = scrollY;
				dragging = true;
			}
			// The drag is measured from the scroll position when the touch began; it may
			// overscroll by 30 px past either end.
			targetY = scrollStart + (GameCanvas.pointerStartY - GameCanvas.pointerY);
			if (targetY < -30)
			{
				targetY = -30;
			}
			if (targetY > maxScrollY + 30)
			{
				targetY = maxScrollY + 30;
			}
		}
		// any release ends the drag, so the next touch starts from the scroll position it finds.
		if (GameCanvas.pointerUp)
		{
			dragging = false;
		}
        if (!ChatScreen2.menuOpen && !ChatScreen2.modalOpen)
		{
            // Taps are ignored while a popup menu or modal is open, because this whole block is
            // skipped then.
            if (GameCanvas.pointerUp && GameCanvas.pointerY < GameCanvas.screenHeight - ScreenNavigator.headerBottom)
			{
                int dy = GameCanvas.pointerStartY - GameCanvas.pointerY;
                // A movement of less than 10 px between press and release counts as a tap.
                if (Math.abs(dy) < 10)
				{
					int rowCount = subItems.size();
					for (int row = 0; row < rowCount; row++)
					{
                        // Row 2 with frameHeight 24 and bottomBarHeight 60 has its top at panelY +
                        // 2 + 60 + 48 = panelY + 110.
                        int rowY = panelY + 2 + bottomBarHeight
								+ frameHeight * row;
                        // The hit test covers the full panel width and the row's height, in
                        // content coordinates (pointerY + scrollY).
                        if (GameCanvas.pointerX > panelX
                                && GameCanvas.pointerX < panelX
                                        + ChatScreen2.panelWidth
                                && GameCanvas.pointerY + scrollY > rowY
                                && GameCanvas.pointerY + scrollY < rowY
                                        + frameHeight)
						{
                            // a second tap on the selected row acts as the fire key
                            if (selected != row)
                            {
                                selected = row;
                            }
                            else
                            {
                                // Sets key 16 as pressed so the base handler acts on the selected
                                // row as if that key were hit.
                                GameCanvas.pressedKeys[16] = true;
                            }
						}
						if (selected == row)
						{
                            // Puts the highlight target at the vertical centre of the selected
                            // row.
                            trayTargetY = rowY + frameHeight / 2;
						}
					}
				}
			}
			// Codes 14 and 15 do nothing here; because this branch comes first, 13 and 12 are not
			// checked in the same frame.
			if (pressed[14] || pressed[15])
			{
			}
            else if (pressed[13])
			{
				// Code 13 moves to the next row and wraps from the last row to 0; clearing the
				// pressed key consumes the press.
				GameCanvas.pressedKeys[13] = false;
                selected++;
                if (selected >= subItems.size())
                {
                    selected = 0;
                }
				updateScroll();
			}
            else if (pressed[12])
            {
				// Code 12 moves to the previous row and wraps from 0 to the last row.
				GameCanvas.pressedKeys[12] = false;
                selected--;
                if (selected < 0)
				{
                    selected = subItems.size() - 1;
				}
				updateScroll();
			}
		}

		updateAnimation();
		super.handleInput(pressed, held, keyCodes);
	}

	public void paint(Graphics g)
	{
		// Resets translation and clip to the whole screen, because earlier draws may have left
		// them scrolled or narrowed.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, screenWidth,
                screenHeight);
		// The draw order is the stacking order: later calls paint over earlier ones.
		drawBackground(g);
		drawItems(g);
		drawContent(g);
		if (ChatScreen2.modalOpen)
		{
			// While a modal is open, LayoutHelper is reset during each paint.
			LayoutHelper.reset();
		}
		if (ChatScreen2.menuOpen)
		{
			drawMenu(g);
		}
        // The badge appears only when there is unread mail; the count is drawn centred 30 px right
        // of the sprite.
        if (MailBoxScreen.mailCount > 0)
        {
            UiSprites.drawSprite(
                    g,
                    20,
                    GameCanvas.screenWidth
                            - 45 + scrollX, 5, 0);
            TextRenderer.bodyFont.drawText(g, new StringBuffer().append(MailBoxScreen.mailCount).toString(), GameCanvas.screenWidth - 15 + scrollX, 8, 2);
        }
	}

	public final void updateScroll()
	{
        // Scrolls only when the list, count times frameHeight, is taller than the visible height
        // bottomY.
        if (bottomY < subItems.size() * frameHeight)
		{
            // Centres the selected row: with frameHeight 24, bottomY 100 and row 5 this gives 120
            // - 50 + 12 = 82, then clamps to 0..maxScrollY.
            targetY = selected * frameHeight - bottomY / 2 + frameHeight / 2;
			if (targetY < 0)
				targetY = 0;
			if (targetY > maxScrollY)
				targetY = maxScrollY;
		}
	}
}
