/*
 * Update key of the room list: it re-sends the selected game and chosen category, so the server
 * sends the rooms again.
 */
package unnamed;

final class CreateRoomCommand implements Action
{

    CreateRoomCommand(RoomListScreen screen)
    {
    }

    public void execute()
    {
        ServerRequests.sendSelectCategory((byte)GameMenu.selectedGame, (byte)CategoryMenu.chosenCategory);
    }
    
}
