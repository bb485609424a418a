/*
 * Confirms the gender choice: it sends the chosen button index to the server and copies the
 * matching boy or girl layers onto MapScreen.currentSprite. It then shows the language picker when
 * no language is set; otherwise it shows the tips, or the main menu when there are none.
 */
package unnamed;

import java.util.Vector;

import main.ScreenNavigator;

final class MenuConfirmAction
        implements Action {

    private GenderScreen genderScreen;
    private final Vector list;

    MenuConfirmAction(GenderScreen screen, Vector list) {
        genderScreen = screen;
        this.list = list;
    }

    public final void execute() {

        ServerRequests.sendIntRequestF(this.genderScreen.buttonIndex);

        // Index 0 picks the boy layers, and any other index picks the girl's.
        if(this.genderScreen.buttonIndex == 0) {

            MapScreen.currentSprite.layers = genderScreen.boy.layers;

        } else {

            MapScreen.currentSprite.layers = genderScreen.girl.layers;
        }

        if(LanguageScreen.selectedLanguage == -1) {

            ScreenNavigator.instance.showScreen(new LanguageScreen(list));

        } else {

            if(list.size() == 0) {

                ScreenNavigator.instance.showScreen(new MainMenu());

            } else {

                ScreenNavigator.instance.showScreen(new TipScreen(list));
            }
        }
    }
}
