/*
 * Action whose execute does nothing; the constructor ignores its settings argument.
 */
package unnamed;

final class IdleAction
  implements Action
{
  IdleAction(AppSettings settings)
  {
  }

  public final void execute()
  {
  }
}
