/*
 * Collects the profile form into six strings and sends them as request type 1.
 */
package unnamed;

final class SaveProfileAction implements Action {

	private ChangeProfileScreen owner;

	SaveProfileAction(ChangeProfileScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void execute() {
		// The order is old password, ID card, gender, email, mailing list, city, which differs
		// from the order of the screen's constructor arguments.
		final String[] array = new String[6];
		array[0] = this.owner.oldPasswordField.getText();
		array[1] = this.owner.idCardField.getText();
		array[2] = this.owner.genderChoice.selectedText;
		array[3] = this.owner.emailField.getText();
		array[4] = this.owner.mailingListChoice.selectedText;
		array[5] = this.owner.cityChoice.selectedText;
		ServerRequests.sendStringArray((byte) 1, array);
	}
}
