/*
 * Passes the owner's serverUrl to MIDlet.platformRequest and then ends the MIDlet with
 * notifyDestroyed. If the request throws ConnectionNotFoundException, notifyDestroyed is skipped,
 * the stack trace is printed and the application keeps running.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

import main.MainMidlet;

final class OpenUrlAction
  implements Action
{
  private AppSettings owner;

  OpenUrlAction(AppSettings owner)
  {
    this.owner = owner;
  }

  public final void execute()
  {
    try
    {
      ((MIDlet)MainMidlet.instance).platformRequest(this.owner.serverUrl);
      ((MIDlet)MainMidlet.instance).notifyDestroyed();
    }
    catch (ConnectionNotFoundException e)
    {
      e.printStackTrace();
    }
  }
}
