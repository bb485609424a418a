/*
 * Lists the levels or modes of the game chosen in GameMenu and lets the player pick one with
 * up/down keys or a tap. activateMenuItem must run before paint or input, because it fills the
 * static levels table and title from GameMenu.selectedGame and then calls onEnter to size the
 * scroll range. paint draws one button per level, 50 pixels apart, and highlights selectedIndex11.
 * handleInput moves that index and the scroll target and spawns particles beside the selected row.
 * Choosing sends the game and level index to the server, either from the center key via
 * CategoryPlayAction or when rowAt returns -1 for a tap.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.ScreenNavigator;

public final class CategoryMenu extends ChatScreen2
{
    private static String title = "";
    /**
     * Each row holds one or two text lines for one button; a two-element row is drawn as two
     * stacked lines.
     */
    private static String[][] levels;
    /**
     * Index into levels of the highlighted button; it is also the level byte sent to the server.
     */
    int selectedIndex11;
    public static int chosenCategory = 0;
       
    public CategoryMenu(  ) {
    	
        this.centerOption = new ActionEntry(Strings.getSelect(), new CategoryPlayAction(this));
        this.rightOption = new ActionEntry(Strings.getBack(), new CategoryBackAction(this));
        this.leftOption = new ActionEntry("Rules", new RulesOpenAction(this));
    }
    
    public final void activateMenuItem() {
    	// Selection resets to the first row each time a game's levels are loaded.
    	selectedIndex11 = 0;
    	// A GameMenu.selectedGame outside 0 to 7 matches no case and leaves levels as the previous
    	// call set it.
    	switch (GameMenu.selectedGame) {
		case 0:
			levels = new String[][] { { "Beginners" }, {"Just For Fun"}, {"The Winner", "Takes It All" } };
			break;
		case 1:
			levels = new String[][] { { "Four Number" }, { "Five Number" } };
			break;
		case 2:
			levels = new String[][] { { "Beginners" }, { "Intermediate" }, { "Expert" } };
			break;
		case 3:
			levels = new String[][] { { "Beginners" }, { "Intermediate" }, { "Expert" } };
			break;
		case 4:
			levels = new String[][]{{"Commander Attack"}, {"Sink Them All"}};
			break;
		case 5:
			levels = new String[][]{{"Spelling Bee"}, {"Plural Nouns"}, {"Comparisons"}, {"Simple Past"}};
			break;
		case 6:
			levels = new String[][] {{"Beginners"}};
			break;
		case 7:
			levels = new String[][] { { "Mix" } };
			break;
		}
    	
    	title = GameMenu.gameNames[GameMenu.selectedGame][0];
    	onEnter();
    }

    public final void paint( final Graphics g ) {
        SplashScreen.tileBackground( g );
        drawTitle( g, title );
        // Clips the list to a band that starts 5 pixels below twice the header height.
        g.setClip( scrollX, ( ScreenNavigator.headerBottom << 1 ) + 5, GameCanvas.screenWidth, GameCanvas.screenHeight - ScreenNavigator.headerBottom * 3 - 15 );
        // Resets any earlier translation and then shifts by the scroll offset, so the buttons
        // drawn below move with scrolling.
        onPaintExtra(g);
        // Buttons start at headerBottom*2+10 and step 50 pixels, and each is drawn at headerBottom
        // + n. With headerBottom 20, the first button's top is at 70 and the second's at 120.
        int n = ( ScreenNavigator.headerBottom << 1 ) + 10;
        for ( int i = 0; i < levels.length; ++i ) {
            int frame = 0;
            // Frame 1 of the button sprite marks the selected row, and frame 0 marks the others.
            if ( i == this.selectedIndex11 ) {
                frame = 1;
            }
            GameUtil.button1Sprite.drawFrame(frame, this.centerX - 60, ScreenNavigator.headerBottom + n,  0, g );
            
            // Two-line labels sit 5 and 20 pixels below the button top; a one-line label sits 13
            // below it.
            if (levels[i].length > 1) {
            	  TextRenderer.BodyFont.drawText(g, levels[i][0],GameCanvas.screenWidth / 2, ScreenNavigator.headerBottom + n + 5,  2);
          		TextRenderer.BodyFont.drawText(g, levels[i][1],GameCanvas.screenWidth / 2, ScreenNavigator.headerBottom + n + 20,  2);
            }
            else {
            	TextRenderer.BodyFont.drawText(g, levels[i][0], GameCanvas.screenWidth / 2, ScreenNavigator.headerBottom + n + 13, 2);
            }              
            n += 50;
        }
        
        // Particles are drawn over the buttons, and the superclass painting runs last so it lands
        // on top.
        drawParticles(g);
        
        super.paint( g );
    }

	public final void handleInput(boolean[] pressed, boolean[] justPressed,
			int[] keys) {
		super.handleInput(pressed, justPressed, keys);
		this.updateScroll();
        // Keys 12 and 13 move the selection up and down, clamped to the first and last row without
        // wrapping; any move resets the particle state.
        if ( pressed[ 12 ] ) {
            --this.selectedIndex11;
            if ( this.selectedIndex11 < 0 ) {
                this.selectedIndex11 = 0;
            }
            resetParticleState();
        }
        else if ( pressed[ 13 ] ) {
            ++this.selectedIndex11;
            if ( this.selectedIndex11 > levels.length - 1 ) {
                this.selectedIndex11 = levels.length - 1;
            }
            resetParticleState();
        }
        // The scroll target follows the selection at the 50-pixel row pitch, so row 2 gives 100.
        targetY = (selectedIndex11 * 50);
        
        // A particle is added only when randomRange(0, 5) yields 0. It is placed at the selected
        // row's height, offset horizontally from center by randomRange(-55, 56).
        if ( ChatScreen2.randomRange( 0, 5 ) == 0 ) {
            VectorRegistry.particles.addElement(new Particle(5, GameCanvas.screenWidth / 2 + randomRange(-55, 56), 
            		ScreenNavigator.headerBottom + (ScreenNavigator.headerBottom << 1) + 10 + 50 * selectedIndex11));
        }
         
        updateParticles();
	}
	
	public final void onEnter() {
        // The scroll limit is 60 pixels per level minus the height below headerBottom+55. For
        // example, 3 levels on a 320-high screen with headerBottom 20 give 180 - 245, which is
        // negative and clamps to 0.
        maxScrollY = 60 * levels.length - (GameCanvas.screenHeight - (ScreenNavigator.headerBottom + 55));
        if (maxScrollY < 0) {
            maxScrollY = 0;
        }
        scrollY = 0;
    }
		
    public final void onPaintExtra( final Graphics g ) {
        // Undoing the current translation first keeps repeated calls from stacking offsets.
        g.translate( -g.getTranslateX(), -g.getTranslateY() );
        g.translate( -this.scrollX, -this.scrollY );
    }
	
	public final void handlePointer( final int x, final int y ) {
        int index;
        // rowAt gets the scroll, the current selection, width 60, the list top, the 50-pixel pitch
        // and the last index. A result of -2 does nothing, -1 submits the current selection, and
        // any other value becomes the new selection.
        if ( ( index = rowAt( x, y, this.scrollY, this.selectedIndex11, 60, ScreenNavigator.headerBottom + 50, 50, levels.length - 1 ) ) == -2 ) {
        }
        else if ( index == -1 ) {
          ServerRequests.sendSelectCategory( (byte)GameMenu.selectedGame, (byte)this.selectedIndex11 );
        }
        else {
            this.selectedIndex11 = index;
        }
        // The tap is still passed to the superclass after the list handling.
        super.handlePointer( x, y );
    }
}
