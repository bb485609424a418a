/*
 * Opens a confirm dialog; Yes buys the selected avatar through the shop screen, No closes the
 * dialog, and the third option does nothing.
 */
package unnamed;

final class ConfirmBuyAction implements Action {

    final AvatarShop screen;

    ConfirmBuyAction(AvatarShop screen) {
        this.screen = screen;
    }

    public final void execute() {
        ChatScreen2.showConfirm("Bạn muốn mua avatar này?", new ActionEntry("Yes", new ConfirmYesAction3(this)),
                new ActionEntry("No", new ConfirmNoAction3(this)), new ActionEntry("", new EmptyAction3(this)));
    }
}
