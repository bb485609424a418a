/*
 * Logs in with the text of LoginScreen's two static fields. When NetClient is not connected, it
 * first sets the registry as the listener and connects to the configured host and port, then sends
 * the same login request.
 */
package unnamed;

import main.MainMidlet;

final class LoginSubmitAction implements Action
{
    LoginSubmitAction(final LoginScreen loginScreen) {
    }
    
    @Override
    public final void execute() {
        System.out.println(MainMidlet.serverHost);
        if (NetClient.getInstance().connected) {
            ServerRequests.sendLogin(LoginScreen.accountField.getText(), LoginScreen.passwordField.getText());
        }
        else {
            NetClient.getInstance().setListener(MainMidlet.registry);
            NetClient.getInstance().connect(MainMidlet.serverHost, MainMidlet.serverPort);
            ServerRequests.sendLogin(LoginScreen.accountField.getText(), LoginScreen.passwordField.getText());
        }
    }
}
