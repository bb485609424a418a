package unnamed;

/**
 * Sends the selected room's id from roomIds, not its list position.
 */
final class JoinRoomCommand implements Action
{

    JoinRoomCommand(RoomListScreen screen)
    {
        this.room = screen;
    }

    public void execute()
    {
        ServerRequests.sendSelectIndex(this.room.roomIds[this.room.selectedRoom]);
    }

    private RoomListScreen room;

}
