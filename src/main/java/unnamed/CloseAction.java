/*
 * When executed, calls MenuScreen.endSession(); the settings given to the constructor are ignored.
 */
package unnamed;

final class CloseAction
  implements Action
{
  CloseAction(AppSettings settings)
  {
  }

  public final void execute()
  {
    MenuScreen.endSession();
  }
}
