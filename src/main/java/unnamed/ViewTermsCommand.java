/*
 * View Terms button of the registration confirm: it connects the network client if needed, then
 * requests the terms through ViewFAQ.
 */
package unnamed;

import main.MainMidlet;

final class ViewTermsCommand implements Action
{

    ViewTermsCommand(RegisterScreen screen)
    {
    }

    public void execute()
    {
        // A client that is already connected is used as it is; otherwise it gets the registry
        // listener before connecting.
        if(!NetClient.getInstance().connected)
        {
            NetClient.getInstance().setListener(MainMidlet.registry);
            NetClient.getInstance().connect(MainMidlet.serverHost,MainMidlet.serverPort);
        }
        ServerRequests.ViewFAQ();
    }

}
