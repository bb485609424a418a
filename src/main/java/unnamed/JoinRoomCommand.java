/*
 * Select key of the room list: it sends the id of the highlighted room to join it.
 */
package unnamed;

final class JoinRoomCommand implements Action
{

    JoinRoomCommand(RoomListScreen screen)
    {
        this.screen = screen;
    }

    public void execute()
    {
        // roomIds must hold an entry at selectedRoom.
        ServerRequests.sendSelectIndex(this.screen.roomIds[this.screen.selectedRoom]);
    }

    private RoomListScreen screen;

}
