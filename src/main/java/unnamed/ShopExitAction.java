package unnamed;

final class ShopExitAction implements Action {

    ShopExitAction(AvatarShop screen) {
    }

    /**
     * Pings the server, then switches screenMode. The screen argument is not kept.
     */
    public final void execute() {
        ServerRequests.sendPing();
        AppSettings.screenMode = 5;
    }
}
