/*
 * FUN ZONE entry of the main menu; it sends a coordinates request of 100, 100.
 */
package unnamed;

final class ShowBoxAction implements Action
{
	@Override
    public void execute() 
    {
        ServerRequests.sendCoordinatesA(100,100);
    }
}
