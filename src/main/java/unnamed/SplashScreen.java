/*
 * Shows the tiled background and a logo that drops in and bounces, then connects and opens the
 * login screen. The animation state is static, so it carries across instances, and onAfterInput
 * advances it one step per frame. After 40 frames the logo falls with growing speed, bounces with
 * upward speeds 8, 4 and then 2, and settles at mid-screen. On the first frame after settling, it
 * connects to the server if not connected, recomputes layout and shows the login screen.
 * tileBackground is also used by other screens to fill the display with 320x169 tiles.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.MainMidlet;
import main.ScreenNavigator;

public final class SplashScreen extends ChatScreen2
{
    /**
     * Grows by one every 4 frames, up to 3.
     */
    private static int dotCount;
    private static int frameTimer;
    private static int bouncesLeft;
    /**
     * Vertical center of the logo; it starts 40 pixels above the top edge.
     */
    private static int slideY = -40;
    /**
     * Upward launch speeds, indexed by the number of bounces left after each landing.
     */
    private static int[] speeds;
    private static int velocity;
    private static boolean bouncing;
    /**
     * Frames since the logo settled; only the first one triggers the connect and the screen
     * switch.
     */
    private static int loadTicks;
    static int loadState;
    
    static {
        frameTimer = 0;
        bouncesLeft = 3;
        speeds = new int[] { 2, 4, 8 };
        
        try {
            // Requests the splash image when the class initializes; any exception is ignored.
            ResourceBank.getImage("splash");
        }
        catch (Exception ex) {}
        SplashScreen.loadState = -1;
    }

	public SplashScreen() {
		super();
    	new PanelFrame(6, 0);
	}
	
	 public static void tileBackground( final Graphics g ) {
	        // Tiles of 320x169 are laid from the origin, with <= so a partial tile covers any
	        // remainder. A 240x320 screen uses i 0..1 and j 0, which is two tiles.
	        for ( int i = 0; i <= GameCanvas.screenHeight / 169; ++i ) {
	            for ( int j = 0; j <= GameCanvas.screenWidth / 320; ++j ) {
	                g.drawImage(GameUtil.bgImage, j * 320, i * 169, 0 );
	            }
	        }
	    }
	 
	 public final void paint( final Graphics graphics ) {        
	        tileBackground( graphics );
	        // Centered on centerX and slideY, so slideY positions the logo's middle.
	        graphics.drawImage(GameUtil.logoImage, centerX, slideY ,  Graphics.VCENTER|Graphics.HCENTER );
	    }
	 
	 	public final void onAfterInput() {
	        GameCanvas.updateOverlayLayout();
	        // hiệu ứng vẽ
	        if (++SplashScreen.frameTimer % 4 == 0 && SplashScreen.dotCount < 3) {
	        	SplashScreen.dotCount++;
	        }
	        // logo bounce, then start loading once it settles
	        if ( SplashScreen.frameTimer >= 40 ) {
	            // The logo falls faster by 1 each frame. Passing half the screen height snaps it
	            // there and starts an upward bounce, which ends when velocity climbs back to 0.
	            // After three bounces bouncesLeft is 0 and the logo stays put.
	            SplashScreen.slideY += SplashScreen.velocity;
	            if ( SplashScreen.bouncesLeft > 0 ) {
	                if ( !SplashScreen.bouncing ) 
	                {
	                    ++SplashScreen.velocity;
	                    if ( SplashScreen.slideY > GameCanvas.screenHeight >> 1 ) {
	                        SplashScreen.slideY = GameCanvas.screenHeight >> 1;
	                        SplashScreen.bouncing = true;
	                        if ( SplashScreen.bouncesLeft > 0 ) {
	                            --SplashScreen.bouncesLeft;
	                            // bouncesLeft values 2, 1 and 0 pick speeds 8, 4 and 2, so each
	                            // bounce is lower.
	                            SplashScreen.velocity = -SplashScreen.speeds[ SplashScreen.bouncesLeft ];
	                        }
	                    }
	                }
	                else if ( ++SplashScreen.velocity == 0 ) {
	                    SplashScreen.bouncing = false;
	                }
	            }
	            else {
	                // Once the bounces are used up, the logo is pinned at mid-screen every frame.
	                SplashScreen.velocity = 0;
	                SplashScreen.slideY = GameCanvas.screenHeight >> 1;
	                if ( ++SplashScreen.loadTicks == 1 ) {
	                    // Connects only when not already connected, and sets the listener before
	                    // connecting.
	                    if (!NetClient.getInstance().connected) {
	                    	NetClient.getInstance().setListener(MainMidlet.registry);
	 	                    NetClient.getInstance().connect(MainMidlet.serverHost, MainMidlet.serverPort);
	 	                    
	                    }
	                    // Screen height is reread from the canvas before layout is recomputed and
	                    // the login screen opens.
	                    GameCanvas.screenHeight = ((Displayable) GameCanvas.getInstance()).getHeight();
	                    GameCanvas.recomputeLayout();
	                    GameCanvas.clearPressedKeys();
	                    ScreenNavigator.getInstance().showLoginScreen(GameCanvas.screenWidth, GameCanvas.screenHeight);
	                    
	                    GameCanvas.state = 1;
	                    // Uses the headerBottom just recomputed to place the answer field 30
	                    // pixels below it.
	                    GameCanvas.wordBankScreen.answerField.y = ScreenNavigator.headerBottom + 30;	                   
	                    SplashScreen.loadState = -1;
	                }
	            }
	            // đọc provider.txt và agent.txt
	            InputStream prvFile = this.getClass().getResourceAsStream("/provider.txt");
	            StringBuffer prvContent = new StringBuffer();
	              
	            int ch;
	            try {
	              while ((ch = prvFile.read()) != -1) {
	                prvContent.append((char) ch);
	              }
	              prvFile.close();
	              
	              // The whole file text is parsed as a byte; a trailing newline makes parseByte
	              // throw, so the flag keeps its earlier value.
	              MainMidlet.flag = Byte.parseByte(prvContent.toString());
	            }
	            catch (Exception e) {
	            }
	            
	            InputStream agentFile = this.getClass().getResourceAsStream("/agent.txt");
	            StringBuffer agentContent = new StringBuffer();
	              
	            try {
	              while ((ch = agentFile.read()) != -1) {
	                agentContent.append((char) ch);
	              }
	              agentFile.close();
	              
	              // The agent file's full text, including any newline, becomes MainMidlet.title.
	              MainMidlet.title = agentContent.toString();
	            }
	            catch (Exception e) {
	            }
	        }	       
	    }

}
