/*
 * Action with an empty execute; the settings argument is not kept.
 */
package unnamed;

final class NoOpAction2
  implements Action
{
  NoOpAction2(AppSettings settings)
  {
  }

  public final void execute()
  {
  }
}
