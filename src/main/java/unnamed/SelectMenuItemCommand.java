/*
 * Left key of the report menu: it runs the action table entry for the selected cell, which must be
 * 0 to 8.
 */
package unnamed;

final class SelectMenuItemCommand implements Action
{

    SelectMenuItemCommand(MyReportScreen screen)
    {
        this.menu = screen;
    }

    public void execute()
    {
        MyReportScreen.menuActions3[this.menu.selected].execute();
    }

    private MyReportScreen menu;
        
}
