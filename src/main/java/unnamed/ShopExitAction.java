package unnamed;

final class ShopExitAction implements Action {

    ShopExitAction(AvatarShop screen) {
    }

    /**
     * Pings the server, then switches AppSettings.mode. The screen argument is not kept.
     */
    public final void execute() {
        ServerRequests.sendPing();
        AppSettings.mode = 5;
    }
}
