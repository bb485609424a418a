/*
 * Leader board list with one row per player showing name, level and points, a period header, and
 * an animated badge per row. The constructor prefixes the first three columns of each input row
 * with a label and wraps each in a MessageDialog that carries the profile and badge. The loop runs
 * over profiles, so rows and badgeTypes need at least as many entries. Tapping a row or the Add
 * Friend command sends an add-friend request with the plain name from rows[selected][0]. Each
 * frame, handleInput advances every row's animations before ListScreen handles keys.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class LeaderBoard extends ListScreen
{

	private String[] categories;
	private String[] rowLabels;
	private String[][] formattedRows;
	/**
	 * Index into categories, so only 0 to 3 can be painted.
	 */
	private byte period;
	/**
	 * The raw rows are kept so openSelected can send the name without its label prefix.
	 */
	private String[][] rows;

	public LeaderBoard(String[][] rows, Character[] profiles, byte periodType, byte[] badgeTypes)
	{
		// All three labels are nine characters long, trailing spaces included, so the values start
		// at the same character position.
		this.rowLabels = new String[] { "NAME     ",
                "LEVEL    ",
                "POINT    " };
		this.categories = new String[] { "WEEKLY",
                "MONTHLY",
                "OVERALL",
                "CONTEST", };
		period = periodType;
		panelX = halfPanelWidth;
		this.rows = rows;
		// Only columns 0 to 2 of each input row are used, so every row needs at least three
		// entries.
		formattedRows = new String[rows.length][3];

		for (int row = 0; row < rows.length; row++)
		{
			for (int column = 0; column < 3; column++)
			{
				// For example, a row {"X", "3", "120"} gives "NAME     X", "LEVEL    3" and "POINT
				// 120".
				formattedRows[row][column] = (new StringBuffer()).append(rowLabels[column]).append(rows[row][column]).toString();
			}
		}

		statusText = "LEADER BOARD";
		for (int i = 0; i < profiles.length; i++)
		{
			MessageDialog info = new MessageDialog(formattedRows[i], true, true, profiles[i]);
			// Dialog bounds start at y 50, 70 px apart, so row 2 starts at 190. Painting uses
			// frameHeight 60 instead.
			info.assignBounds(0, 50 + i * 70, GameCanvas.screenWidth, 70);
			// parentMenu holds the badge animation, which handleInput updates every frame.
			info.parentMenu = new SpriteAnimation(badgeTypes[i]);
			info.action = new LeaderRowAction(this);
			subItems.addElement(info);
			// As in FindPlayerScreen: the selected item gets FIRE, which runs the row action.
			addItem(info);
			if (i == 0)
				selectItem(info);
		}
		leftOption =  new ActionEntry("Add Friend", new AddFriendAction2(this));
		rightOption = new ActionEntry("Back", new LeaderBackAction(this));
		// Set before onEnter, which uses it for maxScrollY.
		frameHeight = 60;
		onEnter();
	}

	/**
	 * selected must be a valid index into rows, since it is used directly.
	 */
	protected void openSelected()
	{
		ServerRequests.sendAddFriend(rows[selected][0]);
	}

	public void onEnter()
	{
		// For example, 5 rows of 60 with bottomY 200 give 300 - 200 + 65 = 165, floored at 0.
		maxScrollY = subItems.size() * frameHeight - bottomY + 65;
		if (maxScrollY < 0)
		{
			maxScrollY = 0;
		}
		scrollY = 0;
	}

	public void paint(Graphics g)
	{

		SplashScreen.tileBackground(g);

		drawPanel(g);

		// text anchors: 0 left, 1 right, 2 centred
		TextRenderer.labelFont.drawText(g, statusText,panelX + ChatScreen2.panelWidth - 12, panelY + 18, 1);

		g.setColor(0x7B219F);
		g.fillRect(panelX + 10, panelY + 36, ChatScreen2.panelWidth - 20, 24);
		// The period label is drawn right-aligned inside the coloured header bar.
		TextRenderer.bodyFont.drawText(g, categories[period], panelX + ChatScreen2.panelWidth - 12, panelY + 40, 1);

		GameUtil.iconSprite.drawFrameMirrored(MyReportScreen.cellIcons[2], panelX + 40, panelY + 36, 0, g);

		// Assigns bottomY, which onEnter reads the next time it runs.
		g.setClip(panelX, panelY + bottomBarHeight,
				ChatScreen2.panelWidth,
				bottomY = ChatScreen2.panelHeight - bottomBarHeight - 10);
		onPaintExtra(g);

		for( int i = 0; i < subItems.size(); i++ )
		{
			// Rows alternate between two colours by index parity.
			if (i % 2 == 0)
			{
				g.setColor(ChatScreen2.COLOR_SECONDARY);
			}
			else if (i % 2 != 0)
			{
				g.setColor(ChatScreen2.COLOR_ACCENT);
			}
			g.fillRect(panelX + 10, panelY + bottomBarHeight + i * frameHeight, ChatScreen2.panelWidth - 20, frameHeight);

			if( selected == i )
			{
				// Only the target is set here. The bar itself is drawn at trayY.
				trayTargetY =  panelY + bottomBarHeight + i * frameHeight + 2;
			}
		}
		g.setColor(ChatScreen2.COLOR_PRIMARY);
		g.fillRect(panelX + 10,
				trayY,
				ChatScreen2.panelWidth - 20,
				frameHeight - 4);

		if( subItems.size() > 0 )
		{
			for( int i = 0; i < subItems.size(); i++ )
			{
				MessageDialog info = (MessageDialog) subItems.elementAt(i);

				// The profile view sits 50 below the row top, and the three text lines sit 5, 20
				// and 35 below it, at x panelX+75.
				info.screen.renderAt(g, panelX + 40, panelY + bottomBarHeight + i * frameHeight + 50);

				TextRenderer.bodyFont.drawText(g, info.lines[0], panelX + 75, panelY + bottomBarHeight + i * frameHeight + 5, 0);
				TextRenderer.labelFont.drawText(g, info.lines[1], panelX + 75, panelY + bottomBarHeight + i * frameHeight + 20, 0);
				TextRenderer.labelFont.drawText(g, info.lines[2], panelX + 75, panelY + bottomBarHeight + i * frameHeight + 35, 0);
			}
		}

		super.paint(g);


	}

	public void handleInput(boolean[] pressedKey, boolean[] releasedKey, int[] heldKey)
	{
		// Advances each row's screen before the shared timeout and badge updates, then defers to
		// ListScreen for keys.
		if( subItems.size() > 0 )
		{
			for (int i = 0; i < subItems.size(); i++)
			{
				MessageDialog info = (MessageDialog) subItems.elementAt(i);
				info.screen.advanceFrame();
			}

		}

		ChatScreen2.updateTimeout();

		if( subItems.size() > 0 )
		{
			for( int i = 0; i < subItems.size(); i++ )
			{
				MessageDialog info = (MessageDialog) subItems.elementAt(i);
				info.parentMenu.update();
			}
		}

		super.handleInput(pressedKey, releasedKey, heldKey);
	}
}
