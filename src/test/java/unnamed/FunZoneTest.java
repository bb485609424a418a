/*
 * Drives the whole client against a local server. Each test logs in through Client, reaches a
 * screen by key presses, taps or a packet the server is told to push, and then polls static screen
 * state (MapScreen, InventoryScreen, ChatScreen2) until the expected dialog, position or list
 * appears. Helpers turn map points into screen taps, send raw key events to GameCanvas by
 * reflection and read private fields. OtherPlayer opens a second socket to the same server and
 * writes length-prefixed frames, so the first client sees another player join, walk and leave. All
 * tests share the one client started in start(), so each one begins by logging in again.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import main.Client;
import main.GameCanvas;
import main.ScreenNavigator;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Fun Zone: the world map and its players, the map shop, the inventory, the equipment, the
 * lucky wheel, the other map spots, and the pet, avatar shop, store and rewards screens the server
 * opens. Map spots of map0 (tile = pixel / 24, start 100, 100): shop door (3,2), cafe door (7,2),
 * H2H (11,2), spelling-bee (14,2), the 72 spot (17,2), lucky angel (25,2); in map_shop1 the
 * inventory tile (2,1) and the sign (3,7); in map_cafe the sign (7,9).
 */
public class FunZoneTest {
    /**
     * Runs once for the whole class: every test reuses this client and its server, so no test may
     * assume the screen or map it starts on.
     */
    @BeforeClass
    public static void start() throws Exception {
        Client.start();
    }

    @Test
    public void walkTheMapAndSeeOtherPlayersJoinMoveAndLeave() throws Exception {
        openFunZone();
        // The local player's own sprite is labelled by the login name, while the server's player
        // Robo already stands on map0.
        assertEquals("tester", MapScreen.currentSprite.label);
        assertNotNull("the server's player on the map", sprite("Robo"));
        paint();
        OtherPlayer other = new OtherPlayer();
        // The finally block closes the second socket even when a wait times out, so player2's
        // connection never outlives this test.
        try {
            other.enterMap(150, 120);
            waitUntil("player2 to join", () -> sprite("player2") != null);
            // The sprite has to sit exactly at the x that enterMap sent, with no offset added by
            // the client.
            assertEquals(150, sprite("player2").posX);
            other.moveTo(300, 144);
            waitUntil("player2 to walk there", () -> sprite("player2").posX == 300 && sprite("player2").posY == 144);
            paint();
            other.leaveMap();
            waitUntil("player2 to leave", () -> sprite("player2") == null);
        } finally {
            other.close();
        }
    }

    @Test
    public void buyClothesInTheMapShop() {
        openFunZone();
        // 84 is 3 * 24 + 12, the centre of column 3, and 80 / 24 is row 3, just under the shop
        // door at (3,2).
        walkTo(84, 80);
        waitUntil("the shop", () -> MapScreen.worldState == 4 && !ChatScreen2.modalOpen);
        // Inside the shop, 60 / 24 = 2 and 36 / 24 = 1 give tile (2,1), the inventory tile, which
        // opens the shop's clothes in mode 0.
        walkTo(60, 36);
        waitUntil("the shop's clothes", () -> Client.screen() instanceof InventoryScreen && InventoryScreen.items2.size() > 1);
        assertEquals(0, InventoryScreen.mode);
        // The balance is taken before buying, so the later check compares against the item's own
        // price rather than a fixed figure.
        final int coins = AppSettings.coins;
        // The item only counts as previewed once the panel wears it as a layer, not as soon as the
        // selection index moves.
        Client.pressUntil("the second item, previewed", Client.RIGHT, () -> InventoryScreen.selectedIndex2 == 1
            && InventoryScreen.panel.layers.contains(InventoryScreen.items2.elementAt(1)));
        final PlayerProfile item = (PlayerProfile) InventoryScreen.items2.elementAt(1);
        paint();
        // The first LEFT_SOFT asks whether to buy and the second one confirms it; the server's
        // answer brings the "You bought" dialog.
        Client.press(Client.LEFT_SOFT);
        waitForDialog("Do you want to buy?");
        Client.press(Client.LEFT_SOFT);
        waitForDialog("You bought " + item.name + ".");
        Client.waitFor("the new balance (95)", () -> AppSettings.coins == coins - item.price);
        // A bought item goes straight onto the player's sprite, not just into a list.
        assertTrue("the bought item is worn", MapScreen.currentSprite.layers.contains(item));
        Client.closeDialog();
        // RIGHT_SOFT leaves the inventory for the shop floor, so worldState is still 4 and not
        // map0.
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the shop floor", () -> Client.screen() instanceof MapScreen && MapScreen.worldState == 4);
    }

