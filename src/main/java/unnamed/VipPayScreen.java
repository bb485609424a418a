/*
 * A list screen offering the fixed gold packages in ITEMS. The constructor fills subItems with
 * them, wires the Send, centre and back options, clears modalOpen and sizes the scroll range.
 * paint draws a header band, striped rows, a highlight bar at trayY and only the rows that can be
 * visible. Row selection and scrolling come from ListScreen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class VipPayScreen
		extends
            ListScreen
{

    /**
     * Each entry becomes one list row; its string is the text shown.
     */
    private static String ITEMS[] = { "Small Gold (15 gold)", "Large Gold (25 gold)" };
	private int firstVisible;
	private int lastVisible;

    static
	{
		String codes[] = { "1214180", "1214184" };
	}

    public VipPayScreen(ChatScreen2 arootscreen)
	{
        panelX = halfPanelWidth;
        statusText = "VIP PAY";
        MapScreen.worldState = 9;
        leftOption = new ActionEntry("Send", new SendVipAction(this));
        centerOption = new ActionEntry("", new VipPayAction(this));
        // Back goes to the screen passed in and reloads the map when that screen is a MapScreen.
        rightOption = new ActionEntry(Strings.getBack(), new ExitOrBackAction(this, arootscreen));
        // Clears the list first, so it holds exactly the entries of ITEMS.
        subItems.removeAllElements();
        for (int i = 0; i < ITEMS.length; i++)
        {
            subItems.addElement(ITEMS[i]);
        }

        ChatScreen2.modalOpen = false;
		onEnter();
	}

	public final void onEnter()
	{
        // The visible list height is the panel minus the 60 px header area and 6 px.
        bottomY = ChatScreen2.panelHeight - bottomBarHeight - 6;
        // Two rows of 24 px give 48 - bottomY, which is usually negative and so becomes 0.
        maxScrollY = subItems.size() * frameHeight - bottomY;
        if (maxScrollY < 0)
            maxScrollY = 0;
        scrollY = 0;
	}

	public static void confirmPay()
	{
	}

	public final void paint(Graphics g)
	{
		SplashScreen.tileBackground(g);
		drawPanel(g);
		TextRenderer.labelFont.drawText(g,
                statusText, panelX + ChatScreen2.panelWidth - 12,
                panelY + 14, 1);
		g.setColor(8069535);
        g.fillRect(panelX + 10, panelY + 36, ChatScreen2.panelWidth - 20, 24);
		TextRenderer.bodyFont.drawText(g, "English Express",
                panelX + ChatScreen2.panelWidth - 12,
                panelY + 40, 1);
		GameUtil.iconSprite.drawFrame(MyReportScreen.cellIcons[7], panelX + 40,
                panelY + 36, 0, g);
        g.setClip(panelX, panelY + bottomBarHeight, ChatScreen2.panelWidth,
                bottomY);
		onPaintExtra(g);
        for (int i = 0; i < subItems.size(); i++)
        {
            // Even rows use COLOR_SECONDARY and odd rows COLOR_ACCENT.
            if (i % 2 == 0)
            {
                g.setColor(ChatScreen2.COLOR_SECONDARY);
            }
            else if (i % 2 != 0)
            {
                g.setColor(ChatScreen2.COLOR_ACCENT);
            }
            g.fillRect(panelX + 10, panelY + bottomBarHeight + i * frameHeight, ChatScreen2.panelWidth - 20, frameHeight);
            if (selected == i)
            {
                // Places the bar 2 px below the row top; at frameHeight - 4 tall it leaves a 2 px
                // gap top and bottom.
                trayTargetY = panelY + bottomBarHeight + i * frameHeight + 2;
            }
        }

        g.setColor(ChatScreen2.COLOR_PRIMARY);
        // The bar is drawn after the stripes and before the text, so the text stays readable on
        // top of it.
        g.fillRect(panelX + 10, trayY, ChatScreen2.panelWidth - 20, frameHeight - 4);
		int i = scrollY;
        int j = frameHeight;
        int k = subItems.size();
        int l = bottomY;
		this.firstVisible = 0;
		this.lastVisible = k;
        // The first visible row is scrollY / frameHeight; negative overscroll keeps it at 0.
        if (i > 0)
        {
            this.firstVisible = i / j;
        }
        // When the whole list is taller than bottomY, only about a screenful plus 2 rows is drawn.
        // For example, scrollY 50, frameHeight 24, bottomY 100 and 10 items give rows 2 up to but
        // not including 8.
        if (this.lastVisible * j > l)
        {
            this.lastVisible = this.firstVisible + l / j + 2;
            if (this.lastVisible > k)
                this.lastVisible = k;
        }

		for (int i1 = this.firstVisible; i1 < this.lastVisible; i1++)
		{
            TextRenderer.labelFont.drawText(g, subItems.elementAt(i1).toString(),
                    panelX + 12, panelY + bottomBarHeight + i1
                            * frameHeight + 6, 0);
		}

		// The base paint runs last, so its layers such as the menu and mail badge cover the list.
		super.paint(g);
	}

	public final void handleInput(boolean aflag[], boolean aflag1[], int ai[])
	{
		super.handleInput(aflag, aflag1, ai);
	}
}
