/*
 * Select key of the category menu: sends the chosen game and the menu's highlighted level index to
 * the server as bytes.
 */
package unnamed;

final class CategoryPlayAction implements Action
{
    private CategoryMenu screen;
    
    CategoryPlayAction( final CategoryMenu screen ) {
        this.screen = screen;
    }
    
    public final void execute() {
        ServerRequests.sendSelectCategory( (byte)GameMenu.selectedGame, (byte)this.screen.selectedIndex11 );
    }
}