    @Test
    public void useAndDeleteInventoryItems() {
        openFunZone();
        // LEFT_SOFT opens the Fun Zone menu and FIRE takes its first entry, the player's own
        // inventory, which runs in mode 1.
        Client.press(Client.LEFT_SOFT);
        Client.press(Client.FIRE);
        waitUntil("the inventory (89)", () -> Client.screen() instanceof InventoryScreen && InventoryScreen.items2.size() > 1
            && !ChatScreen2.modalOpen);
        assertEquals(1, InventoryScreen.mode);
        paint();
        final PlayerProfile first = (PlayerProfile) InventoryScreen.items2.elementAt(0);
        // Whether the item is worn is recorded first, because FIRE toggles it: if it starts worn,
        // the first press expects "taken off." and the second "put on.", so the player ends as
        // they began.
        final boolean worn = MapScreen.currentSprite.layers.contains(first);
        Client.press(Client.FIRE);
        waitForDialog(first.name + (worn ? " taken off." : " put on."));
        assertEquals(!worn, MapScreen.currentSprite.layers.contains(first));
        Client.closeDialog();
        Client.press(Client.FIRE);
        waitForDialog(first.name + (worn ? " put on." : " taken off."));
        assertEquals(worn, MapScreen.currentSprite.layers.contains(first));
        Client.closeDialog();

        // The count is taken before deleting; RIGHT moves the selection one item at a time until
        // the last index, count - 1, is reached.
        final int count = InventoryScreen.items2.size();
        while (InventoryScreen.selectedIndex2 < count - 1) {
            Client.press(Client.RIGHT);
        }
        final PlayerProfile last = (PlayerProfile) InventoryScreen.items2.elementAt(count - 1);
        Client.press(Client.LEFT_SOFT);
        waitForDialog("Do you want to delete this item?");
        Client.press(Client.LEFT_SOFT);
        waitForDialog(last.name + " deleted.");
        // Deleting removes the item from the shown list itself, so the size drops by exactly one.
        assertEquals(count - 1, InventoryScreen.items2.size());
        assertFalse(InventoryScreen.items2.contains(last));
        Client.closeDialog();
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the map", () -> Client.screen() instanceof MapScreen);
    }

    @Test
    public void changeAnEquipmentSlot() {
        final EquipScreen equip = openEquipment();
        paint();
        // The stand-in lists the slots shirt, pants, hair, hat, face, wings.
        while (equip.selected < 2) {
            Client.press(Client.DOWN);
        }
        // Row 2 holds the hair, whose kit slot is 6; wornIn and the inventory item are matched
        // against that 6 below.
        final PlayerProfile hair = equip.slots[2];
        assertEquals(6, hair.slot);
        // The equipment screen edits the very sprite shown on the map, so every change is checked
        // on MapScreen.currentSprite.
        assertSame(MapScreen.currentSprite, equip.wearer);

        Client.press(Client.LEFT_SOFT);
        waitForDialog(hair.name + " taken off.");
        // Taking off leaves a placeholder with templateId -1 in the row instead of null, so
        // slots[2] can still be read.
        assertEquals("the row is emptied", -1, equip.slots[2].templateId);
        assertNull(wornIn(6));
        Client.closeDialog();

        // FIRE on the emptied row opens the inventory in mode 2, listing the items for that slot;
        // the first one must be a slot-6 item.
        Client.press(Client.FIRE);
        waitUntil("the hair in the inventory (89)", () -> Client.screen() instanceof InventoryScreen && InventoryScreen.items2.size() > 0
            && !ChatScreen2.modalOpen);
        assertEquals(2, InventoryScreen.mode);
        final PlayerProfile item = (PlayerProfile) InventoryScreen.items2.elementAt(0);
        assertEquals(6, item.slot);
        Client.press(Client.FIRE);
        waitForDialog(item.name + " put on.");
        assertSame(item, wornIn(6));
        // Putting on fills both the sprite's layer and the equipment row with the same object,
        // hence assertSame on both.
        assertSame(item, equip.slots[2]);
        Client.closeDialog();
        // RIGHT_SOFT returns to the same EquipScreen instance (compared with ==), not a newly
        // built one.
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the equipment again", () -> Client.screen() == equip);
        paint();
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the map", () -> Client.screen() instanceof MapScreen);
    }

