/*
 * The base screen that lays out its subItems in a grid of three columns and lets the user pick one
 * cell. handleInput turns a drag into a scroll target, a tap into a selection, and key codes 12 to
 * 15 into moves of the index. It then calls updateAnimation and the base handler. The tap loop and
 * subclasses set animTargetY and trayTargetY to the selected cell. updateScroll and getSelectedRow
 * keep the selected row centred when the grid is taller than the visible area.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.ScreenNavigator;

public class ItemGridScreen extends ChatScreen2
{
	public int selected;
	public PanelFrame iconOne;
	public PanelFrame iconTwo;
	int scrollStart;
	boolean scrollTracking;

	public ItemGridScreen()
	{
		scrollStart = 0;
		scrollTracking = false;
		// This hook runs inside the constructor before any subclass constructor body, so an
		// override can't rely on fields the subclass sets later.
		activateMenuItem();
		// The starting highlight position used before any cell has been traced.
		animY = panelX + 50;
		trayY = panelY;
		frameHeight = 76;
		bottomBarHeight = 15;
		iconOne = new PanelFrame(1, 0);
		iconTwo = new PanelFrame(2, 0);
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
        ChatScreen2.updateTimeout();
		if (GameCanvas.pointerDown)
		{
			if (!scrollTracking)
			{
				scrollStart = scrollY;
				scrollTracking = true;
			}
			// Dragging the finger up by 40 px from a scrollStart of 100 gives a targetY of 140;
			// the clamps allow 30 px of overscroll at each end.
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
			scrollTracking = false;
		}
        // Only releases above the bottom header strip count as taps on the grid.
        if (GameCanvas.pointerUp && GameCanvas.pointerY < GameCanvas.screenHeight - ScreenNavigator.headerBottom)
		{
            int dy = GameCanvas.pointerStartY - GameCanvas.pointerY;
            // A release that moved less than 10 px is a tap; anything longer was a drag and
            // selects nothing.
            if (Math.abs(dy) < 10)
			{
				// The number of rows rounds up: 7 items gives 2 + 1 = 3 rows.
				int rowCount = subItems.size() / 3
						+ (subItems.size() % 3 == 0 ? 0 : 1);
				for (int row = 0; row < rowCount; row++)
				{
					for (int col = 0; col < 3; col++)
					{
						int index;
						// the last row may have empty cells: the row ends there.
						if ((index = row * 3 + col) >= subItems.size()) break;
						// Cell centres for panelWidth 200: column 0 at panelX+37, column 1 at
						// panelX+100, column 2 at panelX+162.
						int cellX = panelX + panelWidth / 2;
						if (col == 0) cellX = panelX + (panelWidth / 2 - 25) / 2;
						if (col == 2) cellX = panelX + panelWidth / 2
								+ (panelWidth / 2 + 25) / 2;
                        int rowY = panelY + 2 + bottomBarHeight
								+ frameHeight * row;
                        // The hit box is 54 px square around (cellX, rowY+25); adding scrollY maps
                        // the screen pointer into content coordinates.
                        if (GameCanvas.pointerX > cellX - 27
                                && GameCanvas.pointerX < cellX + 27
                                && GameCanvas.pointerY + scrollY > rowY + 25 - 27
                                && GameCanvas.pointerY + scrollY < rowY + 25 + 27)
						{
                            // a second tap on the selected cell triggers the center option
                            if (selected != index)
                            {
                                selected = index;
                            }
                            else
							{
                                centerOption.handler.execute();
							}
						}
						// The highlight targets follow the selected cell on every tap pass, even
						// when the tap missed every cell.
						if (selected == index)
						{
							animTargetY = cellX;
							trayTargetY = rowY + 25;
						}
					}
				}
			}
		}
        if (!ChatScreen2.menuOpen && !ChatScreen2.modalOpen)
		{
			// Code 14 moves back one index and code 15 forward one, both wrapping around the list
			// ends. Clearing the key in GameCanvas.pressedKeys consumes the press.
			if (pressed[14])
			{
				GameCanvas.pressedKeys[14] = false;
                selected--;
                if (selected < 0)
                {
                    selected = subItems.size() - 1;
                }
				updateScroll();
			}
			else if (pressed[15])
			{
				GameCanvas.pressedKeys[15] = false;
                selected++;
                if (selected >= subItems.size())
                    selected = 0;
				updateScroll();
			}
			else if (pressed[13])
			{
				GameCanvas.pressedKeys[13] = false;
                // Moves down a row only if that index exists: with 8 items and 5 selected, index 8
                // is out of range, so the selection stays put.
                if (selected + 3 <= subItems.size() - 1)
				{
                    selected += 3;
				}
				updateScroll();
			}
			else if (pressed[12])
			{
				GameCanvas.pressedKeys[12] = false;
                if (selected - 3 >= 0)
				{
                    selected -= 3;
				}
				updateScroll();
			}
		}

		// The animation and base handling run every frame, after the selection may have changed.
		updateAnimation();
		super.handleInput(pressed, held, keyCodes);
	}

	public void updateScroll()
	{
        // Scrolls only when the full grid, rows times frameHeight, is taller than the visible
        // height bottomY.
        if (bottomY < (subItems.size() / 3 + (subItems.size() % 3 == 0 ? 0
                : 1))
                * frameHeight)
		{
            // Centres the selected row: row 3 with frameHeight 76 and bottomY 200 gives 228 - 100
            // + 38 = 166, which is then clamped to 0..maxScrollY.
            targetY = getSelectedRow() * frameHeight - bottomY / 2
					+ frameHeight / 2;
			if (targetY < 0)
				targetY = 0;
			if (targetY > maxScrollY)
				targetY = maxScrollY;
		}
	}

	/**
	 * For a valid index this equals selected / 3 (index 7 gives row 2); it returns -1 when
	 * selected is negative or past the last row.
	 */
	public int getSelectedRow()
	{
		int i = subItems.size() / 3 + (subItems.size() % 3 == 0 ? 0 : 1);
		int j = 0;
		for (int k = 0; k < i; k++)
		{
			for (int l = 0; l < 3; l++)
                if (selected == k * 3 + l)
                    return j;

			j++;
		}

		return -1;
	}
}
