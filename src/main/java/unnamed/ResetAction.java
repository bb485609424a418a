package unnamed;

/**
 * Clears the text of the given TextInputField when executed.
 */
final class ResetAction
  implements Action
{
  private TextInputField field;

  ResetAction(TextInputField field)
  {
    this.field = field;
  }

  public final void execute()
  {
    this.field.clearText();
  }
}
