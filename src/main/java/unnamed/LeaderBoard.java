package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * One row per profile, each with three text lines, a badge animation and a row action.
 */
public final class LeaderBoard extends ListScreen
{

	private String[] categories;
	private String[] rowLabels;
	private String[][] formattedRows;
	private byte period;
	private String[][] rows;

	/**
	 * rows, profiles and badgeTypes are parallel. profiles.length must not exceed rows.length or
	 * badgeTypes.length. Each rows[i] needs at least three strings, and periodType must lie in
	 * 0..3.
	 */
	public LeaderBoard(String[][] rows, PlayerProfile[] profiles, byte periodType, byte[] badgeTypes)
	{
		// Fixed-width prefixes line the values up in a column. For example, "LEVEL    " plus "12"
		// gives "LEVEL    12".
		this.rowLabels = new String[] { "NAME     ",
                "LEVEL    ",
                "POINT    " };
		this.categories = new String[] { "WEEKLY",
                "MONTHLY",
                "OVERALL",
                "CONTEST", };
		period = periodType;
		startX = halfWidth;
		this.rows = rows;
		formattedRows = new String[rows.length][3];

		for (int row = 0; row < rows.length; row++)
		{
			for (int column = 0; column < 3; column++)
			{
				formattedRows[row][column] = (new StringBuffer()).append(rowLabels[column]).append(rows[row][column]).toString();
			}
		}

		title = "LEADER BOARD";
		for (int i = 0; i < profiles.length; i++)
		{
			MessageDialog info = new MessageDialog(formattedRows[i], true, true, profiles[i]);
			// Dialog bounds start at y 50, 70 px apart, so row 2 starts at 190. Painting uses
			// rowHeight 60 instead.
			info.assignBounds(0, 50 + i * 70, GameCanvas.screenWidth, 70);
			info.parentMenu = new SpriteAnimation(badgeTypes[i]);
			info.action = new LeaderRowAction(this);
			items.addElement(info);
		}
		leftCommand =  new ActionEntry("Add Friend", new AddFriendAction2(this));
		rightCommand = new ActionEntry("Back", new LeaderBackAction(this));
		// Set before onEnter, which uses it for maxScroll.
		rowHeight = 60;
		onEnter();
	}

	protected void openSelected()
	{
		// Sends column 0 of the selected row. Both the row action and Add Friend call this.
		ServerRequests.sendChat(rows[selected][0]);
	}

	public void onEnter()
	{
		// For example, 5 rows of 60 with h 200 give 300 - 200 + 65 = 165, floored at 0.
		maxScroll = items.size() * rowHeight - h + 65;
		if (maxScroll < 0)
		{
			maxScroll = 0;
		}
		scrollOffset = 0;
	}

	public void paint(Graphics g)
	{

		SplashScreen.drawRightOption(g);

		drawHeader(g);

		// text anchors: 0 left, 1 right, 2 centred
		TextRenderer.bodyFont.drawText(g, title,startX + ChatScreen2.panelWidth - 12, startY + 18, 1);

		g.setColor(0x7B219F);
		g.fillRect(startX + 10, startY + 36, ChatScreen2.panelWidth - 20, 24);
		TextRenderer.bodyFont.drawText(g, categories[period], startX + ChatScreen2.panelWidth - 12, startY + 40, 1);

		GameUtil.iconSprite.drawIcon(MyReportScreen.levelCodes[2], startX + 40, startY + 36, 0, g);

		// Assigns h, which onEnter reads the next time it runs.
		g.setClip(startX, startY + headerHeight,
				ChatScreen2.panelWidth,
				h = ChatScreen2.panelHeight - headerHeight - 10);
		onPaintExtra(g);

		for( int i = 0; i < items.size(); i++ )
		{
			// Even rows take the secondary colour and odd rows the accent colour.
			if (i % 2 == 0)
			{
				g.setColor(ChatScreen2.COLOR_SECONDARY);
			}
			else if (i % 2 != 0)
			{
				g.setColor(ChatScreen2.COLOR_ACCENT);
			}
			g.fillRect(startX + 10, startY + headerHeight + i * rowHeight, ChatScreen2.panelWidth - 20, rowHeight);

			if( selected == i )
			{
				// Only the target is set here. The bar itself is drawn at cursorY.
				targetCursorY =  startY + headerHeight + i * rowHeight + 2;
			}
		}
		g.setColor(ChatScreen2.COLOR_PRIMARY);
		g.fillRect(startX + 10,
				cursorY,
				ChatScreen2.panelWidth - 20,
				rowHeight - 4);

		if( items.size() > 0 )
		{
			for( int i = 0; i < items.size(); i++ )
			{
				MessageDialog info = (MessageDialog) items.elementAt(i);

				// Badge at x+40, 50 px below the row top. The three text lines follow at +5, +20
				// and +35.
				info.screen.renderAt(g, startX + 40, startY + headerHeight + i * rowHeight + 50);

				TextRenderer.bodyFont.drawText(g, info.lines[0], startX + 75, startY + headerHeight + i * rowHeight + 5, 0);
				TextRenderer.labelFont.drawText(g, info.lines[1], startX + 75, startY + headerHeight + i * rowHeight + 20, 0);
				TextRenderer.labelFont.drawText(g, info.lines[2], startX + 75, startY + headerHeight + i * rowHeight + 35, 0);
			}
		}

		super.paint(g);


	}

	/**
	 * Every badge and animation advances once per input call, before the timeout update and base
	 * input.
	 */
	public void handleInput(boolean[] pressedKey, boolean[] releasedKey, int[] heldKey)
	{
		if( items.size() > 0 )
		{
			for (int i = 0; i < items.size(); i++)
			{
				MessageDialog info = (MessageDialog) items.elementAt(i);
				info.screen.advanceFrame();
			}

		}

		ChatScreen2.updateTimeout();

		if( items.size() > 0 )
		{
			for( int i = 0; i < items.size(); i++ )
			{
				MessageDialog info = (MessageDialog) items.elementAt(i);
				info.parentMenu.update();
			}
		}

		super.handleInput(pressedKey, releasedKey, heldKey);
	}
}
