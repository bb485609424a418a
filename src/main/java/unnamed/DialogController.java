/*
 * Holds the single chat input dialog: a text field sized from the screen, plus three entries whose
 * actions close, send or clear it. Those actions keep a reference to this controller and change
 * its public box and visible flag directly. The send action also reads target and lastTime. update
 * and paint do nothing while the dialog is hidden.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class DialogController {

   /**
    * Created lazily on the first getInstance call and never reset here.
    */
   private static DialogController instance;
   public TextInputField box;
   public boolean visible = false;
   Interactive target;
   long lastTime = 0L;
   public ActionEntry closeEntry;
   public ActionEntry sendEntry;
   public ActionEntry clearEntry;


   public static DialogController getInstance() {
      return instance == null?(instance = new DialogController()):instance;
   }

   protected DialogController() {
      this.closeEntry = new ActionEntry(Strings.getClose(), new RecordOwnerAccept(this));
      this.sendEntry = new ActionEntry(Strings.getChat(), new RecordPoller(this));
      this.clearEntry = new ActionEntry(Strings.getClear(), new ReleaseHandler(this));
      this.box = new TextInputField();
      this.box.x = 2;
      // Places the field near the bottom of the screen; e.g. screenHeight 320 and lineOffset 14
      // give y = 276, and screens under 200 pixels high move it 10 further down.
      this.box.y = GameCanvas.screenHeight - ChatScreen2.lineOffset - 30;
      if(GameCanvas.screenHeight < 200) {
         this.box.y += 10;
      }

      // An x of 2 and a width of screenWidth - 4 leave a 2-pixel margin on both sides.
      this.box.width = GameCanvas.screenWidth - 4;
      this.box.height = ChatScreen2.lineOffset + 2;
      this.box.enabled = true;
      this.box.setMaxLength(100);
   }

   /**
    * Feeds the key to the field first and opens only if that leaves text in it, so a key that adds
    * no character keeps the dialog hidden and the previous target unchanged.
    */
   public final void openWithId(int key, Interactive target) {
      this.box.handleKey(key);
      if(!this.box.getText().equals("")) {
         this.target = target;
         this.visible = true;
      }

   }

   public final void open(Interactive target) {
      this.target = target;
      this.visible = true;
   }

   public final void update() {
      if(this.visible) {
         this.box.update();
      }

   }

   public final void paint(Graphics g) {
      if(this.visible) {
         this.box.paint(g);
      }

   }
}
