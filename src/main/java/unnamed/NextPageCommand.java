/*
 * Next key of the help screen: it asks the help screen to turn the page.
 */
package unnamed;

final class NextPageCommand implements Action
{

    NextPageCommand(HelpScreen screen)
    {
        this.help = screen;
    }

    public void execute()
    {
        this.help.activateMenuItem();
    }

        private HelpScreen help;
        
}
