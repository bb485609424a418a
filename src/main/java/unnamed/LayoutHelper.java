/*
 * Sets a shared text height from the item count: two or more items take one line plus 10 pixels
 * each, and fewer items take two lines.
 */
package unnamed;

import main.GameCanvas;

public final class LayoutHelper {

   private static int textHeight;


   /**
    * items must be non-null; e.g. a line height of 12 with three items gives 3 * 22 = 66.
    */
   public static void layout(String[] items) {
      int screenWidth = GameCanvas.screenWidth;
      if(items.length >= 2) {
         textHeight = items.length * (TextRenderer.labelFont.lineHeight() + 10);
      } else {
         textHeight = TextRenderer.labelFont.lineHeight() << 1;
      }

      int screenHeight = GameCanvas.screenHeight;
   }

   public static void reset() {
   }
}
