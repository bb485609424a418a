/*
 * Handles the Yes button of the registration confirm dialog. It connects the network client if
 * needed, then sends the account, password and e-mail collected by RegisterScreen.
 */
package unnamed;

import main.MainMidlet;

final class AcceptTermsCommand implements Action
{

    private final String[] details;

    AcceptTermsCommand(RegisterScreen screen,String[] details)
    {
        this.details = details;
    }

    public void execute()
    {
        // A client that is already connected is used as it is.
        if(!NetClient.getInstance().connected)
        {
            NetClient.getInstance().setListener(MainMidlet.registry);
            NetClient.getInstance().connect(MainMidlet.serverHost,MainMidlet.serverPort);
        }
        ServerRequests.sendLoginDetails(details);
    }

}
