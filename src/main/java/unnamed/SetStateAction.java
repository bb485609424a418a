/*
 * Sends RoomListScreen.lastRoom through ServerRequests.sendSelectIndex; the constructor ignores
 * its settings argument.
 */
package unnamed;

final class SetStateAction
  implements Action
{
  SetStateAction(AppSettings settings)
  {
  }

  public final void execute()
  {
    ServerRequests.sendSelectIndex(RoomListScreen.lastRoom);
  }
}
