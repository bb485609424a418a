/*
 * Sizes a chat message for layout. Text is wrapped with labelFont to screenWidth minus 60. Width
 * is the text width plus 5, capped at screenWidth minus 54, and height is the line count times the
 * font height plus 5. Text exactly matching an entry of Strings.emoticons gets that entry's index
 * and a fixed 24×20 box. Text equal to '~' followed by a mood label sets moodIndex to that label's
 * index.
 */
package unnamed;

import main.GameCanvas;

public final class TextBlock {
	public TextBlock(int mode, String text) {
        this.moodIndex = -1;
        this.mode = mode;
        this.lines = TextRenderer.labelFont.wrapText(text, GameCanvas.screenWidth - 60);
        // Width is measured on the whole unwrapped text, so long messages hit the cap. On a 240 px
        // screen a 300 px text gets width 186 while wrapping at 180.
        this.width = TextRenderer.labelFont.stringWidth(text);
        this.width = 5 + this.width;
        if(this.width > GameCanvas.screenWidth - 54) {
            this.width = GameCanvas.screenWidth - 54;
        }

        this.height = TextRenderer.labelFont.getHeight()* this.lines.length + 5;
        this.emoticonIndex = findEmoticonIndex(text);
        this.extractMoodTag(text);
        // The emoticon size replaces the measured size only after both lookups have run.
        if(this.emoticonIndex != -1) {
            this.width = 24;
            this.height = 20;
        }

	}

	/**
	 * Exact match only, and the first matching entry wins. It returns -1 when nothing matches.
	 */
	private static int findEmoticonIndex(String text) {
		for(int i = 0; i < Strings.emoticons.length; ++i) {
			if(text.equals(Strings.emoticons[i])) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * moodIndex stays -1 unless some '~' plus label matches exactly; for example, '~' followed by
	 * moodLabels[2] sets it to 2.
	 */
	private void extractMoodTag(String text) {
		if(text == null) {
			return;
		}
		for(int i = 0; i < Strings.moodLabels.length; ++i) {
			if(text.equals(new StringBuffer().append('~').append(Strings.moodLabels[i]).toString())) {
				this.moodIndex = i;
				return;
			}
		}
	}

	public int mode;
	public String[] lines;
	public int emoticonIndex;
	public int width;
	public int height;
	public int moodIndex;
}
