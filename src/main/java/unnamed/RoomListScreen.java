/*
 * Lists the rooms the server reported for the chosen game and category as 55-pixel rows, each with
 * a status icon, and lets the player pick one. setRoomData loads the count, status values and ids,
 * and recomputes the scroll range. Up and down keys move the selection with wrap-around and keep
 * it centred. A tap selects a row, or joins it if it is already selected. Select joins through
 * JoinRoomCommand, Update re-requests the list, and Back goes through ContinueCommand.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;
import main.ScreenNavigator;

public final class RoomListScreen extends ChatScreen2 {

    private int roomCount;

    /**
     * Per-room icon index; each value picks a 22-pixel strip of sprite 18.
     */
    private int[] roomStatus;

    /**
     * Server ids sent when joining; there must be an entry for every row shown.
     */
    int[] roomIds;

    public static int lastRoom;

    public RoomListScreen() {
        this.centerOption = new ActionEntry(Strings.getSelect(), new JoinRoomCommand(this));
        this.leftOption = new ActionEntry("Update", new CreateRoomCommand(this));
        this.rightOption = new ActionEntry(Strings.getBack(), new ContinueCommand(this));
    }

   int selectedRoom;
    public final void setRoomData(int totalRooms,int[] roomStatusIcon,int[] roomIdArray)
    {
        // The selection returns to the first room whenever new data arrives.
        this.selectedRoom = 0;
        this.roomCount = totalRooms;
        this.roomStatus = roomStatusIcon;
        this.roomIds = roomIdArray;
        onEnter();
    }

    public final void paint(Graphics g)
    {
        SplashScreen.tileBackground(g);
        this.drawTitle(g,"Room");
        // The clip limits the rows to the area between the header and the bottom bar.
        g.setClip(this.scrollX,ScreenNavigator.headerBottom+20,GameCanvas.screenWidth,(GameCanvas.screenHeight-ScreenNavigator.headerBottom)-45);
        this.onPaintExtra(g);
        int yOffset=0;
        for(int room=0;room<roomCount;room++)
        {
            // Each row is three stacked rectangles. The red one, on the selected row only, forms
            // an outer border, the white one an inner border, and the light blue one the fill.
            if(room==selectedRoom)
            {
                g.setColor(0xff0000);
                g.fillRect((GameCanvas.centerX/3)+40,(ScreenNavigator.headerBottom<<1)+19+yOffset,((GameCanvas.screenWidth/3)<<1)-50,31);
            }
            g.setColor(0xffffff);
            g.fillRect((GameCanvas.centerX/3)+40,(ScreenNavigator.headerBottom<<1)+21+yOffset,((GameCanvas.screenWidth/3)<<1)-50,27);
            g.setColor(0xa8c2ff);
            g.fillRect((GameCanvas.centerX/3)+40,(ScreenNavigator.headerBottom<<1)+23+yOffset,((GameCanvas.screenWidth/3)<<1)-50,23);
            // Selected rows use the larger end caps of sprite 17, drawn 2 pixels higher and
            // further out.
            if(room==selectedRoom)
            {
                UiSprites.drawSpriteRegion(g, 17, 0, 0, 45, 49, 0, (GameCanvas.centerX / 3) - 2, (ScreenNavigator.headerBottom << 1) + 8 + yOffset, 0);
                UiSprites.drawSpriteRegion(g, 17, 45, 0, 16, 49, 0, ((GameCanvas.centerX / 3) + ((GameCanvas.screenWidth / 3) << 1)) - 14, (ScreenNavigator.headerBottom << 1) + 8 + yOffset, 0);
            }
            else
            {
                UiSprites.drawSpriteRegion(g, 16, 0, 0, 43, 45, 0, (GameCanvas.centerX / 3), (ScreenNavigator.headerBottom << 1) + 10 + yOffset, 0);
                UiSprites.drawSpriteRegion(g, 16, 43, 0, 14, 45, 0, ((GameCanvas.centerX / 3) + ((GameCanvas.screenWidth / 3) << 1)) - 14, (ScreenNavigator.headerBottom << 1) + 10 + yOffset, 0);
            }
            // Labels are numbered from 0 by row, not by room id.
            TextRenderer.bodyFont.draw(g, "Room " + room, (GameCanvas.centerX / 3) + 47, ((ScreenNavigator.headerBottom << 1) + 10) + yOffset+17, 0);
            UiSprites.drawSpriteRegion(g, 18, 0, (roomStatus[room] * 22), 20, 22, 0, ((GameCanvas.centerX / 3) + ((GameCanvas.screenWidth / 3) << 1)) - 20, ((ScreenNavigator.headerBottom << 1) + 10) + yOffset+24, 3);
            yOffset+=55;
        }
        // The clip is widened to the whole screen at the scroll origin before the shared chrome is
        // painted.
        g.setClip(this.scrollX,this.scrollY,GameCanvas.screenWidth,GameCanvas.screenHeight);
        super.paint(g);
    }

    public final void handleInput(boolean[] keyState,boolean[] pressState,int[] keyCodes)
    {
        super.handleInput(keyState,pressState,keyCodes);
        this.updateScroll();
        // The selection wraps: up from room 0 goes to the last room, and down from the last room
        // goes to 0.
        if(keyState[12])
        {
            this.selectedRoom-=1;
            if(this.selectedRoom<0)
            {
                this.selectedRoom=this.roomCount-1;
            }
        }
        else if(keyState[13])
        {
            this.selectedRoom+=1;
            if(this.selectedRoom>(this.roomCount-1))
            {
                this.selectedRoom=0;
            }
        }
        // The target centres the selected row in the list area. Example: room 3 on a 320-pixel
        // screen with headerBottom 30 gives 165 - 102 = 63.
        this.targetY=(this.selectedRoom*55)-((GameCanvas.screenHeight-(ScreenNavigator.headerBottom+85))/2);
    }

    public final void drawBottomBar(Graphics g)
    {
        // Adding scrollY keeps the bar fixed on screen while the content scrolls.
        int yPos=(GameCanvas.screenHeight-ScreenNavigator.headerBottom)+scrollY;
        g.setColor(0xff5308);
        g.fillRect(scrollX,yPos-4,GameCanvas.screenWidth,ScreenNavigator.headerBottom+6);
        g.setColor(0xffffff);
        g.drawLine(scrollX,yPos-4,scrollX+GameCanvas.screenWidth,yPos-4);
    }

    public final void onEnter() 
    {
        // Example: 6 rooms on a 320-pixel screen with headerBottom 30 give 330 - 230 = 100.
        this.maxScrollY=(55*roomCount)-(GameCanvas.screenHeight-(ScreenNavigator.headerBottom+60));
        if(this.maxScrollY<0)
        {
            this.maxScrollY=0;
        }
        this.scrollY=0;
    }


    public final void onPaintExtra(Graphics g)
    {
        // Resets any translation, then shifts by the scroll so the rows are drawn in list
        // coordinates.
        g.translate(-g.getTranslateX(),-g.getTranslateY());
        g.translate(-scrollX,-scrollY);
    }

    public final void handlePointer(int x,int y)
    {
        // -2: nothing hit, -1: the selected row was tapped again
        int gridPos=rowAt(x,y,this.scrollY,selectedRoom,GameCanvas.centerX,((ScreenNavigator.headerBottom<<1)+8),55,roomCount-1);
        if(gridPos!=(-2))
        {
            if(gridPos==(-1))
            {
                // Sends the same join request as the Select key.
                ServerRequests.sendSelectIndex(roomIds[this.selectedRoom]);
            }
            else
            {
                this.selectedRoom=gridPos;
            }
        }
        super.handlePointer(x,y);
    }
}
