/*
 * Drives a four-seat room screen: it places up to four characters on a background sized for tall
 * or short screens, marks the seat held by lastIndex and ready seats, shows scores, a countdown
 * and scrolling message text, and rebuilds the left soft key every frame. Update methods called
 * from elsewhere change the seat array items3 and the message flags, and the per-frame input and
 * paint code read them. A screen size change needs activateMenuItem, which moves the existing
 * Position objects in place rather than creating new ones. The static busy flag is raised while
 * the player list menu is open and cleared by the menu actions.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

public final class RoomScreen extends ChoiceScreen {
   /**
    * Shared by all instances; loaded once by the constructor and reloaded for the new height by
    * activateMenuItem.
    */
   private static Image backgroundImage;
   /**
    * True once setReady marks the local player's seat ready; makes handleInput offer Not Ready
    * instead of Ready.
    */
   private boolean localReady;
   private boolean messageShown;
   private boolean timedMessageShown;
   /**
    * Countdown drawn near the top-right while above zero; handleInput lowers it by one every 21
    * calls.
    */
   private short messageTimer;
   /**
    * Set by showMenu; cleared by SelectSlotAction and by the start menu's Start and Find player
    * entries.
    */
   public static boolean busy;
   /**
    * Top-left corner of the background image; every seat, score and info position is an offset
    * from it.
    */
   private int originX;
   private int originY;
   private int infoX;
   private int infoY;
   private int messageFrames = 0;
   /**
    * animFrames counts calls and sets animFrame2, which paint uses to alternate two sprites.
    */
   private int animFrames = 0;
   private int animFrame2 = 0;

   public RoomScreen() {
      this.itemCount = 4;
      if (backgroundImage == null) {
         // Screens at least 284 pixels tall use the large image and layout; shorter ones use the
         // small set.
         if (screenHeight >= 284) {
            backgroundImage = ResourceBank.getImage("class");
         } else {
            backgroundImage = ResourceBank.getImage("small_class");
         }
      }

      this.items3 = new Character[this.itemCount];
      this.itemBounds = new Position[this.itemCount];
      this.slotBounds = new Position[this.itemCount];
      if (screenHeight >= 284) {
         // Shift binds looser than minus, so this is (screenWidth - 240) halved, centring a 240 by
         // 320 frame; a 240 by 320 screen gives origin (0, 0).
         this.originX = screenWidth - 240 >> 1;
         this.originY = screenHeight - 320 >> 1;
         // itemBounds hold where each seat's character stands: seats 0 and 2 form the left column,
         // seats 1 and 3 the right.
         this.itemBounds[0] = new Position(this.originX + 28, this.originY + 193, 0);
         this.itemBounds[1] = new Position(this.originX + 177, this.originY + 193, 0);
         this.itemBounds[2] = new Position(this.originX + 28, this.originY + 245, 0);
         this.itemBounds[3] = new Position(this.originX + 177, this.originY + 245, 0);
         // slotBounds hold where each seat's score text is drawn.
         this.slotBounds[0] = new Position(this.originX + 60, this.originY + 181, 0);
         this.slotBounds[1] = new Position(this.originX + 147, this.originY + 181, 0);
         this.slotBounds[2] = new Position(this.originX + 60, this.originY + 234, 0);
         this.slotBounds[3] = new Position(this.originX + 147, this.originY + 234, 0);
         this.infoX = this.originX + 130;
         this.infoY = this.originY + 97;
      } else {
         // Small layout centres a 180 by 196 frame; a 176 by 208 screen gives origin (-2, 6).
         this.originX = screenWidth - 180 >> 1;
         this.originY = screenHeight - 196 >> 1;
         this.itemBounds[0] = new Position(this.originX + 28, this.originY + 89, 0);
         this.itemBounds[1] = new Position(this.originX + 148, this.originY + 89, 0);
         this.itemBounds[2] = new Position(this.originX + 28, this.originY + 140, 0);
         this.itemBounds[3] = new Position(this.originX + 148, this.originY + 140, 0);
         this.slotBounds[0] = new Position(this.originX + 60, this.originY + 76, 0);
         this.slotBounds[1] = new Position(this.originX + 120, this.originY + 76, 0);
         this.slotBounds[2] = new Position(this.originX + 60, this.originY + 130, 0);
         this.slotBounds[3] = new Position(this.originX + 120, this.originY + 130, 0);
         this.infoX = this.originX + 74;
         this.infoY = this.originY + 42;
      }

      // Starting left soft key only; handleInput replaces it on its first call.
      this.leftOption = new ActionEntry(Strings.getReady(), new OpenLobbyAction(this));
      this.rightOption = new ActionEntry(Strings.getExit(), new KickConfirmAction(this));
      this.centerOption = vipEmoticonTab;
      this.localReady = false;
      this.messageShown = false;
      this.timedMessageShown = false;
      this.messageTimer = 0;
   }

   /**
    * Recomputes all layout for the current canvas size. The Position objects made by the
    * constructor must already exist, since they are moved with set.
    */
   public final void activateMenuItem() {
      screenWidth = GameCanvas.screenWidth;
      screenHeight = GameCanvas.screenHeight;
      if (screenWidth <= 180) {
         ChatScreen2.panelWidth = 174;
      } else {
         ChatScreen2.panelWidth = 234;
      }

      if (screenHeight >= 284) {
         ChatScreen2.panelHeight = 254;
      } else {
         ChatScreen2.panelHeight = 170;
      }

      centerX = screenWidth >> 1;
      centerY = screenHeight >> 1;
      halfPanelWidth = ChatScreen2.panelWidth >> 1;
      halfPanelHeight = ChatScreen2.panelHeight >> 1;
      // For a 240 by 320 screen: panel 234 by 254, panelX (240 - 234) / 2 = 3, panelY (320 - 254)
      // / 2 - 5 = 28.
      targetPanelX = (screenWidth - ChatScreen2.panelWidth) / 2;
      panelX = targetPanelX;
      panelY = (screenHeight - ChatScreen2.panelHeight) / 2 - 5;
      bottomY = ChatScreen2.panelHeight - bottomBarHeight - 2;
      if (screenHeight >= 284) {
         this.listBottomY = screenHeight - listHeight - panelY - 40;
      } else {
         this.listBottomY = screenHeight - listHeight - panelY - 25;
      }

      // Three touch zones along the bottom 24 pixels: the left edge, 20 pixels left of centre, and
      // 40 pixels from the right edge.
      ChatScreen2.touchZones[0] = new Position(0, screenHeight - 24);
      ChatScreen2.touchZones[1] = new Position(centerX - 20, screenHeight - 24);
      ChatScreen2.touchZones[2] = new Position(screenWidth - 40, screenHeight - 24);
      // Clearing the shared image first makes the check below reload the one that matches the new
      // height.
      backgroundImage = null;
      if (RoomScreen.backgroundImage == null) {
         if (screenHeight >= 284) {
            backgroundImage = ResourceBank.getImage("class");
         } else {
            backgroundImage = ResourceBank.getImage("small_class");
         }
      }

      if (screenHeight >= 284) {
         this.originX = screenWidth - 240 >> 1;
         this.originY = screenHeight - 320 >> 1;
         this.itemBounds[0].set(this.originX + 28, this.originY + 193);
         this.itemBounds[1].set(this.originX + 177, this.originY + 193);
         this.itemBounds[2].set(this.originX + 28, this.originY + 245);
         this.itemBounds[3].set(this.originX + 177, this.originY + 245);
         this.slotBounds[0].set(this.originX + 60, this.originY + 181);
         this.slotBounds[1].set(this.originX + 147, this.originY + 181);
         this.slotBounds[2].set(this.originX + 60, this.originY + 234);
         this.slotBounds[3].set(this.originX + 147, this.originY + 234);
         this.infoX = this.originX + 130;
         this.infoY = this.originY + 97;
      } else {
         this.originX = screenWidth - 180 >> 1;
         this.originY = screenHeight - 196 >> 1;
         this.itemBounds[0].set(this.originX + 28, this.originY + 89);
         this.itemBounds[1].set(this.originX + 148, this.originY + 89);
         this.itemBounds[2].set(this.originX + 28, this.originY + 140);
         this.itemBounds[3].set(this.originX + 148, this.originY + 140);
         this.slotBounds[0].set(this.originX + 60, this.originY + 76);
         this.slotBounds[1].set(this.originX + 120, this.originY + 76);
         this.slotBounds[2].set(this.originX + 60, this.originY + 130);
         this.slotBounds[3].set(this.originX + 120, this.originY + 130);
         this.infoX = this.originX + 74;
         this.infoY = this.originY + 42;
      }

   }

   /**
    * Each seat first gets a fresh Character holding the incoming id; occupied seats are then
    * replaced by the given object and turned by side, while empty ones keep only the -1 id. slots
    * needs at least itemCount entries, and shown decides whether message mode starts on.
    */
   public final void loadSlots(int lastIndex, Character[] slots, boolean shown) {
      TextScroller.setText("");
      this.localReady = false;
      this.messageShown = shown;
      this.timedMessageShown = false;
      this.messageTimer = 0;
      this.lastIndex = lastIndex;

      for(int i = 0; i < this.itemCount; ++i) {
         this.items3[i] = new Character();
         this.items3[i].id = slots[i].id;
         if (this.items3[i].id != -1) {
            this.items3[i] = slots[i];
            if (i != 0 && i != 2) {
               this.items3[i].facing = Character.facingRight;
            } else {
               this.items3[i].facing = 0;
            }
         }
      }

   }

   /**
    * The given character takes the seat and is turned by side: left-column seats 0 and 2 face 0,
    * right-column seats face Character.facingRight.
    */
   public final void setSlot(int slot, Character character) {
      if (this.items3[slot] == null) {
         this.items3[slot] = new Character();
      }

      this.items3[slot] = character;
      if (slot != 0 && slot != 2) {
         this.items3[slot].facing = Character.facingRight;
      } else {
         this.items3[slot].facing = 0;
      }

   }

   /**
    * A state of 1 sets readyState to 1, which paint draws as a ready sprite; any other state clears it.
    * localReady follows the local player's slot only.
    */
   public final void setReady(int slot, int state) {
      if (state == 1) {
         this.items3[slot].readyState = 1;
         if (this.items3[slot].id == LoginScreen.playerId) {
            this.localReady = true;
         }
      } else {
         this.items3[slot].readyState = 0;
         if (this.items3[slot].id == LoginScreen.playerId) {
            this.localReady = false;
         }
      }

   }

   /**
    * Zeroing every seat's points hides all score labels in paint; every seat must be non-null. The
    * text position follows the large or small layout.
    */
   public final void showInfo(String text) {
      for(int i = 0; i < this.itemCount; ++i) {
         this.items3[i].points = 0;
      }

      this.messageShown = true;
      if (screenHeight >= 284) {
         TextScroller.setText(text, this.originX + 52, this.originY + 30, 80);
      } else {
         TextScroller.setText(text, this.originX + 35, this.originY + 1, 80);
      }

   }

   /**
    * Switches to timed message mode, turning off plain message mode. Since the countdown drops
    * once per 21 handleInput calls, a timer of 10 lasts about 210 calls.
    */
   public final void showTimedMessage(String text, short timer) {
      this.timedMessageShown = true;
      this.messageShown = false;
      this.messageTimer = timer;
      this.messageFrames = 0;
      if (screenHeight >= 284) {
         TextScroller.setText(text, this.originX + 52, this.originY + 30, 80);
      } else {
         TextScroller.setText(text, this.originX + 35, this.originY + 1, 80);
      }

   }

   /**
    * Clearing localReady returns the left soft key from Not Ready to Ready for non-owners.
    */
   public final void resetState() {
      this.timedMessageShown = false;
      this.messageShown = false;
      this.localReady = false;

      for(int i = 0; i < this.itemCount; ++i) {
         if (this.items3[i].id != -1) {
            this.items3[i].readyState = 0;
         }
      }

   }

   /**
    * Seats with id -1 ignore the value; paint shows a score only when it is above zero.
    */
   public final void setSlotValue(byte slot, short value) {
      if (this.items3[slot].id != -1) {
         this.items3[slot].points = value;
      }

   }

   /**
    * Rebuilds the left soft key every frame, in priority order. Chat comes first while a message
    * shows, then the start menu if the local id equals lastIndex, then Not Ready or Ready from
    * localReady.
    */
   public final void handleInput(boolean[] pressed, boolean[] held, int[] axes) {
      // Only occupied seats advance their animation.
      for (int i = 0; i < this.itemCount; ++i)
         if (items3[i].id != -1)
            items3[i].advanceFrame();
      if (messageShown || timedMessageShown) {
         leftOption = new ActionEntry("Chat", new OpenChatAction(this));
      } else if (LoginScreen.playerId == lastIndex) {
         leftOption = new ActionEntry(Strings.getMenu(), new ShowStartMenuAction(this));
      } else if (localReady) {
         leftOption = new ActionEntry("Not Ready", new CancelWaitAction(this));
      } else {
         leftOption = new ActionEntry(Strings.getReady(), new JoinAction(this));
      }

      // messageFrames resets on reaching 21, so the timer drops once per 21 calls and stops at 0.
      messageFrames++;
      if (messageFrames > 20) {
         messageFrames = 0;
         if (messageTimer > 0) {
            messageTimer--;
         }
      }

      if (messageShown || timedMessageShown) {
         TextScroller.advance();
      }

      // animFrame2 turns 1 at count 7 and returns to 0 when the count passes 12, so it is 1 for
      // six of every 13 calls.
      animFrames++;
      if (animFrames > 12) {
         animFrame2 = 0;
         animFrames = 0;
      } else if (animFrames > 6) {
         animFrame2 = 1;
      }

      super.handleInput(pressed, held, axes);
   }

   /**
    * Lists occupied seats other than the local player; row i runs a SelectSlotAction carrying that
    * player's id, and Select dispatches on ChatScreen2.menuSelected. The modal flag is cleared,
    * and busy stays set until an action clears it.
    */
   public final void showMenu() {
      busy = true;
      ChatScreen2.modalOpen = false;
      Vector vector = new Vector();

      for(int i = 0; i < this.itemCount; ++i) {
         if (this.items3[i].id != -1 && this.items3[i].id != LoginScreen.playerId) {
            vector.addElement(this.items3[i]);
         }
      }

      String[] s = new String[vector.size()];
      Action[] actions = new Action[vector.size()];

      for(int i = 0; i < vector.size(); ++i) {
         Character player = (Character) vector.elementAt(i);
         s[i] = player.label;
         actions[i] = new SelectSlotAction(this, player.id);
      }

      openMenu(s, actions, new ActionEntry(Strings.getSelect(),
      new RoomMenuDispatchAction(this, actions)), new ActionEntry(Strings.getBack(),
      new ClearStartFlagAction(this)), 2);
   }

   /**
    * Draw order sets layering: background, seats, info sprites, countdown, message text, then the
    * base class on top.
    */
   public final void paint(Graphics g) {
      SplashScreen.tileBackground(g);
      g.drawImage(backgroundImage, this.originX, this.originY, 0);

      for(int i = 0; i < this.itemCount; ++i) {
         if (this.items3[i].id != -1) {
            // Each character is drawn 20 pixels below its seat point; the badges sit 40 to 45
            // pixels above it.
            this.items3[i].renderAt(g, this.itemBounds[i].x, this.itemBounds[i].y + 20);
            this.items3[i].owner.draw(g);
            // Badges are hidden while any message shows: the seat whose id equals lastIndex gets
            // the title text, and other ready seats get sprite 14.
            if (!messageShown && !timedMessageShown) {
               if (items3[i].id == lastIndex)
                  // CHỦ
                  TextRenderer.TitleFont.drawText(g, "CH\u1ee6", itemBounds[i].x, itemBounds[i].y - 45, 3);
               else if (items3[i].readyState == 1)
                  UiSprites.drawSprite(g, 14, itemBounds[i].x, itemBounds[i].y - 40, 3);
            }

            if (this.items3[i].points > 0) {
               TextRenderer.BodyFont.drawText(g, new StringBuffer(String.valueOf(this.items3[i].points)).toString(), this.slotBounds[i].x, this.slotBounds[i].y, 2);
            }
         }
      }

      // Info sprites: animFrame2 alternates sprites 99 and 100, with 99 drawn one pixel lower.
      UiSprites.drawSprite(g, 94, this.infoX + 17, this.infoY + 39, 3);
      if (this.animFrame2 == 0) {
         UiSprites.drawSprite(g, 99, this.infoX, this.infoY + 1, 0);
      } else {
         UiSprites.drawSprite(g, 100, this.infoX, this.infoY, 0);
      }

      if (this.messageTimer > 0) {
         TextRenderer.CountFont.drawText(g, new StringBuffer(String.valueOf(this.messageTimer)).toString(), screenWidth - 5, 5, 1);
      }

      if (this.messageShown || this.timedMessageShown) {
         TextScroller.paint(g);
      }

      super.paint(g);
   }
}
