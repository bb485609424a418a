/*
 * Action that does nothing when executed; the settings argument goes unused.
 */
package unnamed;

final class PassAction
  implements Action
{
  PassAction(AppSettings settings)
  {
  }

  public final void execute()
  {
  }
}
