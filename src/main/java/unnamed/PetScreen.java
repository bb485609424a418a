/*
 * The pet-picking screen, built on the three-column grid with 42 px icons in 46 px rows. The
 * constructor sets the options (feed prompt, select, back) and selects the current pet. paint
 * shows the selected pet's name and status, then sets bottomY and the clip and draws the icons.
 * Drawing also updates the highlight targets, and ItemGridScreen handles the input. feedSelected
 * is reached from the feed confirmation and sends the selected pet's category. updateScroll and
 * getSelectedRow repeat the base grid logic.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class PetScreen
		extends
            ItemGridScreen
{

	private int rows;
	private int cols;
	/**
	 * The icon's width and height; half of it, 21, offsets the icon centres.
	 */
	private int iconSize;

	/**
	 * selects the pet whose slot equals currentPet; if none matches, selected stays 0.
	 */
	public PetScreen(short currentPet, Vector pets)
	{
		iconSize = 42;
		// The screen keeps the caller's Vector itself, so later changes to it show here.
		subItems = pets;
        statusText = "MY PET";
        hintText = "MENU";
        menuTextY = 35;
        leftOption = new ActionEntry("Cho ăn", new FeedPetPrompt(this));
        centerOption = new ActionEntry("Chọn", new SelectPetAction(this));
        rightOption = new ActionEntry(Strings.getBack(), new BackToMainAction2(this));
        for (int i = 0; i < subItems.size(); i++)
		{
			if (((ItemInfo) subItems.elementAt(i)).slot == currentPet)
			{
				selected = i;
				break;
			}
		}

		// Replaces the base grid's 76 px rows before onEnter computes the scroll range.
		frameHeight = 46;
		// bottomY is only assigned in paint, so this first call uses whatever bottomY held before
		// any paint.
		onEnter();
	}

	public final void onEnter()
	{
		cols = 3;
		rows = subItems.size() / 3 + (subItems.size() % 3 == 0 ? 0 : 1);
        // With 7 pets, rows = 3, so the content is 138 px plus 20 px of margin minus bottomY; a
        // negative result becomes 0.
        maxScrollY = rows * frameHeight - bottomY + 20;
        if (maxScrollY < 0)
            maxScrollY = 0;
        scrollY = 0;
	}

	public final void paint(Graphics g)
	{
		SplashScreen.tileBackground(g);
		drawPanel(g);
		// With no pets, selected isn't valid, so only the placeholder text is drawn.
		if (subItems.size() > 0)
		{
			ItemInfo iteminfo = (ItemInfo) subItems.elementAt(selected);
			String s = "Ran away";
			if (!iteminfo.locked)
			{
				// Status comes from minValue when the pet is not locked: 1 to 4 map to the four
				// texts, and any other value keeps "Ran away".
				if (iteminfo.minValue == 1)
                    s = "Wants to run away";
				else if (iteminfo.minValue == 2)
					s = "Starving";
				else if (iteminfo.minValue == 3)
					s = "A little hungry";
				else if (iteminfo.minValue == 4)
					s = "Happy";
			}
			else
			{
				s = "Happy";
			}
            // On screens at least 284 px tall, the name and status go below the panel; on shorter
            // screens they go above it, at panelY-6.
            if (screenHeight >= 284)
			{
                TextRenderer.bodyFont.drawText(g, iteminfo.title, panelX + 4,
                        panelY + ChatScreen2.panelHeight - 10, 0);
				if (iteminfo.locked)
				{
                    // For a locked pet, minValue itself is shown with a suffix instead of a status
                    // text.
                    TextRenderer.bodyFont.drawText(g, String.valueOf(iteminfo.minValue) + " ngày",
                            panelX + ChatScreen2.panelWidth - 4, panelY
                                    + ChatScreen2.panelHeight - 10, 1);
				}
				else
                    TextRenderer.bodyFont.drawText(g, s, panelX + ChatScreen2.panelWidth - 4,
                            panelY + ChatScreen2.panelHeight - 10, 1);
			}
			else
			{
                TextRenderer.bodyFont.drawText(g, iteminfo.title, panelX + 4,
                        panelY - 6, 0);
				if (iteminfo.locked)
				{
                    TextRenderer.bodyFont.drawText(g, String.valueOf(iteminfo.minValue) + " ngày",
                            panelX + ChatScreen2.panelWidth - 4, panelY - 6, 1);
				}
				else
                    TextRenderer.bodyFont.drawText(g, s, panelX + ChatScreen2.panelWidth - 4,
                            panelY - 6, 1);
			}
			// Assigning bottomY here sets the visible height that later onEnter and updateScroll
			// calls rely on.
			g.setClip(panelX, panelY + 10, ChatScreen2.panelWidth, bottomY = ChatScreen2.panelHeight - 20);
			onPaintExtra(g);
			// The highlight frame is drawn before the icons, so the icons sit on top of it.
			iconTwo.paint(g, animY, trayY);
			for (int i = 0; i < rows; i++)
			{
				for (int j = 0; j < cols; j++)
				{
					int k;
					// Stops at the first empty cell of the last row.
					if ((k = i * 3 + j) >= subItems.size())
						break;
                    // Icon centres for halfPanelWidth 88: column 0 at panelX+33, column 1 at
                    // panelX+88, column 2 at panelX+142.
                    int iconX = panelX + halfPanelWidth;
					if (j == 0)
                        iconX = panelX
                                + (halfPanelWidth - iconSize / 2) / 2;
					if (j == 2)
                        iconX = panelX + halfPanelWidth
                                + (halfPanelWidth + iconSize / 2) / 2;

                    int j1 = panelY + 2 + bottomBarHeight + frameHeight * i;
					// Drawing the selected cell also sets the highlight targets, so the highlight
					// follows key moves that don't go through the tap loop.
					if (selected == k)
					{
						animTargetY = iconX;
						trayTargetY = j1 + iconSize / 2;
					}
					iteminfo = (ItemInfo) subItems.elementAt(k);
					ImageData imagedata;
                    // A pet whose slot has no image group, or whose group has no icon, leaves its
                    // cell empty.
                    if ((imagedata = ChatScreen2.findGroup(iteminfo.slot)) != null && imagedata.icon != null)
					{
                        // Anchor 3 is HCENTER|VCENTER in MIDP, so the icon is centred on (iconX,
                        // row top + 21).
                        g.drawImage(imagedata.icon, iconX, j1 + iconSize / 2, 3);
					}
				}

			}

		}
		else
		{
            TextRenderer.smallFont.drawText(g, "You have no pet", panelX + halfPanelWidth,
                    panelY + halfPanelHeight, 2);
		}
		super.paint(g);
	}

	public final void drawStatusText(Graphics g)
	{
        // On short screens the title is skipped, because the pet name already uses panelY-6 there.
        if (screenHeight >= 284 && !statusText.equals(""))
		{
            TextRenderer.bodyFont.drawText(g, statusText, panelX + halfPanelWidth,
                    panelY - 6, 2);
		}
	}

	public final void updateScroll()
	{
        if (bottomY < (subItems.size() / 3 + (subItems.size() % 3 == 0 ? 0
                : 1))
                * frameHeight)
		{
            targetY = getSelectedRow() * frameHeight - bottomY / 2
					+ frameHeight / 2;
			if (targetY < 0)
				targetY = 0;
			if (targetY > maxScrollY)
				targetY = maxScrollY;
		}
	}

	/**
	 * Returns selected / 3 for a valid index, or -1 otherwise.
	 */
	public final int getSelectedRow()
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

	public final void feedSelected()
	{
		// Needs at least one pet: on an empty list, elementAt throws.
		int i = ((ItemInfo) subItems.elementAt(selected)).category;
		ServerRequests.sendIntRequestC(i);
	}
}
