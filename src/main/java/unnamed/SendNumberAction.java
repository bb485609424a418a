/*
 * Send softkey of BingoScreen. It parses the trimmed field text and sends it as an int command.
 * Text that does not parse is dropped silently and nothing is sent.
 */
package unnamed;

final class SendNumberAction implements Action {
	private BingoScreen owner;

	SendNumberAction(BingoScreen bs) {
		owner = bs;
	}

	public void execute() {
		String number;
		if ((number = this.owner.inputField.getText().trim()) != "") {
			try {
				ServerRequests.sendIntCommand(Integer.parseInt(number));
			} catch (Exception e) {
			}

		}
	}
}
