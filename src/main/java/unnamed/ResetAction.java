package unnamed;

/**
 * Clears the text of the given InputField when executed.
 */
final class ResetAction
  implements Action
{
  private InputField field;

  ResetAction(InputField field)
  {
    this.field = field;
  }

  public final void execute()
  {
    this.field.clearText();
  }
}
