/*
 * Draws rectangular panel frames in eight styles, chosen by kind 0 to 7. The constructor sets the
 * size for the kind and loads the shared corner sprite strips into GameUtil the first time a style
 * needs them. paint repeats the sizing, so kinds sized from ChatScreen2.panelWidth and panelHeight
 * use the values current at drawing time. Most kinds treat the paint position as the panel center,
 * while kinds 5 and 7 use y as the top edge. The edgeH and edgeV strips used by kind 7 are built
 * once when the class loads.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PanelFrame {

   private int[] palette;
   /**
    * The frame number drawn for kind 0.
    */
   private int index;
   private int kind;
   private int width;
   private int height;
   /**
    * Half sizes let paint turn a center point into a top-left corner by subtraction.
    */
   private int halfWidth;
   private int halfHeight;
   private static Image edgeH;
   private static Image edgeV;


   public PanelFrame(int kind, int index) {
      this.kind = kind;
      // Kinds 1 and 4 add a 14-pixel border to the ChatScreen2 panel size; e.g. a 200 x 260 panel
      // gives 214 x 274, with halves 107 and 137.
      switch(this.kind) {
      case 0:
         this.width = 48;
         this.height = 48;
         this.halfWidth = this.width >> 1;
         this.halfHeight = this.height >> 1;
         // The sprite strips are static on GameUtil and shared by all instances, so only the first
         // construction of each style loads its image.
         if(GameUtil.extraSprite == null) {
            GameUtil.extraSprite = new SpriteStrip(ResourceBank.getImage("gocnho"), 11, 12);
         }
         break;
      case 1:
         this.width = 14 + ChatScreen2.panelWidth;
         this.height = 14 + ChatScreen2.panelHeight;
         this.halfWidth = this.width >> 1;
         this.halfHeight = this.height >> 1;
         if(GameUtil.spareSprite == null) {
            GameUtil.spareSprite = new SpriteStrip(ResourceBank.getImage("gocto"), 27, 27);
         }
         break;
      case 2:
         this.width = 60;
         this.height = 60;
         this.halfWidth = this.width >> 1;
         this.halfHeight = this.height >> 1;
         break;
      case 3:
         this.width = ChatScreen2.panelWidth;
         this.height = ChatScreen2.panelHeight;
         this.halfWidth = this.width >> 1;
         this.halfHeight = this.height >> 1;
         if(GameUtil.spareSprite == null) {
            GameUtil.spareSprite = new SpriteStrip(ResourceBank.getImage("gocto"), 27, 27);
         }
         break;
      case 4:
         this.width = 14 + ChatScreen2.panelWidth;
         this.height = 14 + ChatScreen2.panelHeight;
         this.halfWidth = this.width >> 1;
         this.halfHeight = this.height >> 1;
         if(GameUtil.reserveSprite == null) {
            GameUtil.reserveSprite = new SpriteStrip(ResourceBank.getImage("gocto2"), 27, 27);
         }
         break;
      // Kind 5 drops 32 pixels of height only for tall panels: a panelHeight of 300 gives 268,
      // while 280 stays 280.
      case 5:
         this.width = 14 + ChatScreen2.panelWidth;
         if(ChatScreen2.panelHeight >= 284) {
            this.height = ChatScreen2.panelHeight - 32;
         } else {
            this.height = ChatScreen2.panelHeight;
         }

         this.halfWidth = this.width >> 1;
         this.halfHeight = this.height >> 1;
         if(GameUtil.spareSprite == null) {
            GameUtil.spareSprite = new SpriteStrip(ResourceBank.getImage("gocto"), 27, 27);
         }
         break;
      case 6:
         this.width = ChatScreen2.panelWidth;
         this.height = 180;
         this.halfWidth = this.width >> 1;
         this.halfHeight = this.height >> 1;
         if(GameUtil.spareSprite == null) {
            GameUtil.spareSprite = new SpriteStrip(ResourceBank.getImage("gocto"), 27, 27);
         }
         break;
      case 7:
         this.width = 184;
         this.height = 184;
         this.halfWidth = this.width >> 1;
         this.halfHeight = this.height >> 1;
      }

      this.palette = new int[]{7846723, 1090263, 16492828, 15887139, 10642858, 16182592, 6475251};
      this.index = index;
   }

   /**
    * Recomputes the size from the kind before drawing, because kinds 1, 3, 4, 5 and 6 read the
    * static ChatScreen2 panel dimensions at this point rather than at construction.
    */
   public final void paint(Graphics g, int x, int y) {
      switch(this.kind) {
      case 0:
         this.width = 48;
         this.height = 48;
         this.halfWidth = this.width >> 1;
         this.halfHeight = this.height >> 1;
         break;
      case 1:
         this.width = 14 + ChatScreen2.panelWidth;
         this.height = 14 + ChatScreen2.panelHeight;
         this.halfWidth = this.width >> 1;
         this.halfHeight = this.height >> 1;
         break;
      case 2:
         this.width = 60;
         this.height = 60;
         this.halfWidth = this.width >> 1;
         this.halfHeight = this.height >> 1;
         break;
      case 3:
         this.width = ChatScreen2.panelWidth;
         this.height = ChatScreen2.panelHeight;
         this.halfWidth = this.width >> 1;
         this.halfHeight = this.height >> 1;
         break;
      case 4:
         this.width = 14 + ChatScreen2.panelWidth;
         this.height = 14 + ChatScreen2.panelHeight;
         this.halfWidth = this.width >> 1;
         this.halfHeight = this.height >> 1;
         break;
      case 5:
         this.width = 14 + ChatScreen2.panelWidth;
         if(ChatScreen2.panelHeight >= 284) {
            this.height = ChatScreen2.panelHeight - 32;
         } else {
            this.height = ChatScreen2.panelHeight;
         }

         this.halfWidth = this.width >> 1;
         this.halfHeight = this.height >> 1;
         break;
      case 6:
         this.width = ChatScreen2.panelWidth;
         this.height = 180;
         this.halfWidth = this.width >> 1;
         this.halfHeight = this.height >> 1;
         break;
      case 7:
         this.width = 184;
         this.height = 184;
         this.halfWidth = this.width >> 1;
         this.halfHeight = this.height >> 1;
      }

      switch(this.kind) {
      case 0:
         // Kind 0 draws frame index of GameUtil.boxSprite with its top-left at the center minus
         // half of the 48 x 48 size.
         GameUtil.boxSprite.drawFrame(this.index, x - this.halfWidth, y - this.halfHeight, 0, g);
         break;
      case 1:
      case 6:
         // The two outlines each cover one half of the width in a different color. The fill that
         // follows starts one pixel inside, so only the outer pixel ring of each outline stays
         // visible.
         g.setColor(11102006);
         g.drawRect(x - this.halfWidth, y - this.halfHeight, this.halfWidth - 1, this.height - 1);
         g.setColor(1860263);
         g.drawRect(x, y - this.halfHeight, this.halfWidth - 1, this.height - 1);
         g.setColor(2687066);
         g.fillRect(x - this.halfWidth + 1, y - this.halfHeight + 1, this.width - 2, this.height - 2);
         g.setColor(6250591);
         // The inner rectangle is inset 16 pixels on every side; a 214 x 274 frame gives 182 x
         // 242.
         g.fillRect(x - this.halfWidth + 16, y - this.halfHeight + 16, this.width - 32, this.height - 32);
         // The four 27 x 27 corners are drawn last so they sit over the fills. Frames 0 and 1 are
         // the left and right corners, and the bottom pair uses transform 1 of the same frames.
         // For a 214 x 274 frame centered at (120, 160), the top-left corner lands at (13, 23) and
         // the top-right at (200, 23).
         GameUtil.spareSprite.drawFrame(0, x - this.halfWidth, y - this.halfHeight, 0, g);
         GameUtil.spareSprite.drawFrame(1, x + this.halfWidth - 27, y - this.halfHeight, 0, g);
         GameUtil.spareSprite.drawFrame(0, x - this.halfWidth, y + this.halfHeight - 27, 1, g);
         GameUtil.spareSprite.drawFrame(1, x + this.halfWidth - 27, y + this.halfHeight - 27, 1, g);
         break;
      case 2:
         // Kind 2 draws GameUtil.focusImage with its top-left at the center minus 30 in both
         // directions.
         g.drawImage(GameUtil.focusImage, x - this.halfWidth, y - this.halfHeight, 0);
         break;
      case 3:
         // Same layout as kinds 1 and 6, at the bare panel size without the 14-pixel border.
         g.setColor(11102006);
         g.drawRect(x - this.halfWidth, y - this.halfHeight, this.halfWidth - 1, this.height - 1);
         g.setColor(1860263);
         g.drawRect(x, y - this.halfHeight, this.halfWidth - 1, this.height - 1);
         g.setColor(2687066);
         g.fillRect(x - this.halfWidth + 1, y - this.halfHeight + 1, this.width - 2, this.height - 2);
         g.setColor(6250591);
         g.fillRect(x - this.halfWidth + 16, y - this.halfHeight + 16, this.width - 32, this.height - 32);
         GameUtil.spareSprite.drawFrame(0, x - this.halfWidth, y - this.halfHeight, 0, g);
         GameUtil.spareSprite.drawFrame(1, x + this.halfWidth - 27, y - this.halfHeight, 0, g);
         GameUtil.spareSprite.drawFrame(0, x - this.halfWidth, y + this.halfHeight - 27, 1, g);
         GameUtil.spareSprite.drawFrame(1, x + this.halfWidth - 27, y + this.halfHeight - 27, 1, g);
         break;
      case 4:
         g.setColor(11102006);
         g.drawRect(x - this.halfWidth, y - this.halfHeight, this.halfWidth - 1, this.height - 1);
         g.setColor(1860263);
         g.drawRect(x, y - this.halfHeight, this.halfWidth - 1, this.height - 1);
         g.setColor(2687066);
         g.fillRect(x - this.halfWidth + 1, y - this.halfHeight + 1, this.width - 2, this.height - 2);
         g.setColor(16777215);
         // Kind 4 differs from kind 1 only in its inner fill color and in using
         // GameUtil.reserveSprite for the corners.
         g.fillRect(x - this.halfWidth + 16, y - this.halfHeight + 16, this.width - 32, this.height - 32);
         GameUtil.reserveSprite.drawFrame(0, x - this.halfWidth, y - this.halfHeight, 0, g);
         GameUtil.reserveSprite.drawFrame(1, x + this.halfWidth - 27, y - this.halfHeight, 0, g);
         GameUtil.reserveSprite.drawFrame(0, x - this.halfWidth, y + this.halfHeight - 27, 1, g);
         GameUtil.reserveSprite.drawFrame(1, x + this.halfWidth - 27, y + this.halfHeight - 27, 1, g);
         break;
      case 5:
         // Kind 5 keeps x as the center but uses y as the top, so the bottom corners sit at y +
         // height - 27 rather than half a height below.
         g.setColor(11102006);
         g.drawRect(x - this.halfWidth, y, this.halfWidth - 1, this.height - 1);
         g.setColor(1860263);
         g.drawRect(x, y, this.halfWidth - 1, this.height - 1);
         g.setColor(2687066);
         g.fillRect(x - this.halfWidth + 1, y + 1, this.width - 2, this.height - 2);
         g.setColor(6250591);
         g.fillRect(x - this.halfWidth + 16, y + 16, this.width - 32, this.height - 32);
         GameUtil.spareSprite.drawFrame(0, x - this.halfWidth, y, 0, g);
         GameUtil.spareSprite.drawFrame(1, x + this.halfWidth - 27, y, 0, g);
         GameUtil.spareSprite.drawFrame(0, x - this.halfWidth, y + this.height - 27, 1, g);
         GameUtil.spareSprite.drawFrame(1, x + this.halfWidth - 27, y + this.height - 27, 1, g);
         break;
      case 7:
         // The fill leaves 5 pixels at the left, right and bottom for the 5-pixel edge strips; the
         // top strip is drawn over the fill.
         g.setColor(281709);
         g.fillRect(x - this.halfWidth + 5, y, this.width - 10, this.height - 5);
         // Sprite 48 draws the corners, with last argument 0, 2, 1 and 3 at top-left, top-right,
         // bottom-left and bottom-right, each placed 8 pixels in from the far sides.
         UiSprites.drawBallSprite(g, 48, x - this.halfWidth, y, 0, 0);
         UiSprites.drawBallSprite(g, 48, x + this.halfWidth - 8, y, 0, 2);
         UiSprites.drawBallSprite(g, 48, x - this.halfWidth, y + this.height - 8, 0, 1);
         UiSprites.drawBallSprite(g, 48, x + this.halfWidth - 8, y + this.height - 8, 0, 3);
         // The 168-pixel strips fit exactly between the two 8-pixel corners of the 184-pixel
         // frame. The bottom edge reuses edgeH with transform 3 (rotated 180 degrees), and the
         // right edge reuses edgeV with transform 2 (mirrored), each placed 5 pixels in from the
         // far side.
         g.drawImage(edgeH, x - this.halfWidth + 8, y, 0);
         g.drawRegion(edgeH, 0, 0, edgeH.getWidth(), edgeH.getHeight(), 3, x - this.halfWidth + 8, y + this.height - 5, 0);
         g.drawImage(edgeV, x - this.halfWidth, y + 8, 0);
         g.drawRegion(edgeV, 0, 0, edgeV.getWidth(), edgeV.getHeight(), 2, x + this.halfWidth - 5, y + 8, 0);
      }

   }

   static {
      // Builds the kind 7 edge strips once at class load. Sprite 49 is stamped at each pixel
      // column of a 168 x 5 mutable image, and sprite 50 at each row of a 5 x 168 one, so
      // UiSprites must be able to draw by this point.
      Graphics g = (edgeH = Image.createImage(168, 5)).getGraphics();

      for(int i = 0; i < 174; ++i) {
         UiSprites.drawBallSprite(g, 49, i, 0, 0, 0);
      }

      g = (edgeV = Image.createImage(5, 168)).getGraphics();

      for(int i = 0; i < 168; ++i) {
         UiSprites.drawBallSprite(g, 50, 0, i, 0, 0);
      }

   }
}
