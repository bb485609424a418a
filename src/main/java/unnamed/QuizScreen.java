/*
 * A quiz menu with two views that share one selected index. Outside a round, the five quiz modes
 * appear as a three-column grid; keys or taps move the selection and store it in lastSelected.
 * Tapping the selected cell again, or either softkey, switches to the round view. That view shows
 * the round number and target points above three buttons whose handlers live in the static actions
 * array, and Play sends roundNumber and lastSelected to the server. Back leaves the round view
 * first and the screen on a second press. The static inRound flag and the round fields are also
 * changed by the action classes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.ScreenNavigator;

public final class QuizScreen extends ItemGridScreen {

    /**
     * Shown in the round view's goal text; exitRound resets it from bestPoints when the screen is
     * left.
     */
    public static short points;
    /**
     * roundNumber starts at 1 and is reset to 1 on exit; lastSelected is the grid index of the
     * chosen mode, sent with the round.
     */
    public static byte roundNumber = 1, 
    lastSelected = 0;
    private String roundPrefix = "ROUND ";
    private String pointsSuffix = " points in 90 seconds";
    private String advanceText = "to advance";
    private String[] modeNames = {"Sentences", "EN-VN", "VN-EN", "Synonyms", "Grammar"};
    /**
     * Used instead of modeNames when LanguageScreen.selectedLanguage is 0; both lists have five
     * entries.
     */
    private String[] modeNamesAlt = {"Sentences", "EN-ESP", "ESP-EN", "Synonyms", "Grammar"};
    private PanelFrame[] optionItems;
    /**
     * Round-view buttons; their order matches the handlers in actions, which taps and softkeys
     * index by selected.
     */
    private String[] menuItems3 = {"Play Now", "Rules", "Top Score"};
    /**
     * Static and also set by the open actions, so the view choice is shared by every QuizScreen.
     */
    static boolean inRound = false;
    static Action[] actions;
    private int rowCount;
    private int columnCount;
    /**
     * Icon cell size used by paint's grid layout; handleInput's tap test does not read it and uses
     * fixed 25 and 27 px instead.
     */
    private int itemSize = 50;
    /**
     * Top of the round view's content.
     */
    private int menuTop;

    public QuizScreen() {
        statusText = "";
        rightOption = new ActionEntry(Strings.getBack(), new QuizBackAction(this));
        int i;
        String[] levels = new String[]{"Intermediate", "Beginner", "Beginner", "Intermediate", "Beginner"};
        final int width = GameCanvas.screenWidth;

        // Bounded by modeNames, so both lists must have the same length.
        for (i = 0; i < modeNames.length; ++i) { 
            if (LanguageScreen.selectedLanguage == 0) {
                subItems.addElement(modeNamesAlt[i]);
            } else {
                subItems.addElement(modeNames[i]);
            }   
        }

        optionItems = new PanelFrame[subItems.size()];

        for (i = 0; i < subItems.size(); ++i) {
            // Icon frame index wraps every 7; with five modes the frames are 0 to 4.
            final int frameIndex = i % 7;
            optionItems[i] = new PanelFrame(0, frameIndex);
        }

        onEnter();
        // Centres a 195 px tall block under the header; the shift applies to the whole difference.
        // Example: height 320 and headerBottom 40 give (320 - 195 - 40 - 6) >> 1 = 39.
        menuTop = screenHeight - 195 - ScreenNavigator.headerBottom - 6 >> 1;
    }

    public final void onEnter() {
        columnCount = 3;
        // Rounds up to whole rows of three: five modes give 1 + 1 = 2 rows.
        rowCount = subItems.size() / 3 + (subItems.size() % 3 == 0 ? 0 : 1);
        // Scroll range is the grid height minus the visible height plus 20 px, clamped at 0 for
        // short grids.
        maxScrollY = rowCount * frameHeight - bottomY + 20;
        if (maxScrollY < 0) {
            maxScrollY = 0;
        }
        scrollY = 0;
    }

    public final void paint(Graphics graphics) {
        int i;
        int color;
        SplashScreen.tileBackground(graphics);
        if (inRound) {
            TextRenderer.TitleFont.drawString(graphics, new StringBuffer(String.valueOf(roundPrefix)).append(roundNumber).toString(), panelX + halfPanelWidth, menuTop, 2);
            TextRenderer.BodyFont.drawString(graphics, new StringBuffer("Earn ").append(points).append(pointsSuffix).toString(), panelX + halfPanelWidth, menuTop + 24, 2);
            TextRenderer.BodyFont.drawString(graphics, advanceText, panelX + halfPanelWidth, menuTop + 40, 2);

            for (i = 0; i < menuItems3.length; ++i) {
                color = 16777215;
                // The selected button gets a different fill colour from the others.
                if (i == selected) {
                    color = 16711680;
                }

                // Buttons are 120 by 30 px and start every 35 px from menuTop + 90, the same
                // geometry as the tap test in handleInput.
                ChatScreen2.drawRoundBox(graphics, panelX + halfPanelWidth - 60, menuTop + 90 + i * 35, 120, 30, 15, color, 11059967);
            }

            GameUtil.iconSprite.drawFrame(17, panelX + halfPanelWidth - 16, menuTop + 55, 0, graphics);

            for (i = 0; i < menuItems3.length; ++i) {
                TextRenderer.LabelFont.drawString(graphics, menuItems3[i], panelX + halfPanelWidth, menuTop + 90 + i * 35 + 6, 2);
            }
        } else {
            // The clip call also refreshes bottomY, which onEnter reads for the scroll limit.
            graphics.setClip(panelX, panelY + 10, ChatScreen2.panelWidth, bottomY = ChatScreen2.panelHeight - 20);
            onPaintExtra(graphics);
            iconTwo.paint(graphics, animY, trayY);

            for (i = 0; i < rowCount; ++i) {
                for (int col = 0; col < columnCount && i * 3 + col < subItems.size(); ++col) {
                    final int index = i * 3 + col;
                    int x = panelX + halfPanelWidth;
                    // Column centres: with halfPanelWidth 120 and itemSize 50, column 0 sits at
                    // panelX + 47, column 1 at panelX + 120 and column 2 at panelX + 192.
                    if (col == 0) {
                        x = panelX + (halfPanelWidth - itemSize / 2) / 2;
                    }

                    if (col == 2) {
                        x = panelX + halfPanelWidth + (halfPanelWidth + itemSize / 2) / 2;
                    }

                    int y = panelY + 2 + bottomBarHeight + frameHeight * i;
                    // animTargetY receives the x of the selected cell and trayTargetY its icon
                    // centre, for the highlight drawn by iconTwo.
                    if (selected == index) {
                        animTargetY = x;
                        trayTargetY = y + itemSize / 2;
                    }

                    optionItems[index].paint(graphics, x, y + itemSize / 2);
                    GameUtil.iconSprite.drawFrameMirrored(17, x, y + itemSize / 2, 0, graphics);

                    final String label = subItems.elementAt(i * 3 + col).toString();

                    // The label sits 4 px below the 50 px icon cell.
                    TextRenderer.BodyFont.drawString(graphics, label, x, y + itemSize + 4, 2);
                }
            }
        }

        super.paint(graphics);
    }

    protected final void drawContent(Graphics graphics) {
        super.drawContent(graphics);
    }

    /**
     * Sends the round and the last chosen mode to the server. Round 1 uses pendingAction 1 and every
     * later round uses 2.
     */
    public static void startRound() {
        ServerRequests.sendBytePair(roundNumber, lastSelected);
        ServerRequests.sendRefresh();
        // The menu's finished flag is cleared whenever a round is sent, whatever the round number.
        MenuScreen.finished = false;
        if (roundNumber == 1) {
            AppSettings.pendingAction = 1;
            return;
        }
        AppSettings.pendingAction = 2;
    }

    public final void handleInput(boolean[] keys, boolean[] keysHeld, int[] values) {
        int n;
        if (inRound) {
            // In the round view, key 12 moves the selection back and key 13 forward, wrapping
            // between buttons 0 and 2.
            if (keys[12]) {
                if (selected > 0) {
                    --selected;
                } else {
                    selected = 2;
                }
            } else if (keys[13]) {
                if (selected < 2) {
                    ++selected;
                } else {
                    selected = 0;
                }
            }

            // Softkeys are rebuilt every tick to match the current view; in the round view both
            // run actions[selected].
            leftOption = new ActionEntry(Strings.getSelect(), new QuizSelectAction(this));
            centerOption = new ActionEntry("", new QuizConfirmAction(this));
            if (GameCanvas.pointerUp) {
                scrollTracking = false;
                n = menuItems3.length;

                for (int i = 0; i < n; ++i) {
                    int top = menuTop + 90 + i * 35;
                    // Taps are tested in content coordinates (pointerY + scrollY) against each
                    // button's 30 px band; the first tap on a button selects it and a second tap
                    // runs it.
                    if (GameCanvas.pointerX > panelX && GameCanvas.pointerX < panelX + ChatScreen2.panelWidth && GameCanvas.pointerY + scrollY > top && GameCanvas.pointerY + scrollY < top + 30) {
                        if (selected != i) {
                            selected = i;
                        } else {
                            actions[selected].execute();
                        }
                    }
                }
            }
        } else {
            // Outside a round both softkeys switch to the round view and ignore the grid
            // selection, which lastSelected has already stored.
            leftOption = new ActionEntry(Strings.getSelect(), new OpenQuizAction(this));
            centerOption = new ActionEntry("", new OpenOptionsAction(this));
            if (GameCanvas.pointerDown) {
                if (!scrollTracking) {
                    scrollStart = scrollY;
                    scrollTracking = true;
                }

                // Drag scrolling: the target is the start position plus the drag distance, allowed
                // 30 px past each end. Example: dragging 50 px up from 0 with maxScrollY 0 gives
                // 50, clamped to 30.
                targetY = scrollStart + (GameCanvas.pointerStartY - GameCanvas.pointerY);
                if (targetY < -30) {
                    targetY = -30;
                }

                if (targetY > maxScrollY + 30) {
                    targetY = maxScrollY + 30;
                }
            }

            if (GameCanvas.pointerUp) {
                scrollTracking = false;
                // Only a release within 10 px of the press counts as a tap; longer moves were
                // scrolls.
                if (Math.abs(n = GameCanvas.pointerStartY - GameCanvas.pointerY) < 10) {
                    int rows = subItems.size() / 3 + (subItems.size() % 3 == 0 ? 0 : 1);

                    for (int row = 0; row < rows; ++row) {
                        for (int col = 0; col < 3; ++col) {
                            int index;
                            // The last row may have empty cells: the row ends there.
                            if ((index = row * 3 + col) >= subItems.size()) {
                                break;
                            }

                            int x = panelX + ChatScreen2.panelWidth / 2;
                            if (col == 0) {
                                x = panelX + (ChatScreen2.panelWidth / 2 - 25) / 2;
                            }

                            if (col == 2) {
                                x = panelX + ChatScreen2.panelWidth / 2 + (ChatScreen2.panelWidth / 2 + 25) / 2;
                            }

                            int y = panelY + 2 + bottomBarHeight + frameHeight * row;
                            // The hit box is a 54 px square centred on the cell's icon at y + 25.
                            if (GameCanvas.pointerX > x - 27 && GameCanvas.pointerX < x + 27 && GameCanvas.pointerY + scrollY > y + 25 - 27 && GameCanvas.pointerY + scrollY < y + 25 + 27) {
                                // The first tap on a cell selects it and records the mode; a
                                // second tap on the same cell opens the round view with button 0
                                // selected.
                                if (selected != index) {
                                    selected = index;
                                    QuizScreen.lastSelected = (byte) selected;
                                } else {
                                    inRound = true;
                                    panelX = ChatScreen2.panelWidth;
                                    selected = 0;
                                }
                            }

                            // The highlight targets follow the selected cell during the scan, so a
                            // tap that changes selection moves the highlight the same tick.
                            if (selected == index) {
                                animTargetY = x;
                                trayTargetY = y + 25;
                            }
                        }
                    }
                }
            }

            // Grid keys work only while no menu or modal is open; each clears its pressed flag so
            // one press moves once, and each stores the result in lastSelected.
            if (((ChatScreen2.menuOpen ? 0 : 1) & (ChatScreen2.modalOpen ? 0 : 1)) != 0) {
                if (keys[14]) {
                    GameCanvas.pressedKeys[14] = false;
                    // Keys 14 and 15 step by one and wrap around the whole list.
                    --selected;
                    if (selected < 0) {
                        selected = subItems.size() - 1;
                    }

                    QuizScreen.lastSelected = (byte) selected;
                    updateScroll();
                } else if (keys[15]) {
                    GameCanvas.pressedKeys[15] = false;
                    ++selected;
                    if (selected >= subItems.size()) {
                        selected = 0;
                    }

                    QuizScreen.lastSelected = (byte) selected;
                    updateScroll();
                } else if (keys[13]) {
                    GameCanvas.pressedKeys[13] = false;
                    // Keys 13 and 12 step by a row of three and do nothing if that would leave the
                    // list. Example: with five modes, 1 moves to 4, but 2 stays because 5 is past
                    // the end.
                    if (selected + 3 <= subItems.size() - 1) {
                        selected += 3;
                    }

                    QuizScreen.lastSelected = (byte) selected;
                    updateScroll();
                } else if (keys[12]) {
                    GameCanvas.pressedKeys[12] = false;
                    if (selected - 3 >= 0) {
                        selected -= 3;
                    }

                    QuizScreen.lastSelected = (byte) selected;
                    updateScroll();
                }
            }
        }

        // An open modal takes the keys and returns early, which also skips onAfterInput and
        // updateAnimation this tick.
        if (ChatScreen2.modalOpen) {
            handleDialogInput(keys, keysHeld);
            return;
        }

        if (ChatScreen2.menuOpen) {
            handleMenuKeys(keys);
        } else {
            handleListKeys(keys, keysHeld, values);
        }

        if (ChatScreen2.messageQueue != null) {
            if (ChatScreen2.messageQueue.size() > 0) {
                updateMessages();
            }
        }

        onAfterInput();
        updateAnimation();
    }

    /**
     * Back in two stages: from the round view it returns to the grid with the first cell selected;
     * from the grid it opens the main menu and resets the round state.
     */
    public final void exitRound() {
        if (inRound) {
            selected = 0;
            panelX = halfPanelWidth;
            inRound = false;
        } else {
            ScreenNavigator.instance.showScreen(new MainMenu(), true, true);
            // points is restored to bestPoints and the round count starts again at 1 for the next
            // visit.
            points = bestPoints;
            roundNumber = 1;
        }
    }

    public static short bestPoints;

    static {
        // Runs once at class load; the handler order matches menuItems3: Play Now, Rules, Top
        // Score.
        if (actions == null) {
            actions = new Action[3];
            actions[0] = new PlayAction();
            actions[1] = new RulesAction();
            actions[2] = new TopScoreAction();
        }
    }
}