    @Test
    public void spinTheLuckyWheel() {
        openFunZone();
        // The camera follows the player, so walking right first brings the angel's column into
        // view; 612 is 25 * 24 + 12, the centre of column 25.
        walkRightTo(540);
        walkTo(612, 80);
        waitForDialog("Do you want to spin?");
        openWheel();
        paint();
        // Holding the centre key for 500 ms and then releasing it is what starts the spin.
        hold(Client.FIRE, 500);
        // The centre option turns to "Close" only once the wheel has stopped and the reward is
        // shown.
        waitUntil("the wheel to stop on the reward (80)", () -> "Close".equals(wheel().centerOption.label));
        paint();
        // rewards is a private field, read by reflection; one spin gives exactly one reward, whose
        // type must be 0 to 3.
        List rewards = (List) read(wheel(), "rewards");
        assertEquals(1, rewards.size());
        EntryData reward = (EntryData) rewards.get(0);
        assertTrue("reward kind " + reward.type, reward.type >= 0 && reward.type <= 3);
        Client.press(Client.FIRE);
        Client.waitFor("the wheel to close", () -> !MapScreen.overlayActive);
    }

    @Test
    public void theOtherMapSpotsOpenTheirScreens() {
        openFunZone();
        // 420 is 17 * 24 + 12, the centre of column 17, the spot that opens the text list.
        walkRightTo(380);
        walkTo(420, 80);
        Client.waitFor("the text list of packet 72", () -> Client.screen() instanceof VipPayScreen);
        assertTrue(Client.screen().subItems.contains("VIP CORNER"));
        paint();
        Client.press(Client.RIGHT_SOFT);
        // Closing the list leaves the player where they were, at 17 * 24 + 12 = 420.
        waitUntil("the map at the spot", () -> Client.screen() instanceof MapScreen && !ChatScreen2.modalOpen
            && MapScreen.currentSprite.posX == 17 * 24 + 12);
        // 348 is 14 * 24 + 12, the spelling-bee column; levels is a private static field whose
        // first row starts with the game's name.
        walkTo(348, 80);
        waitUntil("the Spelling Bee level list", () -> Client.screen() instanceof CategoryMenu && read(CategoryMenu.class, "levels") != null
            && "Spelling Bee".equals(((String[][]) read(CategoryMenu.class, "levels"))[0][0]));
        paint();
    }

    @Test
    public void feedAndChooseAPet() {
        // These screens are not reached from the map: push has the server send that packet type to
        // the logged-in client.
        Client.loginToMainMenu();
        Client.server.push(81);
        Client.waitFor("MY PET (81)", () -> Client.screen() instanceof PetScreen);
        final PetScreen pets = (PetScreen) Client.screen();
        // Cell 1 of the pet grid is Kitten, which is why selectCell(1) is used for both feeding
        // and choosing.
        assertEquals("Kitten", ((ItemInfo) pets.subItems.elementAt(1)).title);
        paint();
        selectCell(1);
        Client.press(Client.LEFT_SOFT);
        waitForDialog("Bạn muốn cho thú cưng này ăn không?");
        Client.press(Client.LEFT_SOFT);
        waitForDialog("Cho ăn thành công!");
        // After feeding, the server sends a fresh list that builds a new PetScreen, so the wait
        // looks for an instance other than pets.
        Client.waitFor("the fed list (81)", () -> Client.screen() instanceof PetScreen && Client.screen() != pets);
        // moodOf turns the fed pet's minValue of 4 into "Happy".
        assertEquals("Happy", moodOf((ItemInfo) Client.screen().subItems.elementAt(1)));
        Client.closeDialog();
        selectCell(1);
        Client.press(Client.FIRE);
        waitForDialog("Your pet is now Kitten.");
        Client.press(Client.FIRE);
    }

