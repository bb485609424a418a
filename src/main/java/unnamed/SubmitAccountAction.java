/*
 * Forget password softkey. It reads both fields and requests a reset only when the account text is
 * not empty. The email may be blank.
 */
package unnamed;

final class SubmitAccountAction implements Action {
	private AccountScreen owner;

	SubmitAccountAction(AccountScreen accountScreen) {
		owner = accountScreen;
	}

	public void execute() {
		String acc = this.owner.accountField.getText();
		String email = this.owner.emailField.getText();
		if (!acc.equals("")) {
			this.owner.requestPasswordReset(acc, email);
		} else {
			ChatScreen2.showMessage("Account is blank");
			this.owner.selectedIndex = 0;
		}
	}
}
