/*
 * Action with an empty execute; nothing is kept from the settings argument.
 */
package unnamed;

final class SkipAction
  implements Action
{
  SkipAction(AppSettings settings)
  {
  }

  public final void execute()
  {
  }
}