    @Test
    public void buyAnAvatar() {
        Client.loginToMainMenu();
        Client.server.push(20);
        Client.waitFor("AVATAR SHOP (20)", () -> Client.screen() instanceof AvatarShop);
        assertEquals("Avatar 1", ((ItemInfo) Client.screen().subItems.elementAt(0)).title);
        paint();
        selectCell(0);
        Client.press(Client.FIRE);
        waitForDialog("Bạn muốn mua avatar này?");
        Client.press(Client.LEFT_SOFT);
        waitForDialog("You bought avatar 1.");
        Client.press(Client.FIRE);
    }

    @Test
    public void buyInTheStoreAndUseARewardsItem() {
        Client.loginToMainMenu();
        Client.server.push(76);
        // The store and the rewards list are both ItemListScreen; only statusText tells them
        // apart.
        Client.waitFor("STORE (76)", () -> Client.screen() instanceof ItemListScreen && "STORE".equals(Client.screen().statusText));
        assertEquals("Spin item", ((ItemInfo) Client.screen().subItems.elementAt(0)).title);
        paint();
        // Cell 1 is the pet food, bought through a confirm dialog just like the avatar.
        selectCell(1);
        Client.press(Client.FIRE);
        waitForDialog("Bạn muốn mua vật phẩm này?");
        Client.press(Client.LEFT_SOFT);
        waitForDialog("You bought pet food.");
        Client.closeDialog();

        Client.server.push(78);
        // Only the status text is awaited here, because the screen class is the same as the
        // store's.
        Client.waitFor("REWARDS (78)", () -> "REWARDS".equals(Client.screen().statusText));
        assertEquals("Bonus points", ((ItemInfo) Client.screen().subItems.elementAt(0)).title);
        paint();
        selectCell(0);
        Client.press(Client.FIRE);
        waitForDialog("Bạn muốn sử dụng vật phẩm này?");
        Client.press(Client.LEFT_SOFT);
        waitForDialog("Reward used: +20 points.");
        Client.press(Client.FIRE);
    }

    /** Arrow keys walk and report the spot on release; walls stop them; a tap walks to the spot tapped. */
    @Test
    public void walkingByKeysAndTaps() {
        openFunZone();
        // Only packets received after this count are searched, so an 86 sent before this test
        // cannot satisfy the wait.
        int sent = Client.server.received().size();
        // From the start x of 100, 300 ms of RIGHT must move the player; the position reaches the
        // server only after the key is released.
        hold(Client.RIGHT, 300);
        assertTrue(MapScreen.currentSprite.posX > 100);
        Client.waitFor("the position (86)", () -> Client.server.received().subList(sent, Client.server.received().size()).contains(86));

        // The player starts at y 100, row 4 (100 / 24); a second of UP can only reach row 3,
        // because row 2 is wall.
        hold(Client.UP, 1000);
        assertEquals("the wall of row 2 stops the walk", 3, MapScreen.currentSprite.posY / 24);
        assertEquals(3, MapScreen.worldState);

        // A tap walks to tile (6,3): 150 / 24 = 6 and 90 / 24 = 3; the row stays 3, on the same
        // side of the wall.
        walkTo(150, 90);
        assertEquals(3, MapScreen.currentSprite.posY / 24);
        assertEquals(6, MapScreen.currentSprite.posX / 24);
    }

