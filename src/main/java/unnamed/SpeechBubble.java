/*
 * Shows a short-lived speech bubble for a chat participant. setText wraps the message, keeps at
 * most the last three lines and sizes the box. If the message is "~" followed by a mood label, it
 * switches to a 50 x 50 animated emote instead. place must come after setText, because it centers
 * and clamps the box using that size, then replaces any bubble with the same id in
 * ChatScreen2.cachedViews and registers this one. Each update counts down the 100-frame lifetime
 * and moves the emote, and paint draws either the emote image or the text lines in a rounded box.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.ScreenNavigator;

public final class SpeechBubble extends Widget {
   private String[] lines;
   private int[] lineIcons;
   /**
    * For emotes, speed holds the bounce direction, or for emote 0 the current step into angles;
    * offset is the drawing displacement.
    */
   private Position speed;
   private Position offset;
   /**
    * Frames left before removal; 0 means no countdown is running.
    */
   private int timer;
   private int boxWidth;
   private int boxHeight;
   private int maxWidth;
   private int x;
   private int y;
   private int id;
   private int emoteIndex;
   private static int[] angles;


   public SpeechBubble() {
      this.emoteIndex = -1;
      this.offset = new Position();
      this.speed = new Position(1, 1);
      this.y = 20;
      this.maxWidth = 60;
   }

   public final void place(int kind, int id, int centerX, int centerY) {
      this.id = id;
      this.x = centerX - this.boxWidth / 2;
      this.y = centerY - this.boxHeight / 2;
      // Clamping runs left then right, so a box wider than the screen ends flush with the right
      // edge. E.g. a width of 80 centered at 230 on a 240-wide screen gives x = 190, which the
      // right clamp moves to 240 - 80 = 160.
      if(this.x < 3) {
         this.x = 3;
      }

      if(this.x + this.boxWidth > GameCanvas.screenWidth) {
         this.x = GameCanvas.screenWidth - this.boxWidth;
      }

      if(this.y < 10) {
         this.y = 10;
      }

      // The bottom limit excludes ScreenNavigator.headerBottom pixels and keeps a 9-pixel margin
      // below the box.
      if(this.y + this.boxHeight + 9 > GameCanvas.screenHeight - ScreenNavigator.headerBottom) {
         this.y = GameCanvas.screenHeight - ScreenNavigator.headerBottom - (this.boxHeight + 9);
      }

      this.timer = 100;

      // only one bubble per id is kept on screen
      for(int i = 0; i < ChatScreen2.cachedViews.size(); ++i) {
         Widget view;
         SpeechBubble bubble;
         if((view = (Widget)ChatScreen2.cachedViews.elementAt(i)) instanceof SpeechBubble && (bubble = (SpeechBubble)view).id == this.id) {
            // Stops after the first match, so at most one older bubble is removed per call.
            ChatScreen2.cachedViews.removeElement(bubble);
            break;
         }
      }

      super.register();
   }

   public final void setText(String text) {
      // Null, empty or single-space text is ignored and leaves the previous content in place.
      if(text != null && !text.equals("") && !text.equals(" ")) {
         String message = text;
         SpeechBubble bubble = this;
         if(text != null) {
            // An exact match of "~" plus a mood label selects that emote and restarts its motion
            // at step 1 with no displacement.
            for(int i = 0; i < Strings.moodLabels.length; ++i) {
               if(message.equals(new StringBuffer("~").append(Strings.moodLabels[i]).toString())) {
                  bubble.speed.x = 1;
                  bubble.speed.y = 1;
                  bubble.offset.x = 0;
                  bubble.offset.y = 0;
                  bubble.emoteIndex = i;
                  break;
               }
            }
         }

         this.lines = TextRenderer.labelFont.wrap(text, this.maxWidth);
         // keep only the last three lines
         if(this.lines.length > 3) {
            String[] lastLines = new String[3];
            int source = this.lines.length - 1;

            for(int target = 2; target >= 0; --target) {
               lastLines[target] = this.lines[source--];
            }

            this.lines = lastLines;
         }

         for(int i = 0; i < this.lines.length; ++i) {
            this.lines[i] = this.lines[i].trim();
         }

         this.boxWidth = 0;

         for(int i = 0; i < this.lines.length; ++i) {
            // Each line gets 10 pixels of padding, and the box is at least 30 pixels wide.
            int lineWidth = TextRenderer.labelFont.textWidth(this.lines[i]) + 10;
            if(this.boxWidth < lineWidth) {
               this.boxWidth = lineWidth;
            }
         }

         if(this.boxWidth < 30) {
            this.boxWidth = 30;
         }

         this.lineIcons = new int[this.lines.length];

         for(int i = 0; i < this.lines.length; ++i) {
            // A line that exactly equals an emoticon code is drawn as that icon instead of text;
            // -1 marks ordinary text.
            this.lineIcons[i] = findIndex(this.lines[i]);
         }

         // Each line takes 18 pixels, so three lines give 54; an emote overrides both sizes with
         // 50.
         this.boxHeight = this.lines.length * 18;
         if(this.emoteIndex != -1) {
            this.boxWidth = 50;
            this.boxHeight = 50;
         }

      }
   }

   private static int findIndex(String text) {
      for(int i = 0; i < Strings.emoticons.length; ++i) {
         if(text.equals(Strings.emoticons[i])) {
            return i;
         }
      }

      return -1;
   }

   /**
    * The bubble removes itself from ChatScreen2.cachedViews on the update where the timer reaches
    * 0, which is the 100th update after place.
    */
   public final void update() {
      if(this.timer > 0) {
         --this.timer;
         if(this.timer == 0) {
            ChatScreen2.cachedViews.removeElement(this);
         }
      }

      if(this.emoteIndex != -1) {
         switch(this.emoteIndex) {
         case 0:
            // Emote 0 moves in a circle of radius 5. The step selects one of ten angles, and the
            // right shift by 10 divides the product by 1024. y is negated because screen y grows
            // downward. The step wraps from 9 back to 0.
            this.offset.x = (5 * GameUtil.cos(GameUtil.normalizeAngle(angles[this.speed.x]))) >> 10;
            this.offset.y = -(5 * GameUtil.sin(GameUtil.normalizeAngle(angles[this.speed.x]))) >> 10;
            ++this.speed.x;
            if(this.speed.x >= 10) {
               this.speed.x = 0;
            }
            break;
         case 1:
         case 4:
         case 7:
         case 11:
         case 15:
            // Moves 2 pixels per update and reverses once past 4, so y runs 0, 2, 4, 6, then 4, 2,
            // 0, -2, -4, -6, then reverses again.
            this.offset.y += this.speed.y << 1;
            if(Math.abs(this.offset.y) > 4) {
               this.speed.y = -this.speed.y;
            }
            break;
         case 2:
         case 5:
         case 6:
         case 8:
         case 10:
         case 14:
         case 17:
            // These emotes jump to a fresh offset from GameUtil.randomMod(2) on every update.
            this.offset.x = GameUtil.randomMod(2);
            this.offset.y = GameUtil.randomMod(2);
            break;
         case 3:
         case 9:
         case 12:
         case 13:
         case 16:
            // The same bounce as above, along x.
            this.offset.x += this.speed.x << 1;
            if(Math.abs(this.offset.x) > 4) {
               this.speed.x = -this.speed.x;
            }
         }
      }

   }

   public final void paint(Graphics g) {
      if(this.emoteIndex != -1) {
         // Resets the clip to the full screen so the emote is not cut by a clip left from earlier
         // drawing. Anchor 3 combines HCENTER and VCENTER, which centers the image in the box.
         g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
         g.drawImage(EmoticonPanel.images[this.emoteIndex], this.x + this.boxWidth / 2 + this.offset.x, this.y + this.boxHeight / 2 + this.offset.y, 3);
      } else {
         g.setColor(16776363);
         // The fill reaches one pixel outside the box and the outline one pixel further, framing
         // the text area.
         g.fillRoundRect(this.x - 1, this.y - 1, this.boxWidth + 1, this.boxHeight + 1, 5, 5);
         g.setColor(0);
         g.drawRoundRect(this.x - 1 - 1, this.y - 1 - 1, this.boxWidth + 1 + 1, this.boxHeight + 1 + 1, 5, 5);

         for(int i = 0; i < this.lines.length; ++i) {
            if(this.lineIcons[i] != -1) {
               // Each line occupies an 18-pixel row starting 2 pixels below the top; icons sit 7
               // more pixels down within their row.
               EmoticonPanel.emoticons.drawFrameMirrored(this.lineIcons[i], this.x + 1 + this.boxWidth / 2, this.y + 2 + i * 18 + 7, 0, g);
            } else {
               TextRenderer.labelFont.drawText(g, this.lines[i], this.x - 2 + this.boxWidth / 2, this.y + 2 + i * 18, 2);
            }
         }

      }
   }

   static {
      // Ten angles 36 apart, from 0 to 324, which emote 0 steps through to trace its circle.
      angles = new int[10];

      for(int i = 0; i < 10; ++i) {
         angles[i] = i * 36;
      }

   }
}
