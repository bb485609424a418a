/*
 * Calls buyAvatar on its shop screen at once, without the confirm dialog.
 */
package unnamed;

final class BuyAction2 implements Action {

    private AvatarShop screen;

    BuyAction2(AvatarShop screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.buyAvatar();
    }
}