    /** The doors lead to the shop and the cafe, and their signs back to map0 at that door. */
    @Test
    public void doorsAndSignsChangeTheMap() {
        openFunZone();
        walkTo(84, 80);
        waitUntil("the shop", () -> MapScreen.worldState == 4 && !ChatScreen2.modalOpen);
        // The shop is 6 tiles wide, map0 30 and the cafe 16, so mapWidth tells which map is
        // loaded.
        assertEquals(6, TileMap.mapWidth);
        // The player is set down at 3 * 24 + 12 = 84, the centre of the sign's column 3.
        assertEquals("set down at the sign", 3 * 24 + 12, MapScreen.currentSprite.posX);
        assertNull("nobody else is shown in the shop", sprite("Robo"));
        paint();
        // the signs sit under the soft-key bar: the player steps down onto them
        hold(Client.DOWN, 300);
        // Back on map0 the server's players come back with it, and the player is placed at the
        // shop door's column.
        waitUntil("map0 with its players (36)", () -> MapScreen.worldState == 3 && sprite("Robo") != null);
        assertEquals(30, TileMap.mapWidth);
        assertEquals("at the shop door", 3 * 24 + 12, MapScreen.currentSprite.posX);

        // The player first walks along row 3 from the shop door at x 84 to x 150, then taps 180 =
        // 7 * 24 + 12, under the cafe door at (7,2).
        walkTo(150, 90);
        walkTo(180, 80);
        waitUntil("the cafe with its players (36, game 9)", () -> MapScreen.worldState == 5 && sprite("Lulu") != null);
        assertEquals(16, TileMap.mapWidth);
        assertNull(sprite("Robo"));
        paint();
        hold(Client.DOWN, 300);
        waitUntil("map0 again", () -> MapScreen.worldState == 3 && sprite("Robo") != null);
        assertEquals("at the cafe door", 7 * 24 + 12, MapScreen.currentSprite.posX);

        // The same two-step walk reaches 276 = 11 * 24 + 12, the H2H column, which opens a game
        // list instead of a map.
        walkTo(240, 90);
        walkTo(276, 80);
        waitUntil("the game list of the H2H spot", () -> Client.screen() instanceof GameMenu);
    }

