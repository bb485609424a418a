/*
 * Reveals wrapped text one character per advance call, a page of up to ten lines at a time, and
 * paints the revealed part. setText must run first to wrap and place the text. Key 16 jumps to the
 * end of the page, or turns to the next page once the current one is done. pageDone tells callers
 * when the page or the whole text is fully shown. All state is static, so one text scrolls at a
 * time.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.ScreenNavigator;

public final class TextScroller {
	private static int textX;
	private static int textY;
	private static String[] lines;
	private static int linesPerPage = 10;
	private static int pageStart;
	private static int lineIndex;// Dòng hiện tại
	private static int charIndex;// Chữ hiện tại của dòng hiện tại
	public static boolean pageDone;// Đã xử lí xong page
	private static boolean paused;

	/**
	 * Wraps to 40 px under the panel width and places the text 20 px inside the current screen's
	 * panel; screens at least 284 tall start it 70 px above the panel's middle, shorter ones 24 px
	 * below its top.
	 */
	public  static void setText(String text) {
		paused = false;
		lines = TextRenderer.bodyFont
				.wrapText(text, ChatScreen2.panelWidth - 40);
		lineIndex = 0;
		charIndex = 0;
		pageStart = 0;
		textX = ScreenNavigator.currentScreen.panelX + 20;
		if (ScreenNavigator.currentScreen.screenHeight >= 284)
			textY = ScreenNavigator.currentScreen.panelY
					+ ScreenNavigator.currentScreen.halfPanelHeight - 70;
		else
			textY = ScreenNavigator.currentScreen.panelY + 24;
	}
	public static void setText(String text, int startX, int startY,
			int maxWidth) {
		paused = false;
		lines = TextRenderer.bodyFont.wrapText(text, maxWidth);
		lineIndex = 0;
		charIndex = 0;
		pageStart = 0;
		textX = startX;
		textY = startY;
	}


	public static void advance() {
		// Errors, such as calling advance before setText, are caught and ignored.
		try {
			pageDone = false;
			if (charIndex >= lines[pageStart + lineIndex].length()) {// Hết chữ
				if (pageStart + lineIndex == lines.length - 1) {// Hết dòng ->
					// Kết thúc
					pageDone = true;
					if (GameCanvas.pressedKeys[16])// Nó đã hoàn tất thì không cần gắng gượng
						return;
				} else if (lineIndex < linesPerPage - 1) {// Hết dòng -> Qua
					// đầu dòng sau
					lineIndex++;
					charIndex = 0;
				} else {// câu đã xong nhưng trang chưa xong
					pageDone = true;
					if (GameCanvas.pressedKeys[16]) {
						// Turning the page with 10 lines per page gives starts 0, 10, 20.
						pageStart += linesPerPage;
						lineIndex = 0;
						charIndex = 0;
					}
				}
			} else {// chưa hết chữ
				charIndex++;
				if (GameCanvas.pressedKeys[16]) {
					// Key 16 mid-line jumps to the page's last line, clamped to the text's end:
					// with 25 lines and the page starting at 20, lineIndex becomes 4.
					lineIndex = linesPerPage - 1;
					if (pageStart + lineIndex > lines.length - 1)
						lineIndex = lines.length - 1 - pageStart;

					charIndex = lines[pageStart + lineIndex].length();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Draws the page's finished lines in full, one font height apart, then the current line up to
	 * charIndex.
	 */
	public static void paint(Graphics g) {
		try {
			if (lines == null)
				return;
			int lineY = textY;
			for (int i = 0; i < lineIndex; i++) {
				TextRenderer.bodyFont.drawString(g, lines[pageStart + i], textX
						+ 4, lineY, 0);
				lineY += TextRenderer.bodyFont.getHeight();
			}
			TextRenderer.bodyFont.drawPartial(lines[pageStart + lineIndex], 0,
					charIndex, textX + 4, lineY, 0, g);
		} catch (Exception e) {
		}
	}
}