    /**
     * The angel asks first (Cancel sends nothing); while the wheel is up it takes the keys, holding
     * the centre key raises the pointer, the reward waits until the wheel stops, Close gives the
     * keys back to the map.
     */
    @Test
    public void theWheelSpinsOnHoldAndRelease() {
        openFunZone();
        walkRightTo(540);
        walkTo(612, 80);
        waitForDialog("Do you want to spin?");
        // Cancel is checked against only the packets sent after the prompt opened: none of them
        // may be 83.
        int sent = Client.server.received().size();
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the prompt to close", () -> !ChatScreen2.modalOpen);
        assertFalse(Client.server.received().subList(sent, Client.server.received().size()).contains(83));
        // UP steps toward the angel again from row 3, which brings the prompt back.
        Client.press(Client.UP);
        waitForDialog("Do you want to spin?");
        openWheel();

        // x is recorded to prove that LEFT does not move the player while the wheel is up.
        int x = MapScreen.currentSprite.posX;
        hold(Client.LEFT, 300);
        assertEquals("the wheel keeps the arrows", x, MapScreen.currentSprite.posX);

        // The key is pressed but not released, so during the 500 ms pause pointerAngle has to
        // climb by more than 15.
        int angle = (Integer) read(wheel(), "pointerAngle");
        press(Client.FIRE);
        Client.pause(500);
        assertTrue("holding raises the pointer", (Integer) read(wheel(), "pointerAngle") > angle + 15);
        release(Client.FIRE);
        // Release starts the spin (spinSpeed above 0); while it turns the centre option reads "Xin
        // chờ", and FIRE on it leaves the wheel open.
        Client.waitFor("the spinning wheel (80)", () -> (Integer) read(wheel(), "spinSpeed") > 0);
        assertEquals("Xin chờ", wheel().centerOption.label);
        Client.press(Client.FIRE);
        assertTrue("Wait does not close the wheel", MapScreen.overlayActive);
        waitUntil("the wheel to stop on the reward", () -> "Close".equals(wheel().centerOption.label));
        Client.press(Client.FIRE);
        Client.waitFor("the wheel to close", () -> !MapScreen.overlayActive);
        // After Close the map takes the arrows again, so LEFT now lowers posX below the recorded
        // x.
        hold(Client.LEFT, 300);
        assertTrue("the map walks again", MapScreen.currentSprite.posX < x);
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in again and opens FUN ZONE (the ninth cell): map0 with the player at 100, 100. */
    private static void openFunZone() {
        Client.loginToMainMenu();
        // Cell 8 is the ninth cell of the main menu grid, FUN ZONE.
        selectCell(8);
        Client.press(Client.FIRE);
        // posX == 100 confirms a fresh entry to map0 at the start spot, not a map left over from
        // an earlier test.
        Client.waitFor("the world map (36)", () -> Client.screen() instanceof MapScreen && !ChatScreen2.modalOpen
            && MapScreen.worldState == 3 && MapScreen.currentSprite != null && MapScreen.currentSprite.posX == 100);
        Client.pause(500);
    }

    /**
     * Taps the map at the map point x, y and waits until the player got there (give or take the
     * pixel the easing camera may still move) or left the map.
     */
    private static void walkTo(final int x, final int y) {
        // The screen and map are captured before the tap, so the wait below can tell a screen or
        // map change apart from arriving.
        final ChatScreen2 map = Client.screen();
        final int world = MapScreen.worldState;
        // the camera follows the player: wait until the spot shows, above the soft-key bar
        waitUntil("the spot " + x + "," + y + " on the screen", () -> tapX(map, x) >= 0 && tapX(map, x) < GameCanvas.screenWidth
            && tapY(map, y) >= 0 && tapY(map, y) < GameCanvas.screenHeight - ThemeDraw.rowMargin);
        // Tap coordinates come from tapX and tapY, so this works both on the scrolling maps and in
        // the centred shop.
        Client.tap(tapX(map, x), tapY(map, y));
        // The wait ends on a new screen, an open dialog, a map change, or arrival within 3 px on
        // both axes; tapping (84, 80) ends either in the shop or at x 81 to 87.
        waitUntil("the walk to " + x + "," + y, () -> Client.screen() != map || ChatScreen2.modalOpen || MapScreen.worldState != world
            || Math.abs(MapScreen.currentSprite.posX - x) <= 3 && Math.abs(MapScreen.currentSprite.posY - y) <= 3);
        Client.pause(800);
    }

    /** Holds RIGHT until the player is at x or further on. */
    private static void walkRightTo(final int x) {
        // press and release are separate so the key stays down while polling; release sits in
        // finally, so RIGHT is never left held if the wait times out.
        press(Client.RIGHT);
        try {
            waitUntil("the walk right to " + x, () -> MapScreen.currentSprite.posX >= x);
        } finally {
            release(Client.RIGHT);
        }
        Client.pause(300);
    }

    /** Where a map point shows on the screen (the shop is drawn centred, at a fixed place). */
    private static int tapX(ChatScreen2 map, int x) {
        // In the shop (worldState 4) the 6-tile map is 144 px wide and drawn around the centre, so
        // 72 is half its width: the sign at x 84 lands at centerX + 12. Elsewhere the scroll
        // offset is taken away.
        return MapScreen.worldState == 4 ? x - 72 + map.centerX : x - map.scrollX;
    }

    private static int tapY(ChatScreen2 map, int y) {
        // Same rule on the vertical axis, using centerY and scrollY.
        return MapScreen.worldState == 4 ? y - 72 + map.centerY : y - map.scrollY;
    }

    /** The "Do you want to spin?" OK, then Yes on the server's offer (free spin, spin item or gold). */
    private static void openWheel() {
        // The first LEFT_SOFT accepts the prompt; the wait skips the interim "Please wait" text
        // and the prompt itself, and then accepts any of the three offers.
        Client.press(Client.LEFT_SOFT);
        waitUntil("the server's offer (83)", () -> dialog() != null && !dialog().startsWith("Please wait")
            && !dialog().equals("Do you want to spin?"));
        assertTrue(dialog(), dialog().startsWith("You have 1 free spin") || dialog().startsWith("Do you want to use spin item")
            || dialog().startsWith("You have no spin item"));
        Client.press(Client.LEFT_SOFT);
        waitUntil("the wheel", () -> MapScreen.overlayActive && !ChatScreen2.modalOpen);
        // Before a spin the centre option reads "Quay"; it changes once the wheel turns and again
        // when it stops.
        assertEquals("Quay", wheel().centerOption.label);
    }

    /** Presses RIGHT on the icon grid until this cell is picked. */
    private static void selectCell(int index) {
        ItemGridScreen grid = (ItemGridScreen) Client.screen();
        // The loop is bounded by the number of cells, so it ends even if index is never reached,
        // and the assert then reports the cell actually picked.
        for (int i = 0; i < grid.subItems.size() && grid.selected != index; i++) {
            Client.press(Client.RIGHT);
        }
        assertEquals(index, grid.selected);
    }

    private static LuckyWheelScreen wheel() {
        return LuckyWheelScreen.getInstance();
    }

    /** The map sprite with this label, or null. */
    private static Character sprite(String label) {
        // Searches the shown sprites in order and returns the first one with a matching label.
        for (int i = 0; i < MapScreen.activeSprites.size(); i++) {
            Character c = (Character) MapScreen.activeSprites.elementAt(i);
            if (label.equals(c.label)) {
                return c;
            }
        }
        return null;
    }

    /** The layer the player wears in this kit slot, or null. */
    private static PlayerProfile wornIn(int slot) {
        // Returns the first layer whose slot matches; layers without one are skipped.
        for (int i = 0; i < MapScreen.currentSprite.layers.size(); i++) {
            PlayerProfile p = (PlayerProfile) MapScreen.currentSprite.layers.elementAt(i);
            if (p.slot == slot) {
                return p;
            }
        }
        return null;
    }

    /** The mood PetScreen shows for an unlocked pet. */
    private static String moodOf(ItemInfo pet) {
        // Any value other than 4 or 2 is returned as "other N", so a failing assertEquals shows
        // the raw number.
        return pet.minValue == 4 ? "Happy" : pet.minValue == 2 ? "Starving" : "other " + pet.minValue;
    }

    private static void waitUntil(String what, BooleanSupplier condition) {
        // Waits up to 30 seconds, checking every 50 ms; the timeout message names the current
        // screen to show where the client stopped.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; screen is " + Client.screen());
            }
            Client.pause(50);
        }
    }

    private static void waitForDialog(String text) {
        Client.waitFor("the dialog \"" + text + "\"", () -> text.equals(dialog()));
    }

    /** The open dialog's text on one line, or null. */
    private static String dialog() {
        // bodyLines is a private static field; the lines are joined and runs of whitespace
        // squeezed, so wrapped text compares against one plain string, and null is returned while
        // no modal is open.
        String[] lines = (String[]) read(ChatScreen2.class, "bodyLines");
        return ChatScreen2.modalOpen && lines != null ? String.join(" ", lines).replaceAll("\\s+", " ").trim() : null;
    }

    /**
     * The extra 150 ms after release gives the client time to act on the release, for example to
     * send the position.
     */
    private static void hold(int key, long millis) {
        press(key);
        Client.pause(millis);
        release(key);
        Client.pause(150);
    }

    private static void press(int key) {
        canvasKey("keyPressed", key);
    }

    private static void release(int key) {
        canvasKey("keyReleased", key);
    }

    /**
     * The key handlers are looked up on GameCanvas and made accessible, then invoked on the
     * running instance, so a press and its release can come at separate moments.
     */
    private static void canvasKey(String method, int key) {
        try {
            Method m = GameCanvas.class.getDeclaredMethod(method, int.class);
            m.setAccessible(true);
            m.invoke(GameCanvas.instance, key);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A field of an object (or a static one of a class), private ones too. */
    private static Object read(Object owner, String name) {
        // A Class owner means a static field, read with a null target; any other owner is read
        // through its runtime class.
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Object target = owner instanceof Class ? null : owner;
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void paint() {
        // Paints every screen into an offscreen image the size of the screen; the image is thrown
        // away, so only the drawing code path is exercised.
        ScreenNavigator.instance.paintScreens(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
    }

    /** A second player (player2) on its own connection to the stand-in server. */
    private static final class OtherPlayer {
        private final Socket socket;
        private final DataOutputStream out;

        OtherPlayer() throws IOException {
            // player2 connects to the same local port as the main client, so the server treats it
            // as a second player.
            socket = new Socket("127.0.0.1", Client.server.getPort());
            out = new DataOutputStream(socket.getOutputStream());
            final DataInputStream in = new DataInputStream(socket.getInputStream());
            // Incoming frames are a type byte, an unsigned-short length and that many bytes; they
            // are read and dropped so the server's writes to player2 keep flowing, until closing
            // the socket throws and ends the thread.
            Thread reader = new Thread() {
                public void run() {
                    try {
                        while (true) {
                            in.readByte();
                            in.readFully(new byte[in.readUnsignedShort()]);
                        }
                    } catch (IOException closed) {
                    }
                }
            };
            // As a daemon, the reader never keeps the JVM running after the tests end.
            reader.setDaemon(true);
            reader.start();
            // The login frame (type 1) carries the name, password and version as writeUTF strings,
            // in that order.
            Frame login = new Frame();
            login.data.writeUTF("player2");
            login.data.writeUTF("123456");
            login.data.writeUTF("2.0.8");
            send(1, login);
        }

        void enterMap(int x, int y) throws IOException {
            Frame f = new Frame();
            // The map-entry frame (type 36) holds two bytes and then x and y as ints.
            f.data.writeByte(0x82);
            f.data.writeByte(0);
            f.data.writeInt(x);
            f.data.writeInt(y);
            send(36, f);
        }

        void moveTo(int x, int y) throws IOException {
            Frame f = new Frame();
            // A move is sent as type 86, the same type the main client's walks are checked
            // against.
            f.data.writeInt(x);
            f.data.writeInt(y);
            send(86, f);
        }

        void leaveMap() throws IOException {
            Frame f = new Frame();
            // Leaving is sent as type 40 with a single byte of -1.
            f.data.writeByte(-1);
            send(40, f);
        }

        void close() throws IOException {
            socket.close();
        }

        private void send(int type, Frame f) throws IOException {
            // Each frame goes out as the type byte, a two-byte length and the payload, flushed at
            // once so the server sees it without waiting for more writes.
            byte[] data = f.bytes.toByteArray();
            out.writeByte(type);
            out.writeShort(data.length);
            out.write(data);
            out.flush();
        }
    }

    /**
     * The payload is built in memory first, so its length is known before the header is written.
     */
    private static final class Frame {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream data = new DataOutputStream(bytes);
    }

    /** The Fun Zone's menu, its second entry: the equipment (90). */
    private static EquipScreen openEquipment() {
        // LEFT_SOFT opens the Fun Zone menu, DOWN moves to its second entry and FIRE opens it.
        openFunZone();
        Client.press(Client.LEFT_SOFT);
        Client.press(Client.DOWN);
        Client.press(Client.FIRE);
        Client.waitFor("the equipment (90)", () -> Client.screen() instanceof EquipScreen && !ChatScreen2.modalOpen);
        return (EquipScreen) Client.screen();
    }

    /** Arrow keys in an empty inventory (the wings slot: nothing to wear there) throw nothing. */
    @Test
    public void arrowsInAnEmptyInventoryThrowNothing() {
        final EquipScreen equip = openEquipment();
        // Row 5 is the wings row, which has nothing in the inventory to wear.
        while (equip.selected < 5) {
            Client.press(Client.DOWN);
        }
        Client.press(Client.FIRE);
        waitUntil("the empty wings list (89)", () -> Client.screen() instanceof InventoryScreen && !ChatScreen2.modalOpen);
        assertEquals(0, InventoryScreen.items2.size());
        // System.out is swapped for a copy so that any exception the client prints is caught, and
        // it is restored in finally even if a press throws.
        final java.io.PrintStream console = System.out;
        final ByteArrayOutputStream copy = new ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(copy, true));
        try {
            Client.press(Client.DOWN);
            Client.press(Client.LEFT);
            Client.press(Client.RIGHT);
        } finally {
            System.setOut(console);
        }
        // The test fails if the copied output contains "Exception", which it shows as the failure
        // message.
        assertFalse(copy.toString(), copy.toString().contains("Exception"));
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the equipment again", () -> Client.screen() == equip);
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the map", () -> Client.screen() instanceof MapScreen);
    }
}
